/*
 * Robolectric tests that drive two PopUtils popups through their views inside a real BaseActivity.
 * The count popup must refuse 0 with a toast and stay open, then pass 5 to the callback. The share
 * popup must answer a WeChat tap with a service-unavailable toast and copy the given link when the
 * link button is tapped.
 */
package com.belmero.dcwa_app.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.solvolia.dcwa_app.AppTestBase;
import com.solvolia.dcwa_app.Base.BaseActivity;
import com.solvolia.dcwa_app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class PopUtilsTest extends AppTestBase {

    /**
     * Returns the most recent popup window the shadowed application has recorded, so it is called
     * right after the code that shows the popup.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void aCountOfZeroIsRefusedAndAPositiveOneIsTaken() {
        BaseActivity a = Robolectric.buildActivity(BaseActivity.class).setup().get();
        List<Integer> counts = new ArrayList<>();
        // counts::add records each count the popup passes on.
        new PopUtils().initPopupWindowInputCount(a, "2", counts::add);
        PopupWindow pop = popup();
        EditText et = pop.getContentView().findViewById(R.id.et_count);
        et.setText("0");
        pop.getContentView().findViewById(R.id.tv_confirm).performClick();
        assertEquals("请输入购买数量", ShadowToast.getTextOfLatestToast());
        assertTrue(pop.isShowing() && counts.isEmpty());
        et.setText("5");
        pop.getContentView().findViewById(R.id.tv_confirm).performClick();
        assertEquals(List.of(5), counts);
    }

    @Test
    public void aShareGoesToShareSdkAndTheLinkButtonCopiesTheLink() {
        BaseActivity a = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // A one-element array lets the lambda increment a count, because captured locals must be
        // effectively final.
        int[] shared = {0};
        new PopUtils().newShare(a, "团购", "团购商品详情", "http://shop.example/t?id=7", "http://shop.example/l.png", () -> shared[0]++);
        latestPopup().findViewById(R.id.wechat).performClick();
        // Runs the main looper's queued tasks so that a toast posted after the click exists before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("分享服务不可用"));

        new PopUtils().newShare(a, "团购", "团购商品详情", "http://shop.example/t?id=7", "http://shop.example/l.png", () -> shared[0]++);
        latestPopup().findViewById(R.id.web).performClick();
        ClipboardManager cb = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://shop.example/t?id=7", cb.getPrimaryClip().getItemAt(0).getText().toString());
        // The test expects the callback to have run once for the failed share and once for the
        // link copy.
        assertEquals(2, shared[0]);
    }
}
