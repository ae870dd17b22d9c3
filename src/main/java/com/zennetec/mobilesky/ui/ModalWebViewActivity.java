/*
 * Shows a Cabrillo web view fragment as a dismissible modal. start puts the page URL, the title
 * and the Cabrillo callback string into the intent. It then launches this activity for a result
 * from the given fragment, so the result goes back to that fragment. onCreate reads the same
 * extras back and adds the fragment to the container.
 */
package com.zennetec.mobilesky.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.zennetec.cabrillo.ModalCabrilloPlugin;
import com.zennetec.mobilesky.ui.cabrillo.CabrilloWebViewFragment;
import com.zennetec.sdk.rest.models.general.UrlModel;
import com.zennetec.support.R;

import dagger.android.support.DaggerAppCompatActivity;

/**
 * A web page presented as a modal over a Cabrillo screen. The page dismisses it through the
 * bridge; its result then goes back to the presenting screen.
 */
public class ModalWebViewActivity extends DaggerAppCompatActivity {
    /**
     * The presenting fragment checks for this code when a result arrives, to tell that the result
     * belongs to the modal.
     */
    public static final int REQUEST_CODE = 1201;
    private static final String EXTRA_URL = "modal_url";
    private static final String EXTRA_TITLE = "modal_title";
    private static final String EXTRA_CALLBACK = "modal_callback";

    public static void start(Fragment fragment, ModalCabrilloPlugin.ModalParameters params, String cabrilloCallbackString) {
        Intent intent = new Intent(fragment.requireContext(), ModalWebViewActivity.class)
                .putExtra(EXTRA_URL, params.getUrl())
                .putExtra(EXTRA_TITLE, params.getTitle())
                .putExtra(EXTRA_CALLBACK, cabrilloCallbackString);
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_tab);
        // When the activity is re-created, the fragment manager restores the fragment that was
        // already added. Adding one only when there is no saved state avoids stacking a second
        // copy.
        if (savedInstanceState == null) {
            // The callback string goes to the fragment unchanged, and ic_clear is given as the
            // icon of the dismissible page.
            Fragment fragment = CabrilloWebViewFragment.newDismissibleInstance(
                    new UrlModel(getIntent().getStringExtra(EXTRA_URL)),
                    getIntent().getStringExtra(EXTRA_TITLE),
                    getIntent().getStringExtra(EXTRA_CALLBACK),
                    R.drawable.ic_clear);
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }
}
