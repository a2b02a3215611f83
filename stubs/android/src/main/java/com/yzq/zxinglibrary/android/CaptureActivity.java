// Stand-in for zxinglibrary (com.yzq.zxinglibrary): the QR/bar-code scanner screen. There is no camera
// decoder here, so it returns no code (RESULT_CANCELED) and finishes at once.
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.os.Bundle;

public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
