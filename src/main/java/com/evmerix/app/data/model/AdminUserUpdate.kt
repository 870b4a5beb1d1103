/*
 * Holds optional changes to a user; every field defaults to null when not given.
 */
package com.evmerix.app.data.model

data class AdminUserUpdate(
    val full_name: String? = null,
    val phone: String? = null,
    val role: String? = null,
    val is_active: Boolean? = null,
    val is_verified: Boolean? = null
)
