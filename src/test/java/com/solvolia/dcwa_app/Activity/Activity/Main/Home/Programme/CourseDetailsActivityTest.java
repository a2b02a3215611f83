/*
 * Logged in as user 1, opens a course page with its price, title and menu extras and walks two
 * paths. First, the page offers a coupon in a popup: confirming opens UseCouponActivity, and
 * backing out then cycling the course activity through pause, stop, restart, start and resume must
 * not add a signup. Second, once the balance has loaded, joining through the tv2 option must end
 * with a toast saying nothing was paid, an empty yhqId, and no signup for course 514.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Home.Programme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.solvolia.dcwa_app.Activity.Activity.Main.Home.MainOther.UseCouponActivity;
import com.solvolia.dcwa_app.AppTestBase;
import com.solvolia.dcwa_app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class CourseDetailsActivityTest extends AppTestBase {
    @Test
    public void backingOutOfTheCouponsThenAnUnpaidAlipayLeavesTheCourseUnpaid() {
        loginAs("1");
        ActivityController<CourseDetailsActivity> c = Robolectric.buildActivity(CourseDetailsActivity.class,
                new Intent(context(), CourseDetailsActivity.class).putExtra("id", "http://share.example/c514.html").putExtra("cid", "514")
                        .putExtra("amount", "3980.00").putExtra("amount1", "4980.00").putExtra("title", "婚礼策划师高级班")
                        .putExtra("menu_id", "D4D65152-E06A-4272-86B5-16B704839D35").putExtra("img", "")).setup();
        CourseDetailsActivity a = c.get();
        // The null check comes first, so latestPopup is only read once a popup exists, and the
        // hint text must match as well.
        waitFor(() -> shadowOf(a.getApplication()).getLatestPopupWindow() != null && "本课程有可使用的代金券,是否使用".equals(
                ((TextView) latestPopup().findViewById(R.id.hint_content)).getText().toString()));
        latestPopup().findViewById(R.id.confirm).performClick();
        Intent coupons = nextStarted();
        assertEquals(UseCouponActivity.class.getName(), coupons.getComponent().getClassName());
        Robolectric.buildActivity(UseCouponActivity.class, coupons).setup().get().findViewById(R.id.backImage).performClick();
        int signups = server.store.t("signups").size();
        // The lifecycle round trip mirrors coming back to the course page, and the signup size
        // must equal the one taken before it.
        c.pause().stop().restart().start().resume();
        assertEquals(signups, server.store.t("signups").size());

        // Waits until getMyBalance is no longer 0.00 before starting the join.
        waitFor(() -> !"0.00".equals(a.getMyBalance()));
        a.findViewById(R.id.ll_join_now).performClick();
        latestPopup().findViewById(R.id.tv2).performClick();
        // The latest toast can still be null while waiting, so it is checked for null before
        // contains is called.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("nothing was paid"));
        // yhqId is read by reflection and must be empty.
        assertEquals("", ReflectionHelpers.getField(a, "yhqId"));
        assertFalse(server.store.t("signups").stream().anyMatch(s -> "514".equals(String.valueOf(s.get("cid")))));
    }
}
