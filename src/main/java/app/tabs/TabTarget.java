/*
 * Tab scope values NONE, ALL_TABS and CURRENT_TAB. With Gson, each is read and written as its own
 * name string, which getValue() also returns.
 */
package app.tabs;

import com.google.gson.annotations.SerializedName;

public enum TabTarget {
    /**
     * The serialized name is pinned explicitly, so renaming a constant does not change its JSON
     * form unless this annotation is changed too.
     */
    @SerializedName("NONE")
    NONE("NONE"),

    @SerializedName("ALL_TABS")
    ALL_TABS("ALL_TABS"),

    @SerializedName("CURRENT_TAB")
    CURRENT_TAB("CURRENT_TAB");


    private final String value;
    TabTarget(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
