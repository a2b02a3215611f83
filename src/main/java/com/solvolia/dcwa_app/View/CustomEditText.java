/*
 * Adds no behaviour to EditText. Its three constructors only pass their arguments on, so it
 * inflates and behaves like a plain EditText.
 */
package com.solvolia.dcwa_app.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Search input.
 */
public class CustomEditText extends EditText {

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
