/*
 * Exercises the custom-plan screen against the test server. `open` logs in, starts the activity
 * with a name and id, and waits for its three-entry side menu before the tests run. Each test then
 * switches panels through that menu, fills a form and checks the stored `forms` rows or the shown
 * toasts. The test methods rely on `a` and `menu` being set by `open` first.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Home.Programme;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.solvolia.dcwa_app.Activity.Activity.Webs.V6WebsActivity;
import com.solvolia.dcwa_app.AppTestBase;
import com.solvolia.dcwa_app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class ProgrammeExampleServerActivityTest extends AppTestBase {
    /**
     * Set only by `open`, so each test must call it before touching views.
     */
    private ProgrammeExampleServerActivity a;
    private ListView menu;

    /**
     * Waits for all three menu entries to load and lets pending work settle, so item clicks by
     * position are reliable.
     */
    private void open() {
        loginAs("1");
        a = Robolectric.buildActivity(ProgrammeExampleServerActivity.class, new Intent(context(), ProgrammeExampleServerActivity.class)
                .putExtra("name", "方案定制").putExtra("id", "A0000004-0000-4000-8000-000000000004")).setup().get();
        menu = a.findViewById(R.id.data_list_left);
        waitFor(() -> menu.getAdapter().getCount() == 3);
        settle();
    }

    private void type(int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void aStoreVisitBookedThroughTheFormIsStored() {
        open();
        // Position 2, the third menu entry, shows the visit form whose fields are filled below.
        menu.performItemClick(null, 2, 2);
        type(R.id.center_edt1, "李四");
        type(R.id.center_edt2, "13900000001");
        type(R.id.center_edt4, "北京市海淀区");
        // Opens the store picker popup; position 1 of its list is the store the test expects to be
        // stored as partner 1502.
        a.findViewById(R.id.center_tv5).performClick();
        ListView stores = latestPopup().findViewById(R.id.data_list);
        stores.performItemClick(null, 1, 1);
        a.findViewById(R.id.center_confirm).performClick();
        // Polled rather than asserted once, because the next screen is only started after the
        // server replies.
        waitFor(() -> nextStartedIs(ReservationServiceActivity.class.getName()));
        // `get()` throws if no visit form carries the typed name, which fails the test by itself.
        Map<String, Object> visit = server.store.where("forms", "kind", "visit").stream().filter(f -> "李四".equals(f.get("name"))).findFirst().get();
        assertEquals("1502", visit.get("partnerid"));
    }

    @Test
    public void itOpensOnTheCaseGridAndTheProposalFormRefusesAMissingPhoneThenSends() {
        open();
        GridView grid = a.findViewById(R.id.data_list);
        // The grid is read before any menu click, since the screen opens on its first entry.
        waitFor(() -> grid.getAdapter().getCount() == 2);   // it opens on its first entry, a list
        grid.performItemClick(null, 0, 0);
        assertEquals(V6WebsActivity.class.getName(), nextStarted().getComponent().getClassName());
        menu.performItemClick(null, 1, 1);
        int forms = server.store.t("forms").size();
        type(R.id.top_edt1, "王五");
        a.findViewById(R.id.top_confirm).performClick();
        // Only the name is filled, so the missing phone is reported and no request is made.
        assertEquals("请输入您的联系电话", ShadowToast.getTextOfLatestToast());
        assertEquals(forms, server.store.t("forms").size());
        type(R.id.top_edt2, "13900000002");
        a.findViewById(R.id.top_confirm).performClick();
        waitFor(() -> "提交定制成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.store.where("forms", "kind", "proposal").stream().filter(f -> "王五".equals(f.get("name"))).count());
    }

    /**
     * Returns false while no intent has been started yet, so `waitFor` keeps polling instead of
     * failing on null.
     */
    private static boolean nextStartedIs(String name) {
        Intent i = nextStarted();
        return i != null && name.equals(i.getComponent().getClassName());
    }
}
