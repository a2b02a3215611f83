/*
 * Opens the web screen with a page address and a title as user 1 and checks that its WebView
 * loaded that address. It then calls the bridge object that the page reaches as "android", and
 * waits until the screen answers by evaluating loadToken with the logged-in user's id.
 */
package com.solvolia.dcwa_app.Activity.Activity.Webs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.solvolia.dcwa_app.AppTestBase;
import com.solvolia.dcwa_app.Utils.AndroidInterfaceWeb;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AgentWebActivityTest extends AppTestBase {

    @Test
    public void thePageLoadsAndItsBridgeCallHandsTheLoginToThePage() {
        loginAs("1");
        Intent i = new Intent(context(), V6WebsActivity.class).putExtra("id", "http://share.example/case1.html").putExtra("title", "案例");
        V6WebsActivity a = Robolectric.buildActivity(V6WebsActivity.class, i).setup().get();
        WebView web = a.getMAgentWeb().getWebView();
        assertEquals("http://share.example/case1.html", shadowOf(web).getLastLoadedUrl());
        ((AndroidInterfaceWeb) shadowOf(web).getJavascriptInterface("android")).onEnd();   // the page calls android.onEnd()
        // The answer is evaluated on the main looper, so waitFor keeps idling it until that exact
        // script is the last one evaluated.
        waitFor(() -> "loadToken('1')".equals(shadowOf(web).getLastEvaluatedJavascript()));
    }
}
