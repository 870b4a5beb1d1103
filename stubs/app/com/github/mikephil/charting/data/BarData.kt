// Small replacement for the chart library's BarData: the data sets one chart shows.
package com.github.mikephil.charting.data

class BarData(vararg val dataSets: BarDataSet)
