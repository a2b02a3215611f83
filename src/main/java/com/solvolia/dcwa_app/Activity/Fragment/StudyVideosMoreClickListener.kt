/*
 * Each click builds a new MessageEvent with id Utils.CHANGE_FLAG and content "1" and posts it on
 * the default EventBus, so whichever subscriber handles that id acts on it.
 */
package com.solvolia.dcwa_app.Activity.Fragment

import android.view.View

import com.solvolia.dcwa_app.Adapter.MessageEvent
import com.solvolia.dcwa_app.Utils.Utils

import org.greenrobot.eventbus.EventBus

internal object StudyVideosMoreClickListener : View.OnClickListener{

    override fun onClick(v: View?) {
        val event = MessageEvent()
        event.msgTitle = "切换到婚礼视频"
        event.msgId = Utils.CHANGE_FLAG
        event.msgContent = "1"
        EventBus.getDefault().post(event)
    }
}
