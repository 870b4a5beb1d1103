/*
 * Backs the product form: when given a product id it loads that product on creation, and save
 * either creates a new product or updates the one with that id. Results reach the screen through
 * LiveData: product holds the loaded item, error the failure message, saveSuccess turns true after
 * a successful save, and loading is true while a request runs. Requests run in viewModelScope, so
 * they are cancelled when the model is cleared.
 */
package com.evmerix.app.ui.products

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.evmerix.app.data.model.Product
import com.evmerix.app.data.model.ProductCreate
import com.evmerix.app.data.model.ProductUpdate
import com.evmerix.app.data.repository.AdminRepository

import kotlinx.coroutines.launch

class ProductFormViewModel(private val productId: String?) : ViewModel() {
    private val repo = AdminRepository()

    val product = MutableLiveData<Product>()
    val loading = MutableLiveData(false)
    val error = MutableLiveData<String>()
    val saveSuccess = MutableLiveData(false)

    /**
     * Loading starts on construction, so an edit form gets its data without the screen asking for
     * it.
     */
    init { if (productId != null) loadProduct() }

    private fun loadProduct() {
        loading.value = true
        viewModelScope.launch {
            // The assertion holds because loadProduct is only called from init after the null
            // check.
            repo.getProduct(productId!!)
                .onSuccess { product.value = it }
                .onFailure { error.value = it.message }
            loading.value = false
        }
    }

    fun save(
        name: String, description: String?, category: String?,
        purchasePrice: Double, serviceFee: Double, salePrice: Double, stock: Int,
        isActive: Boolean, isFeatured: Boolean
    ) {
        loading.value = true
        viewModelScope.launch {
            // No id means a new product; otherwise the existing one is updated
            val result = if (productId == null) {
                repo.createProduct(
                    ProductCreate(name, null, description, category,
                        purchasePrice, serviceFee, salePrice, stock, isActive, isFeatured)
                )
            } else {
                repo.updateProduct(
                    productId,
                    ProductUpdate(name, description, category,
                        purchasePrice, serviceFee, salePrice, stock, isActive, isFeatured)
                )
            }
            result.onSuccess { saveSuccess.value = true }
                  .onFailure { error.value = it.message }
            // Reset after either outcome, so a failed save also clears the indicator.
            loading.value = false
        }
    }
}
