/*
 * Wraps a list of financial reports together with a total count.
 */
package com.evmerix.app.data.model

data class ReportListResponse(
    val data: List<FinancialReport>,
    val total: Int
)
