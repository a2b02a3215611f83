/*
 * Drives the address book for a fresh user through the server store. `fill` opens a new
 * add-address screen for each address and saves it. One test lists two saved addresses, makes one
 * the default and deletes the other. The other test checks that each empty field is refused with
 * its own toast and that nothing is stored.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Mime.Address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.solvolia.dcwa_app.Adapter.Model.AddressModel;
import com.solvolia.dcwa_app.AppTestBase;
import com.solvolia.dcwa_app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

public class AddressActivityTest extends AppTestBase {

    /**
     * The store keys addresses by a numeric user, so the id is turned into a Long; the lock keeps
     * the read consistent with writes made on other threads.
     */
    private static List<Map<String, Object>> addressesOf(String user) {
        synchronized (server.store) {
            return server.store.where("addresses", "user", Long.valueOf(user));
        }
    }

    /**
     * A new screen is built on each call, so each call saves or is refused on its own; the screen
     * is returned so callers can check `isFinishing`.
     */
    private static AddAddressActivity fill(String name, String tel, String address) {
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.edt_name)).setText(name);
        ((EditText) add.findViewById(R.id.edt_tel)).setText(tel);
        ((EditText) add.findViewById(R.id.edt_address)).setText(address);
        add.findViewById(R.id.tv_save).performClick();
        return add;
    }

    @Test
    public void anAddedAddressIsListedAndCanBeMadeDefaultAndDeleted() {
        loginAs("3");
        AddAddressActivity add = fill("王五", "13900000000", "杭州市西湖区1号");
        // The first save must finish before the second screen is built, or the two requests could
        // overlap.
        waitFor(add::isFinishing);
        fill("王五", "13900000001", "杭州市西湖区2号");
        waitFor(() -> addressesOf("3").size() == 2);

        AddressActivity list = Robolectric.buildActivity(AddressActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.dataList);
        waitFor(() -> rows.getAdapter().getCount() == 2);
        ListAdapter adapter = rows.getAdapter();
        // List order is not fixed, so the row holding the second address is found by its text: 0
        // if it comes first, else 1.
        int second = "杭州市西湖区2号".equals(((AddressModel) adapter.getItem(0)).getAddress()) ? 0 : 1;
        // `getView` with a throwaway parent builds a row bound to that position, whose default
        // button is then clicked.
        adapter.getView(second, null, new FrameLayout(list)).findViewById(R.id.tv_check).performClick();
        waitFor(() -> addressesOf("3").stream().anyMatch(a -> "杭州市西湖区2号".equals(a.get("address")) && Boolean.TRUE.equals(a.get("isdefault"))));
        // Setting a default must leave exactly one default address for the user.
        assertEquals(1, addressesOf("3").stream().filter(a -> Boolean.TRUE.equals(a.get("isdefault"))).count());
        settle();

        // `1 - second` picks the other row, the one that is not the default.
        adapter.getView(1 - second, null, new FrameLayout(list)).findViewById(R.id.tv_del).performClick();
        latestPopup().findViewById(R.id.confirm).performClick();
        waitFor(() -> rows.getAdapter().getCount() == 1);
        // `adapter` is the same object the list now shows, so its only item is read directly.
        assertEquals("杭州市西湖区2号", ((AddressModel) adapter.getItem(0)).getAddress());
    }

    @Test
    public void anAddressWithAnEmptyFieldIsRefusedAndNothingIsSent() {
        loginAs("4");
        int before = addressesOf("4").size();
        // Each call leaves exactly one field empty, and each gets its own toast.
        fill("", "13900000000", "x");
        assertEquals("请输入收货人姓名", ShadowToast.getTextOfLatestToast());
        fill("赵六", "", "x");
        assertEquals("请输入联系电话", ShadowToast.getTextOfLatestToast());
        AddAddressActivity add = fill("赵六", "13900000000", "");
        assertEquals("请输入联系地址", ShadowToast.getTextOfLatestToast());
        // Checks the last screen only; it stays open after the refused save.
        assertTrue(!add.isFinishing());
        assertEquals(before, addressesOf("4").size());
    }
}
