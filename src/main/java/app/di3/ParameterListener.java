/*
 * Callback contract with eight methods for reacting to parameter edits: setting, toggling or
 * removing an Input, choosing a Choice, text and name changes, selected values, and errors.
 */
package app.di3;

import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.Input;

import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.Choice;

/**
 * ParameterListener defines callbacks when a parameter is modified or selected.
 */
public interface ParameterListener {

    /**
     * arId is typed Object, so implementers must check its runtime type before using it.
     */
    void onParameterSet(final Input input, final Object arId);

    void onTextChanged(final String text);

    void onValueSelected(final String value);

    void onItemSelected(final Choice selectedItem);

    void onError(final String errorMessage);

    /**
     * checked carries the new toggle state of the given Input.
     */
    void onInputToggled(final Input input, boolean checked);

    void onNameChanged(final String name);

    void onInputRemoved(final Input input);
}
