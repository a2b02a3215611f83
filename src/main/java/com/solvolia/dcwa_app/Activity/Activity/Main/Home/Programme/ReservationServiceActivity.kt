/*
 * Displays a fixed reservation-success layout and sets up its back button with that title string.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Home.Programme

import android.os.Bundle
import com.solvolia.dcwa_app.Base.Back
import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.R

class ReservationServiceActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reservation_service)

        Back().backBtn(this,"预约上店成功")

    }
}
