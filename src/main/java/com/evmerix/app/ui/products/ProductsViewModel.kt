/*
 * Pages through the admin product list 20 items at a time and exposes the growing list, total
 * count, loading flags and messages as LiveData for the screen to observe. loadProducts is the
 * single fetch path. A refresh resets to page 1 and clears the list, while a plain call continues
 * from the stored page. The stored page only advances when a full page comes back. search, refresh
 * and a successful delete all end in a refresh, and loadMore only starts a fetch when no load or
 * refresh is running.
 */
package com.evmerix.app.ui.products

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evmerix.app.data.model.Product
import com.evmerix.app.data.repository.AdminRepository
import kotlinx.coroutines.launch

class ProductsViewModel : ViewModel() {

    private val repo = AdminRepository()

    val products     = MutableLiveData<List<Product>>(emptyList())
    val total        = MutableLiveData(0)
    val loading      = MutableLiveData(false)
    val refreshing   = MutableLiveData(false)
    val error        = MutableLiveData<String?>()
    val actionMsg    = MutableLiveData<String>()

    // Filters
    var searchQuery: String? = null
    var categoryFilter: String? = null

    private var page = 1
    private var hasMore = true

    init { loadProducts() }

    fun loadProducts(refresh: Boolean = false) {
        if (refresh) {
            page = 1; hasMore = true
            products.value = emptyList()
            refreshing.value = true
        } else loading.value = true
        error.value = null

        viewModelScope.launch {
            repo.getProducts(
                searchQuery,
                categoryFilter,
                page,
                20
            ).onSuccess { data ->
                val current = if (page == 1) emptyList() else products.value ?: emptyList()
                products.value = current + data.data
                total.value    = data.total
                // A short page, e.g. 12 of 20, is taken as the end, so page stays put and loadMore
                // stops fetching.
                hasMore        = data.data.size >= 20
                if (hasMore) page++
            }.onFailure {
                error.value = it.message
            }
            loading.value    = false
            refreshing.value = false
        }
    }

    fun search(q: String?) {
        searchQuery = q?.ifBlank { null }
        loadProducts(refresh = true)
    }

    fun refresh()  = loadProducts(refresh = true)
    fun loadMore() { if (hasMore && loading.value != true && refreshing.value != true) loadProducts() }

    fun deleteProduct(id: String) {
        viewModelScope.launch {
            repo.deleteProduct(id)
                .onSuccess {
                    actionMsg.value = "Produk dihapus"
                    loadProducts(refresh = true)
                }
                .onFailure { error.value = it.message }
        }
    }
}
