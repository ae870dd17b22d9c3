/*
 * Turns each input event of a custom map into one info log line with the event key, the input's
 * name and the group title. Every public method passes its own fixed key to track.
 */
package mapview;

import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.Input;

import logging.Logger;

/** Records what the user does with a custom map input, with the title of the map's first group. */
public class AppseeEventTracker {

    public void onFirstInputChange(Input input, String groupTitle) {
        track("first_input_change", input, groupTitle);
    }

    public void onInputChanged(Input input, String groupTitle) {
        track("input_changed", input, groupTitle);
    }

    public void onInputCleared(Input input, String groupTitle) {
        track("input_cleared", input, groupTitle);
    }

    public void onInputFocused(Input input, String groupTitle) {
        track("input_focused", input, groupTitle);
    }

    public void onInputSelected(Input input, String groupTitle) {
        track("input_selected", input, groupTitle);
    }

    public void onInputOpened(Input input, String groupTitle) {
        track("input_opened", input, groupTitle);
    }

    public void onInputDismissed(Input input, String groupTitle) {
        track("input_dismissed", input, groupTitle);
    }

    private void track(String event, Input input, String groupTitle) {
        // A null input logs a null name instead of failing, and the group title is logged as
        // given.
        Logger.info("Custom map %s: input %s, group %s", event, input != null ? input.getName() : null, groupTitle);
    }
}
