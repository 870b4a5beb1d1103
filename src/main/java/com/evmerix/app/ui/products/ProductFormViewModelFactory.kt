/*
 * Builds ProductFormViewModel with the given product id, where null opens the form for a new
 * product.
 */
package com.evmerix.app.ui.products

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ProductFormViewModelFactory(private val id: String?) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ProductFormViewModel(id) as T
    }
}
