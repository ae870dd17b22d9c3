package results;

import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.zennetec.barcode.BarcodeActivity;

/**
 * Lets a fragment read an instance URL from a QR code: launch opens the barcode scanner for a
 * result, and parse reads the URL back from that result. Launching does nothing while disabled.
 */
public class ActivityResultHandler {
    private static final int REQUEST_CODE = 4711;
    private static final String RESULT_KEY = "url";

    private final Fragment fragment;
    private boolean enabled = true;

    private ActivityResultHandler(Fragment fragment) {
        this.fragment = fragment;
    }

    public static ActivityResultHandler attach(Fragment fragment) {
        return new ActivityResultHandler(fragment);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void launch() {
        if (!enabled) {
            return;
        }
        int black = ContextCompat.getColor(fragment.requireContext(), android.R.color.black);
        int white = ContextCompat.getColor(fragment.requireContext(), android.R.color.white);
        BarcodeActivity.startForResult(fragment, REQUEST_CODE, RESULT_KEY,
                new BarcodeActivity.ScannerColors(black, white, black, white));
    }

    /** The scanned URL, or null for a result that is not this handler's or carries no URL. */
    @Nullable
    public static ActivityResultData parse(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode != REQUEST_CODE || data == null || data.getStringExtra(RESULT_KEY) == null) {
            return null;
        }
        return new ActivityResultData(data.getStringExtra(RESULT_KEY));
    }
}
