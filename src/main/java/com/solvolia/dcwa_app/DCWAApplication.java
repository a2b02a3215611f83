/*
 * Sets up app-wide state once when the process starts. onCreate stores the singleton, records
 * every activity created and removes each one when it is destroyed, registers the LoadSir
 * page-state callbacks, and initialises the HMS agent. Code elsewhere reaches the app through
 * getInstance and the static activity list.
 */
package com.solvolia.dcwa_app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.huawei.android.hms.agent.HMSAgent;
import com.kingja.loadsir.core.LoadSir;
import com.solvolia.dcwa_app.Activity.Fragment.ShopCar.DataEmptyCallback;
import com.solvolia.dcwa_app.Utils.Loadsir.ErrorCallback;
import com.solvolia.dcwa_app.Utils.Loadsir.LoadingCallback;
import com.solvolia.dcwa_app.Utils.Loadsir.NoLoginCallback;
import com.solvolia.dcwa_app.Utils.Loadsir.TimeoutOrNoNetCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Application class and context singleton. It keeps the list of live activities (closed on a 501
 * reply) and sets up LoadSir's callbacks and the Huawei HMS agent.
 */
public class DCWAApplication extends Application {

    /**
     * Null until onCreate runs, so anything that calls getInstance before the application is
     * created gets null.
     */
    public static DCWAApplication instance;

    /** Live activities, in creation order. */
    public static final List<Activity> activities = new ArrayList<>();

    public static DCWAApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the rest of the setup, so code running during that setup can already use
        // getInstance.
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Activities are appended as they are created, which keeps the list in creation
                // order for code that closes them all.
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Removing on destroy keeps finished activities out of the list, so they are not
                // held in memory.
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
        // LoadSir's global callbacks must be committed before any screen registers with LoadSir,
        // or those screens cannot show these states.
        LoadSir.beginBuilder()
                .addCallback(new ErrorCallback())
                .addCallback(new LoadingCallback())
                .addCallback(new NoLoginCallback())
                .addCallback(new TimeoutOrNoNetCallback())
                .addCallback(new DataEmptyCallback())
                .commit();
        // HMSAgent.connect (WelForLunchActivity) needs the agent initialised first.
        HMSAgent.init(this);
    }
}
