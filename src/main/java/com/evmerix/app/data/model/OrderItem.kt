/*
 * Describes one order line: product, quantity, unit purchase price and service fee held apart,
 * unit and line totals, and its own status.
 */
package com.evmerix.app.data.model

data class OrderItem(
    val id: String,
    val product_id: String,
    val product_name: String,
    val product_sku: String?,
    val quantity: Int,
    val unit_purchase_price: Double,
    val unit_service_fee: Double,
    val unit_total: Double,
    val line_total: Double,
    val status: String,
    val notes: String?
)
