package com.velrolio.participants

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrolio.participants.ui.welcome.WelcomeSecondActivity
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start (README): the launcher activity under Robolectric, with the real App, against the
 * API stand-in. It prints the texts the welcome screen shows and draws it to target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start : AppTest() {

    @Test
    fun run() {
        val activity = start(WelcomeSecondActivity::class.java).get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view_list_events)
        waitUntil(30000) { list.adapter!!.itemCount > 0 && list.childCount > 0 }
        val root = activity.window.decorView
        println("API stand-in at ${server.baseUrl}\nThe welcome screen shows:")
        printTexts(root)
        val screen = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(screen))
        File("target/start.png").outputStream().use { screen.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun printTexts(view: View) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println("  " + view.text)
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }
}
