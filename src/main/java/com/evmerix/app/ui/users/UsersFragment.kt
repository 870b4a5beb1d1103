/*
 * Shows admin users with their role and an active switch. The switch asks UsersViewModel to set
 * the opposite state, and the list, spinner and error snackbar follow its LiveData. There is no
 * paging or pull refresh; the view model loads when created and again after each successful
 * change.
 */
package com.evmerix.app.ui.users

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.evmerix.app.data.model.UserProfile
import com.evmerix.app.databinding.FragmentUsersBinding
import com.evmerix.app.databinding.ItemUserBinding
import com.evmerix.app.utils.BindingListAdapter
import com.evmerix.app.utils.showErrorSnackbar
import com.evmerix.app.utils.showIf

class UsersFragment : Fragment() {

    private var _binding: FragmentUsersBinding? = null
    private val binding get() = _binding!!
    private val viewModel: UsersViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentUsersBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener { findNavController().navigateUp() }
        val adapter = BindingListAdapter<UserProfile, ItemUserBinding>(ItemUserBinding::inflate, { it.id }) { u ->
            tvName.text = u.full_name
            tvEmail.text = u.email
            // uppercase() ignores the device locale, so "superadmin" always shows as "SUPERADMIN".
            tvRole.text = u.role.uppercase()
            switchActive.isChecked = u.is_active
            // u is the profile bound to the row, so toggleActive sees the state from before the
            // tap even though the switch has already flipped.
            switchActive.setOnClickListener { viewModel.toggleActive(u) }
        }
        binding.recyclerView.adapter = adapter

        viewModel.users.observe(viewLifecycleOwner) { adapter.submitList(it) }
        viewModel.loading.observe(viewLifecycleOwner) { binding.progressBar.showIf(it) }
        viewModel.error.observe(viewLifecycleOwner) { err -> err?.let { binding.root.showErrorSnackbar(it) } }
    }

    override fun onDestroyView() { super.onDestroyView(); _binding = null }
}
