// Stand-in for Huawei HMS push (com.huawei.hms.support.api.push): the receiver base class. Huawei's push servers
// are not reachable here, so nothing sends it broadcasts by itself; a caller (or a test) delivers a token, a
// message or a state by broadcasting an intent with the extras below, and they are handed to the overridden methods.
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class PushReceiver extends BroadcastReceiver {
    /** String extra: the push token; handed to onToken. */
    public static final String EXTRA_TOKEN = "device_token";
    /** byte[] extra: a pass-through message; handed to onPushMsg with the intent's extras. */
    public static final String EXTRA_MESSAGE = "msg_data";
    /** boolean extra: whether push is connected; handed to onPushState. */
    public static final String EXTRA_PUSH_STATE = "push_state";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        if (extras.containsKey(EXTRA_TOKEN)) onToken(context, extras.getString(EXTRA_TOKEN));
        if (extras.containsKey(EXTRA_MESSAGE)) onPushMsg(context, extras.getByteArray(EXTRA_MESSAGE), extras);
        if (extras.containsKey(EXTRA_PUSH_STATE)) onPushState(context, extras.getBoolean(EXTRA_PUSH_STATE));
    }

    public void onToken(Context context, String token) {
    }

    public boolean onPushMsg(Context context, byte[] msgBytes, Bundle extras) {
        return false;
    }

    public void onPushState(Context context, boolean pushState) {
    }
}
