/*
 * Shows a list of orders in a RecyclerView, with one item layout per order, and passes row taps to
 * the given callback. ListAdapter compares each new list with the old one through DiffCallback.
 * Rows are matched by order id and redrawn only when the Order values differ.
 */
package com.evmerix.app.ui.orders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.evmerix.app.data.model.Order
import com.evmerix.app.databinding.ItemOrderBinding
import com.evmerix.app.utils.formatDate
import com.evmerix.app.utils.toRupiah
import com.evmerix.app.utils.toStatusColor
import com.evmerix.app.utils.toStatusLabel

class OrdersAdapter(
    private val onItemClick: (Order) -> Unit
) : ListAdapter<Order, OrdersAdapter.ViewHolder>(DiffCallback()) {

    class ViewHolder(val binding: ItemOrderBinding) : RecyclerView.ViewHolder(binding.root)

    class DiffCallback : DiffUtil.ItemCallback<Order>() {
        override fun areItemsTheSame(a: Order, b: Order) = a.id == b.id
        override fun areContentsTheSame(a: Order, b: Order) = a == b
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemOrderBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        with(holder.binding) {
            tvOrderNumber.text = item.order_number
            tvGrandTotal.text  = item.grand_total.toRupiah()
            tvStatus.text      = item.status.toStatusLabel()
            // The colour is resolved from the row's own context, because the status helper needs a
            // Context to read it.
            tvStatus.setTextColor(item.status.toStatusColor(root.context))
            tvDate.text        = item.created_at.formatDate()
            // The count is followed by "item" with no plural form, so 3 renders as "3 item".
            tvItemCount.text   = "${item.total_items} item"
            // The listener is set again on every bind and captures the current item, so a recycled
            // view reports the order now shown in it.
            root.setOnClickListener { onItemClick(item) }
        }
    }
}
