/*
 * Books a date for a resource through the calendar popup. It opens the third resource from the
 * service list, taps the 15th of the shown month, and confirms. It then checks that the
 * order-record screen starts, that the date joins resource 703's busy dates, and that a booking
 * row exists.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Home.Resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solvolia.dcwa_app.AppTestBase;
import com.solvolia.dcwa_app.R;
import com.solvolia.dcwa_app.View.CalendarView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Calendar;
import java.util.Locale;

public class ResourceDetailsActivityTest extends AppTestBase {
    @Test
    public void aDateBookedOnTheCalendarIsStored() {
        loginAs("1");
        ResourceActivity list = Robolectric.buildActivity(ResourceActivity.class, new Intent(context(), ResourceActivity.class)
                .putExtra("name", "服务资源").putExtra("id", "A0000005-0000-4000-8000-000000000005")).setup().get();
        ListView resources = list.findViewById(R.id.data_list);
        waitFor(() -> resources.getAdapter().getCount() == 10);
        // Position 2 in the list is resource 703, the id checked at the end.
        resources.performItemClick(resources.getAdapter().getView(2, null, resources), 2, 2);
        ResourceDetailsActivity a = Robolectric.buildActivity(ResourceDetailsActivity.class, nextStarted()).setup().get();
        waitFor(() -> ((TextView) a.findViewById(R.id.tv_name)).getText().length() > 0);
        a.findViewById(R.id.tv_yy).performClick();
        View pop = latestPopup();
        // `iv_h` must be tapped before the calendar is usable in the popup.
        pop.findViewById(R.id.iv_h).performClick();
        CalendarView calendar = pop.findViewById(R.id.calendarView);
        // Drains the main looper so the calendar's pending layout runs before its width is read.
        shadowOf(Looper.getMainLooper()).idle();
        // If no layout gave the calendar a size, it is forced to 700 by 600, making each of the
        // seven columns 100 wide.
        if (calendar.getWidth() == 0) calendar.layout(0, 0, 700, 600);
        Calendar month = (Calendar) calendar.getCalendar().clone();
        month.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK is 1 for Sunday, so a month starting on Wednesday gives column 3, and adding
        // two weeks (14) lands on cell 17, the 15th.
        int cell = month.get(Calendar.DAY_OF_WEEK) - 1 + 14; // the 15th
        // Cells are treated as squares of width/7 starting at the top; for cell 17 and width 700,
        // x = (3 + 0.5) * 100 = 350 and y = (2 + 0.5) * 100 = 250.
        float side = calendar.getWidth() / 7f, x = (cell % 7 + 0.5f) * side, y = (cell / 7 + 0.5f) * side;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make a tap that the calendar handles as a
        // day selection.
        calendar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        pop.findViewById(R.id.btn_confirm).performClick();
        // MONTH is zero-based, hence the +1; the string has the same yyyy-MM-dd shape the server
        // keeps in `datebusy`.
        String day = String.format(Locale.ROOT, "%04d-%02d-15", month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1);
        // A one-slot array lets the lambda keep the intent it polled, since a local captured by a
        // lambda must be effectively final.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextStarted()) != null);
        assertEquals("com.solvolia.dcwa_app.Activity.Activity.Main.Mime.OrderRecord.OrderRecordActivity", started[0].getComponent().getClassName());
        assertTrue(String.valueOf(server.store.get("resources", "703").get("datebusy")).contains(day));
        assertTrue(server.store.t("bookings").stream().anyMatch(b -> "703".equals(String.valueOf(b.get("rid")))));
    }
}
