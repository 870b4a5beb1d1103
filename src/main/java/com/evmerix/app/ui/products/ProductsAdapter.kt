/*
 * Shows products as list rows with name, category, price, stock, active status and a thumbnail,
 * passing row and delete taps to the two callbacks. ListAdapter compares submitted lists with
 * DiffCallback: equal ids mean the same row, and equality decides whether it needs rebinding.
 */
package com.evmerix.app.ui.products

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.evmerix.app.BuildConfig
import com.evmerix.app.R
import com.evmerix.app.data.model.Product
import com.evmerix.app.databinding.ItemProductBinding
import com.evmerix.app.utils.toRupiah

class ProductsAdapter(
    private val onItemClick: (Product) -> Unit,
    private val onDeleteClick: (Product) -> Unit
) : ListAdapter<Product, ProductsAdapter.ViewHolder>(DiffCallback()) {

    class ViewHolder(val binding: ItemProductBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemProductBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val product = getItem(position)
        with(holder.binding) {
            tvProductName.text = product.name
            // Products without a category show the label "Umum".
            tvCategory.text    = product.category ?: "Umum"
            tvPrice.text       = product.sale_price.toRupiah()
            tvStock.text       = "Stok: ${product.stock}"
            tvStatus.text      = if (product.is_active) "Aktif" else "Nonaktif"
            tvStatus.setBackgroundResource(
                if (product.is_active) R.drawable.bg_status_active
                else R.drawable.bg_status_inactive
            )

            // Image: primary one first, otherwise the first in the list
            val imgUrl = product.images?.firstOrNull { it.is_primary }?.url
                ?: product.images?.firstOrNull()?.url
            // No images list, an empty list or a missing url all end in the placeholder.
            if (imgUrl != null) {
                // Relative paths get BASE_URL prepended, so "/img/a.jpg" becomes BASE_URL +
                // "/img/a.jpg"; anything starting with "http", including "https", is used as is.
                val fullUrl = if (imgUrl.startsWith("http")) imgUrl
                              else "${BuildConfig.BASE_URL}$imgUrl"
                Glide.with(root.context)
                    .load(fullUrl)
                    .placeholder(R.drawable.ic_product_placeholder)
                    .into(ivProduct)
            } else {
                // Set explicitly because holders are recycled, so a row cannot keep the previous
                // product's image.
                ivProduct.setImageResource(R.drawable.ic_product_placeholder)
            }

            // Listeners are replaced on every bind, so a recycled row reports the product it now
            // shows.
            root.setOnClickListener { onItemClick(product) }
            btnDelete.setOnClickListener { onDeleteClick(product) }
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<Product>() {
        override fun areItemsTheSame(a: Product, b: Product) = a.id == b.id
        override fun areContentsTheSame(a: Product, b: Product) = a == b
    }
}
