/*
 * Holds one order as plain values: ids, status text, item count, money totals as Double, optional
 * line items, and timestamps kept as strings.
 */
package com.evmerix.app.data.model

/**
 * Because items is nullable, callers must handle null apart from an empty list.
 */
data class Order(
    val id: String,
    val order_number: String,
    val user_id: String,
    val status: String,
    val total_items: Int,
    val subtotal: Double,
    val service_fee_total: Double,
    val grand_total: Double,
    val shipping_address: String?,
    val notes: String?,
    val items: List<OrderItem>?,
    val created_at: String,
    val updated_at: String,
    val paid_at: String?,
    val processed_at: String?,
    val purchased_at: String?,
    val delivered_at: String?
)
