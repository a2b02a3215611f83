/*
 * Exercises the custom-order form: photos come in through an image-picker result, then name and
 * phone are filled in and the form is submitted. open logs in as user 1, builds the activity for
 * one menu id, and waits until its private imgLoadUrl and id fields are no longer empty, so the
 * tests start only after both are filled. The tests then check the server store either for the
 * saved form and its uploaded files, or for the absence of any new form when the name is missing.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Home.Customized;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.solvolia.dcwa_app.AppTestBase;
import com.solvolia.dcwa_app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Map;

public class CustomizedActivityTest extends AppTestBase {
    private CustomizedActivity open() {
        loginAs("1");
        CustomizedActivity a = Robolectric.buildActivity(CustomizedActivity.class, new Intent(context(), CustomizedActivity.class)
                .putExtra("name", "定制服务").putExtra("id", "A0000006-0000-4000-8000-000000000006")).setup().get();
        // ReflectionHelpers reads private fields by name. Renaming imgLoadUrl or id in the
        // activity breaks this wait when the test runs, not when it compiles.
        waitFor(() -> !"".equals(ReflectionHelpers.getField(a, "imgLoadUrl")) && !"".equals(ReflectionHelpers.getField(a, "id")));
        return a;
    }

    /**
     * Writes a 40 by 30 PNG into the cache directory and returns its absolute path, so the picker
     * result points to real files. A file with the same name is overwritten.
     */
    private static String photo(String name) throws Exception {
        File f = new File(context().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getAbsolutePath();
    }

    @Test
    public void aCustomOrderWithTwoPhotosArrivesWithTheirUploadedAddresses() throws Exception {
        CustomizedActivity a = open();
        // Storage permissions are granted before tv_addImg is clicked, and the next line expects a
        // started picker intent.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a.findViewById(R.id.tv_addImg).performClick();
        Intent picker = shadowOf(a).getNextStartedActivity();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo("a.png"));
        paths.add(photo("b.png"));
        // The picker's reply goes back through receiveResult with RESULT_OK, and the two paths are
        // passed under select_result.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        ((EditText) a.findViewById(R.id.edt1)).setText("张三");
        ((EditText) a.findViewById(R.id.edt2)).setText("13900000000");
        a.findViewById(R.id.confirm).performClick();
        waitFor(() -> "定制成功".equals(ShadowToast.getTextOfLatestToast()));
        // Custom forms are filtered by the typed name. get() throws if none matches, and that
        // fails the test.
        Map<String, Object> form = server.store.where("forms", "kind", "custom").stream().filter(f -> "张三".equals(f.get("name"))).findFirst().get();
        // images holds a comma-joined list. Each entry's last path segment must name a stored
        // file, which shows that both photos were uploaded and their addresses saved.
        String[] images = String.valueOf(form.get("images")).split(",");
        assertEquals(2, images.length);
        for (String url : images) assertTrue(server.store.files.containsKey(url.substring(url.lastIndexOf('/') + 1)));
    }

    @Test
    public void anEmptyNameIsRefusedAndNothingIsSent() {
        CustomizedActivity a = open();
        // The size is taken before the click and compared afterwards, so an unchanged size shows
        // that nothing was stored.
        int forms = server.store.t("forms").size();
        ((EditText) a.findViewById(R.id.edt2)).setText("13900000000");
        // Only the phone is filled in. The empty-name toast is asserted without waiting, so it
        // must appear during the click.
        a.findViewById(R.id.confirm).performClick();
        assertEquals("请输入您的姓名", ShadowToast.getTextOfLatestToast());
        assertEquals(forms, server.store.t("forms").size());
    }
}
