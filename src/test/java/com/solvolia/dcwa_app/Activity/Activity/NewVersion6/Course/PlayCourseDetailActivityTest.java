/*
 * Exercises the course detail screen's chapter access rules against the server's store. A free
 * chapter plays at once, and a paid chapter without preview is refused with a toast. A paid
 * chapter with preview plays until a notice popup appears. Each test logs in as a different user
 * through open, which waits for the chapters and switches to the chapter tab before any chapter is
 * clicked. Buying the course through the popup and confirming its pending order, or redeeming a
 * valid code, rebuilds the chapter list so the chapter then plays with no message 1 queued on the
 * course handler.
 */
package com.solvolia.dcwa_app.Activity.Activity.NewVersion6.Course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.solvolia.dcwa_app.Adapter.MessageEvent;
import com.solvolia.dcwa_app.AppTestBase;
import com.solvolia.dcwa_app.R;
import com.solvolia.dcwa_app.Utils.Utils;
import com.tencent.liteav.demo.play.SuperPlayerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.HashSet;
import java.util.Set;

public class PlayCourseDetailActivityTest extends AppTestBase {

    /**
     * Logs in, starts the screen for courseId and returns only once chapterTitle is shown; the
     * last main-looper idle lets posted layout work run so later clicks land on bound rows.
     */
    private static PlayCourseDetailActivity open(String user, String courseId, String chapterTitle) {
        loginAs(user);
        Intent i = new Intent(context(), PlayCourseDetailActivity.class).putExtra("id", courseId);
        PlayCourseDetailActivity a = Robolectric.buildActivity(PlayCourseDetailActivity.class, i).setup().get();
        RecyclerView chapters = a.findViewById(R.id.rv_chapter_list);
        waitFor(() -> chapters.getAdapter() != null && chapters.getAdapter().getItemCount() > 0);
        a.findViewById(R.id.ll_menu).performClick();                   // the 目录 tab shows the chapters
        waitFor(() -> findText(a.getWindow().getDecorView(), chapterTitle) != null);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return a;
    }

    private static String playing(PlayCourseDetailActivity a) {
        return ((SuperPlayerView) a.findViewById(R.id.mSuperPlayerView)).getModel().url;
    }

    /**
     * True only when some popup window was shown and the latest one holds the preview-ended notice
     * text.
     */
    private static boolean previewEnded() {
        return org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && findText(latestPopup(), "试看结束\n完整版请购买或开通会员") != null;
    }

    @Test
    public void freeChapterPlaysWhilePaidOneStartsThePreviewThatEndsWithTheNotice() {
        PlayCourseDetailActivity a = open("2", "1", "1.2 客户沟通");
        View root = a.getWindow().getDecorView();
        // The chapter's view count is read before anything plays, so the final wait can expect
        // exactly one more.
        int views = ((Number) chapter(1, 1903).get("viewCount")).intValue();
        a.findViewById(R.id.iv_play).performClick();
        assertEquals("http://video.example/ch1901.mp4", playing(a));
        // No message with what 1 is pending on the course handler after a free chapter starts; the
        // bought and redeemed cases assert the same.
        assertFalse(a.getCourseHandler().hasMessages(1));

        clickText(root, "2.2 预算控制");            // paid, no preview
        a.findViewById(R.id.iv_play).performClick();
        assertEquals("付费视频，请购买后观看", ShadowToast.getTextOfLatestToast());

        clickText(root, "1.2 客户沟通");            // paid, with preview
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_try_look).getVisibility());
        a.findViewById(R.id.tv_try_look).performClick();
        assertEquals("http://video.example/ch1903.mp4", playing(a));
        // 179 seconds of main-looper time pass with no notice, then 2 more bring it, so the
        // preview ends between 179 and 181 seconds after it starts.
        ShadowLooper.idleMainLooper(179, TimeUnit.SECONDS);
        assertFalse(previewEnded());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(previewEnded());
        // The view is recorded on the server without blocking the UI, so the store is polled until
        // viewCount is exactly one above the value read earlier.
        waitFor(() -> ((Number) chapter(1, 1903).get("viewCount")).intValue() == views + 1);
    }

    /**
     * Looks up a chapter map by id in a course's stored chapter tree, checking each top-level
     * chapter and then its children, one level deep; returns null when no id matches.
     */
    @SuppressWarnings("unchecked")
    private static java.util.Map<String, Object> chapter(int course, int id) {
        for (Object ch : (java.util.List<Object>) server.store.get("courses", course).get("chapters")) {
            java.util.Map<String, Object> c = (java.util.Map<String, Object>) ch;
            if (((Number) c.get("id")).intValue() == id) return c;
            for (Object k : (java.util.List<Object>) c.get("children"))
                if (((Number) ((java.util.Map<String, Object>) k).get("id")).intValue() == id) return (java.util.Map<String, Object>) k;
        }
        return null;
    }

    @Test
    public void buyingTheCourseUnlocksItsChapters() {
        // User 4 is used here; the bottom buy bar must be visible before purchase and gone after
        // it.
        PlayCourseDetailActivity a = open("4", "1", "1.2 客户沟通");
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_bottom).getVisibility());
        waitFor(() -> findText(a.getWindow().getDecorView(), "¥99") != null);
        settle();
        // The course's share image is saved under a key built from the course id, as a path on the
        // server's base URL.
        assertEquals(server.baseUrl() + "img/share_course1.jpg", com.solvolia.dcwa_app.Utils.SPUtils.INSTANCE.getShareString("xmzb_course_1"));
        a.findViewById(R.id.ll_collection).performClick();            // star
        // The star lands in the server's stars table; the wait matches both user and course,
        // compared as strings through Store.s.
        waitFor(() -> server.store.t("stars").stream().anyMatch(st -> "4".equals(com.solvolia.dcwa_server.Store.s(st.get("user")))
                && "1".equals(com.solvolia.dcwa_server.Store.s(st.get("courseId")))));
        // Order numbers already pending are recorded so the one this purchase creates can be found
        // by set difference.
        Set<String> before = new HashSet<>(server.pendingPayments.keySet());
        a.findViewById(R.id.tv_buy).performClick();
        View pop = latestPopup();
        pop.findViewById(R.id.ll_wx).performClick();
        pop.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> server.pendingPayments.size() > before.size());
        Set<String> now = new HashSet<>(server.pendingPayments.keySet());
        now.removeAll(before);
        // The first new order is taken, and the test requires confirmPayment to return true for
        // it.
        assertTrue(server.confirmPayment(now.iterator().next()));
        // The pay-result event is posted only after the server order is confirmed, so whatever the
        // screen reloads already includes the purchase.
        EventBus.getDefault().post(new MessageEvent(Utils.WX_Pay_FLAG, "", "0"));
        waitFor(() -> a.findViewById(R.id.ll_bottom).getVisibility() == View.GONE);
        // Idling lets the rebuilt chapter list lay out before its row is clicked.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        clickText(a.getWindow().getDecorView(), "1.2 客户沟通");
        a.findViewById(R.id.iv_play).performClick();
        assertEquals("http://video.example/ch1903.mp4", playing(a));
        assertFalse(a.getCourseHandler().hasMessages(1));
    }

    @Test
    public void aRedeemedCodeUnlocksTheChapterAndAnUnknownOneIsRefused() {
        // User 2 opens course 1 and selects a chapter before the buy popup is used for code
        // redemption.
        PlayCourseDetailActivity a = open("2", "1", "2.1 主题设计");
        clickText(a.getWindow().getDecorView(), "2.1 主题设计");
        a.findViewById(R.id.tv_buy).performClick();
        View pop = latestPopup();
        pop.findViewById(R.id.ll_try_code).performClick();
        ((EditText) pop.findViewById(R.id.et_code)).setText("NO-SUCH-CODE");
        pop.findViewById(R.id.tv_confirm).performClick();
        // An unknown code must give the invalid-code toast; the chapter stays locked, as the
        // second attempt still needs the popup.
        waitFor(() -> "兑换码无效".equals(ShadowToast.getTextOfLatestToast()));

        a.findViewById(R.id.tv_buy).performClick();
        pop = latestPopup();
        pop.findViewById(R.id.ll_try_code).performClick();
        ((EditText) pop.findViewById(R.id.et_code)).setText("CODE2024A");
        RecyclerView list = a.findViewById(R.id.rv_chapter_list);
        // The current adapter is kept so the wait can tell when a successful redemption has
        // replaced it.
        Object old = list.getAdapter();
        pop.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> "使用成功".equals(ShadowToast.getTextOfLatestToast()) && list.getAdapter() != old);
        // Toasts are cleared so the final assertNull proves that playing the redeemed chapter
        // shows no refusal toast.
        ShadowToast.reset();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        clickText(a.getWindow().getDecorView(), "2.1 主题设计");
        a.findViewById(R.id.iv_play).performClick();
        assertEquals("http://video.example/ch1905.mp4", playing(a));
        assertFalse(a.getCourseHandler().hasMessages(1));
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
