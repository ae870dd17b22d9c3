package com.zennetec.mobilesky.deeplink;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.JsonParseException;
import com.zennetec.mobilesky.ui.SingleTabActivity;
import com.zennetec.mobilesky.ui.dynamic_menu.core.TabsActivity;
import com.zennetec.mobilesky.ui.dynamic_menu.core.destination.DestinationFactory;
import com.zennetec.mobilesky.ui.environments.EnvironmentsActivity;
import com.zennetec.mobilesky.utils.MobileUtils;
import com.zennetec.sdk.DynamicMenuNavigator;
import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.sdk.analytics.AnalyticsTracker;
import com.zennetec.support.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import app.deeplink.DeepLinkErrorDialog;
import app.deeplink.DeepLinkParamsParser;
import app.deeplink.DeepLinkViewModel;
import app.deeplink.ErrorDialogFragment;
import dagger.android.support.DaggerAppCompatActivity;
import events.EventBus;

/**
 * Opens the screen a deep link points to, on top of the tabs. A signed-out user signs in to the
 * link's instance first; a link of another instance asks whether to switch instance or to view
 * the link on the mobile web.
 */
public class DeepLinkLaunchRedirectionActivity extends DaggerAppCompatActivity {
    private static final String REQUEST_KEY = "deep_link_error_request_key";
    private static final String DIALOG_TAG = "deep_link_error";

    public Provider<AnalyticsTracker> analytics;
    public EventBus eventBus;
    public DeepLinkParamsParser deepLinkParamsParser;
    public DynamicMenuNavigator config;
    @Inject
    public ViewModelProvider.Factory viewModelFactory;

    protected DeepLinkViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!ServiceNowSdk.getInstance().isAuthenticated()) {
            // Signed out there is no instance to resolve the link with: it is kept for after login.
            if (savedInstanceState == null) {
                keepForLogin(getIntent().getData());
            }
            finish();
            return;
        }
        viewModel = new ViewModelProvider(this, viewModelFactory).get(DeepLinkViewModel.class);
        viewModel.getDestinationScreen().observe(this, this::openDestination);
        viewModel.getNavigationEvent().observe(this, ignored -> finish());
        viewModel.getErrorMessage().observe(this, message -> {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            finish();
        });
        viewModel.getDeepLinkResult().observe(this, this::showDeepLinkError);
        getSupportFragmentManager().setFragmentResultListener(REQUEST_KEY, this, (key, result) -> onErrorResult(result));
        if (savedInstanceState == null) {
            load();
        }
    }

    /** Starts resolving the link of the intent. */
    protected void load() {
        Uri uri = getIntent().getData();
        DeepLinkParams params = parseParams(uri);
        if (isFinishing()) {
            return;
        }
        if (params != null && params.getUrl() != null
                && new MobileUtils(ServiceNowSdk.getInstance()).isCurrentInstance(params.getInstanceUrl())) {
            // A link of the signed-in instance opens where its universal link leads, else on the web screen.
            viewModel.loadInternalLink(params.getUrl());
        } else {
            viewModel.loadUri(uri);
        }
    }

    private void keepForLogin(Uri uri) {
        DeepLinkParams params = parseParams(uri);
        if (isFinishing()) {
            return;
        }
        EnvironmentsActivity.launchLoggedOut(this,
                params != null ? params.getInstanceName() : null,
                params != null ? params.getInstanceUrl() : null,
                linkIntents(uri));
    }

    /** The link's params, null where it has none; a link whose params aren't Base64 JSON ends as not valid. */
    private DeepLinkParams parseParams(Uri uri) {
        try {
            return deepLinkParamsParser.parseParams(uri);
        } catch (IllegalArgumentException | JsonParseException malformed) {
            Toast.makeText(this, R.string.err_invalid_deep_link_message, Toast.LENGTH_LONG).show();
            finish();
            return null;
        }
    }

    private List<Intent> linkIntents(Uri uri) {
        List<Intent> intents = new ArrayList<>();
        intents.add(TabsActivity.newIntent(this));
        intents.add(new Intent(this, DeepLinkLaunchRedirectionActivity.class).setData(uri));
        return intents;
    }

    protected void openDestination(DestinationFactory destination) {
        startActivities(new Intent[]{TabsActivity.newIntent(this), SingleTabActivity.newIntent(this, destination)});
        finish();
    }

    private void showDeepLinkError(DeepLinkResult result) {
        if (result instanceof DeepLinkResult.InstanceMismatch) {
            DeepLinkResult.InstanceMismatch mismatch = (DeepLinkResult.InstanceMismatch) result;
            DeepLinkErrorDialog.Factory.newInstance(mismatch.getInnerUrl(), mismatch.getDeepLinkUrl(),
                    mismatch.getInstanceUrl(), mismatch.getInstanceName())
                    .show(getSupportFragmentManager(), DIALOG_TAG);
        } else if (result instanceof DeepLinkResult.UniversalLinksDisabled) {
            ErrorDialogFragment.Factory.newInstance(((DeepLinkResult.UniversalLinksDisabled) result).getUrl())
                    .show(getSupportFragmentManager(), DIALOG_TAG);
        }
    }

    private void onErrorResult(Bundle result) {
        String choice = result.getString("error_result_key");
        if (DeepLinkError.ErrorResult.ON_SWITCH_INSTANCE.name().equals(choice)) {
            // Logging out relaunches the environments screen for the other instance, the link kept for after login.
            ServiceNowSdk.getInstance().logoutWithParams(result.getString("error_environment_name_key"),
                    result.getString("error_environment_url_key"), result.getString("switch_instance_url_key"));
        } else if (DeepLinkError.ErrorResult.ON_LOAD_EXTERNAL.name().equals(choice)) {
            String url = result.getString("external_url_key");
            if (url != null) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        }
        finish();
    }
}
