/*
 * Covers the products list, the detail switches and the add and edit form through the UI against
 * ShopServer. Paging, search, deleting from a row, the active and featured switches, and saving
 * new and changed products are each checked on screen and in the server's product list.
 */
package com.evmerix.app

import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import org.junit.Assert.assertEquals
import org.junit.Test

class ProductsTest : AppTest() {

    @Test fun searchPageAndDeleteAProduct() {
        // The 20 copies are named Sandal, so a search for "kaos" skips them; with the 4 seeded
        // products the list holds 24, and the first page shows 20.
        repeat(20) { server.products += server.products[0].copy(id = "z-$it", name = "Sandal $it") }
        val main = openApp()
        main.click(R.id.productsFragment)
        waitUntil { main.list().adapter?.itemCount == 20 }
        main.list().flickToEnd(24)
        // The server matches the search case-insensitively within names, which leaves one product.
        main.findViewById<SearchView>(R.id.searchView)!!.setQuery("kaos", true)
        waitUntil { main.list().adapter!!.itemCount == 1 }
        assertEquals("Rp 95.000", main.list().row(0).findViewById<TextView>(R.id.tvPrice).text)
        main.list().row(0).findViewById<View>(R.id.btnDelete).performClick()
        confirm()
        // Deleting the only product shown leaves the list empty, so the empty view appears.
        waitUntil { server.products.none { it.id == "p-2" } && main.findViewById<View>(R.id.tvEmpty)!!.isShown }
    }

    @Test fun switchesUpdateTheProduct() {
        val main = openApp()
        main.click(R.id.productsFragment)
        waitUntil { main.list().adapter?.itemCount == 4 }
        main.list().row(0).performClick()
        waitUntil { main.findViewById<View>(R.id.tvName) != null && main.text(R.id.tvName) == "Sepatu Lari Pro" }
        // The seeded product starts active and featured; each switch sends its update at once, so
        // each click turns one off.
        main.click(R.id.switchActive)
        waitUntil { !server.products.first { it.id == "p-1" }.is_active && main.snackbar() == "Status produk diperbarui" }
        main.click(R.id.switchFeatured)
        waitUntil { !server.products.first { it.id == "p-1" }.is_featured && main.snackbar() == "Status unggulan diperbarui" }
        // A change the server never took is undone on screen.
        server.close()
        // With the server closed this update fails, and the switch goes back to off, the state it
        // had before the click.
        main.click(R.id.switchActive)
        waitUntil { !main.findViewById<CompoundButton>(R.id.switchActive)!!.isChecked }
    }

    @Test fun createAndEditAProduct() {
        val main = openApp()
        main.click(R.id.productsFragment)
        waitUntil { main.list().adapter?.itemCount == 4 }
        main.click(R.id.fabAdd)
        waitUntil { main.destination == R.id.productFormFragment }
        // Saving the empty form marks the name as required and stays on the form.
        main.click(R.id.btnSave)
        assertEquals("Wajib diisi", main.findViewById<EditText>(R.id.etName)!!.error)
        main.type(R.id.etName, "Topi Rajut")
        main.type(R.id.etPurchasePrice, "10000")
        main.type(R.id.etServiceFee, "2000")
        main.click(R.id.btnSave)
        waitUntil { main.destination == R.id.productsFragment }
        val created = server.products.first { it.name == "Topi Rajut" }
        // The sale price is the purchase price plus the service fee, 10000 + 2000 = 12000, and the
        // empty stock field is saved as 0.
        assertEquals(12000.0, created.sale_price, 0.0)
        assertEquals(0, created.stock)

        val host = main.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        // The add action with a productId argument opens the same form in edit mode, filled from
        // product p-4.
        host.navController.navigate(R.id.action_products_to_add, bundleOf("productId" to "p-4"))
        waitUntil { main.findViewById<EditText>(R.id.etName)?.text.toString() == "Jam Tangan Digital" }
        main.type(R.id.etStock, "3")
        main.click(R.id.btnSave)
        waitUntil { server.products.first { it.id == "p-4" }.stock == 3 && main.destination == R.id.productsFragment }
    }
}
