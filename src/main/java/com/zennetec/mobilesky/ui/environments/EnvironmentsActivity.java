/*
 * Runs the entry screen where the user picks an environment and signs in, behind a device or
 * application management sign-in. onCreate marks that sign-in as pending and subscribes to the
 * AuthController state. Once authorized, setupContent does one of three things: it resumes
 * authentication, goes straight on to main when the SDK is already authenticated, or inflates the
 * environment screen and shows an add-environment or container fragment depending on the session.
 * Connecting an environment can fetch pre-auth data, then validates the app and version, switches
 * the SDK environment and starts SSO login. Results come back through onActivityResult and lead to
 * PIN setup and then either the saved back stack of intents or TabsActivity.
 * EnvironmentLoginViewModel holds the pending-SSO, pending-URL and login flags these steps share.
 */
package com.zennetec.mobilesky.ui.environments;

import android.annotation.SuppressLint;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;

import com.zennetec.mobilesky.SkyNowApp;
import com.zennetec.mobilesky.OfflineModeManager;
import com.zennetec.mobilesky.repository.EnvironmentRepository;
import com.zennetec.mobilesky.ui.dynamic_menu.core.TabsActivity;
import com.zennetec.mobilesky.ui.pin.PinManager;
import com.zennetec.mobilesky.ui.pin.fragment.CreatePinActivity;
import com.zennetec.mobilesky.utils.AppPreferences;
import com.zennetec.mobilesky.utils.AppVariant;
import com.zennetec.mobilesky.utils.LinkHandler;
import com.zennetec.mobilesky.utils.SnackbarBuilder;
import com.zennetec.sdk.EnvironmentSettings;
import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.sdk.analytics.AnalyticsTrackingHelper;
import com.zennetec.sdk.analytics.AnalyticsTracker;
import com.zennetec.sdk.auth.SSOLoginActivity;
import com.zennetec.sdk.auth.environments.EnvironmentModel;
import com.zennetec.sdk.rest.models.general.UrlModel;
import com.zennetec.sdk.rest.responces.PreAuthResponse;
import com.zennetec.support.R;

import app.databinding.ParameterBindingBase;

import app.auth.AuthController;
import app.auth.AuthState;
import logging.Logger;
import app.common.NetworkMonitor;
import monitoring.RemoteLog;
import app.deeplink.LinkRouter;
import app.error.AddEnvironmentController;
import app.error.ContainerFragment;
import app.error.ErrorReporter;
import app.dialog.MessageDialogFragment;

import analytics.MamComponent;
import app.metrics.MamFactory;
import app.metrics.PerformanceEvent;

import java.io.Serializable;
import java.util.List;

import javax.inject.Inject;

import net.openid.appauth.AuthorizationException;

import dagger.android.support.DaggerAppCompatActivity;
import org.parceler.Parcels;

import validation.MobileAppValidator;
import validation.PreAuthResult;
import javax.inject.Provider;
import pe.DeviceToken;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import app.theme.ThemeColors;
import app.features.PerformanceTraceRepository;
import snackbar.SnackbarHelper;

public class EnvironmentsActivity extends DaggerAppCompatActivity implements AddEnvironmentController {
    /**
     * These keys are read back from this activity's own intent. The instance URL, force-local and
     * SSO-id keys are also the argument keys handed to the content fragment, and they equal
     * EditEnvironmentActivity's extra keys.
     */
    private static final String ARG_LOGOUT_EXPLANATION = "logoutExplanationExtra";
    private static final String ARG_MAIN_BACK_STACK_EXTRA = "intentListExtra";
    private static final String ARG_INSTANCE_URL = "instanceUrlKeyExtra";
    private static final String ARG_INSTANCE_NAME = "instanceNameKeyExtra";
    private static final String ARG_FORCE_LOCAL_LOGIN = "ForceLocalLoginKeyExtra";
    private static final String ARG_FORCE_SSO_LOGIN_ID = "forceSsoIdKeyExtra";
    private static final String ARG_IS_IMPERSONATE = "is_impersonate_extra";
    /**
     * The login result intent carries its AuthorizationException under this key, and
     * handleLoginFailure reads it from there.
     */
    private static final String KEY_ERROR_CODE = "key_error_code";
    /**
     * Request codes for onActivityResult. REQUEST_ADD_ENVIRONMENT and RESULT_ENVIRONMENT_SAVED
     * must keep the values EditEnvironmentActivity uses, 555 and 12345.
     */
    private static final int REQUEST_LOGIN = 200;
    private static final int REQUEST_PIN_SETUP = 300;
    private static final int REQUEST_ADD_ENVIRONMENT = 555;
    private static final int REQUEST_MAM_AUTH = 1001;
    private static final int RESULT_ENVIRONMENT_SAVED = 12345;

    @Inject
    ViewModelProvider.Factory viewModelFactory;
    @Inject
    AppPreferences preferences;
    @Inject
    PinManager pinManager;

    @Inject
    ServiceNowSdk sdkClient;

    @Inject
    OfflineModeManager appSettings;

    @Inject
    Provider<AnalyticsTracker> analyticsProvider;

    @Inject
    DeviceToken deviceToken;

    @Inject
    EnvironmentRepository environmentRepository;

    /**
     * Decides whether the action button offers the demo account, and is the baseline that
     * isEnvironmentChanged compares against.
     */
    @Inject
    EnvironmentModel currentEnvironment;

    @Inject
    PerformanceTraceRepository telemetry;

    @Inject
    SnackbarHelper snackbarHelper;

    @Inject
    NetworkMonitor networkMonitor;

    @Inject
    LinkHandler videoLoader;

    @Inject
    LinkRouter videoPlayer;

    private ParameterBindingBase binding;

    private EnvironmentLoginViewModel viewModel;

    private static final boolean DEFAULT_IS_IMPERSONATE = false;
    @Inject
    AuthController mamManager;
    @Inject
    ErrorReporter errorHandler;
    @Inject
    ThemeColors themeColor;
    /**
     * Holds the auth-state subscription and the pre-auth fetches; it is disposed in onDestroy, so
     * they end with the activity.
     */
    @Inject
    CompositeDisposable disposables;
    /**
     * Set from ARG_IS_IMPERSONATE in setupContent. While it is true, onResume skips
     * startAuthentication and setupContent returns before inflating the environment layout.
     */
    private boolean isImpersonating = DEFAULT_IS_IMPERSONATE;

    /**
     * Shows a long snackbar in the alert-fail colours, anchored to frameContainer, so it needs the
     * binding that setupContent inflates.
     */
    private void showErrorSnackbar(String errorMessage) {
        SnackbarBuilder.ofTextLong(errorMessage)
                .setInsetId(R.color.alert_action_text)
                .setBackgroundResource(R.drawable.shape_alert_fail_background)
                .setTextColorRes(R.color.alert_fail_text)
                .show(binding.frameContainer);
    }

    private void showLoggedOutDialog(String logoutExplanation) {
        final Resources resources = getResources();
        MessageDialogFragment
                .newInstance(resources.getString(R.string.you_were_logged_out),
                        logoutExplanation,
                        resources.getString(com.zennetec.nowchat.R.string.ok))
                .show(getSupportFragmentManager(), "dialog");
    }

    /**
     * check if the system got logout or forced logout message
     */

    private void checkLogoutExplanation() {
        // The stored forced-logout message takes priority; the intent extra is used only when the
        // preference is null or empty.
        String logoutExplanation = preferences.getForceLogoutExplanationMsg();
        if (TextUtils.isEmpty(logoutExplanation)) {
            logoutExplanation = getIntent().getStringExtra(ARG_LOGOUT_EXPLANATION);
        }

        // Any non-null message shows the dialog, even an empty extra. Both sources are then
        // cleared so the same message is not shown again on a later check.
        if (logoutExplanation != null) {
            showLoggedOutDialog(logoutExplanation);
            getIntent().removeExtra(ARG_LOGOUT_EXPLANATION);
            preferences.clearForceLogoutExplanationMsg();
        }
    }

    /**
     * @param context context used to start the activity
     * @param urlName name of the instance
     * @param urlValue url of the instance
     * @param intentList intents to start once logged in
     */
    public static void launchLoggedOut(Context context,
                                       String urlName,
                                       String urlValue,
                                       @Nullable List<Intent> intentList) {
        // Passing a name and URL makes createIntent add the instance extras, so startLogin
        // receives this instance. Force-local login is off and no SSO id is sent.
        context.startActivity(
                createIntent(context, null, intentList, DEFAULT_IS_IMPERSONATE, urlName, urlValue, false, null));
    }

    /**
     * @param context context used to start the activity
     * @param logoutExplanation string value of logout message
     * @param intentList intents to start once logged in
     * @param isImpersonating whether the user is impersonating
     */
    public static void launchWithIntents(Context context,
                                         @Nullable String logoutExplanation,
                                         @Nullable List<Intent> intentList,
                                         boolean isImpersonating) {
        // No instance URL is passed, so only the impersonation flag, the logout message and the
        // optional back stack travel with the intent.
        context.startActivity(
                createIntent(context, logoutExplanation, intentList, isImpersonating, null, null, false, null));
    }

    /**
     * @param context context used to start the activity
     * @param logoutExplanation string value of logout message
     * @param isImpersonating whether the user is impersonating
     */
    public static void launchWithMessage(Context context, @Nullable String logoutExplanation, boolean isImpersonating) {
        launchWithIntents(context, logoutExplanation, null, isImpersonating);
    }

    /**
     * @param context context used to start the activity
     * @param forceLocalLogin whether local login is forced for the instance
     * @param forceSsoId SSO id forced for the instance
     * @param name name of the instance
     * @param newInstanceUrl url of the instance
     */
    public static void launchForInstance(Context context,
                                         boolean forceLocalLogin,
                                         String forceSsoId,
                                         String name,
                                         String newInstanceUrl) {
        // Unlike the other launchers, this one forwards forceSsoId, which createIntent adds
        // whenever it is non-null, even without a URL.
        context.startActivity(
                createIntent(context, null, null, DEFAULT_IS_IMPERSONATE, name, newInstanceUrl, forceLocalLogin, forceSsoId));
    }

    private void showContentFragment(boolean startedFromLauncher) {
        Fragment fragment;
        // An AddEnvironmentFragment is chosen only when the flag is true and the view model
        // reports standard app mode; every other case gets a ContainerFragment.
        // updateContentFragment passes the logged-out state as this flag.
        if (startedFromLauncher && viewModel.isStandardAppMode()) {
            fragment = AddEnvironmentFragment.newInstance();
        } else {
            fragment = ContainerFragment.newInstance();
        }

        // A pending URL from the view model is handed to the new fragment along with the
        // force-local flag and SSO id from this activity's intent. getForceSsoId yields an empty
        // string, not null, when the SSO id is absent.
        if (!TextUtils.isEmpty(viewModel.getPendingUrl())) {
            Bundle arguments = new Bundle();
            arguments.putString(ARG_INSTANCE_URL, viewModel.getPendingUrl());
            arguments.putBoolean(ARG_FORCE_LOCAL_LOGIN, isForceLocalLogin());
            arguments.putString(ARG_FORCE_SSO_LOGIN_ID, getForceSsoId());
            fragment.setArguments(arguments);
        }

        // commitAllowingStateLoss lets the add go through even after the state has been saved,
        // accepting that the transaction is not kept if the activity is later recreated from that
        // saved state.
        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                .add(R.id.container, fragment, "content")
                .commitAllowingStateLoss();
    }

    @NonNull
    public static Intent createIntent(@NonNull Context context,
                                      @Nullable String logoutExplanation,
                                      @Nullable List<Intent> intentList,
                                      boolean isImpersonating,
                                      String urlName,
                                      String urlValue,
                                      boolean isForceLocalLogin,
                                      String forceSsoId) {
        Intent intent = new Intent(context, EnvironmentsActivity.class);
        intent.putExtra(ARG_IS_IMPERSONATE, isImpersonating);
        // CLEAR_TASK together with NEW_TASK removes every other activity in the task, so this
        // screen starts as the task's root.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);

        if (logoutExplanation != null) {
            intent.putExtra(ARG_LOGOUT_EXPLANATION, logoutExplanation);
        }
        if (intentList != null) {
            intent.putExtra(ARG_MAIN_BACK_STACK_EXTRA, Parcels.wrap(intentList));
        }
        // The name and force-local flag are added only with a non-empty URL, matching how
        // getInstanceUrl and isForceLocalLogin read them. The SSO id below does not depend on the
        // URL.
        if (!TextUtils.isEmpty(urlValue)) {
            intent.putExtra(ARG_INSTANCE_URL, urlValue);
            intent.putExtra(ARG_INSTANCE_NAME, urlName);
            intent.putExtra(ARG_FORCE_LOCAL_LOGIN, isForceLocalLogin);
        }
        if (forceSsoId != null) {
            intent.putExtra(ARG_FORCE_SSO_LOGIN_ID, forceSsoId);
        }
        return intent;
    }

    /**
     * Intents are added in list order, so the last one ends up on top and is what the user sees;
     * startActivities replaces the current task with this stack.
     */
    private TaskStackBuilder buildBackStack(List<Intent> intentList) {
        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(this);
        for (Intent intent : intentList) {
            taskStackBuilder.addNextIntent(intent);
        }
        return taskStackBuilder;
    }

    /**
     * Each of these getters copes with a missing intent or missing extras: the flag defaults to
     * false, the SSO id to an empty string, and the name and URL to null.
     */
    private boolean isForceLocalLogin() {
        return getIntent() != null
                && getIntent().getExtras() != null
                && getIntent().getExtras().getBoolean(ARG_FORCE_LOCAL_LOGIN, false);
    }

    private String getForceSsoId() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            return getIntent().getExtras().getString(ARG_FORCE_SSO_LOGIN_ID, "");
        }
        return "";
    }

    @Nullable
    private String getInstanceName() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            return getIntent().getExtras().getString(ARG_INSTANCE_NAME);
        }
        return null;
    }

    @Nullable
    private String getInstanceUrl() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            return getIntent().getExtras().getString(ARG_INSTANCE_URL);
        }
        return null;
    }

    @Nullable
    private List<Intent> getIntentList() {
        // Unwraps the Parceler-wrapped list that createIntent stored. It returns null when no back
        // stack was supplied, which makes navigateToMain open TabsActivity instead.
        Parcelable parcelled = getIntent().getParcelableExtra(ARG_MAIN_BACK_STACK_EXTRA);
        if (parcelled == null) {
            return null;
        }
        return Parcels.unwrap(parcelled);
    }

    private void handleLoginFailure(Intent data) {
        // A null result intent, or one without an AuthorizationException under KEY_ERROR_CODE,
        // gets the generic error; only a real AuthorizationException reaches reportError for a
        // specific message.
        if (data == null) {
            Logger.log("Intent is null in handleLoginFail()");
            errorHandler.showGenericError(binding.frameContainer, getSupportFragmentManager());

        } else {
            Serializable errorMsg = data.getSerializableExtra(KEY_ERROR_CODE);
            if (!(errorMsg instanceof AuthorizationException)) {
                Logger.log("AuthError not returned in intent data");
                errorHandler.showGenericError(binding.frameContainer, getSupportFragmentManager());
                return;
            }

            errorHandler.reportError((AuthorizationException) errorMsg, binding.frameContainer, getSupportFragmentManager());
        }
    }

    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.environments_title);
        }
    }

    private void updateContentFragment(boolean isUserLoggedOut) {
        final String tag = "content";
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            // The expected type is AddEnvironmentFragment when logged out in standard app mode and
            // ContainerFragment otherwise, the same choice showContentFragment makes. Example:
            // logged out, standard mode and a ContainerFragment attached gives a mismatch, so it
            // is removed and an AddEnvironmentFragment is added.
            boolean matchingFragmentAttached = isUserLoggedOut && viewModel.isStandardAppMode() ?
                    fragment instanceof AddEnvironmentFragment :
                    fragment instanceof ContainerFragment;

            if (!matchingFragmentAttached) {
                getSupportFragmentManager().beginTransaction().remove(fragment).commit();
                showContentFragment(isUserLoggedOut);

            } else {
                // Even a matching fragment that is still added is removed and rebuilt, so
                // showContentFragment can attach fresh arguments such as a pending URL. A matching
                // fragment that is no longer added is put back with replace.
                if (fragment.isAdded()) {
                    getSupportFragmentManager().beginTransaction()
                            .remove(fragment)
                            .commit();
                    showContentFragment(isUserLoggedOut);
                } else {
                    getSupportFragmentManager().beginTransaction()
                            .setCustomAnimations(android.R.anim.fade_out, android.R.anim.fade_in)
                            .replace(R.id.container, fragment, tag)
                            .commit();
                }
            }
        } else {
            showContentFragment(isUserLoggedOut);
        }
    }

    /**
     * Returns true only when a current environment exists and the new model has the same
     * visibility, name and URL. The result becomes the last argument of changeEnvironment.
     */
    private boolean isEnvironmentChanged(EnvironmentModel newModel) {
        return currentEnvironment != null
                && currentEnvironment.isVisible() == newModel.isVisible()
                && TextUtils.equals(currentEnvironment.getName(), newModel.getName())
                && TextUtils.equals(currentEnvironment.getUrl(), newModel.getUrl());
    }

    /**
     * Checks if the environment settings are supported by the running app variant
     * @param environmentSettings environment settings
     */
    public static boolean isVersionSupported(EnvironmentSettings environmentSettings) {

        // FULFILLER accepts every environment. REQUESTOR, ONBOARDING and SUPPORT need requestor
        // support, LIGHTSTEP needs its own flag, and any other variant is rejected.
        switch (AppVariant.resolveVariant()) {
            case FULFILLER:
                return true;
            case REQUESTOR:
            case ONBOARDING:
            case SUPPORT:
                return environmentSettings.isRequestorSupported();
            case LIGHTSTEP:
                return environmentSettings.isLightstepSupported();
            default:
                return false;
        }
    }


    private void onPreAuthSuccess(EnvironmentModel environmentModel, PreAuthResponse preAuthResponse)
            throws Throwable {
        // URL and name are stored before validation, so they stay saved even if the app check
        // below rejects the environment.
        saveEnvironmentSettings(environmentModel);

        // Null when the response or its Android section is missing.
        final String version = getMinVersionFromResponse(preAuthResponse);

        // Validation uses the response's allowed mobile apps and custom properties. A failure
        // shows the validator's message, hides the spinner and stops before any login starts.
        PreAuthResult validationResult = MobileAppValidator.INSTANCE.validate(preAuthResponse.getAllowedMobileApps(),
                preAuthResponse.getCustomProperties(),
                getApplicationContext());
        if (!validationResult.isValid()) {
            //show error dialog
            errorHandler.showMessageDialog(getSupportFragmentManager(), validationResult.getMessage());
            binding.progressBar.setVisibility(View.GONE);
            return;
        }

        EnvironmentModel finalModel;
        // When the server-reported minimum version differs from the stored one, a new model with
        // that version replaces it in the repository. Example: a stored null version and a
        // reported non-null value do not match, so the model is saved; equal versions reuse the
        // model unchanged.
        if (!TextUtils.equals(version, environmentModel.getMinVersion())) {
            Logger.debug("API Version changed for %s, updating model", environmentModel.getUrl());
            // Update model
            finalModel = new EnvironmentModel(environmentModel.getName(),
                    environmentModel.getUrl(),
                    version,
                    environmentModel.isForceLocalLogin(),
                    environmentModel.getForceSsoId());
            environmentRepository.save(finalModel);
        } else {
            finalModel = environmentModel;
        }

        // Local login is shown if either the server response or the stored model forces it.
        final boolean showLocalLogin = preAuthResponse.getForceLocalLogin() || environmentModel.isForceLocalLogin();
        // Determine proper environment settings
        EnvironmentSettings environmentSettings = EnvironmentSettings.fromVersion(version);

        // The SSO id comes from the incoming model, not from the response.
        proceedWithLogin(finalModel, environmentSettings, showLocalLogin, environmentModel.getForceSsoId());
    }

    /**
     * Hides the spinner that connectEnvironment showed, shows the error over rootLayout, and logs
     * it remotely with the environment URL.
     */
    private void onPreAuthError(final EnvironmentModel model, Throwable throwable) throws Throwable {
        binding.progressBar.setVisibility(View.GONE);
        errorHandler.reportError(throwable, binding.rootLayout, getSupportFragmentManager());
        RemoteLog.error(throwable, "Exception thrown while attempting to get support clients from: " + model.getUrl());
    }

    private void onMamStateChanged(@NonNull AuthState state) throws Throwable {
        switch (state) {
            // Authorized runs onMamAuthorized and then falls into onMamLoginError. onMamAuthorized
            // clears the pending flag when it acts, so the second call finds nothing pending and
            // does nothing. UnAuthorized alone shows the error while a sign-in is pending.
            case Authorized:
                onMamAuthorized();
                // falls through
            case UnAuthorized:
                onMamLoginError();
                break;
            default:
                break;
        }
    }

    private void onFindSubdomainClicked(UrlModel videoLink, View view) {
        loadVideo(videoLink);
    }

    /**
     * Connects the injected current environment with a pre-auth fetch, so it goes through the same
     * validation as a newly added environment.
     */
    private void onDemoAccountClicked(View view) {
        connectEnvironment(currentEnvironment, true);
    }

    /**
     * On a logged-out session, shows any logout explanation and clears the view model's pending
     * URL.
     */
    private void onLogoutRequested(@Nullable Boolean logout) {
        if (logout) {
            checkLogoutExplanation();
            viewModel.clearPendingUrl();
        }
    }

    /**
     * @param context context used to open the video
     * @param videoUrl url of the video
     * @param destination where the url should be opened
     */
    private void playVideo(@NonNull Context context,
                           final UrlModel videoUrl,
                           final LinkHandler.LinkHandlingResult destination)
            throws Throwable {
        // Opens the full video URL at the destination the LinkHandler chose.
        videoPlayer.launchDestination(destination, context, videoUrl.getFullVideoUrl());
    }

    private String getMinVersionFromResponse(final PreAuthResponse preAuthResponse) {
        if (preAuthResponse != null) {
            final PreAuthResponse.Android info = preAuthResponse.getAndroid();
            if (info != null) {
                return info.getMinVersion();
            }
        }
        return null;
    }

    private void onLoginSucceeded() {
        // The provider may yield null, in which case nothing is tracked. Otherwise a session
        // starts, a login event is sent and the login count metric is sent with a value of 1.
        final AnalyticsTracker tracker = analyticsProvider.get();
        if (tracker != null) {
            tracker.startSession();
            tracker.track(AnalyticsTracker.AnalyticsEvent.USER_LOGIN.getValue());
            tracker.trackMetric(AnalyticsTracker.AnalyticsProperty.LOGIN_COUNT.getValue(), 1D);
        }

        // PIN setup runs first when required. Its RESULT_OK in onActivityResult continues to
        // navigateToMain, while any other result leaves the user on this screen.
        if (pinManager.isPinSetupRequired()) {
            // navigate to create pin screen
            CreatePinActivity.start(this, CreatePinActivity.Mode.CREATE_NEW, REQUEST_PIN_SETUP);
        } else {
            navigateToMain();
        }
    }

    private void setupContent() {
        // Impersonation is switched on only when the extra is present and true; this step never
        // turns the field back off.
        if (getIntent() != null && getIntent().getExtras() != null
                && getIntent().getExtras().getBoolean(ARG_IS_IMPERSONATE)) {
            isImpersonating = getIntent().getExtras().getBoolean(ARG_IS_IMPERSONATE);
        }
        ((SkyNowApp) getApplication()).injectMembers();
        Logger.log("MAM post create");
        final AnalyticsTracker tracker = analyticsProvider.get();
        if (tracker != null) {
            tracker.setVersion("13.3.0");
            tracker.trackAppLaunch();
        }
        viewModel.refreshSession();
        // startLogin receives the instance details from the launch intent, which are null or empty
        // when the activity was started without instance extras.
        viewModel.startLogin(getInstanceName(), getInstanceUrl(), isForceLocalLogin(), getForceSsoId());
        // While impersonating, login is marked as requested and authentication is started without
        // inflating the layout; the reset trigger then calls onMamRefreshed to finish the login.
        if (isImpersonating) {
            viewModel.getResetTrigger().observe(this, this::onMamRefreshed);
            viewModel.setLoginRequested(true);
            viewModel.startAuthentication();
            return;
        }
        // A true result stops setup here, before the environment screen is built.
        if (viewModel.startAuthentication()) {
            return;
        }
        // An authenticated SDK with a session not marked as signed out skips the environment
        // screen and goes straight to PIN setup or main.
        if (sdkClient.isAuthenticated() && !viewModel.isSignedOut()) {
            onLoginSucceeded();
            return;
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_environments);
        binding.setLifecycleOwner(this);
        binding.setEnvironment(viewModel);
        binding.setItem(themeColor);
        // The action button depends on the variant and the environment. LIGHTSTEP opens a
        // subdomain help link. An injected current environment offers the demo account. Otherwise
        // it opens EditEnvironmentActivity with no model, whose result comes back under
        // REQUEST_ADD_ENVIRONMENT.
        if (AppVariant.resolveVariant() == AppVariant.LIGHTSTEP) {
            binding.actionButton.setText(R.string.find_my_subdomain);
            final UrlModel subdomainUrl = new UrlModel("https://www.subdomain-lookup.example/find-subdomain");
            binding.actionButton.setOnClickListener(view -> onFindSubdomainClicked(subdomainUrl, view));
        } else if (currentEnvironment != null) {
            binding.actionButton.setText(R.string.demo_account);
            binding.actionButton.setOnClickListener(this::onDemoAccountClicked);
        } else {
            binding.actionButton.setOnClickListener(view -> EditEnvironmentActivity.launch(this, null));
        }
        setupToolbar();
        // The session LiveData has two observers: one swaps the content fragment for the current
        // logged-out state, the other shows the logout explanation when logged out.
        viewModel.observeSession().observe(this, isUserLoggedOut -> updateContentFragment(isUserLoggedOut));
        viewModel.getResetTrigger().observe(this, this::onMamRefreshed);
        viewModel.observeSession().observe(this, this::onLogoutRequested);
        // Covers a logout message that is already present at startup, before any session change is
        // observed.
        checkLogoutExplanation();
    }

    /**
     * Each reset completes the login, then renews the trigger through the view model.
     */
    private void onMamRefreshed(@Nullable Void notUsed) {
        onLoginSucceeded();
        viewModel.renewResetTrigger();
    }

    private void loadVideo(final UrlModel videoUrl) {
        if (videoUrl == null) {
            return;
        }

        // With no internet capability, a no-internet snackbar is shown instead. Otherwise the
        // handler resolves the destination on an io thread, playVideo runs on the main thread, and
        // errors are only logged.
        if (networkMonitor.hasInternetCapability()) {
            videoLoader.handleUrlModel(this, videoUrl)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            destination -> playVideo(this, videoUrl, destination),
                            Logger::error);
        } else {
            snackbarHelper.showNoInternet(binding.getRoot());
        }
    }


    private void proceedWithLogin(EnvironmentModel environmentModel,
                                  EnvironmentSettings environmentSettings,
                                  boolean forceLocalLogin,
                                  String forceSsoLoginId) {

        // The screen-start trace is recorded on every login attempt, including attempts with an
        // unsupported version.
        telemetry.traceEvent(PerformanceEvent.ScreenStart.INSTANCE);

        // An unsupported version hides the spinner and names the NEW_YORK version in the error;
        // nothing is switched or saved.
        if (!isVersionSupported(environmentSettings)) {
            binding.progressBar.setVisibility(View.GONE);
            showErrorSnackbar(String.format(getString(R.string.err_unsupported_version),
                    EnvironmentSettings.NEW_YORK.getVersionName()));

        } else {
            binding.progressBar.setVisibility(View.GONE);

            // In the supported path, the API version is stored and the SDK is pointed at the
            // environment with the current offline state. Local-only mode is then set on the view
            // model until a successful login result turns it off in onActivityResult.
            preferences.setEnvironmentApiVersion(environmentSettings);

            final boolean isEnvironmentUpdated = isEnvironmentChanged(environmentModel);

            RemoteLog.info("Calling changeEnvironment from EnvironmentsActivity.proceedWithLogin");

            sdkClient.changeEnvironment(environmentModel.getUrl(),
                    environmentModel.getName(),
                    environmentSettings,
                    appSettings.isOfflineNow(),
                    isEnvironmentUpdated);

            viewModel.setForceLocalOnly(true);
            // SSOLoginActivity reports back under REQUEST_LOGIN; SSOReturnActivity is the class
            // handed to it for the return leg.
            SSOLoginActivity
                    .startSsoLogin(this, REQUEST_LOGIN, forceLocalLogin, forceSsoLoginId, SSOReturnActivity.class);
        }
    }

    /**
     * Only the URL and name are persisted here; the API version is stored separately in
     * proceedWithLogin.
     */
    private void saveEnvironmentSettings(EnvironmentModel environmentModel) {
        preferences.setEnvironmentUrl(environmentModel.getUrl());
        preferences.setEnvironmentName(environmentModel.getName());
    }

    /**
     * Does nothing when there is no window or no injected theme colours.
     */
    private void applyStatusBarColor(ThemeColors themeColor) {
        Window window = getWindow();
        if (window != null && themeColor != null) {
            window.setStatusBarColor(themeColor.getStatusBarColor());
        }
    }

    @Override
    public void onEnvironmentSelected(@NonNull EnvironmentModel environmentModel) {
        // Only saves the choice through the view model; connecting waits for connectEnvironment.
        viewModel.saveEnvironment(environmentModel);
    }

    @Override
    @SuppressLint("CheckResult")
    public void connectEnvironment(@NonNull final EnvironmentModel environmentModel, boolean getSupportedClients) {
        // The spinner shown here is hidden on each outcome: a pre-auth error, a failed validation,
        // or proceedWithLogin.
        binding.progressBar.setVisibility(View.VISIBLE);
        // Automatic authentication is stopped while the environment connects. A successful
        // REQUEST_LOGIN result and onResume start it again.
        viewModel.stopAuthentication();
        if (getSupportedClients) {
            // With getSupportedClients set, the pre-auth call runs on an io thread and its result
            // is handled on the main thread; the subscription joins disposables so it ends with
            // the activity.
            disposables.add(sdkClient
                    .fetchPreAuth(environmentModel.getUrl())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(Logger::error)
                    .subscribe(
                            result -> onPreAuthSuccess(environmentModel, result),
                            error -> onPreAuthError(environmentModel, error)));
        } else {
            saveEnvironmentSettings(environmentModel);
            // Without pre-auth, the stored minimum version picks the settings; a version that maps
            // to UNKNOWN falls back to the default settings.
            EnvironmentSettings environmentSettings = EnvironmentSettings.fromVersion(environmentModel.getMinVersion());

            if (environmentSettings == EnvironmentSettings.UNKNOWN) {
                environmentSettings = EnvironmentSettings.defaultSettings();
            }
            proceedWithLogin(environmentModel,
                    environmentSettings,
                    environmentModel.isForceLocalLogin(),
                    environmentModel.getForceSsoId());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_LOGIN:
                // On success the view model is set for login with local-only off. Authentication
                // starts now only when the activity is resumed; otherwise the startAuthentication
                // call in onResume covers it.
                if (resultCode == RESULT_OK) {
                    viewModel.setLoginRequested(true);
                    viewModel.setForceLocalOnly(false);
                    if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                        viewModel.startAuthentication();
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    // Only RESULT_CANCELED is treated as a failure; other result codes are
                    // ignored.
                    handleLoginFailure(data);
                }
                break;

            case REQUEST_MAM_AUTH:
                // The management sign-in result goes both to the framework and to the
                // AuthController.
                super.onActivityResult(requestCode, resultCode, data);
                mamManager.onActivityResult(requestCode, resultCode, data);
                break;

            case REQUEST_PIN_SETUP:
                if (resultCode == RESULT_OK) {
                    // Create Pin Success
                    navigateToMain();
                }
                break;

            case REQUEST_ADD_ENVIRONMENT:
                // The keys are the literal strings EditEnvironmentActivity uses. With no extras
                // the pre-auth fetch defaults to on, and a null model is logged and skipped.
                if (resultCode == RESULT_ENVIRONMENT_SAVED) {
                    boolean shouldGetSupportedClients = true;
                    if (data.getExtras() != null) {
                        shouldGetSupportedClients = data.getExtras().getBoolean("shouldGetSupportedClients");
                    }
                    EnvironmentModel model = Parcels.unwrap(data.getParcelableExtra("environmentModel"));
                    if (model == null) {
                        Logger.debug("EnvironmentModel is null");
                    } else {
                        connectEnvironment(model, shouldGetSupportedClients);
                    }
                }
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so the window is created with it.
        setTheme(R.style.AppTheme_PrimaryColorStatusBar);
        super.onCreate(savedInstanceState);

        applyStatusBarColor(themeColor);

        // Any SecurityException from reportFullyDrawn is swallowed so startup continues.
        try {
            reportFullyDrawn();
        } catch (SecurityException se) {
            // ignored
        }

        // The telemetry component is created only on a fresh start, not when the activity is
        // recreated from saved state.
        if( savedInstanceState == null ) {
            final MamComponent mamComponent = MamFactory.INSTANCE.create();
            telemetry.setComponent(mamComponent);
        }

        pinManager.setPinRequired(false);

        // Check if we are being launched via the LAUNCHER, eg. by tapping the app icon,
        // and not by something else.
        final boolean isLauncherLaunch =
            getIntent().hasCategory(Intent.CATEGORY_LAUNCHER) &&
            Intent.ACTION_MAIN.equals(getIntent().getAction());

        // A launcher tap while this activity is not the task root finishes this copy and leaves
        // the existing task as it is.
        if (!isTaskRoot() && isLauncherLaunch ) {
            Logger.warn( "EnvironmentActivity launched without being the task root" );
            finish();
            return;
        }

        viewModel = new ViewModelProvider(this, viewModelFactory).get(EnvironmentLoginViewModel.class);

        Logger.log("Starting mam sign in");
        // Mark the MAM sign-in as pending
        viewModel.setHasPendingSso(true);

        // The pending flag is set before subscribing, so a state emitted straight away is still
        // handled by onMamAuthorized or onMamLoginError.
        final Disposable state =
            mamManager
                .authState()
                .subscribe(this::onMamStateChanged);
        disposables.add(state);

        // The activity is attached only after the subscription to the auth state is in place.
        mamManager.attachActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Disposing the composite ends the auth-state subscription and any pre-auth fetch still
        // running.
        disposables.dispose();

        telemetry.traceEvent(PerformanceEvent.ScreenEnd.INSTANCE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Impersonated sessions are driven by the reset trigger set up in setupContent instead.
        if( isImpersonating == true ) {
            return;
        }
        viewModel.startAuthentication();
    }

    @Override
    public void close() {
        finish();
    }

    public void navigateToMain() {
        // mark the analytics session as a user session
        AnalyticsTrackingHelper sessionTracker = sdkClient.getTelemetry();
        // Marks the analytics session as a user session only when the SDK provides telemetry.
        if( sessionTracker != null) {
            sessionTracker.setUserType(AnalyticsTrackingHelper.UserType.USER);
        }
        // A saved back stack replaces the task with those intents; otherwise TabsActivity opens
        // and this screen finishes.
        if (getIntentList() != null) {
            TaskStackBuilder taskStackBuilder = buildBackStack(getIntentList());
            taskStackBuilder.startActivities();
        } else {
            TabsActivity.start(this);
            finish();
        }
    }

    public void onMamLoginError() {
        // Only act while the MAM sign-in is pending
        if( viewModel.hasPendingSso() == true ) {
            Toast.makeText(this, R.string.mam_login_error, Toast.LENGTH_LONG).show();
            RemoteLog.info("onMAMLoginError(): Unable to register with the device or application management provider");
            // Flip mam pending state to "complete"
            viewModel.setHasPendingSso(false);
            close();
        }
    }

    public void onMamAuthorized() {
        // Only act while the MAM sign-in is pending
        if( viewModel.hasPendingSso() == true ) {
            viewModel.setHasPendingSso(false);

            sdkClient.setCollectionPolicy(deviceToken);

            setupContent();
        }
    }
}
