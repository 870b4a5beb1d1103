/*
 * Models one notification with its read flag and an optional untyped payload.
 */
package com.evmerix.app.data.model

data class Notification(
    val id: String,
    val user_id: String?,
    val type: String,
    val title: String,
    val message: String,
    val is_read: Boolean,
    val data: Any?,
    val created_at: String
)
