/*
 * Records one expense with a category and a Double amount; the user, description and reference may
 * be null.
 */
package com.evmerix.app.data.model

data class Expense(
    val id: String,
    val user_id: String?,
    val category: String,
    val amount: Double,
    val description: String?,
    val reference_id: String?,
    val expense_date: String,
    val created_at: String
)
