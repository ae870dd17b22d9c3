/*
 * Screen for entering an environment URL and name, checking connectivity, and handing submission
 * to a shared AddEnvironmentViewModel, then reacting to its load state and events. onAttach
 * requires the host to be an AddEnvironmentController. onCreate gets the activity-scoped view
 * model, subscribes to its events and load state, and preloads any environment passed through
 * newInstanceWithEnvironment, which also turns on the SSO flow. onCreateView binds the layout,
 * sets up the URL field's suffix and hint, and wires the buttons. LOADING shows a progress dialog
 * held in loadingDialog; SUCCESS dismisses it and either closes the controller (SSO flow) or
 * connects the resolved environment; ERROR only dismisses it.
 */
package com.zennetec.mobilesky.ui.environments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.snackbar.Snackbar;
import com.zennetec.mobilesky.utils.ProgressDialogFragment;
import com.zennetec.mobilesky.utils.SnackbarBuilder;
import com.zennetec.mobilesky.utils.TextChangeWatcher;
import com.zennetec.mobilesky.utils.UrlUtils2;
import com.zennetec.sdk.EnvironmentSettings;
import com.zennetec.sdk.auth.environments.EnvironmentModel;
import com.zennetec.support.R;

import org.parceler.Parcels;

import app.analytics.AnalyticsEvent;
import analytics.MamComponent;
import app.metrics.MamFactory;

import app.common.NetworkUtils;

import app.error.AddEnvironmentController;
import app.error.ErrorReporter;

import app.databinding.FragmentEnvironmentAddBinding;

import results.ActivityResultData;
import results.ActivityResultHandler;

import loadstate.LoadState;

import app.features.PerformanceTraceRepository;
import dagger.android.support.DaggerFragment;

public class AddEnvironmentFragment extends DaggerFragment {
    public static final String TAG = AddEnvironmentFragment.class.getSimpleName();

    /**
     * These three package-private fields are assigned by AddEnvironmentFragmentInjector.
     * DaggerFragment injects in onAttach, so they are set before onCreate reads analytics and
     * viewModelFactory.
     */
    ViewModelProvider.Factory viewModelFactory;

    PerformanceTraceRepository analytics;
    ErrorReporter errorReporter;

    private FragmentEnvironmentAddBinding binding;
    private AddEnvironmentViewModel viewModel;
    private AddEnvironmentController controller;
    private ActivityResultHandler resultHandler;
    /**
     * Non-null only while a progress dialog is showing. showLoadingDialog checks it so that a
     * second dialog is not stacked on the first. After recreation, onViewCreated reattaches it
     * from the child fragment manager by tag.
     */
    private ProgressDialogFragment loadingDialog;

    public static AddEnvironmentFragment newInstance() {
        return new AddEnvironmentFragment();
    }

    /**
     * The environment is wrapped with Parceler under the "environment" key, and
     * getEnvironmentArgument unwraps the same key. A non-null result makes onCreate load that
     * environment and use the SSO flow.
     */
    public static AddEnvironmentFragment newInstanceWithEnvironment(EnvironmentModel environment) {
        AddEnvironmentFragment instance = new AddEnvironmentFragment();
        Bundle args = new Bundle();
        args.putParcelable("environment", Parcels.wrap(environment));
        instance.setArguments(args);
        return instance;
    }

    private EnvironmentModel getEnvironmentArgument() {
        return getArguments() == null ? null : Parcels.unwrap(getArguments().getParcelable("environment"));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throwing here fails at attach time when the host lacks the controller, because
        // finishWithAuthentication and openEnvironment send their results through it.
        if (context instanceof AddEnvironmentController) {
            controller = (AddEnvironmentController) context;
        } else {
            throw new ClassCastException("AddEnvironmentController not found");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The start event is tracked only on first creation, so restoring after a configuration
        // change does not log it a second time.
        if (savedInstanceState == null) {
            MamComponent event = MamFactory.INSTANCE.getStartEvent();
            analytics.track(event);
        }

        // The view model is scoped to the activity rather than the fragment, so it and any request
        // in flight outlive recreation of this fragment.
        viewModel = new ViewModelProvider(requireActivity(), viewModelFactory).get(AddEnvironmentViewModel.class);
        viewModel.getEvents().observe(this, event -> handleResultEvent(event));
        viewModel.getLoadState().observe(this, loadState -> onLoadStateChanged(loadState));
        final EnvironmentModel existingEnvironment = getEnvironmentArgument();
        if (existingEnvironment != null) {
            viewModel.loadEnvironment(existingEnvironment);
        }
        // The SSO flow is on exactly when an existing environment was passed in. submit and
        // onLoadStateChanged both branch on this flag later.
        viewModel.useSsoFlow.set(existingEnvironment != null);

        // The handler is attached during onCreate and left disabled. onClearClicked calls launch
        // on it, and a successful result is applied in onActivityResult.
        resultHandler = ActivityResultHandler.attach(this);
        resultHandler.setEnabled(false);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_environment_add, container, false);
        binding.setViewModel(viewModel);
        binding.submitButton.setOnClickListener(this::onSubmitClicked);
        // The same suffix string goes to the view model and to the field. The view model uses it
        // in submit to normalize the URL and in updateUrlHint to build the host hint.
        String suffix = getString(R.string.url_suffix);
        viewModel.setUrlSuffix(suffix);
        binding.urlField.setSuffix(suffix);
        Context context = requireContext();
        binding.urlField.setSuffixColor(ContextCompat.getColor(context, R.color.text_gray_light));
        // isPartialHost treats "acme" as a partial host. It does not treat "acme.example.com" or
        // "" as one.
        binding.urlField.setStrategy(AddEnvironmentFragment::isPartialHost);
        binding.clearButton.setOnClickListener(this::onClearClicked);
        binding.urlField.addTextChangedListener(new TextChangeWatcher(this::updateUrlHint));
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        analytics.endScreen(AnalyticsEvent.EnvironmentScreen.ADD_ENVIRONMENT);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        prefillFromArguments();
        // On recreation the child fragment manager restores a showing progress dialog by itself.
        // Picking it up by tag lets dismissLoadingDialog still close it.
        if (savedInstanceState != null) {
            Fragment dialog = getChildFragmentManager().findFragmentByTag(ProgressDialogFragment.TAG);
            if (dialog instanceof ProgressDialogFragment) {
                loadingDialog = (ProgressDialogFragment) dialog;
            }
        }
    }

    private void onSubmitClicked(View view) {
        submitIfConnected(view.getContext());
    }

    private void showNoAppForActionError() {
        SnackbarBuilder.ofResIdLong(R.string.err_no_app_for_action).show(binding.getRoot());
    }

    /**
     * Submission only proceeds when NetworkUtils.isFeatureEnabled returns true for this context.
     * Otherwise a warning snackbar with a Settings action is shown and no request starts.
     */
    private void submitIfConnected(Context context) {
        if (NetworkUtils.isFeatureEnabled(context)) {
            viewModel.submit();
        } else {
            showNoNetworkError(getView());
        }
    }

    private void onLoadStateChanged(LoadState loadState) {
        // A null load state is ignored.
        if (loadState == null) {
            return;
        }
        switch (loadState) {
            case LOADING:
                showLoadingDialog();
                break;
            case SUCCESS:
                // Analytics are tracked and the dialog is dismissed before the screen moves on.
                // With the SSO flow the view model has already updated the stored environment, so
                // the controller is simply closed; otherwise the newly resolved environment is
                // connected.
                trackSuccess();
                dismissLoadingDialog();
                if (viewModel.useSsoFlow.get()) {
                    finishWithAuthentication();
                } else {
                    openEnvironment();
                }
                break;
            case ERROR:
                // ERROR only hides the dialog. The message the user sees arrives separately
                // through the events observer.
                dismissLoadingDialog();
                break;
            default:
                break;
        }
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Resetting the field lets the next LOADING state create a fresh dialog in
            // showLoadingDialog.
            loadingDialog = null;
        }
    }

    private static boolean isPartialHost(String s) {
        // The length check makes empty input return false. Any non-empty text without a dot counts
        // as partial.
        return s.length() > 0 && !s.contains(".");
    }

    private void onClearClicked(View view) {
        if (resultHandler != null) {
            resultHandler.launch();
        }
    }

    private void updateUrlHint(String url) {
        // For empty input the hint is the generic hint string. For "acme" it becomes
        // UrlUtils2.toHost("acme", suffix). Once a dot appears, as in "acme.example.com", the hint
        // is cleared because the typed text already holds a full host.
        boolean isEmpty = url.isEmpty();
        String text = isEmpty ? getContext().getString(R.string.add_environment_url_hint) : UrlUtils2.toHost(url, viewModel.getUrlSuffix());
        if (isEmpty || !url.contains(".")) {
            binding.urlField.setHint(text);
        } else {
            binding.urlField.setHint("");
        }
    }

    private void openWirelessSettingsAndDismiss(Snackbar dismissed) {
        openWirelessSettings();
        dismissed.dismiss();
    }

    private void openWirelessSettings() {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        // resolveActivity returns null when no installed app handles wireless settings. In that
        // case a snackbar is shown instead of calling startActivity, which would throw
        // ActivityNotFoundException.
        if (intent.resolveActivity(requireContext().getPackageManager()) != null) {
            startActivity(intent);
        } else {
            showNoAppForActionError();
        }
    }

    private void finishWithAuthentication() {
        if (controller != null) {
            controller.close();
        }
    }

    private void openEnvironment() {
        // resolvedEnvironment is set only by the non-SSO pre-auth success path, so a null value or
        // a missing controller skips connecting.
        EnvironmentModel environment = viewModel.getResolvedEnvironment();
        if (environment != null && controller != null) {
            controller.connectEnvironment(environment, false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ActivityResultData resultData = ActivityResultHandler.parse(requestCode, resultCode, data);
        // Results that ActivityResultHandler.parse does not recognise (it returns null), or that
        // are not RESULT_OK, go to the superclass. Otherwise the returned URL replaces the view
        // model's URL.
        if (resultData == null || resultCode != Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            viewModel.restoreEnvironmentUrl(resultData.getUrl());
        }
    }

    private void prefillFromArguments() {
        // The keys "instanceUrlKeyExtra", "ForceLocalLoginKeyExtra" and "forceSsoIdKeyExtra" are
        // read with defaults of false and "". The login override is applied only when a non-empty
        // URL is present.
        if (getArguments() != null) {
            String envUrl = getArguments().getString("instanceUrlKeyExtra");
            boolean forceLocalLogin = getArguments().getBoolean("ForceLocalLoginKeyExtra", false);
            String ssoId = getArguments().getString("forceSsoIdKeyExtra", "");
            if (!TextUtils.isEmpty(envUrl)) {
                viewModel.setLoginArguments(envUrl, forceLocalLogin, ssoId);
            }
        }
    }

    private void showNoNetworkError(View view) {
        // getView() is null before onCreateView and after the view is destroyed. Without a view
        // the snackbar has no anchor, so nothing is shown.
        if (view == null) {
            return;
        }
        SnackbarBuilder.ofResIdShort(R.string.err_no_network)
                .setActionResId(R.string.action_settings, snackbar -> openWirelessSettingsAndDismiss(snackbar))
                .setInsetId(R.color.alert_action_text)
                .setBackgroundResource(R.drawable.shape_alert_warning_background)
                .setTextColorRes(R.color.alert_warning_text)
                .show(view);
    }

    private void showLoadingDialog() {
        // If LOADING is delivered again while a dialog is up, this guard keeps a single dialog.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialogFragment();
            loadingDialog.show(getChildFragmentManager(), ProgressDialogFragment.TAG);
        }
    }

    private void trackSuccess() {
        MamComponent event = MamFactory.INSTANCE.getSuccessEvent();
        analytics.track(event);
    }

    /**
     * A ResolutionEvent opens a message dialog, and null clears the field error. An event carrying
     * an error is reported through errorReporter. Any other event's message resource is formatted with
     * the NEW_YORK display name as its argument.
     */
    private void handleResultEvent(AddEnvironmentEvent result) {
        if (result instanceof AddEnvironmentEvent.ResolutionEvent) {
            errorReporter.showMessageDialog(getParentFragmentManager(), ((AddEnvironmentEvent.ResolutionEvent) result).getMessage());
        } else if (result == null) {
            // reset error
            binding.urlField.setError(null);
        } else if (result.getError() != null) {
            errorReporter.reportError(result.getError(), binding.anchorView, getParentFragmentManager());
        } else {
            String message = getString(result.getMessageResId(), EnvironmentSettings.NEW_YORK.getDisplayName());
            // requestFocus moves the cursor to the field so its error shows next to the input.
            binding.urlField.setError(message);
            binding.urlField.requestFocus();
        }
    }
}
