package app.chart.ui2

import java.text.NumberFormat

/** Formats chart values in the device's locale with at most two decimals, e.g. 1234.5 gives "1,234.5". */
class ChartValueFormatter {
    private val format = NumberFormat.getNumberInstance().apply { maximumFractionDigits = 2 }

    fun format(value: Double): String = format.format(value)
}
