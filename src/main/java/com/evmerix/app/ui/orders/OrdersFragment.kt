/*
 * Lists orders with a row of chips that filters them by status. OrdersAdapter rows open the detail
 * screen with the order id, scrolling near the end calls loadMore and a pull calls refresh. Chips
 * are built from STATUSES and report taps to setFilter. The view model's LiveData feeds the list,
 * the spinners, the empty text and error snackbars.
 */
package com.evmerix.app.ui.orders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.evmerix.app.R
import com.evmerix.app.databinding.FragmentOrdersBinding
import com.evmerix.app.utils.onScrolledNearEnd
import com.evmerix.app.utils.showErrorSnackbar
import com.evmerix.app.utils.showIf
import com.evmerix.app.utils.toStatusLabel
import com.google.android.material.chip.Chip

class OrdersFragment : Fragment() {

    private var _binding: FragmentOrdersBinding? = null
    private val binding get() = _binding!!
    private val viewModel: OrdersViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentOrdersBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = OrdersAdapter { order ->
            findNavController().navigate(R.id.action_orders_to_detail, bundleOf("orderId" to order.id))
        }
        binding.recyclerView.adapter = adapter
        binding.recyclerView.onScrolledNearEnd { viewModel.loadMore() }
        binding.swipeRefresh.setOnRefreshListener { viewModel.refresh() }
        setupFilter()

        viewModel.orders.observe(viewLifecycleOwner) { adapter.submitList(it); updateEmpty() }
        viewModel.loading.observe(viewLifecycleOwner) { binding.progressBar.showIf(it); updateEmpty() }
        viewModel.refreshing.observe(viewLifecycleOwner) { binding.swipeRefresh.isRefreshing = it; updateEmpty() }
        viewModel.error.observe(viewLifecycleOwner) { err -> err?.let { binding.root.showErrorSnackbar(it) } }
    }

    /** One chip for all orders, then one for each status; the checked one is the current filter. */
    private fun setupFilter() {
        binding.chipGroup.isSingleSelection = true
        // Together with single selection, this keeps exactly one chip checked, so tapping the
        // checked chip cannot leave the row with no filter.
        binding.chipGroup.isSelectionRequired = true
        STATUSES.forEach { status ->
            binding.chipGroup.addView(Chip(requireContext()).apply {
                // null gets the lbl_all label; any other status goes through toStatusLabel, e.g.
                // "paid" becomes "Dibayar".
                text = status?.toStatusLabel() ?: getString(R.string.lbl_all)
                isCheckable = true
                // The view model survives view recreation, so the chip for the kept filter is
                // checked again on the new chips.
                isChecked = status == viewModel.currentFilter
                // Each chip passes its own status, null for all, to setFilter.
                setOnClickListener { viewModel.setFilter(status) }
            })
        }
    }

    private fun updateEmpty() {
        // Shows the empty text only when there are no orders and neither loading nor refreshing is
        // true; every observer calls this.
        binding.tvEmpty.showIf(viewModel.orders.value.isNullOrEmpty() &&
            viewModel.loading.value != true && viewModel.refreshing.value != true)
    }

    override fun onDestroyView() { super.onDestroyView(); _binding = null }

    companion object {
        /**
         * null means no status filter; the order of this list is the order of the chips.
         */
        val STATUSES = listOf(null, "pending", "paid", "processing", "purchased", "delivered", "cancelled", "refunded")
    }
}
