package pickers;

/** A dialog that picks a value from a list the user can filter by typing. */
public final class PickerDialog {
    private PickerDialog() {
    }

    /** Told what the user types into the picker and when the picker goes away. */
    public interface Callbacks {
        void onInputChanged(String input);

        void onDismissed();
    }
}
