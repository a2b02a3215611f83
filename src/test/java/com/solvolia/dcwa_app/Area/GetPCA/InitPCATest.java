/*
 * Opens the province, city and district picker popup on a bare activity, taps one row below the
 * middle of each of its three wheels and confirms. It then checks both the joined names written
 * into the target field and the area code saved under "code" in the "PCA" preferences.
 */
package com.solvolia.dcwa_app.Area.GetPCA;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.itheima.wheelpicker.WheelPicker;
import com.solvolia.dcwa_app.AppTestBase;
import com.solvolia.dcwa_app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

public class InitPCATest extends AppTestBase {

    /** Taps the item `steps` rows below the wheel's middle. */
    private static void tap(View pop, int wheelId, int steps) {
        WheelPicker w = pop.findViewById(wheelId);
        // itemHeight is read by reflection from the wheel, and the tap aims steps rows below the
        // wheel's vertical middle: for example, steps 1 on a 200 px high wheel with 40 px rows
        // gives y = 100 + 40 = 140.
        int itemHeight = ReflectionHelpers.getField(w, "itemHeight");
        float y = w.getHeight() / 2f + steps * itemHeight;
        w.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        w.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y, 0));
    }

    @Test
    public void thePickerWritesTheChosenProvinceCityAndDistrict() throws Exception {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TextView field = new TextView(a);
        new InitPCA().popupWindowChoosePCA(a, field);
        View pop = latestPopup();
        tap(pop, R.id.year, 1);   // 江苏省
        tap(pop, R.id.month, 1);  // 苏州市
        tap(pop, R.id.day, 1);    // 吴中区
        pop.findViewById(R.id.sure).performClick();
        assertEquals("江苏省苏州市吴中区", field.getText().toString());
        assertEquals("320500", context().getSharedPreferences("PCA", 0).getString("code", ""));
    }
}
