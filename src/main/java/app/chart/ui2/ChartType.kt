package app.chart.ui2

/** The kinds of chart a chart card draws. */
enum class ChartType {
    Line,
    Bar,
    Donut
}
