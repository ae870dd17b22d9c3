/*
 * Reads the mode from the launching intent, then handles each submit in onPinEntered: VERIFY
 * checks the entry against PinManager and finishes with RESULT_OK on a match, while CREATE_NEW
 * keeps the first entry in firstEntry and saves the PIN only when a second entry equals it. The
 * field is cleared on every submit.
 */
package com.zennetec.mobilesky.ui.pin.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zennetec.mobilesky.ui.pin.PinManager;
import com.zennetec.support.R;

import dagger.android.support.DaggerAppCompatActivity;

import javax.inject.Inject;

/**
 * Asks for the app PIN: CREATE_NEW sets a new one (entered twice), VERIFY unlocks the app with the
 * one set.
 */
public class CreatePinActivity extends DaggerAppCompatActivity {
    private static final String EXTRA_MODE = "pin_mode";
    /**
     * Checked only when creating; verification accepts any length and lets the hash comparison
     * decide.
     */
    private static final int MIN_LENGTH = 4;

    public enum Mode {
        CREATE_NEW,
        VERIFY
    }

    @Inject
    PinManager pinManager;

    private TextView titleView;
    private EditText pinField;
    /**
     * Null until a first PIN of at least MIN_LENGTH is entered; a mismatching second entry sets it
     * back to null, so entering 1234 then 1243 restarts, while 1234 then 1234 saves.
     */
    private String firstEntry;

    public static Intent createIntent(Context context, Mode mode) {
        return new Intent(context, CreatePinActivity.class).putExtra(EXTRA_MODE, mode);
    }

    public static void start(Activity activity, Mode mode, int requestCode) {
        activity.startActivityForResult(createIntent(activity, mode), requestCode);
    }

    private Mode getMode() {
        // Without the extra, the screen behaves as CREATE_NEW.
        Mode mode = (Mode) getIntent().getSerializableExtra(EXTRA_MODE);
        return mode != null ? mode : Mode.CREATE_NEW;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_pin);
        titleView = findViewById(R.id.pin_title);
        pinField = findViewById(R.id.pin_field);
        Button submitButton = findViewById(R.id.pin_submit);
        titleView.setText(getMode() == Mode.VERIFY ? R.string.pin_enter_title : R.string.pin_create_title);
        submitButton.setOnClickListener(v -> onPinEntered(pinField.getText().toString()));
    }

    private void onPinEntered(String pin) {
        pinField.setText("");
        if (getMode() == Mode.VERIFY) {
            // A wrong PIN leaves the screen open with an error, so the user can try again.
            if (pinManager.isPinValid(pin)) {
                setResult(RESULT_OK);
                finish();
            } else {
                pinField.setError(getString(R.string.pin_wrong));
            }
        } else if (pin.length() < MIN_LENGTH) {
            pinField.setError(getString(R.string.pin_too_short));
        } else if (firstEntry == null) {
            firstEntry = pin;
            titleView.setText(R.string.pin_confirm_title);
        } else if (firstEntry.equals(pin)) {
            pinManager.savePin(pin);
            setResult(RESULT_OK);
            finish();
        } else {
            firstEntry = null;
            titleView.setText(R.string.pin_create_title);
            pinField.setError(getString(R.string.pin_mismatch));
        }
    }

    @Override
    public void onBackPressed() {
        // The lock can't be skipped: leaving it sends the app to the background.
        if (getMode() == Mode.VERIFY) {
            moveTaskToBack(true);
        } else {
            // Outside VERIFY, back closes the screen normally; no result is set here, so the
            // caller gets RESULT_CANCELED.
            super.onBackPressed();
        }
    }
}
