/*
 * Creates UserCheckService without starting it, takes its timer task by reflection and runs it by
 * hand twice. With no active network, the tick shows a network-failure toast and leaves the saved
 * upload address empty. Once the network is back, it saves the server's upload address to
 * USER_INFO and the service stops itself.
 */
package com.zalteno.zybg.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solvolia.dcwa_app.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.TimerTask;

public class UserCheckServiceTest extends AppTestBase {

    private static String uploadUrl() {
        return context().getSharedPreferences("USER_INFO", 0).getString("uploadurl", "");
    }

    @Test
    public void aTimerTickKeepsTheUploadAddressOnlineAndSaysWhenOffline() {
        // The address is removed first so the empty-string check below cannot pass on an address
        // saved by an earlier test.
        context().getSharedPreferences("USER_INFO", 0).edit().remove("uploadurl").commit();
        ServiceController<UserCheckService> c = Robolectric.buildService(UserCheckService.class).create();
        // the tick its Timer runs after a minute; with no network it only says so
        TimerTask tick = ReflectionHelpers.getField(c.get(), "task");
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so the second tick can run with it restored.
        NetworkInfo net = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        tick.run();
        waitFor(() -> "网络连接失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", uploadUrl());

        shadowOf(cm).setActiveNetworkInfo(net);
        tick.run();
        waitFor(() -> !uploadUrl().isEmpty());
        assertEquals(server.baseUrl() + "upload", uploadUrl());
        assertTrue(shadowOf(c.get()).isStoppedBySelf());
        c.destroy();
    }
}
