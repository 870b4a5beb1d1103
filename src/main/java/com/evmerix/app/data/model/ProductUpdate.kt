/*
 * Partial product update where every field is nullable and defaults to null, so a caller can fill
 * in only the fields it means to set.
 */
package com.evmerix.app.data.model

data class ProductUpdate(
    val name: String? = null,
    val description: String? = null,
    val category: String? = null,
    val purchase_price: Double? = null,
    val service_fee: Double? = null,
    val sale_price: Double? = null,
    val stock: Int? = null,
    val is_active: Boolean? = null,
    val is_featured: Boolean? = null
)
