/*
 * Displays the activity_gold_rule layout with the action bar hidden, and holds no state of its
 * own.
 */
package com.velrolio.participants.ui.goldrule

import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.velrolio.participants.R
import com.velrolio.participants.utils.FunctionUtils

class GoldRuleActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gold_rule)
        supportActionBar?.hide()
        // Same translucent status bar call that the info fragment makes on its host window.
        FunctionUtils.applyWindowFlags(window, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
            true)
    }
}
