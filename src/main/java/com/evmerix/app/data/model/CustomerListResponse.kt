/*
 * Wraps one page of customers with the total count, page number and page size.
 */
package com.evmerix.app.data.model

data class CustomerListResponse(
    val data: List<Customer>,
    val total: Int,
    val page: Int,
    val page_size: Int
)
