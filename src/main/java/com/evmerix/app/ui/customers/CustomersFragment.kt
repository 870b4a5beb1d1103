/*
 * Lists customers page by page through CustomersViewModel. Each row shows the name, email, phone,
 * verification state and an active switch. Scrolling near the end calls loadMore and a pull calls
 * refresh. LiveData observers redraw the list, the spinners and the empty text, and show errors
 * and action messages as snackbars.
 */
package com.evmerix.app.ui.customers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.evmerix.app.data.model.Customer
import com.evmerix.app.databinding.FragmentCustomersBinding
import com.evmerix.app.databinding.ItemCustomerBinding
import com.evmerix.app.utils.BindingListAdapter
import com.evmerix.app.utils.onScrolledNearEnd
import com.evmerix.app.utils.showErrorSnackbar
import com.evmerix.app.utils.showIf
import com.evmerix.app.utils.showSnackbar

class CustomersFragment : Fragment() {

    private var _binding: FragmentCustomersBinding? = null
    /**
     * Throws once onDestroyView has cleared _binding, so use it only between onCreateView and
     * onDestroyView.
     */
    private val binding get() = _binding!!
    private val viewModel: CustomersViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentCustomersBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = BindingListAdapter<Customer, ItemCustomerBinding>(ItemCustomerBinding::inflate, { it.id }) { c ->
            tvName.text = c.full_name
            tvEmail.text = c.email
            // A customer without a phone shows a dash.
            tvPhone.text = c.phone ?: "—"
            tvVerified.text = if (c.is_verified) "Terverifikasi" else "Belum terverifikasi"
            switchActive.isChecked = c.is_active
            // The switch has already flipped itself when this runs, but c is the item bound to the
            // row, so toggleActive gets the state from before the tap. Rebinding the row replaces
            // the listener with the new item.
            switchActive.setOnClickListener { viewModel.toggleActive(c) }
        }
        binding.recyclerView.adapter = adapter
        binding.recyclerView.onScrolledNearEnd { viewModel.loadMore() }
        binding.swipeRefresh.setOnRefreshListener { viewModel.refresh() }

        viewModel.customers.observe(viewLifecycleOwner) { adapter.submitList(it); updateEmpty() }
        viewModel.loading.observe(viewLifecycleOwner) { binding.progressBar.showIf(it); updateEmpty() }
        viewModel.refreshing.observe(viewLifecycleOwner) { binding.swipeRefresh.isRefreshing = it; updateEmpty() }
        viewModel.error.observe(viewLifecycleOwner) { err -> err?.let { binding.root.showErrorSnackbar(it) } }
        viewModel.actionMsg.observe(viewLifecycleOwner) { msg -> msg?.let { binding.root.showSnackbar(it) } }
    }

    private fun updateEmpty() {
        // The empty text appears only when the list is null or empty and neither the first load
        // nor a pull refresh is running. All three observers call this because any of them can
        // change the result.
        binding.tvEmpty.showIf(viewModel.customers.value.isNullOrEmpty() &&
            viewModel.loading.value != true && viewModel.refreshing.value != true)
    }

    /**
     * The fragment can outlive its view, so the binding is dropped here.
     */
    override fun onDestroyView() { super.onDestroyView(); _binding = null }
}
