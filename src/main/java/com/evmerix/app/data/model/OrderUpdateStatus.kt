/*
 * Carries a new status text for an order, with notes left null unless given.
 */
package com.evmerix.app.data.model

data class OrderUpdateStatus(
    val status: String,
    val notes: String? = null
)
