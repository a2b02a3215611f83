// Stand-in for Meizu push (com.meizu.cloud.pushsdk.notification): how a push notification looks (its icon).
package com.meizu.cloud.pushsdk.notification;

public class PushNotificationBuilder {
    private int mStatusbarIcon;

    public int getmStatusbarIcon() {
        return mStatusbarIcon;
    }

    public void setmStatusbarIcon(int icon) {
        mStatusbarIcon = icon;
    }
}
