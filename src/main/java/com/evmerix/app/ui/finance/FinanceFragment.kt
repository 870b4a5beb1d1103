/*
 * Shows a finance summary screen that fills five text fields and a three-bar chart from the view
 * model's summary, and shows error messages in a Snackbar. Both the view model's own start-up and
 * pull-to-refresh call load(). The loading flag switches between the progress bar and the content,
 * and it also drives the refresh spinner. The binding exists only between onCreateView and
 * onDestroyView, and observers use viewLifecycleOwner so they stop before the binding is cleared.
 */
package com.evmerix.app.ui.finance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.google.android.material.snackbar.Snackbar
import com.evmerix.app.R
import com.evmerix.app.data.model.FinanceSummary
import com.evmerix.app.databinding.FragmentFinanceBinding
import com.evmerix.app.utils.showIf
import com.evmerix.app.utils.toRupiah

class FinanceFragment : Fragment() {

    private var _binding: FragmentFinanceBinding? = null
    /**
     * Throws if used outside the window between onCreateView and onDestroyView, because _binding
     * is null there.
     */
    private val binding get() = _binding!!
    private val viewModel: FinanceViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentFinanceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener { findNavController().navigateUp() }

        binding.swipeRefresh.setOnRefreshListener { viewModel.load() }

        // Setting isRefreshing from the same flag also stops the swipe spinner once a refresh
        // finishes.
        viewModel.loading.observe(viewLifecycleOwner) {
            binding.progressBar.showIf(it)
            binding.contentLayout.showIf(!it)
            binding.swipeRefresh.isRefreshing = it
        }

        // The summary starts as null, so nothing is drawn until the first successful load, and a
        // null value leaves the old figures in place.
        viewModel.summary.observe(viewLifecycleOwner) { summary ->
            summary?.let { populateSummary(it) }
        }

        viewModel.error.observe(viewLifecycleOwner) { msg ->
            msg?.let { Snackbar.make(binding.root, it, Snackbar.LENGTH_LONG).show() }
        }
    }

    private fun populateSummary(s: FinanceSummary) {
        binding.apply {
            tvRevenue.text = s.total_revenue.toRupiah()
            tvExpense.text = s.total_expense.toRupiah()
            tvProfit.text = s.total_profit.toRupiah()
            tvOrders.text = s.total_orders.toString()
            tvAvgOrder.text = s.average_order_value.toRupiah()
        }
        setupBarChart(s)
    }

    private fun setupBarChart(s: FinanceSummary) {
        // The x positions 0, 1 and 2 index into labels and colors below, so all three lists must
        // keep the same order.
        val entries = listOf(
            BarEntry(0f, s.total_revenue.toFloat()),
            BarEntry(1f, s.total_expense.toFloat()),
            BarEntry(2f, s.total_profit.toFloat())
        )
        val labels = listOf("Revenue", "Expense", "Profit")
        val colors = listOf(
            requireContext().getColor(R.color.chart_blue),
            requireContext().getColor(R.color.chart_red),
            requireContext().getColor(R.color.chart_green)
        )

        val dataSet = BarDataSet(entries, "Keuangan").apply {
            setColors(colors)
            valueTextSize = 10f
        }

        binding.barChart.apply {
            data = BarData(dataSet)
            xAxis.apply {
                position = XAxis.XAxisPosition.BOTTOM
                // The formatter maps an x value to a label by index, so 1f shows labels[1],
                // "Expense"; a granularity of 1 stops fractional ticks from repeating labels.
                valueFormatter = IndexAxisValueFormatter(labels)
                granularity = 1f
            }
            axisRight.isEnabled = false
            // The bars are named by the x-axis labels, so a legend would only add the single
            // dataset label.
            legend.isEnabled = false
            description.isEnabled = false
            animateY(500)
            // Each summary replaces the chart data completely, and invalidate forces a redraw with
            // it.
            invalidate()
        }
    }

    /**
     * Dropping the binding releases the views while the fragment itself may stay alive on the back
     * stack.
     */
    override fun onDestroyView() { super.onDestroyView(); _binding = null }
}
