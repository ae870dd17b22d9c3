/*
 * Builds an AlertDialog around one EditText whose whole setup comes from the argument Bundle that
 * createArguments fills, so newInstance and the subclasses' own factories share the same keys.
 * Tapping OK hands the current text to onTextEntered, which subclasses override to reach their own
 * listener type, and findListener resolves that receiver from the parent fragment first and then
 * the activity. For mandatory fields a text watcher, attached only once the dialog is showing,
 * keeps the OK button's enabled state in step with the text.
 */
package app.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.zennetec.mobilesky.ui.params.ParamListener;
import com.zennetec.sdk.rest.models.application.report.params.values.StringParamValue;

/**
 * Asks for one line (or, when multiline, a block) of text. A mandatory field keeps OK disabled
 * while empty. The text goes to the host's ParamListener as the value of the field id; subclasses
 * send it elsewhere by overriding onTextEntered.
 */
public class ModalTextFieldDialog extends DialogFragment {
    private static final String ARG_ID = "field_id";
    private static final String ARG_TITLE = "title";
    private static final String ARG_PLACEHOLDER = "placeholder";
    private static final String ARG_PREFILL = "prefill";
    private static final String ARG_MANDATORY = "mandatory";
    private static final String ARG_MULTILINE = "multiline";

    /**
     * Created in onCreateDialog and read later by the OK callback and the text watcher, so both
     * rely on onCreateDialog having run first.
     */
    private EditText editText;

    public static ModalTextFieldDialog newInstance(String id, String title, String placeholder,
                                                   String prefill, boolean mandatory, boolean multiline) {
        ModalTextFieldDialog dialog = new ModalTextFieldDialog();
        dialog.setArguments(createArguments(id, title, placeholder, prefill, mandatory, multiline));
        return dialog;
    }

    /**
     * Every subclass factory goes through here; a null string is stored as null, so getTitle,
     * getPrefill or getFieldId can return null when a factory passes none.
     */
    protected static Bundle createArguments(String id, String title, String placeholder,
                                            String prefill, boolean mandatory, boolean multiline) {
        Bundle args = new Bundle();
        args.putString(ARG_ID, id);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_PLACEHOLDER, placeholder);
        args.putString(ARG_PREFILL, prefill);
        args.putBoolean(ARG_MANDATORY, mandatory);
        args.putBoolean(ARG_MULTILINE, multiline);
        return args;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        editText = new EditText(requireContext());
        // A fixed id lets the dialog's saved view state carry the typed text across recreation,
        // which is why the prefill below is only applied on first creation.
        editText.setId(android.R.id.edit);
        editText.setHint(args.getString(ARG_PLACEHOLDER));
        editText.setInputType(args.getBoolean(ARG_MULTILINE)
                ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE
                : InputType.TYPE_CLASS_TEXT);
        // Applying the prefill after a restore would overwrite what the user typed; the cursor
        // goes to the end, so a prefill of "Sales" gets selection 5 and typing appends.
        if (savedInstanceState == null) {
            editText.setText(args.getString(ARG_PREFILL));
            editText.setSelection(editText.getText().length());
        }

        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle(getTitle())
                .setView(editText)
                .setPositiveButton(android.R.string.ok,
                        (d, which) -> onTextEntered(editText.getText().toString()))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        // The positive button does not exist until the dialog is shown, so the watcher is attached
        // from the show listener rather than here.
        if (args.getBoolean(ARG_MANDATORY)) {
            dialog.setOnShowListener(d -> watchMandatoryText(dialog.getButton(AlertDialog.BUTTON_POSITIVE)));
        }
        return dialog;
    }

    private void watchMandatoryText(Button okButton) {
        // Sets the starting state from the text already present, so a non-empty prefill opens with
        // OK enabled and an empty one opens with it disabled.
        okButton.setEnabled(!TextUtils.isEmpty(editText.getText()));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a zero-length text disables OK; a text of one space counts as entered.
                okButton.setEnabled(!TextUtils.isEmpty(s));
            }
        });
    }

    /** The host is the parent fragment, or else the activity. */
    @Nullable
    protected <L> L findListener(Class<L> type) {
        // The parent fragment wins when both it and the activity implement the type; null is
        // returned when neither does, and every caller then skips the delivery.
        if (type.isInstance(getParentFragment())) {
            return type.cast(getParentFragment());
        }
        return type.isInstance(getActivity()) ? type.cast(getActivity()) : null;
    }

    protected String getTitle() {
        return requireArguments().getString(ARG_TITLE);
    }

    protected String getPrefill() {
        return requireArguments().getString(ARG_PREFILL);
    }

    protected String getFieldId() {
        return requireArguments().getString(ARG_ID);
    }

    /**
     * Default delivery wraps the text as a string value under the field id; with no ParamListener
     * host the entered text is dropped.
     */
    protected void onTextEntered(String text) {
        ParamListener listener = findListener(ParamListener.class);
        if (listener != null) {
            listener.onParamChanged(new StringParamValue(getFieldId(), text));
        }
    }
}
