package uirules;

/** The kind of screen whose UI rules failed. */
public enum ScreenType {
    Document,
    ParameterScreen
}
