/*
 * Declares an empty activity with no layout or behavior of its own.
 */
package com.solvolia.dcwa_app.Activity.Activity.NewVersion6

import android.support.v7.app.AppCompatActivity

class TestActivity:AppCompatActivity() {

}
