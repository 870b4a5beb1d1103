package com.evmerix.app.data.model

// ─── Dashboard ────────────────────────────────────────────────────
data class DashboardStats(
    val total_orders: Int,
    val pending_orders: Int,
    val total_customers: Int,
    val total_products: Int,
    val revenue_30d: Double,
    val profit_30d: Double,
    val average_order_value: Double
)
