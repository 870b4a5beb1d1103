package com.evmerix.app

import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.evmerix.app.ui.MainActivity
import com.evmerix.app.ui.auth.LoginActivity
import com.evmerix.stub.ShopServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Runs the app under Robolectric against the shop API stand-in, as a user would. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var server: ShopServer
    private var crash: Throwable? = null

    @Before fun startServer() {
        server = ShopServer()
        System.setProperty("evmerix.baseUrl", server.baseUrl)
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crash = e }
    }

    /** Also fails the test if the app crashed where nothing else saw it, as in a coroutine. */
    @After fun stopServer() { server.close(); crash?.let { throw it } }

    /** Lets the main looper and the network run until [done] holds. */
    fun waitUntil(done: () -> Boolean) {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            Thread.sleep(10)
        }
        fail("Condition not reached")
    }

    fun Activity.type(id: Int, text: String) = findViewById<EditText>(id)!!.setText(text)
    fun Activity.click(id: Int) { findViewById<View>(id)!!.performClick(); waitUntil { true } }
    fun Activity.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    /** Signs in on the launcher screen; returns it with the activity it started, if any. */
    fun signIn(email: String = "admin@shop.example", password: String = "admin123"): Pair<LoginActivity, MainActivity?> {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.type(R.id.etEmail, email)
        login.type(R.id.etPassword, password)
        login.click(R.id.btnLogin)
        waitUntil { login.isFinishing || login.findViewById<View>(R.id.tvError)!!.visibility == View.VISIBLE }
        val next = shadowOf(login).nextStartedActivity ?: return login to null
        return login to Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
    }

    fun openApp(): MainActivity = signIn().second!!

    fun Activity.list(): RecyclerView = findViewById(R.id.recyclerView)!!
    fun RecyclerView.row(position: Int): View = findViewHolderForAdapterPosition(position)!!.itemView

    /**
     * Flicks the list to its end, back a little and on again, all before the server replies, and
     * checks that the next page came once: [total] rows in all.
     */
    fun RecyclerView.flickToEnd(total: Int) {
        synchronized(server) { scrollBy(0, 100_000); scrollBy(0, -50); scrollBy(0, 50) }
        waitUntil { adapter!!.itemCount >= total }
        settle()
        assertEquals(total, adapter!!.itemCount)
    }

    /** Gives late replies the time to arrive. */
    fun settle() = repeat(2) { Thread.sleep(200); waitUntil { true } }

    fun Activity.snackbar() = window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text

    /** Runs [block] as the app's coroutines do, with the main looper running. */
    fun <T> await(block: suspend () -> T): T {
        var result: Result<T>? = null
        CoroutineScope(Dispatchers.Unconfined).launch { result = runCatching { block() } }
        waitUntil { result != null }
        return result!!.getOrThrow()
    }

    /** Presses the toolbar's back arrow. */
    fun Activity.back() {
        val toolbar = findViewById<ViewGroup>(R.id.toolbar)!!
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        waitUntil { true }
    }

    /** Presses the positive button of the dialog on screen. */
    fun confirm(input: (Dialog) -> Unit = {}) {
        val dialog = ShadowDialog.getLatestDialog()
        input(dialog)
        dialog.findViewById<View>(android.R.id.button1)!!.performClick()
        waitUntil { true }
    }

    val FragmentActivity.destination: Int
        get() = (supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment)
            .navController.currentDestination!!.id
}
