// Small replacement for the chart library's IndexAxisValueFormatter: the label at each x index.
package com.github.mikephil.charting.formatter

class IndexAxisValueFormatter(private val labels: List<String>) {
    fun getFormattedValue(value: Float): String = labels.getOrElse(value.toInt()) { "" }
}
