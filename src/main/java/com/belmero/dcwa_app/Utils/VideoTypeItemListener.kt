package com.belmero.dcwa_app.Utils

import android.widget.PopupWindow

import com.solvolia.dcwa_app.Adapter.Adapter.adapterV5.VideoTypeListAdapter
import com.solvolia.dcwa_app.Adapter.VideoTypeItemModel

//视频分类点击事件，子项点击事件
class VideoTypeItemListener(private val callback: PopUtils.VideoTypeCallBack,
                            private val list: MutableList<*>,
                            private val window: PopupWindow?) : VideoTypeListAdapter.OnClick {

    override fun onClick(position: Int) {
        // A null or non-VideoTypeItemModel element throws. With a null window, nothing is
        // dismissed.
        callback.onType(list[position] as VideoTypeItemModel)
        window?.dismiss()
    }
}
