/*
 * Builds an alert dialog around a new EditText, configured from the options newInstance stores. On
 * OK it sends the parent fragment a StringParamValue holding the field id and the typed text, and
 * Cancel just closes the dialog. When requireValue is set, the OK button is enabled only while the
 * text is non-empty; this check is wired up once the dialog is shown.
 */
package dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.zennetec.sdk.rest.models.application.report.params.values.StringParamValue;

import com.zennetec.mobilesky.ui.params.ParamListener;

/**
 * Asks for one text value; OK hands it to the parent fragment (a ParamListener) as a
 * string param under the field id. With requireValue, OK stays off while the text is empty.
 */
public class EditTextDialog extends DialogFragment {
    private static final String ARG_FIELD_ID = "fieldId";
    private static final String ARG_TITLE = "title";
    private static final String ARG_HINT = "hint";
    private static final String ARG_VALUE = "value";
    private static final String ARG_SINGLE_LINE = "singleLine";
    private static final String ARG_REQUIRE_VALUE = "requireValue";

    public static EditTextDialog newInstance(String fieldId, String title, String hint, String value,
                                             boolean singleLine, boolean requireValue) {
        EditTextDialog dialog = new EditTextDialog();
        Bundle args = new Bundle();
        args.putString(ARG_FIELD_ID, fieldId);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_HINT, hint);
        args.putString(ARG_VALUE, value);
        args.putBoolean(ARG_SINGLE_LINE, singleLine);
        args.putBoolean(ARG_REQUIRE_VALUE, requireValue);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        EditText editText = new EditText(requireContext());
        // A fixed view id lets the framework save and restore the typed text when the dialog is
        // recreated.
        editText.setId(android.R.id.edit);
        editText.setHint(args.getString(ARG_HINT));
        // The field is prefilled with the current value; a null value leaves it empty.
        editText.setText(args.getString(ARG_VALUE));
        editText.setSingleLine(args.getBoolean(ARG_SINGLE_LINE));
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle(args.getString(ARG_TITLE))
                .setView(editText)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    // The result goes only to a parent fragment that implements ParamListener;
                    // otherwise OK closes the dialog without reporting. The text is sent exactly
                    // as typed, with no trimming.
                    if (getParentFragment() instanceof ParamListener) {
                        ((ParamListener) getParentFragment()).onParamChanged(
                                new StringParamValue(args.getString(ARG_FIELD_ID), editText.getText().toString()));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        if (args.getBoolean(ARG_REQUIRE_VALUE)) {
            // The positive button exists only after the dialog is shown, so enabling it has to
            // wait for the show listener.
            dialog.setOnShowListener(d -> {
                Button ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                // The button's state starts from the prefilled text. For example, an empty value
                // leaves OK disabled until the first character is typed, and deleting back to
                // empty disables it again.
                ok.setEnabled(!TextUtils.isEmpty(editText.getText()));
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        ok.setEnabled(!TextUtils.isEmpty(s));
                    }
                });
            });
        }
        return dialog;
    }
}
