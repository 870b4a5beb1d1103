/*
 * Drives the login and settings screens through AppTest's helpers against ShopServer. An admin
 * sign-in must land on the dashboard and store the user's name and role, and a stored session must
 * skip the login form. Empty fields, a wrong password and a customer account must each show their
 * own message and leave no token. Announcements, a refused announcement and logout must reach the
 * server and show their outcome.
 */
package com.evmerix.app

import android.view.View
import android.widget.EditText
import com.evmerix.app.data.TokenManager
import com.evmerix.app.ui.MainActivity
import com.evmerix.app.ui.auth.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class AuthTest : AppTest() {

    @Test fun adminSignsInAndTheSessionIsKept() {
        val (_, main) = signIn()
        // The main screen starts at the dashboard destination.
        assertEquals(R.id.dashboardFragment, main!!.destination)
        assertEquals("Admin Evmerix", TokenManager.getUserName())
        assertEquals("admin", TokenManager.getUserRole())
        // A stored session opens the main screen at once.
        val again = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // TokenManager still holds the tokens from the sign-in above, so a fresh login screen
        // starts MainActivity straight away.
        assertEquals(MainActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }

    @Test fun refusalsShowTheirMessage() {
        // An empty password gives the required-fields message, not the server's error text.
        val (login, _) = signIn(password = "")
        assertEquals(login.getString(R.string.error_fields_required), login.text(R.id.tvError))
        val (refused, none) = signIn(password = "wrong")
        // The server answers a wrong password with 401, which the screen shows as the general
        // server error.
        assertEquals(login.getString(R.string.error_server), refused.text(R.id.tvError))
        assertNull(none)
        // This seeded account has the customer role; it is refused with its own message, keeps no
        // token and leaves the login button shown for another try.
        val (customer, main) = signIn("budi@mail.example", "budi123")
        assertEquals(login.getString(R.string.error_not_admin), customer.text(R.id.tvError))
        assertNull(main)
        assertNull(TokenManager.getAccessToken())
        assertEquals(View.VISIBLE, customer.findViewById<View>(R.id.btnLogin)!!.visibility)
    }

    @Test fun settingsSendAnAnnouncementAndLogOut() {
        val main = openApp()
        main.click(R.id.settingsFragment)
        assertEquals("admin@shop.example", main.text(R.id.tvEmail))
        main.click(R.id.menuAnnouncement)
        // Confirming the empty dialog adds no announcement; the server stores only titled,
        // non-empty ones, and the list checked below holds just one.
        confirm()
        main.click(R.id.menuAnnouncement)
        confirm { it.findViewById<EditText>(R.id.etAnnouncementTitle)!!.setText("Promo"); it.findViewById<EditText>(R.id.etAnnouncementContent)!!.setText("Diskon 10%") }
        waitUntil { main.snackbar() == "Pengumuman dikirim" }
        assertEquals(listOf("Promo" to "Diskon 10%"), server.announcements)
        // Leaving before the reply comes is safe.
        main.click(R.id.menuAnnouncement)
        // ShopServer.respond is synchronized on the server, so holding its lock here keeps the
        // reply back until the app has already switched to the dashboard.
        synchronized(server) {
            confirm { it.findViewById<EditText>(R.id.etAnnouncementTitle)!!.setText("Libur"); it.findViewById<EditText>(R.id.etAnnouncementContent)!!.setText("Tutup") }
            main.click(R.id.dashboardFragment)
        }
        // Lets the held reply arrive after the settings screen is gone; a crash there would reach
        // AppTest's handler and fail the test at its end.
        settle()
        main.click(R.id.settingsFragment)
        // A refusal shows as one; here the admin's rights were taken away meanwhile.
        server.accounts.first().let { it.profile = it.profile.copy(role = "customer") }
        main.click(R.id.menuAnnouncement)
        confirm { it.findViewById<EditText>(R.id.etAnnouncementTitle)!!.setText("Promo"); it.findViewById<EditText>(R.id.etAnnouncementContent)!!.setText("Lagi") }
        waitUntil { main.snackbar() == "Gagal mengirim pengumuman" }

        main.click(R.id.menuLogout)
        confirm()
        // Logout has to remove the token on the server and clear it locally before the login
        // screen is checked.
        waitUntil { server.tokens.isEmpty() && TokenManager.getAccessToken() == null }
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
