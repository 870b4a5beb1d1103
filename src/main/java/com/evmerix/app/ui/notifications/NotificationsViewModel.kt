package com.evmerix.app.ui.notifications

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evmerix.app.data.model.Notification
import com.evmerix.app.data.repository.AdminRepository
import kotlinx.coroutines.launch

class NotificationsViewModel : ViewModel() {
    private val repo = AdminRepository()

    val notifications = MutableLiveData<List<Notification>>(emptyList())
    val unreadCount = MutableLiveData(0)
    val loading = MutableLiveData(true)
    val error = MutableLiveData<String?>()

    init { load() }

    fun load() {
        // Set before launch so reloads show loading immediately.
        loading.value = true
        viewModelScope.launch {
            repo.getNotifications()
                .onSuccess {
                    notifications.value = it.data
                    unreadCount.value = it.unread_count
                }
                .onFailure { error.value = it.message }
            // Runs after either outcome, so loading also ends on failure.
            loading.value = false
        }
    }

    fun markRead(id: String) {
        // A successful mark reloads everything, so list and unread count come from the server
        // response.
        viewModelScope.launch { repo.markNotificationRead(id).onSuccess { load() }.onFailure { error.value = it.message } }
    }

    fun markAllRead() {
        viewModelScope.launch { repo.markAllRead().onSuccess { load() }.onFailure { error.value = it.message } }
    }
}
