/*
 * Places a header LinearLayout just below the status bar, from a fragment or an activity, by
 * giving it RelativeLayout params copied from its current ones.
 */
package com.solvolia.dcwa_app.Base

import android.app.Activity
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.solvolia.dcwa_app.Utils.Utils

class SetHeader {

    fun serHeaderFragment(top: LinearLayout,ac : BaseFragment){
        val topHeight= Utils.getStatusBarHeightInFragment(ac)
        var params = RelativeLayout.LayoutParams(top.getLayoutParams());
        // Margins are pixels: a 60 px status bar gives a 65 px top margin and 20 px on each side.
        params.setMargins(20,topHeight+5, 20, 0);
        top.setLayoutParams(params);
    }

    fun serHeaderActiivty(top: LinearLayout,ac : Activity){
        val topHeight= Utils.getStatusBarHeightInAcivity(ac)
        var params = RelativeLayout.LayoutParams(top.getLayoutParams());
        params.setMargins(20,topHeight+5, 20, 0);
        top.setLayoutParams(params);
    }
}
