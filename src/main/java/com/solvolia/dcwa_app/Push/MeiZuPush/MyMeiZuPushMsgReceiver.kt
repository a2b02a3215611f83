/*
 * Receives Meizu push SDK callbacks, and only the registration and notification builder callbacks
 * act. A non-empty push id from registration goes to PostPushTokenUtils, which stores and uploads
 * it. The builder callback sets the status bar icon, and every other callback is left empty.
 */
package com.solvolia.dcwa_app.Push.MeiZuPush

import android.content.Context
import com.solvolia.dcwa_app.Push.PostPushTokenUtils
import com.solvolia.dcwa_app.R
import com.meizu.cloud.pushsdk.MzPushMessageReceiver
import com.meizu.cloud.pushsdk.handler.MzPushMessage
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus

class MyMeiZuPushMsgReceiver : MzPushMessageReceiver(){

    override fun onRegisterStatus(context: Context, registerStatus: RegisterStatus) {
        var mRegId = registerStatus.getPushId()
        // A null or empty push id ends here, so nothing is saved or uploaded.
        if (mRegId.isNullOrEmpty()) return
        PostPushTokenUtils.let {
            it.postPushToken(mRegId)
        }
    }

    override fun onUnRegisterStatus(context: Context, unRegisterStatus: UnRegisterStatus) {}

    override fun onPushStatus(context: Context, pushSwitchStatus: PushSwitchStatus) {}

    override fun onUpdateNotificationBuilder(pushNotificationBuilder: PushNotificationBuilder?) {
        // A null builder makes the !! throw; otherwise the small status bar icon is set to the
        // Meizu drawable.
        pushNotificationBuilder!!.setmStatusbarIcon(R.drawable.mz_push_notification_small_icon)
    }

    override fun onNotificationArrived(context: Context?, mzPushMessage: MzPushMessage?) {}

    override fun onNotificationClicked(context: Context?, mzPushMessage: MzPushMessage?) {}

    override fun onSubTagsStatus(context: Context, subTagsStatus: SubTagsStatus) {}

    override fun onSubAliasStatus(context: Context, subAliasStatus: SubAliasStatus) {}
}
