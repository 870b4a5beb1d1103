/*
 * Keeps one product's detail state for a screen: it fetches the product on creation and flips its
 * active or featured flag through the repository. product holds the latest server copy, loading
 * tracks only load, and error and actionMsg carry failure and success texts. Each toggle needs a
 * loaded product and sends just the one negated field.
 */
package com.evmerix.app.ui.products

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evmerix.app.data.model.Product
import com.evmerix.app.data.model.ProductUpdate
import com.evmerix.app.data.repository.AdminRepository
import kotlinx.coroutines.launch

class ProductDetailViewModel(val productId: String) : ViewModel() {
    private val repo = AdminRepository()
    val product = MutableLiveData<Product>()
    val loading = MutableLiveData(true)
    val error   = MutableLiveData<String?>()
    val actionMsg = MutableLiveData<String?>()

    init { load() }
    fun load() {
        loading.value = true
        viewModelScope.launch {
            repo.getProduct(productId).fold(
                onSuccess = { product.value = it },
                onFailure = { error.value = it.message }
            )
            // Runs after fold whether the fetch succeeded or failed, so the loading state always
            // ends.
            loading.value = false
        }
    }
    fun toggleActive() {
        // Snapshot taken before launching; it decides the new value and is restored on failure.
        val p = product.value ?: return
        viewModelScope.launch {
            repo.updateProduct(productId, ProductUpdate(is_active = !p.is_active)).fold(
                onSuccess = { updated ->
                    product.value = updated
                    actionMsg.value = "Status produk diperbarui"
                },
                // Posting the unchanged product again sets the switch back.
                onFailure = { t -> error.value = t.message; product.value = p }
            )
        }
    }
    fun toggleFeatured() {
        val p = product.value ?: return
        viewModelScope.launch {
            // Negates the snapshot, so is_featured true sends false; toggles set no loading flag.
            repo.updateProduct(productId, ProductUpdate(is_featured = !p.is_featured)).fold(
                onSuccess = { updated ->
                    product.value = updated
                    actionMsg.value = "Status unggulan diperbarui"
                },
                onFailure = { t -> error.value = t.message; product.value = p }
            )
        }
    }
}
