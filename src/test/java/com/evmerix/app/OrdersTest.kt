/*
 * Opens the orders list and an order's detail through the UI against ShopServer, checking paging,
 * the status filter, the detail figures and a status change that the server stores.
 */
package com.evmerix.app

import android.view.ViewGroup
import android.widget.Button
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.chip.ChipGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test

class OrdersTest : AppTest() {

    @Test fun filterPageAndOpenAnOrder() {
        val seeded = server.orders.first()
        // The copies are dated 2020, so the server's newest-first order puts them after the six
        // recent seeded orders: page one holds 20 rows, and page two brings the last 6, 26 in all.
        repeat(20) { server.orders += seeded.copy(id = "x-$it", order_number = "EVM-X$it", created_at = "2020-01-01") }
        val main = openApp()
        main.click(R.id.ordersFragment)
        val list = main.list()
        waitUntil { list.adapter!!.itemCount == 20 }
        list.flickToEnd(26)

        // The third chip filters to a status that only one order has; that order, EVM-1002, is
        // paid.
        main.findViewById<ChipGroup>(R.id.chipGroup)!!.getChildAt(2).performClick()
        waitUntil { list.adapter!!.itemCount == 1 }
        list.row(0).performClick()
        waitUntil { main.destination == R.id.orderDetailFragment }
        waitUntil { main.findViewById<MaterialToolbar>(R.id.toolbar)?.title == "EVM-1002" }
        assertEquals("Dibayar", main.text(R.id.tvStatus))
        // Shown as whole rupiah with dots between thousands, the format toRupiah gives.
        assertEquals("Rp 500.000", main.text(R.id.tvGrandTotal))
    }

    @Test fun changeAnOrdersStatus() {
        val main = openApp()
        main.click(R.id.ordersFragment)
        waitUntil { main.list().adapter!!.itemCount == 6 }
        main.list().row(0).performClick()
        // The first row's order is pending, so it offers two actions: the next status and
        // cancelling.
        waitUntil { main.findViewById<ViewGroup>(R.id.layoutActions)?.childCount == 2 }
        val actions = main.findViewById<ViewGroup>(R.id.layoutActions)!!
        assertEquals("→ Dibayar", (actions.getChildAt(0) as Button).text)
        assertEquals("Batalkan", (actions.getChildAt(1) as Button).text)
        actions.getChildAt(0).performClick()
        confirm()
        waitUntil { server.orders.first { it.id == "o-1" }.status == "paid" && main.text(R.id.tvStatus) == "Dibayar" }
        // The server stamps paid_at when the status becomes paid.
        assertNotNull(server.orders.first { it.id == "o-1" }.paid_at)
        // After the change, the first action offers the status that follows paid.
        waitUntil { (actions.getChildAt(0) as Button).text == "→ Diproses" }

        main.back()
        waitUntil { main.destination == R.id.ordersFragment }
    }
}
