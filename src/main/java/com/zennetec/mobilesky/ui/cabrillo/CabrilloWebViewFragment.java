/*
 * Hosts a server page in an authenticated WebView and ties it to native screen parts: the toolbar,
 * options menu, bottom buttons, snackbars, modals, file pickers and downloads. The static
 * factories store the URL, title, up-arrow, embedding and favorite settings as arguments, which
 * the private accessors read back. onAttach creates the view model, onCreateView binds the layout,
 * toolbar and observers, and onViewCreated configures the WebView and either loads the page or
 * restores it from saved state. Plugin callbacks from the bridge arrive as interface methods that
 * change the toolbar, the menu or the bottom bar; navigation buttons are stored and only drawn
 * when the options menu is rebuilt. Session cookies are compared with the WebView's cookies when
 * the fragment is hidden, when the keyboard closes and on destroy.
 */
package com.zennetec.mobilesky.ui.cabrillo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.core.util.Pair;
import androidx.core.view.MenuItemCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.snackbar.Snackbar;
import com.mikepenz.actionitembadge.library.ActionItemBadge;
import com.mikepenz.actionitembadge.library.utils.BadgeStyle;
import com.zennetec.barcode.BarcodeActivity;
import com.zennetec.cabrillo.AttachmentCabrilloPlugin;
import com.zennetec.cabrillo.CabrilloBridge;
import com.zennetec.cabrillo.CabrilloButton;
import com.zennetec.cabrillo.CabrilloButtonIcons;
import com.zennetec.cabrillo.CabrilloButtonView;
import com.zennetec.cabrillo.CabrilloHomeButtonGenerator;
import com.zennetec.cabrillo.CabrilloWebViewClient;
import com.zennetec.cabrillo.CameraCabrilloPlugin;
import com.zennetec.cabrillo.FlowControlCabrilloPlugin;
import com.zennetec.cabrillo.MessageCabrilloPlugin;
import com.zennetec.cabrillo.ModalCabrilloPlugin;
import com.zennetec.cabrillo.NavigationCabrilloPlugin;
import com.zennetec.cabrillo.ViewLayoutCabrilloPlugin;
import com.zennetec.mobilesky.OfflineModeManager;
import com.zennetec.mobilesky.ui.ModalWebViewActivity;
import com.zennetec.mobilesky.ui.documents.templates.activitystream.AttachmentOptionsFragment;
import com.zennetec.mobilesky.ui.dynamic_menu.core.DynamicMenuNavigator;
import com.zennetec.mobilesky.ui.dynamic_menu.core.TabsActivity;
import com.zennetec.mobilesky.ui.dynamic_menu.core.destination.DestinationFactory;
import com.zennetec.mobilesky.ui.dynamic_menu.core.destination.StaticDestinationScreen;
import com.zennetec.mobilesky.ui.location.GeolocationInitializer;
import com.zennetec.mobilesky.utils.CookieUtils;
import com.zennetec.mobilesky.utils.FileUtils;
import com.zennetec.mobilesky.utils.IntentFactory;
import com.zennetec.mobilesky.utils.LinkHandler;
import com.zennetec.mobilesky.utils.PerformanceTimer;
import com.zennetec.mobilesky.utils.SnackbarBuilder;
import com.zennetec.sdk.ServerPropertiesApi;
import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.sdk.analytics.AnalyticsTracker;
import com.zennetec.sdk.rest.models.general.UrlModel;
import com.zennetec.storage.FileVault;
import com.zennetec.support.R;

import network.ResponseCallback;

import color.ColorUtils;

import app.common.ForcedLogoutTracker;
import app.common.IconDrawables;

import databinding.FragmentCabrilloBinding;

import app.deeplink.LinkRouter;
import app.deeplink.MobileDeepLinkParser;

import app.analytics.AnalyticsEvent;
import events.ScreenEvents;

import app.ui.fragment.FavoriteTextInputDialog;

import intents.IntentLauncher;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import content.ContentListener;

import logging.Logger;

import metrics.PageLoadTimer;

import com.zennetec.mobilesky.ui.FragmentStackManagerProvider;

import app.features.PerformanceTraceRepository;

import permissions.PermissionHelper;

import app.theme.ThemeColors;

import app.view.ViewUtils;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import javax.inject.Provider;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Implements the callback interfaces of the plugins and WebView clients listed below, so one
 * instance receives every page-driven UI change; most callbacks touch the binding and therefore
 * need the view to exist.
 */
public class CabrilloWebViewFragment
    extends BaseAttachmentFragment
    implements ViewLayoutCabrilloPlugin.ViewLayoutCabrilloCallback, AttachmentCabrilloPlugin.AttachmentCabrilloCallback, CabrilloWebViewClient.WebviewViewController,
    ModalCabrilloPlugin.ModalCabrilloCallback, NavigationCabrilloPlugin.NavigationCabrilloCallback, MessageCabrilloPlugin.MessageCabrilloCallback,
    FlowControlCabrilloPlugin.FlowControlCabrilloCallback, CabrilloWebViewClient.InvalidAuthHandler, CabrilloWebViewClient.BackButtonVisibilityHandler,
    DownloadListener, CabrilloWebChromeClient.ChromeClientListener, CameraCabrilloPlugin.CameraCabrilloCallback, FavoriteTextInputDialog.Listener,
    ColorUtils, ContentListener {

    /**
     * Implemented by the hosting activity; getToolbar, applyHomeOverride and requestToolbarClose
     * do nothing unless the activity implements it.
     */
    public interface ToolbarHost {
        ActionBar getSupportActionBar();

        void onBackRequested();
    }

    /**
     * Receives the result of handleFlowEnded; while the field is unset, flow endings are dropped.
     */
    public interface FlowEndedListener {
        void onFlowEnded(CabrilloWebViewFragment fragment, String flowName, boolean result);
    }

    /**
     * Kept from onGeolocationPermissionRequest until onRequestPermissionsResult sees request code
     * 999; only the latest request is kept, together with geolocationOrigin.
     */
    private GeolocationPermissions.Callback geolocationCallback;
    private String geolocationOrigin;
    /**
     * Created in onCreateView; every view access goes through it, so methods that use it need the
     * view to have been created.
     */
    private FragmentCabrilloBinding binding;
    /**
     * Stays null until the options menu is built; every favorite setter checks for null and does
     * nothing before that point.
     */
    private MenuItem favoriteMenuItem;

    /**
     * None of these collaborators is assigned in this class; they must already be set before
     * onAttach, which reads viewModelFactory, and before onViewCreated configures the WebView.
     */
    ServiceNowSdk session;
    FlowEndedListener flowEndedListener;
    CabrilloWebViewClient webViewClient;
    CabrilloBridge bridge;
    ThemeColors themeProvider;
    CabrilloButtonIcons buttonIcons;
    CabrilloHomeButtonGenerator homeButtonGenerator;
    PermissionHelper permissionChecker;
    IntentLauncher intentLauncher;
    LinkHandler urlRouter;
    LinkRouter documentOpener;
    FileVault fileStore;
    ForcedLogoutTracker forcedLogoutTracker;
    PerformanceTraceRepository performanceTracker;
    PageLoadTimer pageLoadTimer;
    MobileDeepLinkParser deepLinkParser;
    CookieManager cookieManager;
    ViewModelProvider.Factory viewModelFactory;
    protected OfflineModeManager offlineChecker;
    File downloadDirectory;
    Provider<AnalyticsTracker> analyticsTrackerProvider;

    /**
     * True while no blocking spinner is shown; hideProgressBar reads it so that the end of a page
     * load does not remove a spinner that showSpinner put up.
     */
    private boolean spinnerHidden = true;
    /**
     * Recorded in onAttach, before onCreate switches the window to adjust-resize; restored in
     * onDetach and when the keyboard is hidden.
     */
    private int originalSoftInputMode;
    /**
     * Holds the subscriptions from loadExternalUrl and authInvalidCallback; onDestroy disposes
     * them so their results never reach a destroyed view.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Set by isFavoritePageFinish; the favorite item is shown only while this flag and the
     * favorite argument are both true.
     */
    private boolean isFavorite = false;
    private WebFileChooserViewModel viewModel;
    /**
     * The latest list from onSetNavigationButtons. A menu item id is 100 plus the index into this
     * list, and onOptionsItemSelected subtracts 100 to find the button again;
     * onSetNavigationButtons invalidates the menu on each replacement, so ids and indices stay in
     * step.
     */
    private List<CabrilloButton> navigationButtons = new ArrayList<>();
    /**
     * Takes the first page id passed to isFavoritePageFinish; while that id is null the next call
     * can still set it.
     */
    private String favoritePageId;
    /**
     * A single badge style shared by all badged menu items; every menu rebuild sets its corner and
     * text color again.
     */
    private final BadgeStyle badgeConfig =
        new BadgeStyle(BadgeStyle.Style.DEFAULT, R.layout.cabrillo_cart_badge, -1, -1);

    /**
     * Order matters: the client is initialized before it is installed, JavaScript is enabled
     * before the bridge attaches to the WebView, and a URL is loaded only for a fresh start,
     * because a restored page comes from restoreState in onViewCreated.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebView(boolean shouldLoadPageFromScratch) {
        AuthenticatedWebView webView = binding.webView;
        webViewClient.initialize(webView);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new CabrilloWebChromeClient(requireActivity(), this, permissionChecker));
        webView.setDownloadListener(this);

        // Enable pinch/zoom
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCacheEnabled(true);

        // The tracker comes from a provider and may be null, in which case the WebView is simply
        // not tracked.
        AnalyticsTracker analyticsTracker = analyticsTrackerProvider.get();
        if (analyticsTracker != null) {
            analyticsTracker.attachWebView(webView);
        } else {
            Logger.warning("Couldn't get a valid reference to AppseeAnalyticsTracker");
        }

        bridge.initialize(webView);
        // Returning true consumes the long press, so in offline mode the WebView's own long-press
        // handling, such as text selection, is suppressed.
        webView.setOnLongClickListener(view -> viewModel.isOfflineMode());

        // The "webviewLoad" timer started here is stopped in hideProgressBar; the screen trace
        // starts only for launches not made from a URL template, but hideProgressBar ends a trace
        // in both cases.
        if (shouldLoadPageFromScratch) {
            PerformanceTimer.start("webviewLoad");
            if (!isLaunchedFromUrlTemplate()) {
                performanceTracker.startScreen(ScreenEvents.INSTANCE.forTitle(getTitleArgument()));
            }
            webView.loadSecureUrl(getUrlModel());
        }
    }

    /**
     * Defaults to false when the factory did not set the key, as with newFragment or
     * createStaticDestination arguments.
     */
    private boolean isLaunchedFromUrlTemplate() {
        return requireArguments().getBoolean("extra_is_launched_from_url_template", false);
    }

    /**
     * Routes the result only when the activity provides a fragment stack manager; in any other
     * activity the handling result is dropped without notice. It is declared to throw Throwable so
     * it can serve as an RxJava consumer.
     */
    private void openDocument(String link, LinkHandler.LinkHandlingResult result) throws Throwable {
        if ((getActivity() instanceof FragmentStackManagerProvider)) {
            DynamicMenuNavigator navigator = (DynamicMenuNavigator) ((FragmentStackManagerProvider) getActivity())
                    .getNavigatorProvider().get();
            documentOpener.routeLinkResult(result, navigator, link);
        }
    }

    /**
     * Reports a cancelled result to the bridge under the same request code that onUploadComplete
     * uses, passing whatever resultData holds at that moment.
     */
    @Override
    protected void onAlertHandled() {
        bridge.handleOnActivityResult(9583, Activity.RESULT_CANCELED, resultData);
    }

    private void onBottomButtonClicked(CabrilloButton button, View v) {
        bridge.executeButton(button);
    }

    /**
     * Action of the "saved" snackbar; in TabsActivity it also closes the current tab, elsewhere it
     * only dismisses the snackbar.
     */
    private void onSnackbarActionClicked(Snackbar snackbar) {
        snackbar.dismiss();
        if (getActivity() instanceof TabsActivity) {
            TabsActivity tabsActivity = (TabsActivity) getActivity();
            tabsActivity.closeCurrentTab();
        }
    }

    /**
     * Unlike webviewClientHideBackButton, this also sets the view model's chooser-pending flag,
     * which shouldShowBackButton and addNavigationMenuItems read to keep the arrow hidden; the
     * flag is set only when a toolbar exists.
     */
    @Override
    public void cabrilloHideBackButton() {
        ActionBar toolbar = getToolbar();
        if (toolbar != null) {
            toolbar.setDisplayHomeAsUpEnabled(false);
            viewModel.setChooserPending(true);
        }
    }

    /**
     * Hides the arrow without touching the chooser-pending flag, so a later shouldShowBackButton
     * check can show it again.
     */
    @Override
    public void webviewClientHideBackButton() {
        hideBackButton();
    }

    public void hideBackButton() {
        ActionBar toolbar = getToolbar();
        if (toolbar != null) {
            toolbar.setDisplayHomeAsUpEnabled(false);
        }
    }

    /**
     * Shows the arrow and clears the chooser-pending flag, but only when getToolbar returns an
     * action bar.
     */
    @Override
    public void cabrilloShowBackButton() {
        ActionBar toolbar = getToolbar();
        if (toolbar != null) {
            toolbar.setDisplayHomeAsUpEnabled(true);
            viewModel.setChooserPending(false);
        }
    }

    @Override
    public void webviewClientShowBackButton() {
        showBackButton();
    }

    public void showBackButton() {
        ActionBar toolbar = getToolbar();
        if (toolbar != null) {
            toolbar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Clears the flag without changing the toolbar, so the arrow follows the next visibility
     * decision.
     */
    @Override
    public void resetBackButtonState() {
        viewModel.setChooserPending(false);
    }

    @Override
    public boolean isBackButtonHidden() {
        return viewModel.isChooserPending();
    }

    /**
     * Tries the WebView history first. It falls back to the activity's back press only while the
     * fragment is added and its state is not saved, because a back-stack change after
     * onSaveInstanceState would be illegal.
     */
    @Override
    public void goBack() {
        if (!goBackInWebView() && !isStateSaved() && isAdded()) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
        }
    }

    /**
     * Returns true only when a history step was taken, which tells goBack whether it still has to
     * leave the screen.
     */
    public boolean goBackInWebView() {
        WebView webView = binding.webView;
        if (webView == null) {
            return false;
        }

        if (webView.canGoBack()) {
            binding.webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Passes the callback string along with the modal parameters when starting
     * ModalWebViewActivity from this fragment.
     */
    @Override
    public void presentModal(ModalCabrilloPlugin.ModalParameters modalParams, String cabrilloCallbackString) {
        ModalWebViewActivity.start(this, modalParams, cabrilloCallbackString);
    }

    /**
     * Valid only inside ModalWebViewActivity: it sets RESULT_OK with returnIntent and finishes the
     * activity; in any other host it logs and ignores the call.
     */
    @Override
    public void dismissModal(Intent returnIntent) {
        if (!(requireActivity() instanceof ModalWebViewActivity)) {
            Logger.error("Attempting to dismiss a model but not currently in ModelWebViewActivity!");
            return;
        }

        requireActivity().setResult(Activity.RESULT_OK, returnIntent);
        requireActivity().finish();
    }

    /**
     * Sends modal dismissal through the bridge instead of finishing the activity here.
     */
    public void closeModal() {
        bridge.dismissModal();
    }

    /**
     * Returns null unless the arguments came from newDismissibleInstance, which is the only
     * factory that stores this key.
     */
    @Override
    public String provideDismissModalCabrilloCallbackString() {
        return requireArguments().getString("extra_dismiss_cabrillo_callback");
    }

    /**
     * URLs the router claims are loaded in this WebView; all others go through loadExternalUrl.
     */
    @Override
    public void goTo(final String destinationUrl) {
        if (urlRouter.shouldHandleUrl(destinationUrl)) {
            loadUrl(destinationUrl);
        } else {
            loadExternalUrl(destinationUrl);
        }
    }

    /**
     * Returns silently when detached. handleUrl runs on the computation scheduler, openDocument
     * receives the result on the main thread, errors are only logged, and the subscription is kept
     * so onDestroy can cancel it.
     */
    @Override
    public void loadExternalUrl(String url) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        Disposable disposable = urlRouter.handleUrl(context, url)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(result -> openDocument(url, result), Logger::error);
        disposables.add(disposable);
    }

    /**
     * Reads the title view, which reflects onSetTitle updates instead of the original title
     * argument.
     */
    @Override
    public String getTitle() {
        return binding.toolbarBinding.titleView.getText().toString();
    }

    /**
     * Wraps the string in a UrlModel so the page loads through the same secure path as the first
     * load.
     */
    private void loadUrl(String url) {
        binding.webView.loadSecureUrl(new UrlModel(url));
    }

    /**
     * Resets the bar to 0 on each call; the spinner overlay becomes visible only when the flag is
     * true.
     */
    @Override
    public void showProgressBar(boolean shouldReceiveTouchEvents) {
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.progressBar.setProgress(0);
        binding.spinner.setVisibility(shouldReceiveTouchEvents ? View.VISIBLE : View.GONE);
    }

    /**
     * The JSON argument is not used; the bridge initializes the page on its own.
     */
    @Override
    public void initializePage(String attachmentOptionsJson) {
        bridge.initializePage();
    }

    @Override
    public void handleFlowEnded(String flowName, boolean completedSuccessfully) {
        if (flowEndedListener != null) {
            flowEndedListener.onFlowEnded(this, flowName, completedSuccessfully);
        }
    }

    /**
     * Rebuilt from the registry on each call; onActivityResult uses it to decide whether a request
     * code belongs to the attachment handling in the base class.
     */
    public Set<Integer> getAttachmentOptionIds() {
        return toAttachmentIds(viewModel.getActionHandlerRegistry().buildAttachmentOptions());
    }

    /**
     * The first non-null page id becomes the favorite page. Example: "A" sets favoritePageId to
     * "A" and isFavorite to true; a later "B" gives false and still returns "A"; a null id always
     * gives false.
     */
    @Override
    public String isFavoritePageFinish(String pageId) {
        if (favoritePageId == null) {
            favoritePageId = pageId;
        }
        isFavorite = pageId != null && favoritePageId.equals(pageId);
        updateFavoriteMenuVisibility();
        return favoritePageId;
    }

    /**
     * The token fetch runs on the io scheduler and reports on the main thread: success reloads the
     * page, failure records a forced logout and ends the session.
     */
    @Override
    public void authInvalidCallback() {
        Logger.info("Re-auth Auth invalidated, attempting refresh access token");
        Disposable disposable = session.fetchToken()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onReauthSucceeded, this::onReauthFailed);
        disposables.add(disposable);
    }

    /**
     * Logs the user out with the inactivity message after recording the failure reason.
     */
    private void onReauthFailed(Throwable throwable) {
        Logger.error(throwable, "Re-auth Unable to refresh access token, logging out");
        forcedLogoutTracker.logForcedLogout(
                "Logout: WebView Re-auth Unable to refresh access token", throwable.getMessage());
        session.logoutWithMessage(getString(R.string.logged_out_inactivity));
    }

    /**
     * Reloads the URL from the arguments, not the page currently shown, so any navigation inside
     * the WebView since the first load is lost.
     */
    private void onReauthSucceeded(String ignored) {
        Logger.info("Re-auth succeeded, attempting to reload");
        binding.webView.loadSecureUrl(getUrlModel());
    }

    /**
     * Up arrow enabled, every other flag false and every optional string null.
     */
    public static CabrilloWebViewFragment newInstance(UrlModel urlModel, String title) {
        return newInstanceWithArgs(urlModel, title, null, true, false, false, false, null, null);
    }

    /**
     * Each parameter is stored under the key its accessor reads; usedToBeFavoritesScreen is stored
     * as "extra_is_favorite", which isFavoriteArgument reads.
     */
    public static CabrilloWebViewFragment newInstanceWithArgs(UrlModel urlModel, String title, String document,
                                                              boolean shouldDisplayUpAsEnabled, boolean isLaunchedFromUrlTemplate,
                                                              boolean isEmbedded, boolean usedToBeFavoritesScreen,
                                                              String favoriteId, String documentContext) {
        CabrilloWebViewFragment instance = new CabrilloWebViewFragment();

        Bundle arguments = new Bundle();
        arguments.putString("extra_title", title);
        arguments.putString("extra_document", document);
        arguments.putParcelable("extra_url_model", urlModel);
        arguments.putBoolean("extra_should_display_up_as_enabled", shouldDisplayUpAsEnabled);
        arguments.putBoolean("extra_is_launched_from_url_template", isLaunchedFromUrlTemplate);
        arguments.putBoolean("extra_is_embedded", isEmbedded);
        arguments.putBoolean("extra_is_favorite", usedToBeFavoritesScreen);
        arguments.putString("extra_favorite_id", favoriteId);
        arguments.putString("extra_document_context", documentContext);
        instance.setArguments(arguments);
        return instance;
    }

    /**
     * Uses the root view's window token, so the view must be attached; getActivity is not
     * null-checked here.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(binding.getRoot().getWindowToken(), 0);
    }

    /**
     * Toolbar visibility is data-bound first. Embedded instances return early and leave the
     * activity's action bar alone; otherwise the layout's toolbar becomes the support action bar,
     * showing a white-tinted up icon or a default-styled title.
     */
    private void setupToolbar() {
        binding.setToolbarVisible(!isEmbedded());
        // If embedded in tabs we don't want to show the toolbar.
        if (isEmbedded()) {
            return;
        }

        AppCompatActivity activity = (AppCompatActivity) requireActivity();
        Toolbar toolbar = binding.toolbarBinding.toolbar;
        activity.setSupportActionBar(toolbar);
        ActionBar toolbarSupport = activity.getSupportActionBar();
        if (toolbarSupport != null) {
            // The page's title shows in the title view, not as the activity's title.
            toolbarSupport.setDisplayShowTitleEnabled(false);
            boolean shouldShowUpArrow = shouldDisplayUpEnabled();
            toolbarSupport.setDisplayHomeAsUpEnabled(shouldShowUpArrow);
            toolbarSupport.setHomeActionContentDescription(getContext().getResources()
                .getString(R.string.back_button_content_description, getTitleArgument()));
            if (shouldShowUpArrow) {
                Drawable upArrow = IconDrawables.createTintedDrawable(
                    getContext(), com.zennetec.nowchat.R.color.white, getUpIconResource());
                toolbar.setNavigationIcon(upArrow);
            } else {
                ViewUtils.applyDefaultStyle(binding.toolbarBinding.titleView);
            }
        }
        binding.toolbarBinding.titleView.setText(getTitleArgument());
    }

    /**
     * Every instance reports the browser template type, whatever page it shows.
     */
    @Override
    public String getAnalyticsName() {
        return AnalyticsTracker.AnalyticsTemplateType.BROWSER.getValue();
    }

    /**
     * Hiding restores the recorded input mode and syncs cookies; showing switches to adjust-resize
     * and installs this fragment's toolbar as the support action bar again.
     */
    public void setKeyboardVisible(boolean isVisible) {
        if (!isVisible) {
            hideKeyboard();
            getActivity().getWindow().setSoftInputMode(originalSoftInputMode);
            syncCookies();
        } else {
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            ((AppCompatActivity)requireActivity()).setSupportActionBar(binding.toolbarBinding.toolbar);
        }
    }

    /**
     * The callback is answered later in onRequestPermissionsResult; a new request replaces any
     * unanswered one.
     */
    @Override
    public void onGeolocationPermissionRequest(String origin, GeolocationPermissions.Callback callback) {
        geolocationCallback = callback;
        geolocationOrigin = origin;
    }

    /**
     * The string is resolved even when the item does not exist, in which case nothing is applied.
     */
    public void setFavoriteContentDescription(int contentDescriptionResourceId) {
        String description = getString(contentDescriptionResourceId);
        if (favoriteMenuItem != null) {
            MenuItemCompat.setContentDescription(favoriteMenuItem, description);
        }
    }

    /**
     * Observers use the view lifecycle, so they detach with the view. The argument values are
     * pushed into the view model only after the observers are registered, so any value emitted
     * right away reaches them.
     */
    private void setupObservers() {
        LifecycleOwner owner = getViewLifecycleOwner();
        viewModel.getFavoriteFlag().observe(owner, this::setFavoriteMenuButtonVisible);
        viewModel.getFavoriteEnabled().observe(owner, this::setFavoriteMenuButtonEnabled);
        viewModel.getNoFavoriteMessage().observe(owner, this::showFavoriteTextInputModal);
        viewModel.getErrorMessageRes().observe(owner, this::showErrorSnackbar);
        viewModel.getSuccessMessage().observe(owner, this::showSavedSnackbar);

        viewModel.setIsFavoriteScreen(isFavoriteArgument());
        viewModel.setDocument(getDocument());
        viewModel.setDocumentContext(getDocumentContext());
        viewModel.updateFromParams(null , getFavoriteId());
    }

    /**
     * The emitted title is ignored and the dialog is pre-filled from the toolbar title; the tag
     * lookup stops repeated emissions from stacking dialogs. The entered name comes back through
     * onFavoriteNameEntered.
     */
    private void showFavoriteTextInputModal(String title) {
        final Fragment container = getChildFragmentManager().findFragmentByTag("FavoriteTextInputDialog");
        if (container == null) {
            FavoriteTextInputDialog modal = FavoriteTextInputDialog.newInstance(binding.toolbarBinding.titleView.getText().toString());
            modal.show(getChildFragmentManager(), "FavoriteTextInputDialog");
        }
    }

    /**
     * Shown on the fragment's root view with the failure background and text color.
     */
    private void showErrorSnackbar(int resId) {
        SnackbarBuilder
            .ofResIdLong(resId)
            .setBackgroundResource(R.drawable.shape_alert_fail_background)
            .setTextColorRes(R.color.alert_fail_text)
            .show(getView());
    }

    /**
     * Shown for 4000 ms; its "show" action goes to onSnackbarActionClicked.
     */
    private void showSavedSnackbar(String pageTitle) {
        SnackbarBuilder
            .ofText(getString(R.string.x_saved_to_your_saved_screens, pageTitle), 4000)
            .setBackgroundResource(R.drawable.shape_alert_success_background)
            .setTextColorRes(R.color.alert_success_text)
            .setActionResId(R.string.show, (Snackbar snackbar) -> onSnackbarActionClicked(snackbar))
            .show(getView());
    }

    /**
     * The touch listener consumes every event, so the page cannot be touched while the spinner is
     * up whatever the flag says; the flag only decides whether the spinner overlay is visible.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void showSpinner(boolean shouldReceiveTouchEvents) {
        spinnerHidden = false;
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.spinner.setVisibility(shouldReceiveTouchEvents ? View.VISIBLE : View.GONE);
        binding.webView.setOnTouchListener((v, event) -> true);
    }

    /**
     * A listener that returns false lets touches reach the WebView again.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void hideSpinner() {
        spinnerHidden = true;
        binding.progressBar.setVisibility(View.GONE);
        binding.spinner.setVisibility(View.GONE);
        binding.webView.setOnTouchListener((v, event) -> false);
    }

    /**
     * The timer yields null when no value is available, and then nothing is recorded; otherwise
     * the time is stored under the full URL, or under "" when there is no URL model. The
     * indicators are hidden only when no spinner is up.
     */
    @Override
    public void hideProgressBar() {
        Long webviewLoad = PerformanceTimer.stop("webviewLoad");
        if (webviewLoad != null) {
            String template = getUrlModel() == null ? "" : getUrlModel().getFullUrl();
            pageLoadTimer.record(template, webviewLoad);
        }
        if (isLaunchedFromUrlTemplate()) {
            performanceTracker.endScreen(AnalyticsEvent.WebViewFromTemplate.event);
        } else {
            performanceTracker.endScreen(AnalyticsEvent.WebViewStandard.event);
        }

        // The progress bar stays while the spinner is shown
        if (spinnerHidden) {
            binding.progressBar.setVisibility(View.GONE);
            binding.spinner.setVisibility(View.GONE);
            spinnerHidden = true;
            updateFavoriteMenuVisibility();
        }
    }

    /**
     * Only the URL is passed on; the page title is ignored.
     */
    @Override
    public void onUrlChanged(String url, String title) {
        viewModel.setUrl(url);
    }

    /**
     * The offered title is ignored; only the name the user typed is saved.
     */
    @Override
    public void onFavoriteNameEntered(String entered, String offered) {
        viewModel.addScreenToFavorites(entered);
    }

    /**
     * A pending chooser always hides the arrow; otherwise the arrow shows when the argument
     * enables it or the WebView has history.
     */
    private boolean shouldShowBackButton() {
        if (viewModel.isChooserPending()) {
            return false;
        }

        return shouldDisplayUpEnabled() || binding.webView.canGoBack();
    }

    /**
     * Asks the host to handle back; onDownloadStart uses it after a successful download from an
     * attachment page.
     */
    private void requestToolbarClose() {
        if (getActivity() instanceof ToolbarHost) {
            ((ToolbarHost) getActivity()).onBackRequested();
        }
    }

    /**
     * Order 99 puts the favorite after the navigation items, which use order 1. A null favorite
     * status counts as not favorited, and the visibility rule is applied at once.
     */
    private void addFavoriteMenuItem(Menu menu) {
        favoriteMenuItem = menu.add(0, R.id.favorite, 99, R.string.favorite);
        if (favoriteMenuItem != null) {
            final boolean isFavorited = Boolean.TRUE.equals(viewModel.getFavoriteStatus().getValue());
            final int iconRes = isFavorited ? R.drawable.ic_bookmark_solid : R.drawable.ic_bookmark_outline;
            final Drawable icon =
                IconDrawables.createTintedDrawable(getContext(), com.zennetec.nowchat.R.color.white, iconRes);
            if (icon != null) {
                favoriteMenuItem.setIcon(icon);
            }
            favoriteMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            updateFavoriteMenuVisibility();
        }
    }

    /**
     * Favorite first, then one item per navigation button. Back-style buttons replace the home
     * icon instead of becoming items; the other buttons get id 100 plus their index in the full
     * list. Only the first DEFAULT button is always shown: for [DEFAULT, DEFAULT, OVERFLOW] the
     * items show always, if room, never.
     */
    private void addNavigationMenuItems(Menu menu) {
        List<CabrilloButton> currentButtons = navigationButtons;
        int defaultButtonCount = 0;
        addFavoriteMenuItem(menu);
        boolean hasBackButton = false;
        for (int i = 0; i < currentButtons.size(); i++) {
            final CabrilloButton cabrilloButton = currentButtons.get(i);
            if (cabrilloButton.getButtonStyle() == CabrilloButton.Style.REPLACE_BACK_BUTTON) {
                applyHomeOverride(cabrilloButton);
                hasBackButton = true;
            } else {
                final MenuItem item = menu.add(0, 100 + i, 1, cabrilloButton.getTitle());
                item.setTitle(cabrilloButton.getTitle());
                int showAsAction;
                if (defaultButtonCount < 1 && cabrilloButton.getButtonStyle() == CabrilloButton.Style.DEFAULT) {
                    showAsAction =  MenuItem.SHOW_AS_ACTION_ALWAYS;
                    defaultButtonCount++;
                } else if (cabrilloButton.getButtonStyle() == CabrilloButton.Style.OVERFLOW) {
                    showAsAction =  MenuItem.SHOW_AS_ACTION_NEVER;
                } else {
                    showAsAction =  MenuItem.SHOW_AS_ACTION_IF_ROOM;
                }
                item.setShowAsAction(showAsAction);
                item.setEnabled(cabrilloButton.isEnabled());
                // When no icon is found for the image name, the item stays text only. Badged icons
                // get corner 25, black text and a description that includes the count.
                if (cabrilloButton.getImageName() != null) {
                    Pair<Drawable, String> icon = buttonIcons.get(cabrilloButton.getImageName(), cabrilloButton.getTextColor());
                    if (icon != null) {
                        if (cabrilloButton.getBadgeCount() != null) {
                            int badgeText = cabrilloButton.getBadgeCount();
                            ActionItemBadge.update(getActivity(), item, icon.first, badgeConfig.setCorner(25).setTextColor(Color.BLACK), badgeText);
                            String contentDescription = buildContentDescription(cabrilloButton, item, icon.second, badgeText);
                            MenuItemCompat.setContentDescription(item, contentDescription);
                        } else {
                            item.setIcon(icon.first);
                            MenuItemCompat.setContentDescription(item, icon.second);
                        }
                    }
                }
            }
        }
        // With no back-style button and no pending chooser, passing null restores the generator's
        // default home icon.
        if (!hasBackButton && !viewModel.isChooserPending()) {
            // ensure that we remove any home override
            applyHomeOverride(null);
        }
    }

    /**
     * The label comes from the accessibility label, then the item title, then the icon
     * description, followed by ". " and the accessibility value or a plural count. Example: title
     * "Cart" with badge 3 gives "Cart. " plus the item_count plural for 3; if all labels are empty
     * the text starts with ". ".
     */
    private String buildContentDescription(CabrilloButton cabrilloButton, MenuItem item, String iconDescription, int badgeText) {
        String contentDescription = "";
        if (cabrilloButton.getAccessibilityLabel() != null) {
            contentDescription = contentDescription + cabrilloButton.getAccessibilityLabel();
        } else if (!item.getTitle().toString().isEmpty()) {
            contentDescription = contentDescription + item.getTitle().toString();
        } else if (!iconDescription.isEmpty()) {
            contentDescription = contentDescription + iconDescription;
        }
        contentDescription = contentDescription + ". ";
        if (cabrilloButton.getAccessibilityValue() != null) {
            contentDescription += cabrilloButton.getAccessibilityValue();
        } else {
            contentDescription += getResources().getQuantityString(R.plurals.item_count, badgeText, badgeText);
        }
        return contentDescription;
    }

    /**
     * Get the argument that indicates whether or not this Cabrillo web view should be
     * treated as a favorite instead of a regular webview.
     *
     * @return true if this webview should show the favorite icon, false otherwise
     */
    private Boolean isFavoriteArgument() {
        return requireArguments().getBoolean("extra_is_favorite", false);
    }

    /**
     * Shows the favorite menu item only when the loaded page is the favorite page of a favorite screen.
     */
    private void updateFavoriteMenuVisibility() {
        // Called from isFavoritePageFinish, hideProgressBar and menu creation, because either
        // input can change before or after the item exists.
        if (favoriteMenuItem != null) {
            favoriteMenuItem.setVisible(isFavorite && isFavoriteArgument());
        }
    }

    /**
     * Acts on the host's action bar even for embedded instances, unlike getToolbar. An empty
     * description leaves the previous one in place, and the up arrow is always enabled once a host
     * action bar exists.
     */
    private void applyHomeOverride(CabrilloButton cabrilloButton) {
        if (!(getActivity() instanceof ToolbarHost)) {
            return;
        }
        ActionBar actionBar = ((ToolbarHost) getActivity()).getSupportActionBar();
        if (actionBar == null) {
            return;
        }

        Pair<Drawable, String> result = homeButtonGenerator.generateHomeOverrideDrawable(cabrilloButton);
        actionBar.setHomeAsUpIndicator(result.first);

        String contentDescription = result.second;
        if (!TextUtils.isEmpty(contentDescription)) {
            actionBar.setHomeActionContentDescription(contentDescription);
        }

        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Offline, the item is disabled with a gray icon and the disabled description; online it is
     * enabled and its description follows the favorite state. If tinting returns null, the plain
     * resource icon is used.
     */
    private void setScreenIsFavorite(boolean isFavorited) {
        Logger.info("Favorites Flow: setScreenIsFavorite: was called. "
                + "isFavorite? " + isFavorited + " | "
                + "(favoriteMenuItem == null) ? " + (favoriteMenuItem == null));
        if (favoriteMenuItem == null) {
            return;
        }

        Drawable icon = null;
        int contentDescriptionResourceId;
        int drawableRes = isFavorited ? R.drawable.ic_bookmark_solid : R.drawable.ic_bookmark_outline;

        // verify favorite icon enabled state
        // must display disabled color when offline as well
        icon = IconDrawables.createTintedDrawable(getContext(), com.zennetec.nowchat.R.color.white, drawableRes);
        if (connectivity.isOfflineNow()) {
            favoriteMenuItem.setEnabled(false);
            contentDescriptionResourceId = R.string.bookmark_button_content_description_disabled;
            icon = IconDrawables.createTintedDrawable(getContext(), R.color.disabled_gray, drawableRes);
        } else {
            // online...
            favoriteMenuItem.setEnabled(true);
            // next determine which content description to use
            contentDescriptionResourceId = isFavorited ?
                R.string.bookmark_button_content_description_on : R.string.bookmark_button_content_description_off;
        }
        if (icon != null) {
            favoriteMenuItem.setIcon(icon);
        } else {
            favoriteMenuItem.setIcon(drawableRes);
        }
        setFavoriteContentDescription(contentDescriptionResourceId);
    }

    /**
     * Observer of the view model's enabled flag; before the menu exists the value is dropped, and
     * no later call re-applies it.
     */
    private void setFavoriteMenuButtonEnabled(boolean isEnabled) {
        Logger.info("Favorites Flow: setFavoriteMenuButtonEnabled: was called. "
                + "isEnabled? " + isEnabled + " | "
                + "(favoriteMenuItem == null) ? " + (favoriteMenuItem == null));
        if (favoriteMenuItem != null) {
            favoriteMenuItem.setEnabled(isEnabled);
        }
    }

    /**
     * Observer of the view model's visibility flag; updateFavoriteMenuVisibility can later
     * override what it sets.
     */
    private void setFavoriteMenuButtonVisible(boolean isVisible) {
        Logger.info("Favorites Flow: setFavoriteMenuButtonVisible: was called. "
                + "isVisible? " + isVisible + " | "
                + "(favoriteMenuItem == null) ? " + (favoriteMenuItem == null));
        if (favoriteMenuItem != null) {
            favoriteMenuItem.setVisible(isVisible);
        }
    }

    /**
     * Looks up the file by name in the file store and returns after logging if it is missing. The
     * file is shared through the FileProvider authority. A blocked open shows a short snackbar,
     * and a null intent, meaning no app can open the file, shows an indefinite snackbar that names
     * the MIME type.
     */
    private void openDownloadedFile(Context context, String fileName, String mimeType) {
        File file = null;
        try {
            file = fileStore.getFile(fileName);
        } catch (FileNotFoundException e) {
            Logger.error(e);
            return;
        }
        Uri fileUri = FileProvider.getUriForFile(context, "com.zennetec.support.fileprovider", file);
        Intent viewIntent;
        try {
            viewIntent = intentFactory.createViewFileIntent(
                    mimeType, fileUri, context.getPackageManager());
        }
        catch (IntentFactory.MAMBlockedException mbe) {
            // Show popup to indicate that MAM blocked opening the file
            SnackbarBuilder builder = SnackbarBuilder.ofResIdShort(R.string.data_leakage_prevented);
            builder.setActionResId(R.string.dismiss, Snackbar::dismiss);
            builder.show(requireActivity().findViewById(R.id.snackbar_container));
            return;
        }
        context.getPackageManager();
        if (viewIntent != null) {
            context.startActivity(viewIntent);
        } else {
            SnackbarBuilder.ofTextIndefinite(
                context.getString(R.string.err_no_app_for_file, mimeType)
            ).show(requireActivity().findViewById(R.id.snackbar_container));
        }
    }

    /**
     * Uses the extras as given; accessors fall back to their defaults, and the title and URL model
     * are null when those keys are missing.
     */
    public static Fragment newFragment(Bundle extras) {
        Fragment fragment = new CabrilloWebViewFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    /* Collects the ids of the given attachment options. */
    private Set<Integer> toAttachmentIds(List<AttachmentOptionsFragment.AttachmentOption> options) {
        Set<Integer> ids = new HashSet<>();
        for (AttachmentOptionsFragment.AttachmentOption option : options) {
            ids.add(option.getId());
        }
        return ids;
    }

    /**
     * Only the title, URL model and up arrow are set; every other accessor falls back to its
     * default.
     */
    public static StaticDestinationScreen createStaticDestination(UrlModel urlModel, String title) {
        Bundle args = new Bundle();
        args.putString("extra_title", title);
        args.putParcelable("extra_url_model", urlModel);
        args.putBoolean("extra_should_display_up_as_enabled", true);
        return DestinationFactory.create(StaticDestinationScreen.Type.CABRILLO_WEBVIEW, args);
    }

    /** Creates a dismissible CabrilloWebViewFragment with a custom up icon. */
    public static CabrilloWebViewFragment newDismissibleInstance(UrlModel urlModel, String title, String cabrilloCallbackString,
                                                                 int upIcon) {
        CabrilloWebViewFragment instance = newInstanceWithArgs(urlModel, title, null, true, false,
                false, false, null, null);
        // Adds the keys read by getUpIconResource and provideDismissModalCabrilloCallbackString to
        // the standard arguments.
        Bundle args = instance.getArguments();
        if (args != null) {
            args.putInt("extra_up_icon", upIcon);
            args.putString("extra_dismiss_cabrillo_callback", cabrilloCallbackString);
        }
        return instance;
    }

    /**
     * Returns null when embedded or when the host is not a ToolbarHost; callers then skip both the
     * toolbar change and the chooser flag change.
     */
    private ActionBar getToolbar() {
        if (getActivity() instanceof ToolbarHost && !isEmbedded()) {
            return ((ToolbarHost) getActivity()).getSupportActionBar();
        }
        return null;
    }

    private String getDocumentContext() {
        return requireArguments().getString("extra_document_context");
    }

    private String getFavoriteId() {
        return requireArguments().getString("extra_favorite_id");
    }

    private String getDocument() {
        return requireArguments().getString("extra_document");
    }

    /**
     * Defaults to true, so arguments without the key still show the up arrow.
     */
    private boolean shouldDisplayUpEnabled() {
        return requireArguments().getBoolean("extra_should_display_up_as_enabled", true);
    }

    /**
     * Falls back to the white back icon when no custom icon was stored.
     */
    public int getUpIconResource() {
        return requireArguments().getInt("extra_up_icon", com.zennetec.nowchat.R.drawable.ic_back_white);
    }
    
    private String getTitleArgument() {
        return requireArguments().getString("extra_title");
    }

    /**
     * May be null for arguments without a URL model; hideProgressBar guards against that.
     */
    private UrlModel getUrlModel() {
        return (UrlModel) requireArguments().getParcelable("extra_url_model");
    }

    /**
     * The first back-style button in the list wins; later ones are ignored here and in
     * handleBackPressed.
     */
    private CabrilloButton findReplaceBackButton() {
        for (CabrilloButton button : navigationButtons) {
            boolean isBackStyle = button.getButtonStyle() == CabrilloButton.Style.REPLACE_BACK_BUTTON;
            if (isBackStyle) {
                return button;
            }
        }
        return null;
    }

    private boolean isEmbedded() {
        return requireArguments().getBoolean("extra_is_embedded", false);
    }

    /**
     * True when a back-style button exists or the WebView has history; decides whether the home
     * press stays inside the page.
     */
    public boolean canNavigateBack() {
        return findReplaceBackButton() != null || binding.webView.canGoBack();
    }

    /**
     * Toolbar and observers are set up here, before onViewCreated configures the WebView and loads
     * the page.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_cabrillo, container, false);
        binding.setThemeColors(themeProvider);
        setupToolbar();
        setupObservers();
        return binding.getRoot();
    }

    /**
     * setHasOptionsMenu runs before super so embedded instances never build a menu. With saved
     * state, the WebView is configured without loading and its history is then restored from the
     * bundle written in onSaveInstanceState.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // this determines whether or not this fragment will display the options menu
        setHasOptionsMenu(!isEmbedded());
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState == null) {
            configureWebView(true);
        } else {
            configureWebView(false);
            binding.webView.restoreState(savedInstanceState);
        }

        // When the arrow is not shown, the client's visited-history updates are switched on
        // instead.
        if (shouldShowBackButton()) {
            showBackButton();
        } else {
            webViewClient.setDoUpdateVisitedHistoryEnabled(true);
        }

        // Builds the screen name: title "Help" gives Web "Help" (with the quotes), an empty title
        // gives just "Web".
        String title = binding.toolbarBinding.titleView.getText().toString();
        if (!TextUtils.isEmpty(title)) {
            title = " \"" + title + "\"";
        }
        AnalyticsTracker analyticsTracker = analyticsTrackerProvider.get();
        if (analyticsTracker != null) {
            analyticsTracker.trackScreenView("Web" + title);
        }
    }

    /**
     * The view model is scoped to this fragment; the soft-input mode is recorded here because
     * onCreate changes it next.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        viewModel = new ViewModelProvider(this, viewModelFactory).get(WebFileChooserViewModel.class);
        originalSoftInputMode = getActivity().getWindow().getAttributes().softInputMode;
    }

    /**
     * Switches the window to adjust-resize for the fragment's lifetime; onDetach restores the mode
     * recorded in onAttach.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Subscriptions are disposed before the WebView is destroyed so pending results cannot reach
     * it; the cookie sync afterwards reads the app-wide CookieManager, not the destroyed view.
     */
    @Override
    public void onDestroy() {
        disposables.dispose();
        binding.webView.destroy();
        syncCookies();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The action handler registry held by the view model is released with the view.
        super.onDestroyView();
        // The registry may be absent, so it is detached only when present.
        if (viewModel.getActionHandlerRegistry() != null) {
            viewModel.getActionHandlerRegistry().detachHost();
        }
    }

    /**
     * Restores the input mode the window had before onCreate changed it.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        getActivity().getWindow().setSoftInputMode(originalSoftInputMode);
    }

    /**
     * Ignores the download when the session has no data manager or the router does not handle the
     * URL. The target file name comes from a new file in the download directory chosen by MIME
     * type. A non-touchable spinner covers the fetch; on success the file opens, and on attachment
     * pages the host is asked to close.
     */
    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        if (session.getDataManager() == null) {
            return;
        }
        if (!urlRouter.shouldHandleUrl(url)) {
            return;
        }
        try {
            Uri.parse(url).isRelative();
        } catch (Exception e) {
        }
        UrlModel urlModel = new UrlModel(url);
        String fileName = FileUtils.createFileForMimeType(downloadDirectory, mimeType).getName();
        Context context = requireContext();
        showSpinner(false);
        ServerPropertiesApi restClient = session.getDataManager();
        if (restClient != null) {
            restClient.fetchUrlProperties(false, urlModel, new ResponseCallback<Map<String, String>>() {
                @Override
                public void onError(Exception e) {
                    showError(e.getMessage());
                    hideSpinner();
                }

                @Override
                public void onSuccess(Map<String, String> headers) {
                    hideSpinner();
                    openDownloadedFile(context, fileName, mimeType);
                    String currentUrl = binding.webView.getUrl();
                    if (currentUrl != null && currentUrl.contains("sys_attachment")) {
                        requestToolbarClose();
                    }
                }

                @Override
                public void onProgress(int progress) {}
            }, fileName);
        } else {
            Logger.info("Rest client is lost");
        }
    }

    /**
     * Syncs cookies when the fragment is hidden, because the page may have changed the session
     * while visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            syncCookies();
        }
    }

    /**
     * The favorite-status observer is registered again on each menu rebuild, using the view
     * lifecycle so it ends with the view.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        addNavigationMenuItems(menu);

        // Update the favorite icon when the favorite state changes
        LifecycleOwner owner = getViewLifecycleOwner();
        viewModel.getFavoriteStatus().observe(owner, this::setScreenIsFavorite);
    }

    /**
     * The favorite toggles through the view model. Home goes back inside the page when possible;
     * otherwise it calls the host and falls through to super. Navigation ids map back by index:
     * with three buttons, ids 100–102 are valid and 101 runs navigationButtons.get(1).
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final boolean isHome = item.getItemId() == android.R.id.home;
        if (item.getItemId() == R.id.favorite) {
            viewModel.toggleFavorite();
            return true;
        } else if (isHome) {
            if (canNavigateBack()) {
                handleBackPressed();
                return true;
            } else if (getActivity() instanceof ToolbarHost){
                ((ToolbarHost) getActivity()).onBackRequested();
            }
        }

        if (item.getItemId() >= 100 && item.getItemId() < 100 + navigationButtons.size()) {
            CabrilloButton bridge = navigationButtons.get(item.getItemId() - 100);
            this.bridge.executeButton(bridge);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * A back-style button takes precedence over WebView history.
     */
    private void handleBackPressed() {
        final CabrilloButton button = findReplaceBackButton();
        if (button != null) {
            bridge.executeButton(button);
        } else if (binding.webView.canGoBack()) {
            goBackInWebView();
        }
    }

    /**
     * Code 999 answers the stored geolocation request: it is granted only when the location
     * permission is held now, and the last argument (false) means the WebView does not remember
     * the decision.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 999) {
            if (geolocationCallback == null) {
                Logger.warning("GeolocationPermissionsCallback is null, cannot invoke callback");
                return;
            }
            if (permissionChecker.hasPermission(GeolocationInitializer.LOCATION_PERMISSION)) {
                geolocationCallback.invoke(geolocationOrigin, true, false);
            } else {
                geolocationCallback.invoke(geolocationOrigin, false, false);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The exact inverse of goTo's routing test: URLs the router does not handle leave the WebView.
     */
    @Override
    public boolean shouldLoadRequestExternal(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        return !urlRouter.shouldHandleUrl(url);
    }

    @Override
    public void onError(Throwable throwable) {
        Logger.error(throwable);
    }

    /**
     * The path is stored both as URL and as file path before the attachment options are shown for
     * this fragment.
     */
    @Override
    public void addFile(String path, String name, String mime) {
        viewModel.setUrl(path);
        viewModel.setDisplayName(name);
        viewModel.setFilePath(path);
        viewModel.getActionHandlerRegistry().showAttachmentOptions(this);
    }

    @Override
    public AttachmentViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Always returns true, which tells the WebView that the callback stored here will be answered.
     * When capture is enabled, the first accept type containing "image" or "video" starts action
     * 102 or 103 directly; otherwise the options sheet is shown.
     */
    @Override
    public boolean onFileChooserRequest(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        viewModel.setFilePathCallback(filePathCallback);
        getViewModel().getActionHandlerRegistry().attachHost(this);
        if (fileChooserParams.isCaptureEnabled()) {
            for (String mimeType : fileChooserParams.getAcceptTypes()) {
                if (mimeType.contains("image")) {
                    getViewModel().getActionHandlerRegistry().startAction(102);
                    return true;
                } else if (mimeType.contains("video")) {
                    getViewModel().getActionHandlerRegistry().startAction(103);
                    return true;
                }
            }
        }

        getViewModel().getActionHandlerRegistry().showAttachmentOptions(this);
        return true;
    }

    /**
     * Creates resultData when absent and puts the server response under "SERVER_RESPONSE" before
     * handing it to the bridge as RESULT_OK.
     */
    @Override
    protected void onUploadComplete(String uploadResponse) {
        if (resultData == null) {
            resultData = new Intent();
        }
        resultData.putExtra("SERVER_RESPONSE", uploadResponse);
        bridge.handleOnActivityResult(9583, Activity.RESULT_OK, resultData);
    }

    /**
     * Request codes that belong to attachment options go to the base class; every other code, such
     * as the barcode scanner's, goes to the bridge.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        if (getAttachmentOptionIds().contains(requestCode)) {
            super.onActivityResult(requestCode, resultCode, resultData);
        } else {
            bridge.handleOnActivityResult(requestCode, resultCode, resultData);
        }
    }

    @Override
    protected UrlModel createUrlModel(String path) {
        return buildAttachmentUrl(path);
    }

    /**
     * Builds a relative URL because the scheme is null. Example: "/tmp/photo.jpg" gives
     * "api/now/attachment/file?table_name=…&table_sys_id=…&encryption_context=…&file_name=photo.jpg",
     * with the query values encoded.
     */
    private UrlModel buildAttachmentUrl(String path) {
        String displayName = new File(path).getName();
        Uri uri = new Uri.Builder()
            .scheme(null)
            .appendEncodedPath("api/now/attachment/file")
            .appendQueryParameter("table_name", viewModel.getTableName())
            .appendQueryParameter("table_sys_id", viewModel.getTableSysId())
            .appendQueryParameter("encryption_context", viewModel.getEncryptionContext())
            .appendQueryParameter("file_name", displayName)
            .build();


        return new UrlModel(uri.toString());
    }

    /**
     * WebView history goes into the same bundle that onViewCreated later passes to restoreState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        binding.webView.saveState(outState);
    }

    @Override
    public void onSetTitle(String s) {
        binding.toolbarBinding.titleView.setText(s);
    }

    /**
     * Copies the list, so the caller's list is not kept, and invalidates the menu; when detached,
     * the buttons wait for the next menu build.
     */
    @Override
    public void onSetNavigationButtons(List<CabrilloButton> navigationButtons) {
        this.navigationButtons.clear();
        this.navigationButtons.addAll(navigationButtons);

        Activity activity = getActivity();
        if (activity != null) {
            activity.invalidateOptionsMenu();
        }
    }

    /**
     * Rebuilt from scratch on each call. Buttons share the width equally through weight 1, an
     * empty list hides the bar, and each click runs its own button through the bridge.
     */
    @Override
    public void onSetBottomButtons(List<CabrilloButton> bottomButtonViewModels) {
        Context context = getContext();
        if (context == null) {
            return;
        }

        binding.bottomButtons.removeAllViews();
        LinearLayout.LayoutParams params =
            new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = 1f;

        if (bottomButtonViewModels.size() == 0) {
            binding.bottomButtons.setVisibility(View.GONE);
        } else {
            binding.bottomButtons.setVisibility(View.VISIBLE);
            for (CabrilloButton bottomButtonViewModel : bottomButtonViewModels) {
                View view = CabrilloButtonView.create(context, bottomButtonViewModel, themeProvider.getAccentColor());
                view.setOnClickListener((v) -> onBottomButtonClicked(bottomButtonViewModel, v));
                binding.bottomButtons.addView(view, params);
            }
        }
    }

    /**
     * Only the success and error styles are shown; other styles are logged and dropped.
     */
    @Override
    public void onShowMessage(MessageCabrilloPlugin.CabrilloMessageStyle style, String message) {
        switch (style) {
            case SUCCESS_MESSAGE_STYLE:
                showSuccess(message, null);
                break;
            case ERROR_MESSAGE_STYLE:
                showError(message);
                break;
            default:
                    Logger.warning("only success and error cabrillo messages are supported right now");
                break;
        }
    }

    /**
     * Starts the scanner with request code 998 in theme colors; its result comes back through
     * onActivityResult.
     */
    @Override
    public void launchBarcodeScanner() {
        BarcodeActivity.startForResult(this, 998, "barcode", new BarcodeActivity.ScannerColors(
                themeProvider.getPrimaryColor(),
                requireActivity().getColor(R.color.text_white),
                themeProvider.getAccentColor(),
                requireActivity().getColor(R.color.text_white))
        );
    }

    /**
     * Builds the relative URL "sys_attachment.do?sys_id=…" and shows download progress while the
     * view model fetches it.
     */
    @Override
    public void viewFile(String sysId) {
        String url = new Uri.Builder()
                .scheme(null)
                .encodedPath("sys_attachment.do")
                .appendQueryParameter("sys_id", sysId)
                .build()
                .toString();
        showProgress(TransferType.DOWNLOAD, "");
        viewModel.downloadAttachment(url);
    }

    /**
     * Passes the full mailto URI to a chooser, with an error string shown when no app can handle
     * it.
     */
    @Override
    public void sendEmail(WebResourceRequest request) {
        Uri emailUri = request.getUrl();
        intentLauncher.launchWithChooser(requireContext(), emailUri.toString(), null, null, null,
                R.string.err_no_app_for_action,
                R.string.chooser_title_universal);
    }

    /**
     * The router dials the number taken from the request URI.
     */
    @Override
    public void dialNumber(WebResourceRequest request) {
        Uri dialUri = request.getUrl();
        urlRouter.dialNumber(requireContext(), dialUri.toString());
    }

    /**
     * Reads the WebView's cookies for the environment host and compares their session cookies with
     * the session's cookie store. When they differ, the WebView's cookie string replaces the
     * session credentials, so the WebView's cookies decide which session is kept.
     */
    private void syncCookies() {
        // After logout there is no environment, so no session to keep in step.
        if (session.getCookieManager() == null) {
            return;
        }
        CookieUtils cookieUtils = CookieUtils.INSTANCE;
        String cookiesString = cookieManager.getCookie(session.getEnvironmentHost());
        List<HttpCookie> cookies = cookieUtils.parseCookies(cookiesString);
        List<HttpCookie> currentCookies = session.getCookieManager().getCookieStore().getCookies();
        if (!cookieUtils.sessionCookiesMatch(currentCookies, cookies)) {
            Logger.info("WebView session is out of sync.");
            session.updateCredentials(cookiesString);
        }
    }
}
