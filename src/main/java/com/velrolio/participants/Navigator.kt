/*
 * Opens each screen of the app from any Context, through static methods on the companion object.
 * Each method builds an explicit Intent for one activity and starts it at once. Two methods add
 * the zone number as the "zone_id" extra. openWelcomeSecond is the only one that sets a launch
 * flag. exit acts only when the Context it receives is an Activity and does nothing for any other
 * Context.
 */
package com.velrolio.participants

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.velrolio.participants.ui.alertlevel.AlertLevelActivity
import com.velrolio.participants.ui.alertrecap.AlertRecapActivity
import com.velrolio.participants.ui.alertrecap.AlertRecapZoneActivity
import com.velrolio.participants.ui.alertsecurityverification.AlertSecurityVerificationActivity
import com.velrolio.participants.ui.ask_phone.AskPhoneActivity
import com.velrolio.participants.ui.complete_profile.CompleteProfileActivity
import com.velrolio.participants.ui.goldrule.GoldRuleActivity
import com.velrolio.participants.ui.navigation_engine.NavigationEngineActivity
import com.velrolio.participants.ui.welcome.WelcomeSecondActivity
import com.velrolio.participants.ui.zone.ZoneDetailActivity

class Navigator {

    companion object {

        fun openAlertLevel(context: Context) {
            context.startActivity(Intent(context, AlertLevelActivity::class.java))
        }

        /**
         * Starts the same activity as openAlertRecap, but also passes the zone under "zone_id".
         */
        fun openAlertRecapForZone(context: Context, zoneId: Int) {
            context.startActivity(Intent(context, AlertRecapActivity::class.java)
                .putExtra("zone_id", zoneId))
        }

        fun openAlertRecap(context: Context) {
            // Starts AlertRecapActivity without a "zone_id" extra, so that screen can be opened
            // with or without it.
            context.startActivity(Intent(context, AlertRecapActivity::class.java))
        }

        fun openZoneDetail(context: Context, zoneId: Int) {
            // The zone reaches ZoneDetailActivity only through the "zone_id" Int extra.
            context.startActivity(Intent(context, ZoneDetailActivity::class.java)
                .putExtra("zone_id", zoneId))
        }

        fun openAlertRecapZone(context: Context) {
            context.startActivity(Intent(context, AlertRecapZoneActivity::class.java))
        }

        fun openAlertSecurityVerification(context: Context) {
            context.startActivity(Intent(context, AlertSecurityVerificationActivity::class.java))
        }

        fun openAskPhone(context: Context) {
            context.startActivity(Intent(context, AskPhoneActivity::class.java))
        }

        fun openCompleteProfile(context: Context) {
            context.startActivity(Intent(context, CompleteProfileActivity::class.java))
        }

        fun openGoldRule(context: Context) {
            context.startActivity(Intent(context, GoldRuleActivity::class.java))
        }

        fun openNavigationEngine(context: Context) {
            context.startActivity(Intent(context, NavigationEngineActivity::class.java))
        }

        fun openWelcomeSecond(context: Context) {
            // FLAG_ACTIVITY_CLEAR_TOP means that if WelcomeSecondActivity is already in the task,
            // the activities above it are finished instead of a second copy being stacked on top
            // of them.
            context.startActivity(Intent(context, WelcomeSecondActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        }

        /**
         * Closes every activity of the app's task, starting from the given activity.
         */
        fun exit(context: Context) {
            (context as? Activity)?.finishAffinity()
        }

    }
}
