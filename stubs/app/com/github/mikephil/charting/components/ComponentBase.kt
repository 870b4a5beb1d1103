// Small replacement for the chart library's chart parts (axis, legend, description) that can be
// switched off.
package com.github.mikephil.charting.components

open class ComponentBase {
    var isEnabled = true
}
