/*
 * Checks the live detail screen's play button by live status. A live passed with status "0" only
 * shows a toast. A replay with status "2" is bought through the payment popup and then opens the
 * replay player with its URL. Each test opens the screen through open, which waits for the time
 * label as the sign that details have loaded. After purchase, the replay also appears in the
 * user's replay list.
 */
package com.solvolia.dcwa_app.Activity.Activity.NewVersion6.Live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solvolia.dcwa_app.Activity.Activity.NewVersion6.Mine.MyReplayLiveListActivity;
import com.solvolia.dcwa_app.Adapter.MessageEvent;
import com.solvolia.dcwa_app.AppTestBase;
import com.solvolia.dcwa_app.R;
import com.solvolia.dcwa_app.Utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

public class PlayLiveDetailActivityTest extends AppTestBase {

    /**
     * Status travels in the intent next to the id; the wait on the time label's prefix makes sure
     * server data is bound before anything is clicked.
     */
    private static PlayLiveDetailActivity open(String id, String status) {
        Intent i = new Intent(context(), PlayLiveDetailActivity.class).putExtra("id", id).putExtra("liveStatus", status);
        PlayLiveDetailActivity a = Robolectric.buildActivity(PlayLiveDetailActivity.class, i).setup().get();
        waitFor(() -> String.valueOf(((TextView) a.findViewById(R.id.tv_time)).getText()).startsWith("直播时间："));
        return a;
    }

    @Test
    public void aLiveNotStartedYetCannotBePlayed() {
        loginAs("2");
        PlayLiveDetailActivity a = open("102", "0");
        // The status label reads as waiting for a live in status "0", and the play click is
        // refused with a toast instead of starting anything.
        assertEquals("待直播", ((TextView) a.findViewById(R.id.tv_show)).getText().toString());
        a.findViewById(R.id.iv_play).performClick();
        assertEquals("该直播尚未开播，请耐心等待", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBoughtReplayPlaysAndShowsInMyReplays() {
        loginAs("2");
        PlayLiveDetailActivity a = open("103", "2");
        // Orders pending before the click are recorded so that only orders this purchase created
        // get confirmed.
        Set<String> before = new HashSet<>(server.pendingPayments.keySet());
        a.findViewById(R.id.tv_show).performClick();
        View pop = latestPopup();
        pop.findViewById(R.id.ll_wx).performClick();
        pop.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> server.pendingPayments.size() > before.size());
        Set<String> orders = new HashSet<>(server.pendingPayments.keySet());
        orders.removeAll(before);
        // Each new order is confirmed, whatever their count, and each confirmation must return
        // true.
        for (String no : orders) assertTrue(server.confirmPayment(no));
        // Posting the pay-result event after the orders are paid is what moves the screen on to
        // start the player.
        EventBus.getDefault().post(new MessageEvent(Utils.WX_Pay_FLAG, "", "0"));
        Intent started = nextStarted();
        assertEquals(PlayLiveVideoPlayActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://video.example/replay103.mp4", started.getStringExtra("replayUrl"));
        // Building the player from the started intent checks that replayUrl reaches the
        // SuperPlayerView model.
        PlayLiveVideoPlayActivity replay = Robolectric.buildActivity(PlayLiveVideoPlayActivity.class, started).setup().get();
        assertEquals("http://video.example/replay103.mp4",
                ((com.tencent.liteav.demo.play.SuperPlayerView) replay.findViewById(R.id.mSuperPlayerView)).getModel().url);

        // A fresh replay list is opened so the bought replay must come from the server's record
        // for user 2.
        MyReplayLiveListActivity mine = Robolectric.buildActivity(MyReplayLiveListActivity.class).setup().get();
        waitFor(() -> findText(mine.getWindow().getDecorView(), "婚礼跟拍回放") != null);
    }
}
