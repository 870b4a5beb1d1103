/*
 * A generic ListAdapter. Rows are inflated with the given binding factory and filled by the bind
 * lambda. DiffUtil matches rows by id and finds content changes with equals, which for data
 * classes compares every property.
 */
package com.evmerix.app.utils

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** A list of rows that match by [idOf] and are filled by [bind] on the row's view binding. */
class BindingListAdapter<T : Any, B : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup, Boolean) -> B,
    idOf: (T) -> String,
    private val bind: B.(T) -> Unit
) : ListAdapter<T, BindingListAdapter.ViewHolder<B>>(object : DiffUtil.ItemCallback<T>() {
    /**
     * Equal ids mean the same row, so an edited item is redrawn in place rather than removed and
     * inserted.
     */
    override fun areItemsTheSame(a: T, b: T) = idOf(a) == idOf(b)
    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(a: T, b: T) = a == b
}) {
    class ViewHolder<B : ViewBinding>(val binding: B) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(inflate(LayoutInflater.from(parent.context), parent, false))

    // bind runs again each time a recycled row is reused, so it must set every view and listener
    // it uses, or the previous item's values stay.
    override fun onBindViewHolder(holder: ViewHolder<B>, position: Int) = holder.binding.bind(getItem(position))
}
