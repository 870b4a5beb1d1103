/*
 * View and text helpers shared by the screens: visibility, Rupiah and date text, snackbars, status
 * labels and colours, and a scroll trigger for paging.
 */
package com.evmerix.app.utils

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evmerix.app.R
import com.google.android.material.snackbar.Snackbar
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Locale

fun View.showIf(show: Boolean) {
    // GONE rather than INVISIBLE, so a hidden view takes no space.
    visibility = if (show) View.VISIBLE else View.GONE
}

/** Whole Rupiah with dots between thousands: 1250000.0 gives "Rp 1.250.000". */
fun Double.toRupiah(): String {
    val format = DecimalFormat("#,##0", DecimalFormatSymbols(Locale.ROOT).apply { groupingSeparator = '.' })
    // Halves round up with no decimals: 1499.5 gives "Rp 1.500" and -1250.0 gives "Rp -1.250".
    format.roundingMode = RoundingMode.HALF_UP
    return "Rp " + format.format(this)
}

/** An ISO time stamp such as "2026-12-10T08:30:00Z" as "10 Des 2026, 08:30"; other text as it is. */
fun String.formatDate(): String {
    val indonesian = Locale("id", "ID")
    return try {
        // take(19) keeps "yyyy-MM-ddTHH:mm:ss" and drops any fraction or zone, e.g. ".123Z" or
        // "+07:00". The time is read in the device's zone, and a shorter or malformed text throws
        // and is returned unchanged.
        val date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT).parse(take(19)) ?: return this
        SimpleDateFormat("dd MMM yyyy, HH:mm", indonesian).format(date)
    } catch (e: Exception) {
        this
    }
}

fun View.showSnackbar(message: String) {
    Snackbar.make(this, message, Snackbar.LENGTH_SHORT).show()
}

fun View.showErrorSnackbar(message: String) {
    // Errors stay longer than showSnackbar's short message and use the error_red tint.
    Snackbar.make(this, message, Snackbar.LENGTH_LONG)
        .setBackgroundTint(ContextCompat.getColor(context, R.color.error_red))
        .show()
}

/**
 * Any status not listed is returned as it is.
 */
fun String.toStatusLabel(): String = when (this) {
    "pending"    -> "Menunggu"
    "paid"       -> "Dibayar"
    "processing" -> "Diproses"
    "purchased"  -> "Dibelikan"
    "delivered"  -> "Terkirim"
    "cancelled"  -> "Dibatalkan"
    "refunded"   -> "Dikembalikan"
    else         -> this
}

/**
 * "processing" and "purchased" share one colour, and an unknown status uses text_secondary.
 */
fun String.toStatusColor(context: Context): Int = ContextCompat.getColor(context, when (this) {
    "pending"    -> R.color.status_pending
    "paid"       -> R.color.status_paid
    "processing", "purchased" -> R.color.status_processing
    "delivered"  -> R.color.status_delivered
    "cancelled"  -> R.color.status_cancelled
    "refunded"   -> R.color.status_refunded
    else         -> R.color.text_secondary
})

/** Calls [action] when the list is scrolled down to within a few rows of its end. */
fun RecyclerView.onScrolledNearEnd(action: () -> Unit) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
            // The cast needs a LinearLayoutManager or a subclass such as GridLayoutManager; any
            // other manager throws.
            val last = (view.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
            // Only downward scrolls count. With 20 items, showing item 17 is enough, since 17 >=
            // 20 - 3. It fires on every scroll event in that range, so the action must cope with
            // repeated calls.
            if (dy > 0 && last >= (view.adapter?.itemCount ?: 0) - 3) action()
        }
    })
}
