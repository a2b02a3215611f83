/*
 * Opens a full-screen dialog with a ViewPager of images, each loaded by Glide. Each page's
 * ImageView has its own pinch detector that scales it between 1x and 4x, and a tap dismisses the
 * dialog.
 */
package com.solvolia.dcwa_app.Utils.ImageShow

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Full-screen image gallery: swipe between the images, pinch to zoom, tap to close.
 */
object ImageZoom {

    @JvmStatic
    fun show(context: Context, index: Int, urls: List<String>) {
        val dialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        val pager = ViewPager(context)
        pager.setBackgroundColor(Color.BLACK)
        pager.adapter = object : PagerAdapter() {
            override fun getCount(): Int = urls.size

            // instantiateItem returns the view itself as the page key, so identity comparison is
            // enough.
            override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val iv = ImageView(context)
                iv.scaleType = ImageView.ScaleType.FIT_CENTER
                Glide.with(context).load(urls[position]).into(iv)
                val detector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    override fun onScale(d: ScaleGestureDetector): Boolean {
                        // Clamps the scale to between 1 and 4; for example 3.5 times 1.5 gives
                        // 5.25, which becomes 4.
                        val s = Math.max(1f, Math.min(4f, iv.scaleX * d.scaleFactor))
                        iv.scaleX = s
                        iv.scaleY = s
                        return true
                    }
                })
                iv.setOnTouchListener { v, event ->
                    detector.onTouchEvent(event)
                    // While two fingers are down or a pinch is under way, the pager is told not to
                    // take the touch, so zooming does not turn pages.
                    if (event.pointerCount > 1 || detector.isInProgress) v.parent.requestDisallowInterceptTouchEvent(true)
                    // Returning false lets the view still handle the event as a click, which
                    // closes the dialog.
                    false
                }
                iv.setOnClickListener { dialog.dismiss() }
                container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                return iv
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                // The page is removed from the container when the pager destroys it.
                container.removeView(obj as View)
            }
        }
        // Set after the adapter so the index selects a real page.
        pager.currentItem = index
        dialog.setContentView(pager)
        dialog.show()
    }
}
