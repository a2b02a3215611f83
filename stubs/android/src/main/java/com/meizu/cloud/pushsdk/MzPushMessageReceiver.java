// Stand-in for Meizu push (com.meizu.cloud.pushsdk): the receiver base class. Meizu's push servers are not
// reachable here, so nothing sends it broadcasts by itself; a caller (or a test) broadcasts an intent carrying one of
// the Serializable extras below and it is handed to the overridden method. A notification message first goes
// through onUpdateNotificationBuilder, then onNotificationArrived (no notification is posted by the stand-in).
package com.meizu.cloud.pushsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

public class MzPushMessageReceiver extends BroadcastReceiver {
    public static final String EXTRA_REGISTER_STATUS = "register_status";
    public static final String EXTRA_UNREGISTER_STATUS = "unregister_status";
    public static final String EXTRA_PUSH_STATUS = "push_status";
    public static final String EXTRA_SUB_TAGS_STATUS = "sub_tags_status";
    public static final String EXTRA_SUB_ALIAS_STATUS = "sub_alias_status";
    public static final String EXTRA_NOTIFICATION_ARRIVED = "notification_arrived";
    public static final String EXTRA_NOTIFICATION_CLICKED = "notification_clicked";

    @Override
    public void onReceive(Context context, Intent intent) {
        Object o;
        if ((o = intent.getSerializableExtra(EXTRA_REGISTER_STATUS)) instanceof RegisterStatus)
            onRegisterStatus(context, (RegisterStatus) o);
        if ((o = intent.getSerializableExtra(EXTRA_UNREGISTER_STATUS)) instanceof UnRegisterStatus)
            onUnRegisterStatus(context, (UnRegisterStatus) o);
        if ((o = intent.getSerializableExtra(EXTRA_PUSH_STATUS)) instanceof PushSwitchStatus)
            onPushStatus(context, (PushSwitchStatus) o);
        if ((o = intent.getSerializableExtra(EXTRA_SUB_TAGS_STATUS)) instanceof SubTagsStatus)
            onSubTagsStatus(context, (SubTagsStatus) o);
        if ((o = intent.getSerializableExtra(EXTRA_SUB_ALIAS_STATUS)) instanceof SubAliasStatus)
            onSubAliasStatus(context, (SubAliasStatus) o);
        if ((o = intent.getSerializableExtra(EXTRA_NOTIFICATION_ARRIVED)) instanceof MzPushMessage) {
            // Whatever the override sets on this builder, such as the status-bar icon, is dropped
            // here, because no notification is built from it; the Meizu SDK uses the builder to
            // style the notification it shows.
            onUpdateNotificationBuilder(new PushNotificationBuilder());
            onNotificationArrived(context, (MzPushMessage) o);
        }
        if ((o = intent.getSerializableExtra(EXTRA_NOTIFICATION_CLICKED)) instanceof MzPushMessage)
            onNotificationClicked(context, (MzPushMessage) o);
    }

    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
    }

    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {
    }

    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {
    }

    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {
    }

    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {
    }

    public void onUpdateNotificationBuilder(PushNotificationBuilder pushNotificationBuilder) {
    }

    public void onNotificationArrived(Context context, MzPushMessage mzPushMessage) {
    }

    public void onNotificationClicked(Context context, MzPushMessage mzPushMessage) {
    }
}
