/*
 * Holds a paged customer list for the screen, fetched twenty at a time from AdminRepository and
 * published through LiveData. A plain load appends the next page. A refresh resets paging and
 * clears the list first. loadMore only starts a load when more pages may exist and no load is
 * running, and a toggle of a customer's active state reloads from page one.
 */
package com.evmerix.app.ui.customers

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evmerix.app.data.model.Customer
import com.evmerix.app.data.repository.AdminRepository
import kotlinx.coroutines.launch

class CustomersViewModel : ViewModel() {

    private val repo = AdminRepository()

    val customers  = MutableLiveData<List<Customer>>(emptyList())
    val total      = MutableLiveData(0)
    val loading    = MutableLiveData(false)
    val refreshing = MutableLiveData(false)
    val error      = MutableLiveData<String?>()
    val actionMsg  = MutableLiveData<String?>()

    private var page    = 1
    private var hasMore = true

    init { loadCustomers() }

    fun loadCustomers(refresh: Boolean = false) {
        if (refresh) {
            page = 1; hasMore = true
            customers.value = emptyList()
            refreshing.value = true
        } else loading.value = true

        viewModelScope.launch {
            repo.getCustomers(page, 20)
                .onSuccess { r ->
                    val existing = if (page == 1) emptyList() else customers.value ?: emptyList()
                    customers.value = existing + r.data
                    total.value     = r.total
                    // A full page means there may be more to fetch
                    hasMore         = r.data.size >= 20
                    if (hasMore) page++
                }
                .onFailure { e -> error.value = e.message }
            // Both flags clear after success or failure, letting loadMore run again.
            loading.value = false; refreshing.value = false
        }
    }

    fun toggleActive(customer: Customer) {
        viewModelScope.launch {
            repo.toggleCustomerActive(customer.id, !customer.is_active)
                .onSuccess {
                    // Customer holds the state before the toggle, so false means it was just
                    // activated.
                    actionMsg.value = if (!customer.is_active) "Pelanggan diaktifkan" else "Pelanggan dinonaktifkan"
                    loadCustomers(refresh = true)
                }
                .onFailure { e -> error.value = e.message }
        }
    }

    fun refresh()   { loadCustomers(refresh = true) }
    fun loadMore()  { if (hasMore && loading.value != true && refreshing.value != true) loadCustomers() }
}
