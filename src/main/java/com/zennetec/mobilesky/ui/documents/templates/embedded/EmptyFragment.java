/*
 * Fragment that shows only the fragment_empty layout, inflated without attaching it to the
 * container so the fragment manager can attach the view itself when the fragment is added.
 */
package com.zennetec.mobilesky.ui.documents.templates.embedded;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zennetec.support.R;

/**
 * Fragment showing an empty layout.
 */

public class EmptyFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_empty, container, false);
    }
}
