/*
 * Shows a form for creating a product or, when a "productId" argument is present, editing that
 * product. The id is passed to the view model factory, and the fragment observes four LiveData
 * streams: product fills the fields, loading turns the save button on or off, error shows a
 * snackbar, and saveSuccess navigates back. Tapping save checks and parses the inputs, then passes
 * them to viewModel.save.
 */
package com.evmerix.app.ui.products

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import com.evmerix.app.data.model.Product
import com.evmerix.app.databinding.FragmentProductFormBinding

class ProductFormFragment : Fragment() {
    private var _binding: FragmentProductFormBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    /**
     * Lazy, so arguments are read on first use rather than at construction; null means create
     * mode.
     */
    private val editProductId: String? by lazy { arguments?.getString("productId") }
    private val viewModel: ProductFormViewModel by viewModels {
        ProductFormViewModelFactory(editProductId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentProductFormBinding.inflate(inflater, container, false); return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener { findNavController().navigateUp() }
        binding.toolbar.title = if (editProductId == null) "Tambah Produk" else "Edit Produk"

        // A null product means there is nothing to prefill, so the fields keep their current
        // input.
        viewModel.product.observe(viewLifecycleOwner) { p -> if (p != null) prefill(p) }
        viewModel.loading.observe(viewLifecycleOwner) { binding.btnSave.isEnabled = !it }
        viewModel.error.observe(viewLifecycleOwner) { e ->
            if (e != null) Snackbar.make(binding.root, e, Snackbar.LENGTH_LONG).show()
        }
        // Only a true value triggers the message and the navigation back.
        viewModel.saveSuccess.observe(viewLifecycleOwner) { ok ->
            if (ok) { Snackbar.make(binding.root, "Produk disimpan", Snackbar.LENGTH_SHORT).show(); findNavController().navigateUp() }
        }

        binding.btnSave.setOnClickListener { saveProduct() }
    }

    private fun prefill(p: Product) {
        binding.etName.setText(p.name)
        binding.etDescription.setText(p.description)
        binding.etCategory.setText(p.category)
        binding.etPurchasePrice.setText(p.purchase_price.toString())
        binding.etServiceFee.setText(p.service_fee.toString())
        binding.etSalePrice.setText(p.sale_price.toString())
        binding.etStock.setText(p.stock.toString())
        binding.switchActive.isChecked = p.is_active
        binding.switchFeatured.isChecked = p.is_featured
    }

    private fun saveProduct() {
        val name = binding.etName.text.toString().trim()
        // A name that is blank after trimming shows a field error and stops the save.
        if (name.isEmpty()) { binding.etName.error = "Wajib diisi"; return }
        val purchase = binding.etPurchasePrice.text.toString().toDoubleOrNull()
            ?: run { binding.etPurchasePrice.error = "Harga tidak valid"; return }
        val fee = binding.etServiceFee.text.toString().toDoubleOrNull() ?: 0.0
        // An empty sale price defaults to purchase plus fee, for example 10000 + 2000 = 12000.
        val sale = binding.etSalePrice.text.toString().toDoubleOrNull() ?: (purchase + fee)
        // An empty or non-integer stock is saved as 0.
        val stock = binding.etStock.text.toString().toIntOrNull() ?: 0
        // A blank description or category is sent as null rather than as an empty string.
        viewModel.save(name, binding.etDescription.text.toString().takeIf { it.isNotBlank() },
            binding.etCategory.text.toString().takeIf { it.isNotBlank() },
            purchase, fee, sale, stock, binding.switchActive.isChecked, binding.switchFeatured.isChecked)
    }

    /**
     * Clearing the binding stops the fragment from holding views after its view is destroyed.
     */
    override fun onDestroyView() { super.onDestroyView(); _binding = null }
}
