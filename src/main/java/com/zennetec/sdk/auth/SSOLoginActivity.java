/*
 * Activity that runs an OpenID Connect login or re-authentication through AuthController and
 * reports the outcome to the caller as an activity result. The static starters (startSsoLogin,
 * startForceLogin, startReAuth) encode the mode in intent extras. onCreate reads those extras and
 * either starts an auth intent or finishes right away with RESULT_OK. Login responses arrive under
 * request code 100 and are handed to handleAuthorizationResponse only once the activity is
 * resumed. Re-auth responses arrive under request code 200 and go to handleRedirectResult at once.
 * Both handlers report back through finishOk, finishWithError or finishAfterCallback. A static
 * flag set by startForceLogin carries the force-login choice across to the response handling.
 */
package com.zennetec.sdk.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.zennetec.sdk.ServiceNowSdk;

import be.TokenListener;
import ui.StringIds;

import core.ReturnActivityLauncher;

import logging.Logger;

import je.EnvironmentComponent;

import app.auth.IntentHandler;


import net.openid.appauth.AuthorizationException;

/**
 * SSOLoginActivity is an Activity used by the SDK to
 * handle OpenID Connect authentication through AppAuth.
 */
public class SSOLoginActivity extends AppCompatActivity {

    /**
     * No code in this class assigns these three fields. They are first read after
     * environmentComponent.attach(this) in onCreate.
     */
    AuthController authController;
    ServiceNowSdk sdkComponent;
    IntentHandler intentLogger;
    // Set by startForceLogin and passed on when the authorization response is handled.
    private static boolean forceLoginFlag;

    /**
     * Creates the intent that launches the SSOLoginActivity
     * @param context Context to be used to create intent for SSO login activity
     * @param forceLogin Flag to indicate if login should be performed ignoring any existing token
     * @param returnActivity Activity to return to, may be null
     * @return intent
     */
    private static Intent createIntent(Context context, boolean forceLogin, Class<? extends AppCompatActivity> returnActivity) {
        // The return activity is stored as a class name string and turned back into a Class later
        // by getReturnActivity.
        Intent intent = new Intent(context, SSOLoginActivity.class);
        intent.putExtra("force_login", forceLogin);
        if (returnActivity != null) {
            intent.putExtra("returnActivity", returnActivity.getName());
        }
        return intent;
    }

    private View createProgressLayout() {
        // With no sdkComponent, or no TokenListener, the method returns null and onCreate keeps
        // the default content view.
        if (sdkComponent == null) return null;

        TokenListener progressViewProvider = sdkComponent.getTokenListener();
        LinearLayout layout = null;

        if (progressViewProvider != null) {
            View progressView =
                    progressViewProvider.provideProgressView(this);

            layout = new LinearLayout(this);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layout.setLayoutParams(layoutParams);
            layout.setGravity(Gravity.CENTER);
            layout.addView(progressView);

        }

        return layout;
    }

    private Class<? extends AppCompatActivity> getReturnActivity() {
        // The name is resolved by reflection. If the class is not found, the method logs at debug
        // level and returns null, so no return activity is launched.
        String returnActivityName = getIntent().getStringExtra("returnActivity");
        if (returnActivityName != null) {
            try {
                @SuppressWarnings("unchecked")
                Class<? extends AppCompatActivity> returnActivity =
                        (Class<? extends AppCompatActivity>)Class.forName(returnActivityName);
                return returnActivity;
            }
            catch (ClassNotFoundException | ClassCastException e) {
                Logger.debug("Return Activity not the correct type");
            }
        }

        return null;
    }

    /**
     * Starts the activity to initiate a re-authentication flow
     *
     * @param context Activity to be used to launch the SSO login activity
     */
    public static void startReAuth(Activity context, int requestCode) {
        // No force_login extra is set here, so isForceLogin stays false. onCreate sees
        // re_auth_login and takes startReAuthFlow instead of startLogin.
        Intent intent = new Intent(context, SSOLoginActivity.class);
        intent.putExtra("re_auth_login", true);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Initiates SSO login using the specified activity to launch the SSOLoginActivity
     * @param activity Activity to be used to launch the SSO login activity
     */
    public static void startSsoLogin(Activity activity, int requestCode, boolean forceLogin,
        String localSsoId, Class<? extends AppCompatActivity> returnActivity) {

        // Resets the shared static flag so a value left over from an earlier startForceLogin is
        // not applied to this login.
        forceLoginFlag = false;
        Intent intent = createIntent(activity, forceLogin, returnActivity);
        // force_local_login mirrors forceLogin. For example, forceLogin true both bypasses an
        // existing session through force_login and asks createAuthIntent for local login.
        intent.putExtra("force_local_login", forceLogin);
        intent.putExtra("force_sso_id", localSsoId);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Starts the activity to re-initiate SSO login
     * using the specified activity to launch the SSOLoginActivity
     * @param activity Activity to be used to launch the SSO login activity
     */
    public static void startForceLogin(Activity activity, boolean forceLogin, int requestCode) {
        // Static, so the value is shared by all instances and outlives this activity. Within this
        // class it takes the forceLogin argument here and is cleared by startSsoLogin.
        forceLoginFlag = forceLogin;
        activity.startActivityForResult(createIntent(activity, forceLogin,null), requestCode);
    }

    /**
     * Launches the authorization intent, or finishes with RESULT_OK when no login is needed
     */
    private void startLogin() {
        // Logging in is skipped only when the user is already logged in and force_login is false.
        // In that case the activity returns RESULT_OK without any UI.
        if (shouldLaunchAuth()) {
            boolean forceLocalLogin =
                getIntent().getBooleanExtra("force_local_login", false);
            String forceSsoId = getIntent().getStringExtra("force_sso_id");
            Intent loginIntent = authController.createAuthIntent(forceLocalLogin, forceSsoId);
            startAuthIntent(loginIntent, SKYAPP_AUTH_REQ);
        } else {
            finishOk();
        }
    }

    private boolean isForceLogin() {
        return getIntent().getBooleanExtra("force_login", false);
    }

    private boolean isReAuthLogin() {
        return getIntent().getBooleanExtra("re_auth_login", false);
    }

    public void finishWithError(AuthorizationException ex) {
        Intent failureIntent = new Intent();
        // Rebuilds the exception from its type, code, error, description and cause, with null as
        // the fifth argument, and returns it under key_error_code with RESULT_CANCELED.
        failureIntent.putExtra("key_error_code", new AuthorizationException(ex.type, ex.code, ex.error, ex.errorDescription, null, ex.getCause()));
        setResult(Activity.RESULT_CANCELED, failureIntent);
        finish();
    }

    public void finishOk() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    public void finishAfterCallback() {
        // Reached when AuthController calls back with its third callback. This always ends as a
        // cancelled result after the fallback attempt.
        launchFallbackAndFinish();
    }

    private void launchFallbackAndFinish() {
        Toast.makeText(this,
            StringIds.loginFallbackMessage,
            Toast.LENGTH_SHORT)
            .show();

        Intent fallback = authController.createFallbackIntent();
        // The fallback is launched only if some activity can handle it. Either way the result is
        // RESULT_CANCELED and the activity finishes.
        if (fallback.resolveActivity(getPackageManager()) != null) {
            startActivity(fallback);
        }

        setResult(RESULT_CANCELED);

        finish();
    }

    /**
     * Holds a result intent from onActivityResult until it is handed to AuthController. It is set
     * to null after handling, so each result is processed only once, even though onResume calls
     * the processing again.
     */
    private Intent pendingResult = null;

    private void processPendingRedirectResult() {
        if (pendingResult != null) {
            authController.handleRedirectResult(
                pendingResult,
                this::finishOk,
                this::finishWithError,
                this::finishAfterCallback
            );

            pendingResult = null;
        }
    }

    private void processPendingResultOnResume() {
        if (pendingResult != null) {
            // Passes the static forceLoginFlag, which reflects the most recent startForceLogin or
            // startSsoLogin call in the process, not necessarily this intent's extras.
            authController.handleAuthorizationResponse(pendingResult,
                this::finishOk,
                this::finishWithError,
                this::finishAfterCallback,
                forceLoginFlag,
                getResources()
            );

            pendingResult = null;
        }
    }

    protected boolean shouldLaunchAuth() {
        // Protected so subclasses can change when the auth intent is launched.
        return isForceLogin() || !authController.isLoggedIn();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == SKYAPP_AUTH_REQ) {
            pendingResult = data;
            // A login response that arrives before the activity is resumed is kept in
            // pendingResult. onResume then processes it through processPendingResultOnResume.
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
              processPendingResultOnResume();
            }
        } else if (requestCode == SKYAPP_REDIRECT_REQ) {
            pendingResult = data;
            // Redirect results from re-auth are processed immediately, without waiting for
            // onResume.
            processPendingRedirectResult();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EnvironmentComponent environmentComponent = ServiceNowSdk
            .getInstance().getEnvironmentComponent();
        if (environmentComponent != null) {
            // The fields read by createProgressLayout, startLogin and startReAuthFlow are used
            // only after this call.
            environmentComponent.attach(this);
            View progressLayout = createProgressLayout();
            if (progressLayout != null) {
                setContentView(progressLayout);
            }
            if (isReAuthLogin()) {
                startReAuthFlow();
            } else {
                startLogin();
            }
        } else {
            // Without an environment component no dependencies are available. The activity logs
            // and finishes without calling setResult, so the caller gets the default cancelled
            // result.
            Logger.error(new NullPointerException(), "environmentComponent null in SSOLoginActivity. " +
                    "Finished activity to avoid crash.");
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        processPendingResultOnResume();
    }

    private void logAuthIntent(Intent intent) {

        Bundle b = intent.getExtras();
        // Returns silently when the intent has no extras. A missing or null authIntent extra is
        // logged as a warning.
        if (b == null) {
            return;
        }
        if (!b.containsKey("authIntent")) {
          Logger.warn("No AuthIntent! This should never happen");
          return;
        }
        
        Intent authIntent = b.getParcelable("authIntent");
        if (authIntent == null) {
          Logger.warn("Invalid AuthIntent! This should never happen");
          return;
        }

        String pkg = authIntent.getPackage();
        StringBuilder sb = new StringBuilder();
          sb.append("About to launch AppAuth with AuthIntent package: ")
          .append((TextUtils.isEmpty(pkg) ? "{null}" : pkg));

        Logger.warn(sb.toString());
    }

    /**
     * 100 marks login responses, handled by handleAuthorizationResponse. 200 marks re-auth
     * responses, handled by handleRedirectResult. onActivityResult routes on these values.
     */
    private static final int SKYAPP_AUTH_REQ = 100;
    private static final int SKYAPP_REDIRECT_REQ = 200;
    private void startAuthIntent(Intent intent, int requestCode) {
        // The return activity is launched before the intent is checked. A null or unresolvable
        // intent then falls back to the toast, the fallback intent and a cancelled result, instead
        // of starting the auth flow.
        intentLogger.handleIntent(this, intent);
        launchReturnActivity(intent);
        if (intent == null || (intent.resolveActivity(getPackageManager()) == null)) {
            launchFallbackAndFinish();
        } else {
            logAuthIntent(intent);
            startActivityForResult(intent, requestCode);
        }
    }

    private void launchReturnActivity(Intent intent) {
        Class<? extends AppCompatActivity> returnActivity = getReturnActivity();
        if (returnActivity != null) {
          // ReturnActivityLauncher receives this activity, the auth intent and the resolved return
          // class.
          ReturnActivityLauncher.launch(
              this,
              intent,
              returnActivity
          );
        }
    }

    /**
     * Launches the re-authentication intent when required, otherwise finishes with RESULT_OK.
     */
    private void startReAuthFlow() {
        // The auth intent is fetched before isAuthRequired is checked, but it is only launched,
        // under request code 200, when authentication is required.
        Intent intent = authController.getAuthIntent();
        if (authController.isAuthRequired()) {
            startAuthIntent(intent, SKYAPP_REDIRECT_REQ);
        } else {
            finishOk();
        }
    }
}
