/*
 * Wraps one list of payments together with the total, page and page_size counters.
 */
package com.evmerix.app.data.model

data class PaymentListResponse(
    val data: List<Payment>,
    val total: Int,
    val page: Int,
    val page_size: Int
)
