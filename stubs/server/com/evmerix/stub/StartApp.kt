// The README's start (not a test; Robolectric is the host): starts the shop API stand-in, points
// the app at it, starts the launcher activity, optionally signs in with -Demail/-Dpassword, then
// prints the screen's visible texts and writes a picture of it to target/screen.png.
package com.evmerix.stub

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evmerix.app.AppTest
import com.evmerix.app.ui.auth.LoginActivity
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode
import java.io.File

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : AppTest() {

    @Test fun start() {
        val email = System.getProperty("email")
        val screen: Activity = if (email == null) Robolectric.buildActivity(LoginActivity::class.java).setup().get()
            else signIn(email, System.getProperty("password", "")).let { (login, main) -> main ?: login }
        repeat(50) { waitUntil { true } }
        val root = screen.window.decorView
        println("== ${screen.javaClass.simpleName}")
        texts(root).forEach { println("   $it") }
        val picture = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(picture))
        File("target/screen.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== picture: target/screen.png")
    }

    private fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        v is TextView -> listOf(v.text.ifBlank { v.hint ?: "" }.toString()).filter { it.isNotBlank() }
        else -> emptyList()
    }
}
