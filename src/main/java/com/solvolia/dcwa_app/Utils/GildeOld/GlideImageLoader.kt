/*
 * Banner image loader that passes each path as a string to ImageLoaderManager.loadRoundImage, with
 * 18 as its last argument; open, so it can be subclassed.
 */
package com.solvolia.dcwa_app.Utils.GildeOld

import android.content.Context
import android.widget.ImageView
import com.solvolia.dcwa_app.Utils.Glide.ImageLoaderManager
import com.youth.banner.loader.ImageLoader

open class GlideImageLoader : ImageLoader() {
    override fun displayImage(context: Context, path: Any, imageView: ImageView) {
        ImageLoaderManager.loadRoundImage(context, path.toString(), imageView, 18)
    }
}
