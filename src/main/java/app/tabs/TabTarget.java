package app.tabs;

import e6.c_2;

/**
 * The string passed to each constant equals the constant's name. getValue() returns this stored
 * string, not name(), so renaming a constant leaves its value unchanged.
 */
public enum TabTarget {
    @c_2("NONE")
    NONE("NONE"),

    @c_2("ALL_TABS")
    ALL_TABS("ALL_TABS"),

    @c_2("CURRENT_TAB")
    CURRENT_TAB("CURRENT_TAB");


    private final String value;
    TabTarget(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
