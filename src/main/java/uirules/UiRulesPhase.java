package uirules;

/** When a document's UI rules run. */
public enum UiRulesPhase {
    OnLoad
}
