/*
 * Banner image loader that hands the path object straight to Glide, with no string conversion or
 * rounding, and loads it into the given ImageView.
 */
package com.solvolia.dcwa_app.Utils.GildeOld

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.youth.banner.loader.ImageLoader

class GlideTopImageLoader : ImageLoader() {
    override fun displayImage(context: Context, path: Any, imageView: ImageView) {
        Glide.with(context).load(path).into(imageView)
    }
}
