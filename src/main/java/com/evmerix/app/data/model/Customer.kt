package com.evmerix.app.data.model

// ─── Customer ─────────────────────────────────────────────────────
data class Customer(
    val id: String,
    val email: String,
    val full_name: String,
    val phone: String?,
    val is_active: Boolean,
    val is_verified: Boolean,
    val ktp_number: String?,
    val created_at: String
)
