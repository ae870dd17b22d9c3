package app.chart.ui;

/** Which of an ALP's two feed slots a fetched feed fills. */
public enum FeedsType {
    Primary,
    Secondary
}
