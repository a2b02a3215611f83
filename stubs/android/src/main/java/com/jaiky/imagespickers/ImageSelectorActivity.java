// Stand-in for the jaiky image picker (com.jaiky.imagespickers): a screen without its own UI that asks the
// system picker for images (ACTION_GET_CONTENT, several at once when mutiSelect; ACTION_PICK if no app answers),
// copies them into the app's cache and returns their file paths under ImageSelector.EXTRA_RESULT.
// Needs a manifest entry: <activity android:name="com.jaiky.imagespickers.ImageSelectorActivity"/>.
package com.jaiky.imagespickers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The config's imageLoader and title colours are never read here, because the system picker draws
 * its own screen; the library's own picker instead shows an in-app grid drawn with that loader,
 * under a title bar in those colours.
 */
public class ImageSelectorActivity extends Activity {
    static final String EXTRA_CONFIG = "imageConfig";
    private static final int PICK = 1;
    private ImageConfig config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = (ImageConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
        if (config == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        if (savedInstanceState != null) return; // the picker is already open
        Intent get = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        get.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, config.mutiSelect && config.maxSize > 1);
        try {
            startActivityForResult(get, PICK);
        } catch (ActivityNotFoundException e) {
            try {
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK);
            } catch (ActivityNotFoundException e2) {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK) return;
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        // Copying can take a while for large photos, so it runs off the main thread.
        new Thread(() -> {
            ArrayList<String> paths = new ArrayList<>();
            int max = config.mutiSelect ? config.maxSize : 1;
            if (config.mutiSelect) {
                for (String p : config.pathList) if (p != null && new File(p).exists() && paths.size() < max) paths.add(p);
            }
            File dir = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(),
                    config.filePath == null ? "temp" : config.filePath);
            dir.mkdirs();
            for (int i = 0; i < uris.size() && paths.size() < max; i++) {
                String path = toFile(uris.get(i), dir, i);
                if (path != null) paths.add(path);
            }
            runOnUiThread(() -> {
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(ImageSelector.EXTRA_RESULT, paths));
                finish();
            });
        }).start();
    }

    private String toFile(Uri uri, File dir, int index) {
        if (uri == null) return null;
        if ("file".equals(uri.getScheme())) return uri.getPath();
        File out = new File(dir, "pick_" + System.currentTimeMillis() + "_" + index + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
            if (in == null) return null;
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) os.write(buf, 0, n);
            return out.getAbsolutePath();
        } catch (Exception e) {
            out.delete();
            return null;
        }
    }
}
