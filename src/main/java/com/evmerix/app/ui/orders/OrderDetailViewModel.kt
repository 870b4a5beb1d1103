/*
 * Holds the state of one order's detail screen. On creation it loads the order by id through
 * AdminRepository, then publishes the order, a loading flag, an error text and a one-off action
 * message as LiveData. A successful status change posts a message and calls load again, so the
 * shown order picks up the new status.
 */
package com.evmerix.app.ui.orders

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evmerix.app.data.model.Order
import com.evmerix.app.data.repository.AdminRepository
import com.evmerix.app.utils.toStatusLabel
import kotlinx.coroutines.launch

class OrderDetailViewModel(private val orderId: String) : ViewModel() {
    private val repo    = AdminRepository()
    val order       = MutableLiveData<Order?>()
    val loading     = MutableLiveData(true)
    val error       = MutableLiveData<String?>()
    val actionMsg   = MutableLiveData<String?>()

    init { load() }

    fun load() {
        // Clearing the previous error first means a retry does not keep showing an old failure.
        loading.value = true; error.value = null
        viewModelScope.launch {
            repo.getOrder(orderId)
                .onSuccess { order.value = it }
                .onFailure { error.value = it.message }
            // This runs after success and failure alike, so the loading flag always ends false.
            loading.value = false
        }
    }

    fun updateStatus(status: String, notes: String? = null) {
        viewModelScope.launch {
            repo.updateOrderStatus(orderId, status, notes)
                .onSuccess { actionMsg.value = "Status diperbarui: ${status.toStatusLabel()}"; load() }
                .onFailure { error.value = it.message }
        }
    }
}
