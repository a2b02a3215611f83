package com.solvolia.dcwa_app.View;

import android.content.Context;
import android.widget.Toast;

import com.solvolia.dcwa_app.DCWAApplication;

/**
 * Short toast; a null context falls back to the application.
 */
public class CustomToast {

    public static void showToast(Context context, String msg) {
        Context ctx = context != null ? context : DCWAApplication.getInstance();
        if (ctx == null) return;
        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
    }
}
