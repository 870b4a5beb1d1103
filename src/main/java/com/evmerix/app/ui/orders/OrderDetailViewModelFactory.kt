/*
 * Creates an OrderDetailViewModel with the given order id, cast to whatever type is requested.
 */
package com.evmerix.app.ui.orders

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class OrderDetailViewModelFactory(private val id: String) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = OrderDetailViewModel(id) as T
}
