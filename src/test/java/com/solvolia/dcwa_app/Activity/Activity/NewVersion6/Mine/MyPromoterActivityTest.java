/*
 * Opens user 1's promoter summary and waits for the share count of 2 and both referred clients. It
 * then opens one client's detail screen and checks its name label and one of its commission
 * records.
 */
package com.solvolia.dcwa_app.Activity.Activity.NewVersion6.Mine;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solvolia.dcwa_app.AppTestBase;
import com.solvolia.dcwa_app.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MyPromoterActivityTest extends AppTestBase {

    @Test
    public void theSummaryListsReferredClientsAndAClientOpensItsCommissionRecords() {
        loginAs("1");
        MyPromoterActivity a = Robolectric.buildActivity(MyPromoterActivity.class).setup().get();
        View root = a.getWindow().getDecorView();
        // The count label and both client rows must all be filled before the click, so the click
        // lands on a bound row.
        waitFor(() -> "2".contentEquals(((TextView) a.findViewById(R.id.tv_share_count)).getText())
                && findText(root, "小红") != null && findText(root, "小明") != null);
        clickText(root, "小红");
        Intent started = nextStarted();
        assertEquals(MyPromoterDetailActivity.class.getName(), started.getComponent().getClassName());
        MyPromoterDetailActivity detail = Robolectric.buildActivity(MyPromoterDetailActivity.class, started).setup().get();
        // The name label is asserted right after setup with no wait, unlike the commission
        // records, which are polled.
        assertEquals("姓名：小红", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        waitFor(() -> findText(detail.getWindow().getDecorView(), "婚礼跟拍实战") != null);
    }
}
