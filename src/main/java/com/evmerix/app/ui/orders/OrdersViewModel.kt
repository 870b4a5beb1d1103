/*
 * Holds the paged list of orders for an orders screen and exposes it as LiveData, together with
 * the total count, loading and refreshing flags, an error message and a status-update message.
 * Every fetch goes through loadOrders, which asks AdminRepository for the current page under the
 * current filter. refresh, setFilter and a successful updateStatus all restart from page 1, while
 * loadMore appends the next page. currentPage and hasMore hold the shared paging state, and they
 * advance only after a full page arrives.
 */
package com.evmerix.app.ui.orders

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evmerix.app.data.model.Order
import com.evmerix.app.data.repository.AdminRepository
import kotlinx.coroutines.launch

class OrdersViewModel : ViewModel() {

    private val repo = AdminRepository()

    private val _orders = MutableLiveData<List<Order>>(emptyList())
    val orders: LiveData<List<Order>> = _orders

    private val _total = MutableLiveData(0)
    val total: LiveData<Int> = _total

    private val _loading = MutableLiveData(false)
    val loading: LiveData<Boolean> = _loading

    private val _error = MutableLiveData<String?>()
    val error: LiveData<String?> = _error

    private val _refreshing = MutableLiveData(false)
    val refreshing: LiveData<Boolean> = _refreshing

    private val _updateSuccess = MutableLiveData<String?>()
    val updateSuccess: LiveData<String?> = _updateSuccess

    /**
     * This is the page number sent with the next request, and it only moves forward after a full
     * page.
     */
    private var currentPage = 1
    private val pageSize = 20
    private var hasMore = true
    var currentFilter: String? = null
        private set

    init { loadOrders() }

    /**
     * The filter default is read at call time, so loadMore and refresh keep the last filter. A
     * refresh also empties the list before page 1 arrives.
     */
    fun loadOrders(filter: String? = currentFilter, refresh: Boolean = false) {
        if (refresh) {
            currentPage = 1
            hasMore = true
            _orders.value = emptyList()
            _refreshing.value = true
        } else {
            _loading.value = true
        }
        currentFilter = filter
        _error.value = null

        viewModelScope.launch {
            repo.getOrders(filter, currentPage, pageSize)
                .onSuccess { result ->
                    // Page 1 replaces the list, later pages are appended
                    val combined = (if (currentPage == 1) emptyList() else _orders.value ?: emptyList()) + result.data
                    _orders.value = combined
                    _total.value = result.total
                    // With pageSize 20, pages of 20, 20 and 5 orders give hasMore true, true and
                    // false, which leaves currentPage at 3.
                    hasMore = result.data.size >= pageSize
                    if (hasMore) currentPage++
                }
                .onFailure { e ->
                    _error.value = e.message
                }
            // Both flags are cleared whether the request succeeded or failed.
            _loading.value = false
            _refreshing.value = false
        }
    }

    fun loadMore() {
        // Does nothing once a short page has been received, or while a page or a refresh is
        // loading.
        if (hasMore && _loading.value != true && _refreshing.value != true) loadOrders()
    }

    fun setFilter(status: String?) {
        if (status == currentFilter) return
        loadOrders(filter = status, refresh = true)
    }

    fun refresh() = loadOrders(refresh = true)

    fun updateStatus(orderId: String, status: String, notes: String? = null) {
        viewModelScope.launch {
            repo.updateOrderStatus(orderId, status, notes)
                .onSuccess {
                    _updateSuccess.value = "Status pesanan diperbarui"
                    // Reloads from page 1 so the changed order shows its new status.
                    loadOrders(refresh = true)
                }
                .onFailure { e ->
                    _error.value = e.message
                }
        }
    }

    fun clearUpdateSuccess() { _updateSuccess.value = null }
    fun clearError() { _error.value = null }
}
