package com.solvolia.dcwa_app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.solvolia.dcwa_server.ReplacementServer;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric against the replacement server, started once in-process and named
 * by the settings that Utils reads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static ReplacementServer server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = ReplacementServer.start(0, 0);
            System.setProperty("dcwa.webBaseUrl", server.baseUrl());
            System.setProperty("dcwa.webBaseUrlNew", server.baseUrl());
            System.setProperty("dcwa.chatUrl", "http://127.0.0.1:" + server.chatPort() + "/");
        }
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Logs in as the given user the way the app keeps a login. */
    protected static void loginAs(String userId) {
        context().getSharedPreferences("USER_INFO", 0).edit()
                .putString("userid", userId).putInt("loginFlag", 1).commit();
    }

    /** Idles the main looper until cond holds (Retrofit posts its callbacks there), at most 10 s. */
    protected static void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        throw new AssertionError("timed out waiting");
    }

    /** The next activity that the app asked to start, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
