/*
 * Checks the JavaScript bridge of StudyDetailsActivity. The page address in the "id" extra is
 * loaded into the AgentWeb view, and when the page calls onEnd on the object registered as
 * "android", the login is passed back to the page only if a user is logged in.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.solvolia.dcwa_app.AppTestBase;
import com.solvolia.dcwa_app.Utils.AndroidInterfaceWeb;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StudyDetailsActivityTest extends AppTestBase {

    private static WebView open() {
        Intent i = new Intent(context(), StudyDetailsActivity.class).putExtra("title", "策划入门第1讲")
                .putExtra("id", "http://share.example/sv1301.html").putExtra("img", "http://img.example/sv1301.jpg");
        StudyDetailsActivity a = Robolectric.buildActivity(StudyDetailsActivity.class, i).setup().get();
        WebView web = a.getMAgentWeb().getWebView();
        assertEquals("http://share.example/sv1301.html", shadowOf(web).getLastLoadedUrl());
        return web;
    }

    @Test
    public void thePagesBridgeCallHandsTheLoginToThePageOnlyWhenLoggedIn() {
        WebView out = open();
        ((AndroidInterfaceWeb) shadowOf(out).getJavascriptInterface("android")).onEnd();   // the page calls android.onEnd()
        waitFor(() -> true);
        // Logged out, onEnd evaluates no script at all.
        assertNull(shadowOf(out).getLastEvaluatedJavascript());

        loginAs("1");
        WebView in = open();
        ((AndroidInterfaceWeb) shadowOf(in).getJavascriptInterface("android")).onEnd();
        // Logged in as user 1, onEnd evaluates loadToken with that user id.
        waitFor(() -> "loadToken('1')".equals(shadowOf(in).getLastEvaluatedJavascript()));
    }
}
