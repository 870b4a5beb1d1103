/*
 * Immutable payment record linked to an order, where method and reference_id may be null.
 */
package com.evmerix.app.data.model

data class Payment(
    val id: String,
    val order_id: String,
    val amount: Double,
    val status: String,
    val method: String?,
    val reference_id: String?,
    val created_at: String
)
