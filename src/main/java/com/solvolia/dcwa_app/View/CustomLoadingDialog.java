/*
 * A dialog that touches outside it do not dismiss. Its content view comes from dialog_loading and
 * is set in onCreate, which the dialog runs when it is first created.
 */
package com.solvolia.dcwa_app.View;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.solvolia.dcwa_app.R;

/**
 * Loading spinner dialog (layout dialog_loading).
 */
public class CustomLoadingDialog extends Dialog {

    public CustomLoadingDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
    }
}
