/*
 * Shows one product's details and lets the user flip its active and featured flags. The product id
 * from the fragment arguments goes to the view model factory. The fragment then observes loading,
 * product, error and message LiveData, fills the views when a product arrives, and sends switch
 * changes back to the view model. The binding lives only from onCreateView to onDestroyView, so
 * observers are tied to viewLifecycleOwner.
 */
package com.evmerix.app.ui.products

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.evmerix.app.data.model.Product
import com.evmerix.app.databinding.FragmentProductDetailBinding
import com.evmerix.app.utils.showErrorSnackbar
import com.evmerix.app.utils.showIf
import com.evmerix.app.utils.showSnackbar
import com.evmerix.app.utils.toRupiah

class ProductDetailFragment : Fragment() {

    private var _binding: FragmentProductDetailBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    private val productId: String by lazy {
        // Throws when the arguments lack a "productId" string; first read happens when viewModel
        // is first used.
        requireArguments().getString("productId")!!
    }

    /**
     * The factory hands productId to the view model, so it loads that product.
     */
    private val viewModel: ProductDetailViewModel by viewModels {
        ProductDetailViewModelFactory(productId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentProductDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener { findNavController().navigateUp() }
        setupObservers()
    }

    private fun setupObservers() {
        // Progress bar and content are shown one at a time, never both.
        viewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            binding.progressBar.showIf(isLoading)
            binding.contentLayout.showIf(!isLoading)
        }

        // A null product is skipped, so the views keep what they last showed.
        viewModel.product.observe(viewLifecycleOwner) { product ->
            product?.let { populate(it) }
        }

        viewModel.error.observe(viewLifecycleOwner) { err ->
            err?.let { binding.root.showErrorSnackbar(it) }
        }

        viewModel.actionMsg.observe(viewLifecycleOwner) { msg ->
            msg?.let { binding.root.showSnackbar(it) }
        }
    }

    private fun populate(p: Product) {
        binding.toolbar.title = p.name
        binding.tvName.text = p.name
        // A missing sku or description shows a dash; a missing category shows "Umum".
        binding.tvSku.text = p.sku ?: "—"
        binding.tvCategory.text = p.category ?: "Umum"
        binding.tvDescription.text = p.description ?: "—"
        binding.tvPurchasePrice.text = p.purchase_price.toRupiah()
        binding.tvSalePrice.text = p.sale_price.toRupiah()
        binding.tvServiceFee.text = p.service_fee.toRupiah()
        binding.tvStock.text = p.stock.toString()
        binding.tvOrderCount.text = p.order_count.toString()
        binding.tvViewCount.text = p.view_count.toString()

        // The old listeners go first, so showing the product's state sends no update.
        binding.switchActive.setOnCheckedChangeListener(null)
        binding.switchFeatured.setOnCheckedChangeListener(null)
        binding.switchActive.isChecked = p.is_active
        binding.switchFeatured.isChecked = p.is_featured
        // The new checked value is ignored; each change just asks the view model to toggle.
        binding.switchActive.setOnCheckedChangeListener { _, _ -> viewModel.toggleActive() }
        binding.switchFeatured.setOnCheckedChangeListener { _, _ -> viewModel.toggleFeatured() }
    }

    /**
     * Clearing the binding drops view references once the view is destroyed.
     */
    override fun onDestroyView() { super.onDestroyView(); _binding = null }
}
