// Stand-in for Xiaomi MiPush (com.xiaomi.mipush.sdk): the receiver base class. Xiaomi's push servers are not
// reachable here, so nothing sends it broadcasts by itself; a caller (or a test) broadcasts an intent with the
// extras below and they are handed to the overridden methods.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    /** Serializable MiPushMessage extra, with EXTRA_MESSAGE_TYPE saying what happened to it. */
    public static final String EXTRA_MESSAGE = "key_message";
    /** "pass_through", "arrived" or "clicked". */
    public static final String EXTRA_MESSAGE_TYPE = "key_message_type";
    /** Serializable MiPushCommandMessage extra; a "register" command also goes to onReceiveRegisterResult. */
    public static final String EXTRA_COMMAND = "key_command";

    @Override
    public void onReceive(Context context, Intent intent) {
        Object message = intent.getSerializableExtra(EXTRA_MESSAGE);
        if (message instanceof MiPushMessage) {
            String type = intent.getStringExtra(EXTRA_MESSAGE_TYPE);
            if ("clicked".equals(type)) onNotificationMessageClicked(context, (MiPushMessage) message);
            else if ("arrived".equals(type)) onNotificationMessageArrived(context, (MiPushMessage) message);
            else onReceivePassThroughMessage(context, (MiPushMessage) message);
        }
        Object command = intent.getSerializableExtra(EXTRA_COMMAND);
        if (command instanceof MiPushCommandMessage) {
            MiPushCommandMessage cmd = (MiPushCommandMessage) command;
            onCommandResult(context, cmd);
            if ("register".equals(cmd.getCommand())) onReceiveRegisterResult(context, cmd);
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
