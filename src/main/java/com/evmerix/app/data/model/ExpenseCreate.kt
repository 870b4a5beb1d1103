/*
 * Holds the fields for creating an expense; the last three may be omitted.
 */
package com.evmerix.app.data.model

data class ExpenseCreate(
    val category: String,
    val amount: Double,
    val description: String? = null,
    val reference_id: String? = null,
    val expense_date: String? = null
)
