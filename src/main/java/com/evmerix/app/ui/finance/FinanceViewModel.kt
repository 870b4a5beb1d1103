/*
 * Loads the finance summary and the first page of expenses into LiveData, starting as soon as the
 * view model is built. load() sets loading, runs both requests one after the other in
 * viewModelScope, and then clears loading.
 */
package com.evmerix.app.ui.finance

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evmerix.app.data.model.Expense
import com.evmerix.app.data.model.FinanceSummary
import com.evmerix.app.data.repository.AdminRepository
import kotlinx.coroutines.launch

class FinanceViewModel : ViewModel() {
    private val repo = AdminRepository()

    val summary = MutableLiveData<FinanceSummary?>()
    val expenses = MutableLiveData<List<Expense>>(emptyList())
    val loading = MutableLiveData(true)
    val error = MutableLiveData<String?>()

    init { load() }

    fun load() {
        loading.value = true
        viewModelScope.launch {
            repo.getFinanceSummary()
                .onSuccess { summary.value = it }
                .onFailure { error.value = it.message }

            // First page, ten expenses
            repo.getExpenses(1, 10)
                .onSuccess { expenses.value = it.data }

            // This runs whether each request succeeded or failed, because both results are handled
            // here instead of being thrown.
            loading.value = false
        }
    }
}
