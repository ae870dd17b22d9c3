/*
 * Shows a date picker dialog that opens at a date stored in its arguments, or at the current date
 * by default. When the parent fragment implements DatePickerDialog.OnDateSetListener, it receives
 * the chosen date. newInstance stores the Calendar as a serializable argument, and onCreateDialog
 * reads it back.
 */
package datepicker;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

/** Picks a date; the parent fragment (a DatePickerDialog.OnDateSetListener) gets it. Starts at the given date or today. */
public class DatePickerFragment extends DialogFragment {
    public static final String TAG = "DatePickerFragment";
    private static final String ARG_DATE = "date";

    public static DatePickerFragment newInstance() {
        return newInstance(Calendar.getInstance());
    }

    public static DatePickerFragment newInstance(Calendar date) {
        DatePickerFragment fragment = new DatePickerFragment();
        Bundle args = new Bundle();
        // Keeping the date in the arguments bundle lets the dialog be rebuilt at the same start
        // date after the fragment is recreated.
        args.putSerializable(ARG_DATE, date);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireArguments throws if the fragment was built without newInstance.
        Calendar date = (Calendar) requireArguments().getSerializable(ARG_DATE);
        // Only a parent fragment can receive the result. If the dialog is shown from an activity,
        // or under a parent that does not implement the listener, the chosen date is dropped.
        DatePickerDialog.OnDateSetListener listener = getParentFragment() instanceof DatePickerDialog.OnDateSetListener
                ? (DatePickerDialog.OnDateSetListener) getParentFragment()
                : null;
        // Calendar.MONTH is 0-based, as DatePickerDialog expects, so it passes through unchanged.
        return new DatePickerDialog(requireContext(), listener,
                date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
    }
}
