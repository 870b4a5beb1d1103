/*
 * Reply to the category request, holding the categories as plain strings.
 */
package com.evmerix.app.data.model

data class CategoryListResponse(
    val data: List<String>
)
