/*
 * Fetches dashboard stats from AdminRepository when created and whenever loadDashboard is called.
 * It exposes the result, a loading flag and an error message as read-only LiveData.
 */
package com.evmerix.app.ui.dashboard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evmerix.app.data.model.DashboardStats
import com.evmerix.app.data.repository.AdminRepository
import kotlinx.coroutines.launch

class DashboardViewModel : ViewModel() {
    private val repo = AdminRepository()

    private val _stats = MutableLiveData<DashboardStats?>()
    val stats: LiveData<DashboardStats?> = _stats

    /**
     * Loading starts as true, so the first observer shows the shimmer even before the request
     * runs.
     */
    private val _loading = MutableLiveData(true)
    val loading: LiveData<Boolean> = _loading

    private val _error = MutableLiveData<String?>()
    val error: LiveData<String?> = _error

    init {
        loadDashboard()
    }

    fun loadDashboard() {
        // Both flags are reset before the launch, so a retry hides the old error. On failure the
        // stats keep their last value.
        _loading.value = true
        _error.value = null
        viewModelScope.launch {
            repo.getDashboard()
                .onSuccess { _stats.value = it }
                .onFailure { _error.value = it.message }
            // This line runs after either outcome, so loading ends as false once getDashboard
            // returns.
            _loading.value = false
        }
    }
}
