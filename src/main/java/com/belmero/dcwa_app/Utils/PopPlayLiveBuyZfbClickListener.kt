/*
 * Click handler that sets the shared choice holder to 0 and leaves zfbView as the only visible
 * marker; INVISIBLE keeps wxView's layout space.
 */
package com.belmero.dcwa_app.Utils

import android.view.View
import android.widget.ImageView

import kotlin.jvm.internal.Ref

class PopPlayLiveBuyZfbClickListener(
    private val choice: Ref.IntRef,
    private val zfbView: ImageView,
    private val wxView: ImageView
) : View.OnClickListener {
    override fun onClick(v: View?) {
        choice.element = 0
        zfbView.visibility = View.VISIBLE
        wxView.visibility = View.INVISIBLE
    }
}
