/*
 * One page of products, plus the total count, page number and page size.
 */
package com.evmerix.app.data.model

data class ProductListResponse(
    val data: List<Product>,
    val total: Int,
    val page: Int,
    val page_size: Int
)
