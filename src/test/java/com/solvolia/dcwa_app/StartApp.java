/*
 * Runs the app in Robolectric as if from the launcher. It grants the runtime permissions up front,
 * builds the welcome activity from the launch intent and accepts the privacy dialog. It waits
 * until that starts MainActivity, then builds that activity from the started intent and lets its
 * looper run for about three seconds. After that it walks the view tree for visible texts and
 * draws the decor view into a PNG. The fixed 360x740 dp xhdpi screen gives the views a known size,
 * and native graphics mode makes drawing paint real pixels.
 */
package com.solvolia.dcwa_app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvolia.dcwa_app.Activity.Activity.Account.WelForLunchActivity;
import com.solvolia.dcwa_app.Activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README "Start"; not part of the test run): the replacement server on this machine, the app's
 * launcher through the privacy dialog into the main tabs; prints the screen's texts and saves a screenshot.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class StartApp extends AppTestBase {

    private static void texts(View v, List<String> out) {
        // A view that is not shown is skipped together with everything under it, and TextViews
        // with empty text are left out.
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    private static void idle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        // Each round moves the main looper's clock 100 ms ahead while at least 50 ms of real time
        // passes. So idle(3000) advances the looper by up to about 6000 ms, which covers delayed
        // posts due within the wait.
        while (System.currentTimeMillis() < end) {
            // FragmentHome asks the server after a delay: the looper's clock moves on as real time does
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    @Test
    public void start() throws Exception {
        System.out.println("Replacement server: " + server.baseUrl() + " (chat port " + server.chatPort() + ")");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        Intent launcher = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        WelForLunchActivity wel = Robolectric.buildActivity(WelForLunchActivity.class, launcher).setup().get();
        List<String> shown = new ArrayList<>();
        texts(wel.getWindow().getDecorView(), shown);
        System.out.println("Privacy dialog: " + shown);
        wel.findViewById(R.id.tv_agree).performClick();
        Intent[] main = new Intent[1];
        // The intent goes through a one-element array because the lambda can capture only
        // effectively final locals. The condition keeps polling until a started intent names
        // MainActivity.
        waitFor(() -> (main[0] = nextStarted()) != null && main[0].getComponent() != null
                && MainActivity.class.getName().equals(main[0].getComponent().getClassName()));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main[0]).setup().visible().get();
        idle(3000);
        View root = activity.getWindow().getDecorView();
        shown.clear();
        texts(root, shown);
        System.out.println("Main screen (home tab) shows:");
        for (String t : shown) System.out.println("  " + t.replace('\n', ' '));

        // The decor view has a size only after setup().visible() lays it out; a zero width or
        // height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The dcwa.screenshot system property picks the file, with target/start-screen.png as the
        // default. The path is made absolute so the printed path and the parent directory are
        // known.
        File png = new File(System.getProperty("dcwa.screenshot", "target/start-screen.png")).getAbsoluteFile();
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png);
    }
}
