/*
 * A user's profile: contact details, role, active and verified flags, and an optional creation
 * time as text.
 */
package com.evmerix.app.data.model

data class UserProfile(
    val id: String,
    val email: String,
    val full_name: String,
    val phone: String?,
    val role: String,
    val is_active: Boolean,
    val is_verified: Boolean,
    val created_at: String?
)
