/*
 * Describes a financial report for a period, with its totals and optional creator.
 */
package com.evmerix.app.data.model

/**
 * The details field accepts any value or null, so callers must check its type.
 */
data class FinancialReport(
    val id: String,
    val report_type: String,
    val period_start: String,
    val period_end: String,
    val total_revenue: Double,
    val total_expense: Double,
    val total_profit: Double,
    val total_orders: Int,
    val details: Any?,
    val generated_by: String?,
    val created_at: String
)
