// Stand-in for the Toasty library (es.dmoral.toasty), which no registry here serves: the one call
// the app makes, answered with a plain platform Toast.
package es.dmoral.toasty

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.Toast

object Toasty {
    @JvmStatic
    fun normal(context: Context, message: CharSequence, duration: Int, icon: Drawable?): Toast =
        Toast.makeText(context, message, duration)
}
