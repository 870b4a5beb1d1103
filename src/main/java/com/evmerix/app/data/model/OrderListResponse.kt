/*
 * Carries one page of orders with the total count, page number and page size.
 */
package com.evmerix.app.data.model

data class OrderListResponse(
    val data: List<Order>,
    val total: Int,
    val page: Int,
    val page_size: Int
)
