/*
 * Wraps a list of notifications with their total and unread counts.
 */
package com.evmerix.app.data.model

data class NotificationListResponse(
    val data: List<Notification>,
    val total: Int,
    val unread_count: Int
)
