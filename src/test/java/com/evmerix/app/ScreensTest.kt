/*
 * Checks the remaining screens through the UI against ShopServer: bottom-bar navigation, the
 * dashboard's figures and error view, customer paging and deactivation, the finance summary and
 * chart, marking notifications read, and deactivating an admin user. The expected numbers are what
 * ShopServer computes from its seed data.
 */
package com.evmerix.app

import android.view.View
import com.evmerix.stub.ShopServer
import com.github.mikephil.charting.charts.BarChart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ScreensTest : AppTest() {

    @Test fun bottomBarSwitchesScreens() {
        val main = openApp()
        for (id in listOf(R.id.ordersFragment, R.id.productsFragment, R.id.customersFragment, R.id.settingsFragment, R.id.dashboardFragment)) {
            main.click(id)
            assertEquals(id, main.destination)
        }
    }

    @Test fun dashboardShowsTheFiguresAndOpensACard() {
        val main = openApp()
        // Waits for the dashboard to load; 6 is the number of seeded orders.
        waitUntil { main.text(R.id.tvTotalOrders) == "6" }
        assertEquals("Halo, Admin Evmerix!", main.text(R.id.tvGreeting))
        assertEquals("ADMIN", main.text(R.id.tvRoleBadge))
        assertEquals("1", main.text(R.id.tvPending))
        // Revenue and profit cover the sold orders of the last 30 days. The average 408.333 is
        // 1.225.000 / 3, so three orders count, and the figure is rounded to whole rupiah.
        assertEquals("Rp 1.225.000", main.text(R.id.tvRevenue))
        assertEquals("Rp 1.000.000", main.text(R.id.tvProfit))
        assertEquals("Rp 408.333", main.text(R.id.tvAvgOrder))
        main.click(R.id.cardCustomers)
        assertEquals(R.id.customersFragment, main.destination)
    }

    @Test fun dashboardShowsAnErrorWhenTheServerIsGone() {
        val main = openApp()
        waitUntil { main.text(R.id.tvTotalOrders) == "6" }
        server.close()
        // Retrying with the server closed makes the load fail, so the error layout shows with a
        // message.
        main.click(R.id.btnRetry)
        waitUntil { main.findViewById<View>(R.id.layoutError)!!.isShown }
        assertTrue(main.text(R.id.tvError).isNotEmpty())
    }

    @Test fun customersPageAndOneIsDeactivated() {
        val customer = server.accounts.first { it.profile.role == "customer" }
        // Twenty copies of the first customer make 23 customers, so 3 are seeded; the first page
        // shows 20.
        repeat(20) { server.accounts += ShopServer.Account(customer.profile.copy(id = "c-$it"), "x") }
        val main = openApp()
        main.click(R.id.customersFragment)
        waitUntil { main.list().adapter?.itemCount == 20 }
        main.list().flickToEnd(23)
        main.list().scrollToPosition(0)
        waitUntil { true }
        // Row 0 is the first seeded customer, u-3, which the server then holds as inactive.
        main.list().row(0).findViewById<View>(R.id.switchActive).performClick()
        waitUntil { main.snackbar() == "Pelanggan dinonaktifkan" }
        assertEquals(false, server.accounts.first { it.profile.id == "u-3" }.profile.is_active)
    }

    @Test fun financeShowsTheSummary() {
        val main = openApp()
        main.click(R.id.settingsFragment)
        main.click(R.id.menuFinance)
        waitUntil { main.findViewById<View>(R.id.tvRevenue)?.isShown == true }
        // Revenue minus expenses: 1.725.000 − 325.000 = 1.400.000, from 4 orders counted as sold.
        assertEquals("Rp 1.725.000", main.text(R.id.tvRevenue))
        assertEquals("Rp 325.000", main.text(R.id.tvExpense))
        assertEquals("Rp 1.400.000", main.text(R.id.tvProfit))
        assertEquals("4", main.text(R.id.tvOrders))
        // The chart's first data set has one entry per bar, three here.
        assertEquals(3, main.findViewById<BarChart>(R.id.barChart)!!.data!!.dataSets[0].entries.size)
        server.close()
        main.back()
        main.click(R.id.menuFinance)
        // With the server closed, reopening finance shows a snackbar in place of the figures.
        waitUntil { main.snackbar() != null }
    }

    @Test fun notificationsAreMarkedRead() {
        val main = openApp()
        main.click(R.id.settingsFragment)
        main.click(R.id.menuNotifications)
        // The count view exists only once the screen is shown; two visible notifications start
        // unread.
        waitUntil { main.findViewById<View>(R.id.tvUnreadCount)?.let { main.text(R.id.tvUnreadCount) } == "2 belum dibaca" }
        main.list().row(0).performClick()
        // Tapping a row marks that notification read, and the count drops by one.
        waitUntil { main.text(R.id.tvUnreadCount) == "1 belum dibaca" }
        main.click(R.id.btnMarkAllRead)
        waitUntil { main.text(R.id.tvUnreadCount) == "0 belum dibaca" }
        // Mark-all is stored on the server, so every notification there ends up read.
        assertTrue(server.notifications.all { it.is_read })
    }

    @Test fun adminUserIsDeactivated() {
        val main = openApp()
        main.click(R.id.settingsFragment)
        main.click(R.id.menuUsers)
        // Two non-customer accounts are seeded; row 1 is u-2, the second in the server's account
        // order.
        waitUntil { main.findViewById<View>(R.id.recyclerView) != null && main.list().adapter?.itemCount == 2 }
        main.list().row(1).findViewById<View>(R.id.switchActive).performClick()
        waitUntil { !server.accounts.first { it.profile.id == "u-2" }.profile.is_active }
        main.back()
        // The back arrow returns to settings, where the users screen was opened.
        assertEquals(R.id.settingsFragment, main.destination)
    }
}
