/*
 * Builds ProductDetailViewModel for a fixed product id and casts it unchecked to the requested
 * type.
 */
package com.evmerix.app.ui.products

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ProductDetailViewModelFactory(private val id: String) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = ProductDetailViewModel(id) as T
}
