package com.solvolia.dcwa_app.Activity.Fragment

import android.view.View

import com.solvolia.dcwa_app.Adapter.MessageEvent
import com.solvolia.dcwa_app.Utils.Utils

import org.greenrobot.eventbus.EventBus

internal object FragmentHomeOnClick : View.OnClickListener{

    override fun onClick(v: View?) {
        var events = MessageEvent()
        events.msgTitle = "切换到婚礼视频"
        events.msgId = Utils.CHANGE_FLAG
        events.msgContent = "1"
        EventBus.getDefault().post(events)
    }
}
