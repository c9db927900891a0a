// Stand-in for the KProgressHUD library (io.github.rupinderjeet.kprogresshud), which no registry
// here serves: a dialog with the platform spinner and the label, with the members the app calls.
package io.github.rupinderjeet.kprogresshud

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

class KProgressHUD private constructor(private val context: Context) {

    enum class Style { SPIN_INDETERMINATE }

    private val dialog = Dialog(context)
    private var label: String? = null
    private var dimAmount = 0f

    // The platform spinner has one style and its own speed.
    fun setStyle(style: Style) = this

    fun setAnimationSpeed(scale: Int) = this

    fun setDimAmount(dimAmount: Float) = apply { this.dimAmount = dimAmount }

    fun setLabel(label: String?) = apply { this.label = label }

    fun show() = apply {
        val content = LinearLayout(context)
        content.orientation = LinearLayout.VERTICAL
        content.gravity = Gravity.CENTER
        content.setPadding(48, 48, 48, 48)
        content.addView(ProgressBar(context))
        label?.let { content.addView(TextView(context).apply { text = it }) }
        dialog.setContentView(content)
        dialog.setCancelable(false)
        dialog.window?.setDimAmount(dimAmount)
        dialog.show()
    }

    fun dismiss() {
        if (dialog.isShowing) dialog.dismiss()
    }

    companion object {
        @JvmStatic
        fun create(context: Context) = KProgressHUD(context)
    }
}
