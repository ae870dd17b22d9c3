/*
 * Non-cancelable full-screen progress dialog: the progress layout fills a transparent window with
 * background dimming turned off.
 */
package com.zennetec.mobilesky.utils;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import app.databinding.DialogProgressBinding;

import com.zennetec.support.R;

import java.util.Objects;

public class ProgressDialogFragment extends DialogFragment {

    public static final String TAG = ProgressDialogFragment.class.getSimpleName();

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog d = super.onCreateDialog(savedInstanceState);
        // Set on the fragment so neither a back press nor a touch outside dismisses it; callers
        // must dismiss it themselves.
        setCancelable(false);
        // Inflated with no parent, so the window size comes from setLayout below rather than from
        // the layout's root params.
        DialogProgressBinding binding = DataBindingUtil.inflate(LayoutInflater.from(requireContext()), R.layout.dialog_progress, null, false);

        d.setContentView(binding.getRoot());
        Window w = d.getWindow();
        // A dialog without a window throws NullPointerException with this message instead of
        // failing on the next line.
        Objects.requireNonNull(w, "Dialog without Window");
        w.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        w.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        return d;
    }
}
