/*
 * Hosts a screen for adding or editing one environment. The caller passes an EnvironmentModel
 * wrapped with Parceler, plus optional instance-login extras, and the activity shows an
 * AddEnvironmentFragment built from that model inside R.id.container. When the fragment calls
 * connectEnvironment through the AddEnvironmentController callbacks, the model and a
 * supported-clients flag go back to the caller under result code 12345 and the screen finishes.
 * close finishes without setting a result. The request code, result code and extra keys match the
 * ones EnvironmentsActivity checks in its onActivityResult.
 */
package com.zennetec.mobilesky.ui.environments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.zennetec.mobilesky.OfflineModeManager;
import com.zennetec.mobilesky.utils.AppPreferences;
import com.zennetec.mobilesky.utils.KeyboardUtils;
import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.sdk.auth.environments.EnvironmentModel;
import com.zennetec.support.R;

import javax.inject.Inject;

import app.error.AddEnvironmentController;
import dagger.android.support.DaggerAppCompatActivity;
import app.databinding.EditEnvironmentBinding;
import org.parceler.Parcels;

public class EditEnvironmentActivity extends DaggerAppCompatActivity implements AddEnvironmentController {

    // whether the caller should fetch the supported clients of the returned environment
    private static final String EXTRA_SHOULD_GET_SUPPORTED_CLIENTS = "shouldGetSupportedClients";

    //saving new instance url linked to an SSO login
    private static final String EXTRA_USE_FORCE_LOCAL_LOGIN = "ForceLocalLoginKeyExtra";
    /**
     * These three keys have the same string values as EnvironmentsActivity's ARG_INSTANCE_URL,
     * ARG_FORCE_LOCAL_LOGIN and ARG_FORCE_SSO_LOGIN_ID, so AddEnvironmentFragment finds them under
     * the same names whichever activity fills its arguments.
     */
    private static final String EXTRA_NEW_INSTANCE_URL = "instanceUrlKeyExtra";
    private static final String EXTRA_USE_FORCE_SSO_LOGIN_ID = "forceSsoIdKeyExtra";

    //environment model passed in and returned as the result
    private static final String ARG_ENVIRONMENT_MODEL = "environmentModel";

    /**
     * EnvironmentsActivity handles request 555 and result 12345 under its own constants with the
     * same values, so changing either side alone breaks the hand-off.
     */
    private static final int REQUEST_CODE_ADD_ENVIRONMENT = 555;
    private static final int RESULT_CODE_ENVIRONMENT_SAVED = 12345;

    @Inject
    ViewModelProvider.Factory viewModelFactory;
    @Inject
    AppPreferences preferences;
    @Inject
    ServiceNowSdk sdkClient;
    @Inject
    OfflineModeManager appSettings;

    private EditEnvironmentBinding binding;

    /**
     * Unwraps the Parceler wrapper that launchWithExtras stored under the same key.
     */
    private EnvironmentModel getEnvironmentFromIntent() {
        return Parcels.unwrap(getIntent().getParcelableExtra(ARG_ENVIRONMENT_MODEL));
    }
    /**
     * Hides the soft keyboard first so it does not stay open over the previous screen.
     */
    private void navigateBack(View view) {
        KeyboardUtils.hide(view);
        onBackPressed();
    }

    private void initFragment() {
        binding.toolbar.backButton.setOnClickListener(this::navigateBack);
        Fragment addEnvironmentFragment;
        String tag = AddEnvironmentFragment.TAG;
        FragmentManager fm = getSupportFragmentManager();
        // Looking the fragment up by tag first means a fragment restored by the FragmentManager
        // after recreation is reused rather than a second copy being added.
        addEnvironmentFragment = fm.findFragmentByTag(tag);

        if (addEnvironmentFragment == null) {
            addEnvironmentFragment = AddEnvironmentFragment.newInstanceWithEnvironment(getEnvironmentFromIntent());

            getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                    .add(R.id.container, addEnvironmentFragment, tag)
                    .commit();
        }

        final String url = getIntent().getStringExtra(EXTRA_NEW_INSTANCE_URL);
        final boolean isForceLocalLogin = getIntent().getBooleanExtra(EXTRA_USE_FORCE_LOCAL_LOGIN, false);
        final String forceSsoId = getIntent().getStringExtra(EXTRA_USE_FORCE_SSO_LOGIN_ID);

        // Runs for a newly added fragment and a restored one alike, so the instance-login extras
        // are written into its arguments on every creation; with no URL the arguments are left
        // untouched.
        if (!TextUtils.isEmpty(url)) {
            // Added to the fragment's own arguments, which keep the environment being edited.
            Bundle arguments = addEnvironmentFragment.getArguments();
            arguments.putString(EXTRA_NEW_INSTANCE_URL, url);
            arguments.putBoolean(EXTRA_USE_FORCE_LOCAL_LOGIN, isForceLocalLogin);
            arguments.putString(EXTRA_USE_FORCE_SSO_LOGIN_ID, forceSsoId);
        }

    }

    public static void launch(Activity activity, EnvironmentModel environmentModel) {
        // Passes a null URL, so launchWithExtras adds none of the instance-login extras and
        // initFragment leaves the fragment's arguments alone.
        launchWithExtras(activity, environmentModel, null, false, "");
    }

    public static void launchWithExtras(Activity activity, EnvironmentModel environmentModel, String newInstanceUrl, boolean useForceLocalLogin, String forceSsoLoginId) {
        Intent intent = new Intent(activity, EditEnvironmentActivity.class);
        intent.putExtra(ARG_ENVIRONMENT_MODEL, Parcels.wrap(environmentModel));
        // The force-local flag and SSO id are sent only with a non-empty URL, which is also the
        // only case in which initFragment reads them back.
        if (!TextUtils.isEmpty(newInstanceUrl)) {
            intent.putExtra(EXTRA_NEW_INSTANCE_URL, newInstanceUrl);
            intent.putExtra(EXTRA_USE_FORCE_LOCAL_LOGIN, useForceLocalLogin);
            intent.putExtra(EXTRA_USE_FORCE_SSO_LOGIN_ID, forceSsoLoginId);
        }
        activity.startActivityForResult(intent, REQUEST_CODE_ADD_ENVIRONMENT);
    }

    @Override
    public void connectEnvironment(@NonNull EnvironmentModel model, boolean getSupportedClients) {
        Intent retIntent = new Intent();
        // EnvironmentsActivity unwraps this model and calls its own connectEnvironment with the
        // flag, so the connection itself happens there, not here.
        retIntent.putExtra(ARG_ENVIRONMENT_MODEL, Parcels.wrap(model));
        retIntent.putExtra(EXTRA_SHOULD_GET_SUPPORTED_CLIENTS, getSupportedClients);
        setResult(RESULT_CODE_ENVIRONMENT_SAVED, retIntent);
        finish();

    }

    /**
     * Selecting an environment needs no action on this screen; only connecting ends it.
     */
    @Override
    public void onEnvironmentSelected(@NonNull EnvironmentModel model) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initFragment, which wires the toolbar back button through
        // it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_environment_edit);

        initFragment();
    }

    /**
     * Finishes without calling setResult, so the caller receives RESULT_CANCELED and its
     * add-environment branch does nothing.
     */
    @Override
    public void close() {
        finish();
    }
}
