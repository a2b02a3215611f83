/*
 * Adapts Glide to the picker's ImageLoader interface by loading each path straight into the given
 * view.
 */
package com.solvolia.dcwa_app.Utils.GildeOld

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.jaiky.imagespickers.ImageLoader

/**
 * Glide loader for the image picker.
 */
class GlideLoader : ImageLoader {
    override fun displayImage(context: Context, path: String, imageView: ImageView) {
        // No options are applied, so the picker gets Glide's default sizing and caching.
        Glide.with(context).load(path).into(imageView)
    }
}
