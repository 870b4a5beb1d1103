/*
 * Shows one order's details and lets the user move it to its next status or cancel it. The
 * fragment reads an order id from its arguments and gives it to the view model, then redraws the
 * screen from the view model's loading, order, error and message streams. Each time an order
 * arrives, the fragment rebuilds the item rows and action buttons. A confirmed status change goes
 * back through the view model, and a swipe-to-refresh asks it to load again.
 */
package com.evmerix.app.ui.orders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.evmerix.app.R
import com.evmerix.app.data.model.Order
import com.evmerix.app.databinding.FragmentOrderDetailBinding
import com.evmerix.app.utils.formatDate
import com.evmerix.app.utils.showErrorSnackbar
import com.evmerix.app.utils.showIf
import com.evmerix.app.utils.showSnackbar
import com.evmerix.app.utils.toRupiah
import com.evmerix.app.utils.toStatusColor
import com.evmerix.app.utils.toStatusLabel

class OrderDetailFragment : Fragment() {

    private var _binding: FragmentOrderDetailBinding? = null

    /**
     * This getter throws if it is used before onCreateView or after onDestroyView, so it is only
     * valid while the view exists.
     */
    private val binding get() = _binding!!

    /**
     * This is read on first use and throws if the arguments or the "orderId" key are missing.
     */
    private val orderId: String by lazy {
        requireArguments().getString("orderId")!!
    }

    /**
     * The factory passes the order id into the view model, so the id must be readable when the
     * view model is first created.
     */
    private val viewModel: OrderDetailViewModel by viewModels {
        OrderDetailViewModelFactory(orderId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentOrderDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener {
            findNavController().navigateUp()
        }

        setupObservers()
        binding.swipeRefresh.setOnRefreshListener { viewModel.load() }
    }

    private fun setupObservers() {
        // The progress bar and the content swap visibility, and setting isRefreshing to false when
        // loading ends stops the swipe spinner that a pull started.
        viewModel.loading.observe(viewLifecycleOwner) { loading ->
            binding.progressBar.showIf(loading)
            binding.contentLayout.showIf(!loading)
            binding.swipeRefresh.isRefreshing = loading
        }

        // A null order is ignored, so the last drawn order stays on screen.
        viewModel.order.observe(viewLifecycleOwner) { order ->
            order ?: return@observe
            populateOrder(order)
        }

        viewModel.error.observe(viewLifecycleOwner) { err ->
            err?.let { binding.root.showErrorSnackbar(it) }
        }

        viewModel.actionMsg.observe(viewLifecycleOwner) { msg ->
            msg?.let { binding.root.showSnackbar(it) }
        }
    }

    private fun populateOrder(order: Order) {
        binding.toolbar.title = order.order_number
        // Only the first 8 characters of the id are shown, followed by an ellipsis; a shorter id
        // is shown whole with the ellipsis.
        binding.tvOrderId.text = order.id.take(8) + "…"
        binding.tvStatus.text = order.status.toStatusLabel()
        binding.tvStatus.setTextColor(order.status.toStatusColor(requireContext()))
        binding.tvCreatedAt.text = order.created_at.formatDate()
        binding.tvGrandTotal.text = order.grand_total.toRupiah()
        binding.tvSubtotal.text = order.subtotal.toRupiah()
        binding.tvServiceFee.text = order.service_fee_total.toRupiah()
        binding.tvShipping.text = order.shipping_address ?: "—"
        binding.tvNotes.text = order.notes ?: "—"

        // Items
        binding.layoutItems.removeAllViews()
        // Rows are cleared first, so each new emission redraws the list without duplicates, and a
        // null item list leaves the section empty.
        order.items?.forEach { item ->
            val itemView = layoutInflater.inflate(
                android.R.layout.simple_list_item_2, binding.layoutItems, false
            )
            val tvName = itemView.findViewById<TextView>(android.R.id.text1)
            val tvSub  = itemView.findViewById<TextView>(android.R.id.text2)
            tvName.text = "${item.product_name} × ${item.quantity}"
            tvSub.text  = item.line_total.toRupiah()
            binding.layoutItems.addView(itemView)
        }

        // Action buttons based on status
        setupStatusButtons(order.status)
    }

    private fun setupStatusButtons(currentStatus: String) {
        // Each status maps to at most one forward step in the chain pending, paid, processing,
        // purchased, delivered. For example, "paid" yields a single button to "processing", while
        // any other status, such as "cancelled", yields no forward button.
        val nextStatuses = when (currentStatus) {
            "pending"    -> listOf("paid")
            "paid"       -> listOf("processing")
            "processing" -> listOf("purchased")
            "purchased"  -> listOf("delivered")
            else         -> emptyList()
        }

        // Old buttons are removed so repeated populateOrder calls don't stack them.
        binding.layoutActions.removeAllViews()
        nextStatuses.forEach { status ->
            val btn = MaterialButton(requireContext()).apply {
                text = "→ ${status.toStatusLabel()}"
                setOnClickListener { confirmStatusUpdate(status) }
            }
            binding.layoutActions.addView(btn)
        }

        // Cancel button for every status that is not final
        if (currentStatus !in listOf("cancelled", "delivered", "refunded")) {
            // Only three statuses are excluded, so an unrecognised status still gets a cancel
            // button even though it has no forward step.
            val btn = MaterialButton(requireContext()).apply {
                text = "Batalkan"
                setBackgroundColor(ContextCompat.getColor(context, R.color.error_red))
                setOnClickListener { confirmStatusUpdate("cancelled") }
            }
            binding.layoutActions.addView(btn)
        }
    }

    /**
     * Only the positive button calls updateStatus; the negative button has no listener and just
     * closes the dialog.
     */
    private fun confirmStatusUpdate(status: String) {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle("Update Status")
            .setMessage("Ubah status menjadi '${status.toStatusLabel()}'?")
            .setPositiveButton("Ya") { _, _ -> viewModel.updateStatus(status) }
            .setNegativeButton("Batal", null)
            .show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the binding drops the view references once the view is gone, while the
        // fragment itself may live on.
        _binding = null
    }
}
