/*
 * Chains a date picker and a time picker, and passes the combined choice to the parent fragment
 * when that fragment implements OnDateTimeSetListener. newInstance stores the start Calendar and
 * the 24-hour flag in the arguments. onCreateDialog builds the date dialog; its callback opens a
 * time dialog that starts at the stored hour and minute, and the time callback delivers all five
 * values together.
 */
package datepicker;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

/**
 * Picks a date, then a time; the parent fragment (an OnDateTimeSetListener) gets both. Starts at
 * the given date or now.
 */
public class DateTimePickerFragment extends DialogFragment {
    public static final String TAG = "DateTimePickerFragment";
    private static final String ARG_DATE = "date";
    private static final String ARG_24_HOUR = "is24Hour";

    /** Receives the chosen date and time; month is 0-based as in Calendar. */
    public interface OnDateTimeSetListener {
        void onDateTimeSet(int year, int month, int day, int hour, int minute);
    }

    public static DateTimePickerFragment newInstance(boolean is24Hour) {
        return newInstance(Calendar.getInstance(), is24Hour);
    }

    public static DateTimePickerFragment newInstance(Calendar date, boolean is24Hour) {
        DateTimePickerFragment fragment = new DateTimePickerFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_DATE, date);
        args.putBoolean(ARG_24_HOUR, is24Hour);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar date = (Calendar) requireArguments().getSerializable(ARG_DATE);
        boolean is24Hour = requireArguments().getBoolean(ARG_24_HOUR);
        // The listener is looked up once, when the dialog is created, and both callbacks capture
        // it. If it is null, both pickers still show but nothing is reported.
        OnDateTimeSetListener listener = getParentFragment() instanceof OnDateTimeSetListener
                ? (OnDateTimeSetListener) getParentFragment()
                : null;
        return new DatePickerDialog(requireContext(), (view, year, month, day) ->
                new TimePickerDialog(requireContext(), (timeView, hour, minute) -> {
                    if (listener != null) {
                        listener.onDateTimeSet(year, month, day, hour, minute);
                    }
                }, date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE), is24Hour).show(),
                date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
    }
}
