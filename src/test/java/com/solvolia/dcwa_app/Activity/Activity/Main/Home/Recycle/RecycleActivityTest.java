/*
 * Walks from the second-hand list to one item's detail screen. It checks the loaded name, picture,
 * description and phone popup, then the report popup: first it is refused while a field is empty,
 * then it stores one report for item 802.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Home.Recycle;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvolia.dcwa_app.AppTestBase;
import com.solvolia.dcwa_app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RecycleActivityTest extends AppTestBase {
    @Test
    public void anItemOpensItsDetailWhereAReportIsCheckedThenStored() {
        // Logged in as user 1, because reporting is sent for a user.
        loginAs("1");
        RecycleActivity a = Robolectric.buildActivity(RecycleActivity.class, new Intent(context(), RecycleActivity.class)
                .putExtra("name", "二手回收").putExtra("id", "A0000007-0000-4000-8000-000000000007")).setup().get();
        ListView list = a.findViewById(R.id.data_list);
        waitFor(() -> list.getAdapter().getCount() == 10);
        // Passes a real row view built by the adapter as the clicked view, and the started intent
        // must carry id 802 for position 1.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent started = nextStarted();
        assertEquals("802", started.getStringExtra("id"));

        // `visible()` attaches the window, so the image view can receive the picture downloaded
        // from the server.
        RecycleDetailsActivity d = Robolectric.buildActivity(RecycleDetailsActivity.class, started).setup().visible().get();
        waitFor(() -> "二手道具2".equals(((TextView) d.findViewById(R.id.tv_name)).getText().toString()));
        waitFor(() -> ((ImageView) d.findViewById(R.id.iv)).getDrawable() != null);   // its picture, from the server
        assertEquals("九成新，可上门自提", ((TextView) d.findViewById(R.id.tv_desc)).getText().toString());
        d.findViewById(R.id.tv_tel).performClick();
        // Tapping the phone text shows the number in a hint popup, not a dialer.
        assertEquals("13900000802", ((TextView) latestPopup().findViewById(R.id.hint_content)).getText().toString());
        d.findViewById(R.id.tv_report).performClick();
        View pop = latestPopup();
        ((EditText) pop.findViewById(R.id.edt_note)).setText("虚假信息");
        // The contact field is still empty here, so the report is refused.
        pop.findViewById(R.id.confirm).performClick();
        assertEquals("请完善信息", ShadowToast.getTextOfLatestToast());
        ((EditText) pop.findViewById(R.id.edt_contact)).setText("13900000003");
        pop.findViewById(R.id.confirm).performClick();
        waitFor(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one report must match target and note, so a double submit would fail the count.
        assertEquals(1, server.store.t("reports").stream().filter(r -> "802".equals(r.get("target")) && "虚假信息".equals(r.get("note"))).count());
    }
}
