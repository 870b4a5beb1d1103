/*
 * Shows the user's notifications with an unread count. Tapping an unread row asks the view model
 * to mark it read, and a button marks all of them. The view model's LiveData drives the list, the
 * empty text, the count label, the spinner and error snackbars, and the toolbar's navigation icon
 * goes back up.
 */
package com.evmerix.app.ui.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.evmerix.app.data.model.Notification
import com.evmerix.app.databinding.FragmentNotificationsBinding
import com.evmerix.app.databinding.ItemNotificationBinding
import com.evmerix.app.utils.BindingListAdapter
import com.evmerix.app.utils.formatDate
import com.evmerix.app.utils.showErrorSnackbar
import com.evmerix.app.utils.showIf

class NotificationsFragment : Fragment() {

    private var _binding: FragmentNotificationsBinding? = null
    private val binding get() = _binding!!
    private val viewModel: NotificationsViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentNotificationsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener { findNavController().navigateUp() }
        val adapter = BindingListAdapter<Notification, ItemNotificationBinding>(ItemNotificationBinding::inflate, { it.id }) { n ->
            tvTitle.text = n.title
            tvMessage.text = n.message
            // formatDate shows an ISO time stamp in Indonesian form; any text it cannot parse is
            // shown unchanged.
            tvDate.text = n.created_at.formatDate()
            tvUnreadDot.showIf(!n.is_read)
            // Only an unread notification has anything to mark.
            root.setOnClickListener { if (!n.is_read) viewModel.markRead(n.id) }
        }
        binding.recyclerView.adapter = adapter
        binding.btnMarkAllRead.setOnClickListener { viewModel.markAllRead() }

        viewModel.notifications.observe(viewLifecycleOwner) {
            adapter.submitList(it)
            // Here the empty text follows the list alone; unlike the other screens, it does not
            // check the loading flag.
            binding.tvEmpty.showIf(it.isEmpty())
        }
        viewModel.unreadCount.observe(viewLifecycleOwner) { count ->
            binding.tvUnreadCount.text = "$count belum dibaca"
            // A count of 0 disables mark-all; a count of 3 shows "3 belum dibaca" and enables it.
            binding.btnMarkAllRead.isEnabled = count > 0
        }
        viewModel.loading.observe(viewLifecycleOwner) { binding.progressBar.showIf(it) }
        viewModel.error.observe(viewLifecycleOwner) { err -> err?.let { binding.root.showErrorSnackbar(it) } }
    }

    /**
     * Drops the binding because the fragment can outlive its view.
     */
    override fun onDestroyView() { super.onDestroyView(); _binding = null }
}
