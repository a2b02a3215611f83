package com.solvolia.dcwa_app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.belmero.dcwa_app.api.RestClient;
import com.belmero.dcwa_app.api.RestClientNew;
import com.solvolia.dcwa_server.ReplacementServer;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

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

    /** Idles until no request of the app's REST clients is in flight and every reply has been handled. */
    protected static void settle() {
        do {
            waitFor(() -> inFlight() == 0);
            shadowOf(Looper.getMainLooper()).idle();
        } while (inFlight() > 0);
    }

    private static int inFlight() {
        int n = 0;
        try {
            for (Object client : new Object[] {RestClient.getInstance(), RestClientNew.getInstance()}) {
                Field builder = client.getClass().getDeclaredField("httpClient");
                Field dispatcher = OkHttpClient.Builder.class.getDeclaredField("dispatcher");
                builder.setAccessible(true);
                dispatcher.setAccessible(true);
                n += ((Dispatcher) dispatcher.get(builder.get(client))).runningCallsCount();
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return n;
    }

    /** The next activity that the app asked to start, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The first TextView under root whose text is exactly text, or null. */
    protected static android.widget.TextView findText(android.view.View root, String text) {
        if (root instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) root).getText())) return (android.widget.TextView) root;
        if (root instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                android.widget.TextView t = findText(((android.view.ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        return null;
    }

    /** Clicks the view showing text, or its nearest clickable parent, as a user's tap would. */
    protected static void clickText(android.view.View root, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        android.view.View v = findText(root, text);
        if (v == null) throw new AssertionError("no view shows " + text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof android.view.View) v = (android.view.View) v.getParent();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The content of the popup window shown last. */
    protected static android.view.View latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The list row (child of a RecyclerView) that shows text. */
    protected static android.view.View rowOf(android.view.View root, String text) {
        android.view.View v = findText(root, text);
        while (v != null && !(v.getParent() instanceof android.support.v7.widget.RecyclerView)) v = (android.view.View) v.getParent();
        return v;
    }

    /** Row pos of a RecyclerView, made and bound by its adapter as the list would. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected static android.view.View boundRow(android.support.v7.widget.RecyclerView rv, int pos) {
        android.support.v7.widget.RecyclerView.Adapter a = rv.getAdapter();
        android.support.v7.widget.RecyclerView.ViewHolder h = a.onCreateViewHolder(rv, a.getItemViewType(pos));
        a.onBindViewHolder(h, pos);
        return h.itemView;
    }

    /** The home tab in a plain host, its cache made as the launcher makes it. */
    protected static android.support.v4.app.FragmentActivity showHome() {
        com.solvolia.dcwa_app.SQLite.DataSourceUtils.INSTANCE.createDataSource(context());
        android.support.v4.app.FragmentActivity host = org.robolectric.Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new com.solvolia.dcwa_app.Activity.Fragment.FragmentHome()).commitNow();
        return host;
    }

    /** The home tab once it shows the server's answer (it asks the server 2 s after drawing its cache). */
    protected static android.support.v4.app.FragmentActivity homeFromServer() {
        android.support.v4.app.FragmentActivity host = showHome();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        android.widget.GridView menu = host.findViewById(R.id.cgv_menu);
        waitFor(() -> menu.getAdapter().getCount() == server.store.t("menus").size());
        return host;
    }

    /** A real device has an ANDROID_ID (MainActivity's download statistic reads it); Robolectric's has none. */
    @org.junit.Before
    public void deviceHasAnAndroidId() {
        android.provider.Settings.Secure.putString(context().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "9774d56d682e549c");
    }
}
