package com.solvolia.dcwa_app.Activity.Activity.Main.Home

import android.graphics.Bitmap
import android.view.MotionEvent
import android.view.View
import com.belmero.dcwa_app.Utils.PopUtils
import kotlin.jvm.internal.Ref

class ProduceDetailsActivity {
    object PopShotTouchListener : View.OnTouchListener {
        override fun onTouch(view: View?, event: MotionEvent?): Boolean {
            // Returning false leaves the event unconsumed, so the view's normal touch handling
            // still runs.
            return false
        }

    }

    class ShotClickListener(
        private val activity: ProduceDetailsActivity,
        private val temBitmap: Ref.ObjectRef<Bitmap?>
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            activity.showLoadingDialog()

            // Saving the bitmap runs off the UI thread
            object : Thread() {
                override fun run() {
                    // The shared reference is read when this thread runs, not at click time, and
                    // must hold a bitmap by then.
                    activity.saveBitmapForSdCard(temBitmap.element!!)
                }
            }.start()
        }
    }

    object TWWebLongClickListener : View.OnLongClickListener {
        override fun onLongClick(view: View?): Boolean {
            // Returning true consumes the long press, so the view's default long-press handling
            // does not run.
            return true
        }

    }

    object SpecTouchListener : View.OnTouchListener {
        override fun onTouch(view: View?, event: MotionEvent?): Boolean {
            return false
        }

    }

    class EmptyBtnCallback1 : PopUtils.BtnCallBack {
        override fun cancel() {

        }

        override fun confirm() {

        }

    }

    class EmptyBtnCallback2 : PopUtils.BtnCallBack {
        override fun cancel() {

        }

        override fun confirm() {

        }

    }

    class EmptyBtnCallback3 : PopUtils.BtnCallBack {
        override fun cancel() {

        }

        override fun confirm() {

        }
    }
}
