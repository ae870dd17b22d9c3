/*
 * Holds one boolean flag, false by default, readable through getEnabled.
 */
package app.injection;

public final class ToggleState {
    private boolean enabled;

    public final boolean getEnabled() {
        return this.enabled;
    }
}
