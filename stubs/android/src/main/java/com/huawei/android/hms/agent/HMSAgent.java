// Stand-in for Huawei's HMSAgent (com.huawei.android.hms.agent): connecting to HMS and asking for a push token.
// There is no HMS here, so each call answers its handler, on the main thread, with NO_HMS; no token is ever
// delivered (PushReceiver.onToken is not called).
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

public final class HMSAgent {
    /** The answer of every call: HMS is not available. */
    public static final int NO_HMS = -1005;

    public interface ConnectHandler {
        void onConnect(int rst);
    }

    public interface GetTokenHandler {
        void onResult(int rtnCode);
    }

    private HMSAgent() {
    }

    private static void answer(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static boolean init(Application app) {
        return false;
    }

    public static void connect(Activity activity, ConnectHandler callback) {
        if (callback != null) answer(() -> callback.onConnect(NO_HMS));
    }

    public static final class Push {
        private Push() {
        }

        public static void getToken(GetTokenHandler handler) {
            if (handler != null) answer(() -> handler.onResult(NO_HMS));
        }
    }
}
