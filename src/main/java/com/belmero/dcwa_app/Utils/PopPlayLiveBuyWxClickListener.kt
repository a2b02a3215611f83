/*
 * Click handler that sets the shared choice holder to 1 and leaves wxView as the only visible
 * marker; INVISIBLE keeps zfbView's layout space.
 */
package com.belmero.dcwa_app.Utils

import android.view.View
import android.widget.ImageView

import kotlin.jvm.internal.Ref

class PopPlayLiveBuyWxClickListener(
    private val choice: Ref.IntRef,
    private val zfbView: ImageView,
    private val wxView: ImageView
) : View.OnClickListener {
    override fun onClick(v: View?) {
        choice.element = 1
        zfbView.visibility = View.INVISIBLE
        wxView.visibility = View.VISIBLE
    }
}
