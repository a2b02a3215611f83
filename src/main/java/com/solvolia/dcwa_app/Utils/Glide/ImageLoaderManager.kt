/*
 * Shared Glide calls for plain, rounded and circle images from either a URL or a resource id. Each
 * call returns without doing anything when the view is null. Rounded loads center-crop first and
 * then round the corners, and the radius is converted through Utils.dp2px.
 */
package com.solvolia.dcwa_app.Utils.Glide

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.solvolia.dcwa_app.DCWAApplication
import com.solvolia.dcwa_app.Utils.Utils

/**
 * Glide wrappers: plain, rounded (radius in dp) and circle, from a URL or a drawable resource.
 * A null context falls back to the application.
 */
object ImageLoaderManager {

    /**
     * Throws if the application instance is not set yet and no context was passed.
     */
    private fun ctx(context: Context?): Context = context ?: DCWAApplication.getInstance()!!

    /**
     * CenterCrop runs before RoundedCorners so the corners are cut on the cropped image; the
     * radius is clamped to at least 1 because Glide's RoundedCorners rejects zero.
     */
    private fun round(context: Context?, radius: Int): RequestOptions =
        RequestOptions().transforms(CenterCrop(), RoundedCorners(Math.max(1, Utils.dp2px(context, radius.toFloat()))))

    @JvmStatic
    fun loadImage(context: Context?, url: String?, imageView: ImageView?) {
        // A null view is ignored quietly rather than throwing.
        if (imageView == null) return
        Glide.with(ctx(context)).load(url).into(imageView)
    }

    @JvmStatic
    fun loadRoundImage(context: Context?, url: String?, imageView: ImageView?, radius: Int) {
        if (imageView == null) return
        Glide.with(ctx(context)).load(url).apply(round(context, radius)).into(imageView)
    }

    @JvmStatic
    fun loadCircleImage(context: Context?, url: String?, imageView: ImageView?) {
        if (imageView == null) return
        // circleCropTransform crops the image to a circle that fits its shorter side.
        Glide.with(ctx(context)).load(url).apply(RequestOptions.circleCropTransform()).into(imageView)
    }

    @JvmStatic
    fun loadMipmapImage(context: Context?, resId: Int, imageView: ImageView?) {
        if (imageView == null) return
        // The same Glide path as a URL load, but given a resource id.
        Glide.with(ctx(context)).load(resId).into(imageView)
    }

    @JvmStatic
    fun loadCircleMipmapImage(context: Context?, resId: Int, imageView: ImageView?) {
        if (imageView == null) return
        Glide.with(ctx(context)).load(resId).apply(RequestOptions.circleCropTransform()).into(imageView)
    }

    @JvmStatic
    fun loadRoundMipmapImage(context: Context?, resId: Int, imageView: ImageView?, radius: Int) {
        if (imageView == null) return
        // Uses the same center-crop and corner rule as loadRoundImage.
        Glide.with(ctx(context)).load(resId).apply(round(context, radius)).into(imageView)
    }
}
