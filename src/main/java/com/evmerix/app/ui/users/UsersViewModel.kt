/*
 * Holds the admin user list for UsersFragment. init loads the list, and toggleActive reloads it
 * after a successful change. Any failure puts its message in error.
 */
package com.evmerix.app.ui.users

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evmerix.app.data.model.UserProfile
import com.evmerix.app.data.repository.AdminRepository
import kotlinx.coroutines.launch

class UsersViewModel : ViewModel() {
    private val repo = AdminRepository()

    val users = MutableLiveData<List<UserProfile>>(emptyList())
    val loading = MutableLiveData(true)
    val error = MutableLiveData<String?>()

    init { load() }

    fun load() {
        // Set before launching, so the spinner shows at once, and cleared after either outcome.
        loading.value = true
        viewModelScope.launch {
            repo.getAdminUsers()
                .onSuccess { users.value = it.data }
                .onFailure { error.value = it.message }
            loading.value = false
        }
    }

    /** user holds the state before the switch; a success reloads the list from the server. */
    fun toggleActive(user: UserProfile) {
        viewModelScope.launch {
            repo.toggleAdminActive(user.id, !user.is_active)
                .onSuccess { load() }
                .onFailure { error.value = it.message }
        }
    }
}
