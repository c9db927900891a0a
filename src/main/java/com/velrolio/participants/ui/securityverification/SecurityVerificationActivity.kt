/*
 * Shows the security verification screen from its layout, hides the action bar, and passes the
 * translucent-status flag with true to FunctionUtils.applyWindowFlags; it keeps no state of its
 * own.
 */
package com.velrolio.participants.ui.securityverification

import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.velrolio.participants.R
import com.velrolio.participants.utils.FunctionUtils

class SecurityVerificationActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_security_verification)
        supportActionBar?.hide()
        FunctionUtils.applyWindowFlags(window, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true)
    }
}
