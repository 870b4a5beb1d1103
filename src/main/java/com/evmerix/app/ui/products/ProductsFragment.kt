/*
 * Lists products with search, add and delete. A row opens the detail screen, its delete icon asks
 * for confirmation and the floating button opens the add screen. A submitted query goes to the
 * view model, and emptying the search box clears the search. Scrolling near the end loads more and
 * a pull refreshes. ProductsViewModel's LiveData drives the list, the spinners, the empty text and
 * the error and action snackbars.
 */
package com.evmerix.app.ui.products

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.evmerix.app.R
import com.evmerix.app.data.model.Product
import com.evmerix.app.databinding.FragmentProductsBinding
import com.evmerix.app.utils.onScrolledNearEnd
import com.evmerix.app.utils.showErrorSnackbar
import com.evmerix.app.utils.showIf
import com.evmerix.app.utils.showSnackbar
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class ProductsFragment : Fragment() {

    private var _binding: FragmentProductsBinding? = null
    private val binding get() = _binding!!
    private val viewModel: ProductsViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentProductsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = ProductsAdapter(
            onItemClick = { p -> findNavController().navigate(R.id.action_products_to_detail, bundleOf("productId" to p.id)) },
            onDeleteClick = { p -> confirmDelete(p) }
        )
        binding.recyclerView.adapter = adapter
        binding.recyclerView.onScrolledNearEnd { viewModel.loadMore() }
        binding.swipeRefresh.setOnRefreshListener { viewModel.refresh() }
        binding.fabAdd.setOnClickListener { findNavController().navigate(R.id.action_products_to_add) }
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // The search runs only on submit, not on each keystroke, and returning true marks the
            // submit as handled.
            override fun onQueryTextSubmit(query: String?): Boolean { viewModel.search(query); return true }
            // Clearing the field shows every product again.
            override fun onQueryTextChange(text: String?): Boolean {
                // The searchQuery check sends search(null) once, when a search was active. For
                // example, clearing "bat" resets the search, while deleting text in an already
                // empty box does nothing.
                if (text.isNullOrBlank() && viewModel.searchQuery != null) viewModel.search(null)
                return true
            }
        })

        viewModel.products.observe(viewLifecycleOwner) { adapter.submitList(it); updateEmpty() }
        viewModel.loading.observe(viewLifecycleOwner) { binding.progressBar.showIf(it); updateEmpty() }
        viewModel.refreshing.observe(viewLifecycleOwner) { binding.swipeRefresh.isRefreshing = it; updateEmpty() }
        viewModel.error.observe(viewLifecycleOwner) { err -> err?.let { binding.root.showErrorSnackbar(it) } }
        viewModel.actionMsg.observe(viewLifecycleOwner) { msg -> msg?.let { binding.root.showSnackbar(it) } }
    }

    /** The product is deleted only after "Hapus"; "Batal" just closes the dialog. */
    private fun confirmDelete(p: Product) {
        // The dialog keeps p, so the delete goes to the product that was tapped even if the list
        // changes while the dialog is open.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(getString(R.string.lbl_delete))
            .setMessage("Hapus produk '${p.name}'?")
            .setPositiveButton(getString(R.string.lbl_delete)) { _, _ -> viewModel.deleteProduct(p.id) }
            .setNegativeButton("Batal", null)
            .show()
    }

    private fun updateEmpty() {
        // Shows the empty text only when there are no products and no load or refresh is running;
        // every observer calls this.
        binding.tvEmpty.showIf(viewModel.products.value.isNullOrEmpty() &&
            viewModel.loading.value != true && viewModel.refreshing.value != true)
    }

    /**
     * Drops the binding because the fragment can outlive its view.
     */
    override fun onDestroyView() { super.onDestroyView(); _binding = null }
}
