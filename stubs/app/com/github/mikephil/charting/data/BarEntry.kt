// Small replacement for the chart library's BarEntry (no registry here serves the library).
package com.github.mikephil.charting.data

class BarEntry(val x: Float, val y: Float)
