/*
 * Shows one spinning KProgressHUD over an Activity and later dismisses it, optionally followed by
 * a long Toasty message. Callers call showProgress before work and dismissAndNotify afterwards.
 * Both methods use the shared hud field.
 */
package com.velrolio.participants.utils

import android.app.Activity
import android.os.Handler
import android.widget.Toast
import es.dmoral.toasty.Toasty
import io.github.rupinderjeet.kprogresshud.KProgressHUD

class LoadingUtils(private val context: Activity)  {
    /**
     * Only the most recently shown HUD is tracked. showProgress dismisses an earlier one before
     * replacing it.
     */
    private var hud: KProgressHUD? = null

    /**
     * showError and showSuccess build the same plain long toast with no icon. The success flag
     * only selects which one runs.
     */
    private fun showError(msg: String) {
        val toast = Toasty.normal(
            context,
            msg,
            Toast.LENGTH_LONG,
            null
        )
        toast.show()
    }

    private fun showSuccess(msg: String) {
        val toast = Toasty.normal(
            context,
            msg,
            Toast.LENGTH_LONG,
            null
        )
        toast.show()
    }


    /**
     * The no-argument Handler is bound to the calling thread's Looper, so this must be called from
     * a Looper thread such as the main thread. After 500 ms the HUD is dismissed, and a toast is
     * shown only when msg is non-null.
     */
    fun dismissAndNotify(success:Boolean, msg: String?){
        val handler = Handler()
        handler.postDelayed(
            {
                try {
                    hud?.dismiss()
                    if (msg != null) {
                        if (success)
                            showSuccess(msg)
                        else
                            showError(msg)
                    }
                }catch (e:Exception){
                    // errors while dismissing or notifying are ignored
                }
            }, 500
        )
    }

    fun showProgress(msg: String?){
        hud?.dismiss()
        // The HUD uses an indeterminate spinner at animation speed 2 and dims the background to
        // half opacity. A label is set only when msg is non-null.
        hud = KProgressHUD.create(context)
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setAnimationSpeed(2)
            .setDimAmount(0.5f)
        if (msg != null) {
            hud?.setLabel(msg)
        }
        hud?.show()
    }


}
