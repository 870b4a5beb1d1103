/*
 * One page of users, with the total count, the page number and the page size.
 */
package com.evmerix.app.data.model

data class AdminUserListResponse(
    val data: List<UserProfile>,
    val total: Int,
    val page: Int,
    val page_size: Int
)
