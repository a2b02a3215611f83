// Stand-in for the jaiky image picker (com.jaiky.imagespickers): opens the picker; the chosen file paths come
// back to the caller's onActivityResult(config's requestCode, RESULT_OK) as the string list extra "select_result".
package com.jaiky.imagespickers;

import android.app.Activity;
import android.content.Intent;

public class ImageSelector {
    public static final String EXTRA_RESULT = "select_result";

    public static void open(Activity activity, ImageConfig config) {
        if (config == null) return;
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra(ImageSelectorActivity.EXTRA_CONFIG, config);
        activity.startActivityForResult(intent, config.requestCode);
    }
}
