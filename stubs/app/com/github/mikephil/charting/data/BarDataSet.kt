// Small replacement for the chart library's BarDataSet: the bars, their colours and value text size.
package com.github.mikephil.charting.data

class BarDataSet(val entries: List<BarEntry>, val label: String) {
    private var colorValues = listOf(0xFF888888.toInt())
    val colors: List<Int> get() = colorValues
    var valueTextSize = 9f

    fun setColors(colors: List<Int>) { colorValues = colors }
}
