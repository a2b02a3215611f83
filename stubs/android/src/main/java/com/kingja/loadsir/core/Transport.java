// Stand-in for LoadSir 1.3 (com.kingja.loadsir): gives a state page's view to the caller (e.g. to wire a retry button).
package com.kingja.loadsir.core;

import android.content.Context;
import android.view.View;

public interface Transport {
    void order(Context context, View view);
}
