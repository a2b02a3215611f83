// Stand-in for JPush (cn.jpush.android.service): the service the app subclasses for JPush's connection. JPush's
// servers are not reachable here, so the service does nothing and cannot be bound.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
