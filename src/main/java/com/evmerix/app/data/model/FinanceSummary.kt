/*
 * Holds aggregate revenue, expense, profit, order count and average order value figures.
 */
package com.evmerix.app.data.model

data class FinanceSummary(
    val total_revenue: Double,
    val total_expense: Double,
    val total_profit: Double,
    val total_orders: Int,
    val average_order_value: Double
)
