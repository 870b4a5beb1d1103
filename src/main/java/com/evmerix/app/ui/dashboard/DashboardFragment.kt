/*
 * Shows the admin dashboard by inflating a view binding, loading a banner ad, and binding the
 * DashboardViewModel's loading, stats and error LiveData to the screen. Swipe-to-refresh and the
 * retry button both call loadDashboard, and the four cards navigate to other destinations. The
 * binding lives only from onCreateView to onDestroyView. The observers use viewLifecycleOwner, so
 * they stop before the binding is cleared.
 */
package com.evmerix.app.ui.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.google.android.gms.ads.AdRequest
import com.evmerix.app.R
import com.evmerix.app.data.TokenManager
import com.evmerix.app.databinding.FragmentDashboardBinding
import com.evmerix.app.utils.showIf
import com.evmerix.app.utils.toRupiah

class DashboardFragment : Fragment() {

    private var _binding: FragmentDashboardBinding? = null
    /**
     * This accessor throws once onDestroyView has nulled the backing field, so use it only while
     * the view exists.
     */
    private val binding get() = _binding!!
    /**
     * viewModels() scopes the model to this fragment rather than to its view, so the load started
     * in its init runs once per fragment and not on each view recreation.
     */
    private val viewModel: DashboardViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDashboardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAdBanner()
        setupObservers()
        setupClickListeners()
        binding.swipeRefresh.setOnRefreshListener { viewModel.loadDashboard() }
    }

    private fun setupAdBanner() {
        val adRequest = AdRequest.Builder().build()
        binding.adBannerView.loadAd(adRequest)
    }

    private fun setupObservers() {
        // The loading flag drives the shimmer and the content as opposites, and it also ends the
        // swipe-refresh spinner.
        viewModel.loading.observe(viewLifecycleOwner) { loading ->
            binding.swipeRefresh.isRefreshing = loading
            binding.shimmerLayout.showIf(loading)
            binding.contentLayout.showIf(!loading)
        }

        // Stats stay null until the first successful load, so the views keep their inflated text
        // until then.
        viewModel.stats.observe(viewLifecycleOwner) { stats ->
            if (stats == null) return@observe

            // Header
            binding.tvGreeting.text = "Halo, ${TokenManager.getUserName() ?: "Admin"}!"
            binding.tvRoleBadge.text = (TokenManager.getUserRole() ?: "admin").uppercase()

            // KPI
            binding.tvTotalOrders.text = stats.total_orders.toString()
            // Money values go through toRupiah, while the counts are shown as plain numbers.
            binding.tvRevenue.text = stats.revenue_30d.toRupiah()
            binding.tvCustomers.text = stats.total_customers.toString()
            binding.tvProducts.text = stats.total_products.toString()
            binding.tvPending.text = stats.pending_orders.toString()
            binding.tvProfit.text = stats.profit_30d.toRupiah()
            binding.tvAvgOrder.text = stats.average_order_value.toRupiah()
        }

        // Each load resets error to null, which hides the error panel again.
        viewModel.error.observe(viewLifecycleOwner) { error ->
            binding.layoutError.showIf(error != null)
            binding.tvError.text = error
        }
    }

    private fun setupClickListeners() {
        binding.cardOrders.setOnClickListener {
            findNavController().navigate(R.id.ordersFragment)
        }
        binding.cardProducts.setOnClickListener {
            findNavController().navigate(R.id.productsFragment)
        }
        binding.cardCustomers.setOnClickListener {
            findNavController().navigate(R.id.customersFragment)
        }
        binding.cardFinance.setOnClickListener {
            findNavController().navigate(R.id.financeFragment)
        }
        binding.btnRetry.setOnClickListener { viewModel.loadDashboard() }
    }

    override fun onDestroyView() {
        // The ad view is destroyed first, while the binding is still reachable, because the
        // binding is gone after _binding is set to null.
        binding.adBannerView.destroy()
        super.onDestroyView()
        _binding = null
    }
}
