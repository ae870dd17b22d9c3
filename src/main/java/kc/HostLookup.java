package kc;

import androidx.fragment.app.Fragment;

/** Finds the listener a dialog reports to: its parent fragment, else its activity. */
final class HostLookup {
    private HostLookup() {
    }

    static <T> T find(Fragment dialog, Class<T> type) {
        if (type.isInstance(dialog.getParentFragment())) {
            return type.cast(dialog.getParentFragment());
        }
        if (type.isInstance(dialog.getActivity())) {
            return type.cast(dialog.getActivity());
        }
        return null;
    }
}
