package app.chart.ui2

/** How a chart's series are keyed: by series name, or by position in a single series' colour map. */
enum class SeriesKeyMode {
    SeriesName,
    Index
}
