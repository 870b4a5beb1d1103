/*
 * Wraps one page of expenses with the total count, page number and page size.
 */
package com.evmerix.app.data.model

data class ExpenseListResponse(
    val data: List<Expense>,
    val total: Int,
    val page: Int,
    val page_size: Int
)
