/*
 * Exercises the product detail page while logged in as user 1. It covers adding a chosen spec to
 * the cart, buying now, opening a spec's schedule, calling, sharing, favouriting, and being
 * refused on a product that cannot be ordered. open waits until the product name is shown, so
 * tests act only on a loaded page. pickAndConfirm drives the spec popup that the cart and buy
 * buttons open. Results are checked through started intents, toasts, popups and the server store.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvolia.dcwa_app.Activity.Activity.Main.Home.MainOther.SyllabusActivity;
import com.solvolia.dcwa_app.Activity.Activity.Main.ShoppingCar.ShoppingDetails1Activity;
import com.solvolia.dcwa_app.AppTestBase;
import com.solvolia.dcwa_app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;


public class ProduceDetailsActivityTest extends AppTestBase {
    private ProduceDetailsActivity open(String id) {
        loginAs("1");
        ProduceDetailsActivity a = Robolectric.buildActivity(ProduceDetailsActivity.class,
                new Intent(context(), ProduceDetailsActivity.class).putExtra("id", id)).setup().get();
        waitFor(() -> ((TextView) a.findViewById(R.id.tv_name)).getText().length() > 0);
        return a;
    }

    /** Opens the spec popup with the given button, picks the first spec and confirms. */
    private void pickAndConfirm(ProduceDetailsActivity a, int button) {
        a.findViewById(button).performClick();
        // latestPopup is read straight after the click, so it has to be the popup that this button
        // opened.
        View pop = latestPopup();
        GridView specs = pop.findViewById(R.id.data_list);
        // Position 0 picks the first spec: for product 303 that is spec 3031, and for 302 it is
        // spec 3021.
        specs.performItemClick(null, 0, 0);
        pop.findViewById(R.id.confirm).performClick();
    }

    @Test
    public void addToCartPutsTheChosenSpecInTheServerCart() {
        ProduceDetailsActivity a = open("303");
        assertEquals("星空顶幔", ((TextView) a.findViewById(R.id.tv_name)).getText().toString());
        pickAndConfirm(a, R.id.tv_add_shopping_car);
        waitFor(() -> "成功加入购物车".equals(ShadowToast.getTextOfLatestToast()));
        // The cart row must belong to user 1, carry spec 3031 and have salerent "0".
        assertTrue(server.store.t("cart").stream().anyMatch(c -> "1".equals(String.valueOf(c.get("user")))
                && "3031".equals(String.valueOf(c.get("spec"))) && "0".equals(c.get("salerent"))));
    }

    @Test
    public void buyNowOpensCheckoutWithTheChosenSpec() {
        ProduceDetailsActivity a = open("302");
        pickAndConfirm(a, R.id.tv_buy_now);
        Intent started = nextStarted();
        assertEquals(ShoppingDetails1Activity.class.getName(), started.getComponent().getClassName());
        // The datas extra must start with spec id 3021 followed by an @ separator.
        assertTrue(started.getStringExtra("datas").startsWith("3021@"));

        // a spec row's schedule opens the syllabus, which lists the days that spec is rented
        ListView specs = a.findViewById(R.id.data_list1);
        // The row view is built directly with getView instead of being taken from the laid-out
        // list, and its t2 child is clicked.
        specs.getAdapter().getView(0, null, specs).findViewById(R.id.t2).performClick();
        Intent syllabus = nextStarted();
        assertEquals(SyllabusActivity.class.getName(), syllabus.getComponent().getClassName());
        ListView days = Robolectric.buildActivity(SyllabusActivity.class, syllabus).setup().get().findViewById(R.id.data_list);
        waitFor(() -> days.getAdapter().getCount() == 1);
        // The syllabus must list exactly one day, and that entry must begin with the asserted
        // date.
        assertTrue(days.getAdapter().getItem(0).toString().startsWith("2024-08-10"));
    }

    @Test
    public void callShareAndFavouriteWorkAndAnUnorderableProductIsRefused() {
        ProduceDetailsActivity a = open("323");
        a.findViewById(R.id.ll_custom_service).performClick();
        // The service popup must contain the asserted phone number text.
        assertTrue(findText(latestPopup(), "400-800-1234") != null);
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a.findViewById(R.id.iv_share).performClick();
        // Write-storage permission is granted before the share click, and the share popup is
        // recognised by its wechat view.
        assertTrue(latestPopup().findViewById(R.id.wechat) != null);
        a.findViewById(R.id.ll_collection).performClick();
        // Favouriting is confirmed in a popup, and the store must then hold a collect for product
        // 323.
        latestPopup().findViewById(R.id.confirm).performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.store.t("collects").stream().anyMatch(c -> "323".equals(String.valueOf(c.get("pid")))));
        // The cart size is taken before the attempt and must be unchanged after the refusal.
        int cart = server.store.t("cart").size();
        pickAndConfirm(a, R.id.tv_add_shopping_car);
        View alert = latestPopup();
        // The refusal arrives as a popup whose gathered text must include the asserted message.
        // The popup's toString is used as the failure message.
        assertTrue(alert.toString(), textIn(alert).contains("该商品已下架"));
        assertEquals(cart, server.store.t("cart").size());
    }

    /**
     * Joins the text of a view and all of its descendants, depth first. A TextView returns only
     * its own text and its children are not visited; any other view that is not a group adds
     * nothing.
     */
    private static String textIn(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder b = new StringBuilder();
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) b.append(textIn(((android.view.ViewGroup) v).getChildAt(i)));
        return b.toString();
    }
}
