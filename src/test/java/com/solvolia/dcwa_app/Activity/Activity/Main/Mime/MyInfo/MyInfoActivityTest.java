/*
 * Edits the profile of user 3. It loads the current nickname, picks an avatar from the album by
 * feeding a small file back as the pick result, changes the nickname and sex, and saves. Then it
 * checks that the store holds the new values and an uploaded file whose URL points at the server.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Mime.MyInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.solvolia.dcwa_app.AppTestBase;
import com.solvolia.dcwa_app.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

public class MyInfoActivityTest extends AppTestBase {

    @Test
    public void aNewNicknameSexAndAlbumAvatarAreUploadedAndSaved() throws Exception {
        loginAs("3");
        // Grants camera and storage permissions up front, so the avatar flow is not stopped by a
        // permission request.
        shadowOf((android.app.Application) context()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        EditText name = info.findViewById(R.id.name);
        // The form is filled from the server first; editing before that would be overwritten.
        waitFor(() -> "小明".equals(name.getText().toString()));
        settle();

        info.findViewById(R.id.avatar).performClick();
        latestPopup().findViewById(R.id.album).performClick();
        // Choosing the album starts a pick request for a result, whose intent is read back here.
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(context().getCacheDir(), "head.jpg");
        // Four bytes are enough; the stored length of 4 later proves this file was the one
        // uploaded.
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 4});
        // Returns the file's Uri as a successful pick, as an album app would.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        name.setText("新昵称");
        info.findViewById(R.id.sex).performClick();
        // In the sex popup the `photograph` button is the option that sets female.
        latestPopup().findViewById(R.id.photograph).performClick();
        assertEquals("女", ((TextView) info.findViewById(R.id.sex)).getText().toString());
        info.findViewById(R.id.update).performClick();
        // The screen closes only after the update succeeds, so the store is read after this.
        waitFor(info::isFinishing);
        synchronized (server.store) {
            Map<String, Object> u = server.store.user("3");
            assertEquals("新昵称", u.get("name"));
            // Female is stored as sex 2, compared as text whatever type was stored.
            assertEquals("2", String.valueOf(u.get("sex")));
            String head = String.valueOf(u.get("headimg"));
            assertTrue(head, head.startsWith(server.baseUrl() + "files/"));
            // The last path segment of the avatar URL is the key into the server's file map.
            assertEquals(4, server.store.files.get(head.substring(head.lastIndexOf('/') + 1)).length);
        }
    }
}
