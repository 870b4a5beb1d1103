// Small replacement for the chart library's BarChart (no registry here serves the library): draws
// each entry as a bar in its data set's colour, its value above it and its x label on the axis.
package com.github.mikephil.charting.charts

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.github.mikephil.charting.components.ComponentBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import kotlin.math.abs

class BarChart(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    var data: BarData? = null
    val xAxis = XAxis()
    /**
     * These parts are only switched on or off here and never drawn, whereas the library's chart
     * draws its right axis, legend and description when they are enabled.
     */
    val axisRight = ComponentBase()
    val legend = ComponentBase()
    val description = ComponentBase()

    private var phase = 1f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val density = resources.displayMetrics.density

    fun animateY(durationMillis: Int) {
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = durationMillis.toLong()
            addUpdateListener { phase = it.animatedValue as Float; invalidate() }
        }.start()
    }

    override fun onDraw(canvas: Canvas) {
        // Only the first data set is drawn, whereas the library's BarChart draws every data set in
        // its BarData.
        val set = data?.dataSets?.firstOrNull() ?: return
        val entries = set.entries.takeIf { it.isNotEmpty() } ?: return
        val textSize = set.valueTextSize * density
        val labelRoom = if (xAxis.isEnabled) textSize * 2 else 0f
        val bottom = height - if (xAxis.position == XAxis.XAxisPosition.BOTTOM) labelRoom else 0f
        val top = textSize * 2 + if (xAxis.position == XAxis.XAxisPosition.TOP) labelRoom else 0f
        val max = entries.maxOf { abs(it.y) }.takeIf { it > 0f } ?: 1f
        val slot = width.toFloat() / entries.size
        paint.textSize = textSize
        paint.textAlign = Paint.Align.CENTER
        entries.forEachIndexed { i, e ->
            val left = slot * i + slot * 0.2f
            val right = slot * (i + 1) - slot * 0.2f
            val barTop = bottom - (bottom - top) * abs(e.y) / max * phase
            paint.color = set.colors[i % set.colors.size]
            canvas.drawRect(left, barTop, right, bottom, paint)
            paint.color = Color.DKGRAY
            canvas.drawText("%,.0f".format(e.y), (left + right) / 2, barTop - textSize / 2, paint)
            val label = xAxis.valueFormatter?.getFormattedValue(e.x) ?: e.x.toString()
            if (xAxis.isEnabled) {
                val y = if (xAxis.position == XAxis.XAxisPosition.BOTTOM) height - textSize / 2 else textSize
                canvas.drawText(label, (left + right) / 2, y, paint)
            }
        }
    }
}
