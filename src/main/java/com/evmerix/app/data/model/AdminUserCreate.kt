/*
 * Request body for a new user: phone is optional and role defaults to admin.
 */
package com.evmerix.app.data.model

data class AdminUserCreate(
    val email: String,
    val password: String,
    val full_name: String,
    val phone: String? = null,
    val role: String = "admin"
)
