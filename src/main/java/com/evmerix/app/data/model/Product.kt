/*
 * Product record holding separate purchase, sale and service-fee prices alongside stock, view and
 * order counters; many fields are nullable, so readers must handle a missing sku, tags, images,
 * pricing suggestion or timestamps.
 */
package com.evmerix.app.data.model

data class Product(
    val id: String,
    val name: String,
    val sku: String?,
    val description: String?,
    val category: String?,
    val tags: List<String>?,
    val purchase_price: Double,
    val sale_price: Double,
    val service_fee: Double,
    val currency: String?,
    val stock: Int,
    val weight_grams: Int?,
    val is_active: Boolean,
    val is_featured: Boolean,
    val view_count: Int,
    val order_count: Int,
    val images: List<ProductImage>?,
    val ai_pricing_suggestion: Double?,
    val created_at: String?,
    val updated_at: String?
)
