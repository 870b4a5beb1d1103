/*
 * Product input without id, images, counters or timestamps; name, the three prices and stock are
 * required, while omitted text fields default to null, is_active to true and is_featured to false.
 */
package com.evmerix.app.data.model

data class ProductCreate(
    val name: String,
    val sku: String? = null,
    val description: String? = null,
    val category: String? = null,
    val purchase_price: Double,
    val service_fee: Double,
    val sale_price: Double,
    val stock: Int,
    val is_active: Boolean = true,
    val is_featured: Boolean = false
)
