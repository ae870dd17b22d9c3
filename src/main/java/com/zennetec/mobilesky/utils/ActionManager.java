/*
 * Runs user actions from documents and alerts: it opens templates, links, email, phone and chat,
 * follows redirections, and drives write-back actions through location permission,
 * acknowledgement, parameter entry, signature or credential checks and SSO re-authentication, then
 * submits them online or queues them offline. A host wrapper for an activity or a fragment, held
 * weakly, supplies the context, fragment manager, lifecycle, navigator and the result and
 * permission launchers. Multistep flows park their state in fields such as pendingAction,
 * deferredAction and pendingRedirection, and resume from onActivityResult, the permission
 * callbacks, dialog callbacks and continueDeferredAction. Server responses become alert banners,
 * navigation and reloads, routed to an optional listener or banner display before the shared
 * snackbar manager.
 */
package com.zennetec.mobilesky.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.chartreport.ParameterDocumentViewModel;

import app.form.screen.FormScreenFragment;

import com.google.android.material.snackbar.Snackbar;
import com.zennetec.mobilesky.OfflineModeManager;
import com.zennetec.mobilesky.SkyNowApp;
import com.zennetec.mobilesky.parameter.ParameterActivity;
import com.zennetec.mobilesky.repository.TabBarRepository;
import com.zennetec.mobilesky.repository.DocumentRepository;
import com.zennetec.mobilesky.ui.SingleTabActivity;
import com.zennetec.mobilesky.ui.cabrillo.CabrilloWebViewFragment;
import com.zennetec.mobilesky.ui.documents.alerts.AlertActivity;
import com.zennetec.mobilesky.ui.dynamic_menu.core.DynamicMenuNavigator;
import com.zennetec.mobilesky.ui.dynamic_menu.core.destination.DestinationFactory;
import com.zennetec.mobilesky.ui.dynamic_menu.core.destination.DocumentDestinationScreen;
import com.zennetec.mobilesky.ui.dynamic_menu.core.destination.StaticDestinationScreen;
import com.zennetec.mobilesky.ui.params.ParamsActivity;
import com.zennetec.mobilesky.ui.params.ParamsUtils;
import com.zennetec.nowchat.network.StartSessionRequest;
import com.zennetec.nowchat.ui.ChatActivity;
import com.zennetec.sdk.EnvironmentSettings;
import com.zennetec.sdk.ServerPropertiesApi;
import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.sdk.analytics.AnalyticsTrackingHelper;
import com.zennetec.sdk.analytics.AnalyticsTracker;
import com.zennetec.sdk.auth.SSOLoginActivity;
import com.zennetec.sdk.offline.OfflineStore;
import com.zennetec.sdk.rest.bodies.SubmittedForm;
import com.zennetec.sdk.rest.models.actions.ActionMetadataModel;
import com.zennetec.sdk.rest.models.actions.AlertModel;
import com.zennetec.sdk.rest.models.application.report.documents.DocumentMetadata;
import com.zennetec.sdk.rest.models.application.report.documents.FullDocumentNetworkModel;
import com.zennetec.sdk.rest.models.application.report.documents.templates.TemplateModel;
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.ActionModel;
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.ActionType;
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.ChatActionModel;
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.EmailActionModel;
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.LinkActionModel;
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.PhoneActionModel;
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.RedirectionActionModel;
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.TemplateActionModel;
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.Input;
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.ParameterData;
import com.zennetec.sdk.rest.models.application.report.documents.templates.TemplateType;
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.ParameterDocumentProperties;
import com.zennetec.sdk.rest.models.application.report.documents.templates.redirections.DestinationDocumentModel;
import com.zennetec.sdk.rest.models.application.report.params.field.ParamFieldModel;
import com.zennetec.sdk.rest.models.application.report.params.values.ParamValue;
import com.zennetec.sdk.rest.models.general.Email;
import com.zennetec.sdk.rest.models.general.FieldPropertyOverrides;
import com.zennetec.sdk.rest.models.general.Redirection;
import com.zennetec.sdk.rest.models.general.UrlModel;
import com.zennetec.sdk.rest.models.general.signature.Acknowledgement;
import com.zennetec.sdk.rest.models.general.signature.Sign;
import com.zennetec.sdk.rest.models.general.signature.SignType;
import com.zennetec.sdk.rest.models.general.signature.Signature;
import com.zennetec.sdk.rest.responces.AlertResponse;
import com.zennetec.sdk.rest.responces.ValidateCredentialsResponse;
import com.zennetec.support.R;

import com.zennetec.mobilesky.ui.FragmentStackManagerProvider;

import app.deeplink.LinkRouter;
import app.deeplink.MobileDeepLinkParser;

import java.io.EOFException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import kc.ActionSheetCallbacks;
import kc.PickerCallbacks;
import kc.SignatureDialog;

import app.impersonation.ImpersonationState;

import app.email.MailLauncher;

import app.common.ErrorReporter;
import app.common.NetworkUtils;

import app.theme.ThemeColors;

import results.AlertResults;

import app.ui.fragment.ModalTextFieldDialog;
import app.ui.fragment.PhoneActionHandler;

import qb.AlertsFragment;

import app.document.ui.DocumentActions;

import rf.ActionCallback;
import rf.ErrorLogger;

import progress.FileUploadFragment;

import ve.ActionEvents;
import ve.Traces;

import permissions.PermissionHelper;

import common.SnackbarDisplayManager;

import app.features.PerformanceTraceRepository;

import com.google.gson.JsonObject;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import javax.inject.Provider;
import timber.log.Timber;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Registered as a lifecycle observer of the current host so that hostOnResume can show a progress
 * sheet that was requested while the host was not resumed. A host must be set before
 * captureAppContext runs, because injection reads the host's context.
 */
public class ActionManager implements LifecycleObserver {

    /**
     * Application context taken at construction; FragmentHost.getContext falls back to it when the
     * fragment is still referenced but has no context of its own.
     */
    private Context appContext;
    /**
     * Current activity or fragment wrapper. setHost swaps it and moves the lifecycle observer;
     * many methods call into it directly, so a constructor must set it before any action runs.
     */
    private ActionHost host;
    /**
     * Progress sheet shown by showProgress, reused from the fragment manager by tag when one is
     * already there, and cleared by dismissBottomSheet once it is dismissed.
     */
    private FileUploadFragment bottomSheet;
    /**
     * Set whenever progress is requested and cleared on dismissal; if the host was not resumed at
     * request time, hostOnResume reads it to show the sheet later.
     */
    private boolean resumePending;
    /**
     * Master item id from setParamState. It is sent with write-backs and queued write-backs, and
     * passed into redirections, template bundles, alert screens and destination screens.
     */
    private String masterItemIdHolder;
    /**
     * Keyed by the UUID stored as WriteBackAction.completeActionId. Entries are removed in
     * onWriteBackResponse, in onActionError, or when the action is refused.
     */
    private Map<String, ActionCallback> pendingCallbacks = new HashMap<>();
    /**
     * Stays -1 until setSelectedIndex is called; it is passed unchanged to the write-back submit
     * and queue calls.
     */
    private int selectedIndex = -1;
    /**
     * Parameter values of the screen that owns this manager, set through setParamState. They go to
     * write-backs, the parameter editor, the params screen, template bundles and saved destination
     * documents, separately from each action's own params.
     */
    private List<? extends ParamValue<?>> paramValues;
    private String contextItemId;
    /**
     * Action waiting on one user step: the acknowledgement sheet, the single text field dialog, or
     * the signature or credentials dialog. Each resume path reads and then clears it, and a new
     * step overwrites it, so only one such action waits at a time.
     */
    private WriteBackAction pendingAction;
    /**
     * Weak reference to the optional banner display; when it is absent or collected, banners go to
     * alertHost instead.
     */
    private WeakReference<AlertDisplay> bannerRef;
    /**
     * Weak reference to the optional result listener; when it is set and live, alert responses are
     * handed to it instead of being handled here.
     */
    private WeakReference<ActionResultListener> listenerRef;
    /**
     * Write-back waiting for location permission under request code 1111; runDeferredAction
     * submits it and then clears it.
     */
    private WriteBackAction deferredAction;
    /**
     * Inputs captured by startWriteBackAction for the location path. runDeferredAction passes them
     * on but does not clear them, so they stay until the next deferral overwrites them.
     */
    private List<? extends ParamValue<?>> deferredParams;
    private ParameterData deferredParameterData;
    private ParameterDocumentProperties deferredProperties;
    /**
     * Document redirection and its metadata waiting for location permission under request code
     * 4444; resumeLocationRedirection clears both. A second request before the result replaces the
     * first pair.
     */
    private Redirection pendingRedirection;
    private DocumentMetadata pendingMetadata;
    /**
     * The fields from here down are not assigned anywhere in this class; they are expected to be
     * filled by the app component's inject(this) call in captureAppContext, which only happens
     * when the application is SkyNowApp.
     */
    OfflineModeManager offlineMode;
    IntentFactory intentFactory;
    DocumentRepository documents;
    OfflineStore offlineStore;
    LinkHandler urlLoader;
    TabBarRepository repository;
    PerformanceTraceRepository eventLogger;
    ImpersonationState impersonation;
    EnvironmentSettings sessionState;
    AnalyticsTrackingHelper analytics;
    AnalyticsTracker chatAnalytics;
    ServiceNowSdk restClient;
    AppFeedbackManager reviewPrompter;
    MobileDeepLinkParser deepLinkParser;
    LinkRouter linkRouter;
    /**
     * Shared holder of parameter document properties; REDIRECTION actions and
     * openParameterDocument overwrite it before navigating.
     */
    ParameterDocumentViewModel documentProperties;
    /**
     * Tracks each write-back's life: started, finished, succeeded or failed, whether
     * re-authentication is needed, the action parked during SSO login and the re-authenticated
     * flag.
     */
    ServiceHelper actionState;
    Resources resources;
    /**
     * Snackbar manager used by showFallbackBanner when no banner display is reachable.
     */
    SnackbarDisplayManager alertHost;
    ThemeColors themeColors;
    /**
     * Snackbar manager that shows a response's refresh message in showAlertResponse.
     */
    SnackbarDisplayManager messageBanner;
    MailLauncher mailLauncher;
    PermissionHelper permissions;

    /**
     * Activity host with no banner display, so banners go to the shared snackbar manager.
     */
    public ActionManager(FragmentActivity activity) {
        this(activity, null);
    }

    /**
     * The display is held weakly and stays unset when null. attachToActivity has to run before
     * captureAppContext, because injection reads the host's context.
     */
    public ActionManager(FragmentActivity activity, AlertDisplay display) {
        if (display != null) {
            bannerRef = new WeakReference<>(display);
        }

        attachToActivity(activity);
        captureAppContext();
    }

    /**
     * Delegates first, so injection has already happened when the listener is stored. A null
     * listener leaves listenerRef unset, which makes showAlertsInHost fall back to banners.
     */
    public ActionManager(ActionResultListener listener, FragmentActivity activity) {
        this(activity, null);
        if (listener != null) {
            listenerRef = new WeakReference<>(listener);
        }
    }

    /**
     * The tag is kept in the FragmentHost and later passed to the navigator by reloadFragmentTag
     * when a response asks for a refresh.
     */
    public ActionManager(Fragment fragment, String tag) {
        attachToFragment(fragment, tag);
        captureAppContext();
    }

    public void attachToActivity(FragmentActivity activity) {
        setHost(new ActivityHost(activity));
    }

    /**
     * Replaces the host only; parked fields such as pendingAction and deferredAction are not reset
     * here.
     */
    public void attachToFragment(Fragment fragment, String tag) {
        setHost(new FragmentHost(fragment, tag));
    }

    /**
     * Moves this observer from the old host's lifecycle to the new one so that hostOnResume
     * follows only the current host. A host whose activity or fragment has been collected returns
     * a null lifecycle and is skipped.
     */
    private void setHost(ActionHost newHost) {
        // clean up listeners attached to previous host
        if (host != null) {
            Lifecycle lifecycle = host.getLifecycle();
            if (lifecycle != null) {
                lifecycle.removeObserver(this);
            }
        }

        host = newHost;
        // start lifecycle listeners for new host
        Lifecycle lifecycle = host.getLifecycle();
        if (lifecycle != null) {
            lifecycle.addObserver(this);
        }
    }

    /**
     * Returns null once the weakly held activity or fragment is gone; most callers check for that
     * before reading strings.
     */
    private Context getHostContext() {
        return host.getContext();
    }

    /**
     * Null when there is no host or the host gives no navigator provider; navigation calls then do
     * nothing.
     */
    private DynamicMenuNavigator getFragmentNavigator() {
        return host == null || host.getStackProvider() == null
                ? null
                : host.getStackProvider().get();
    }

    public void performAction(
            ActionModel actionModel,
            String actionLabel,
            String previousDocumentId,
            String previousAlpId) {
        performAction(actionModel, actionLabel, previousDocumentId, previousAlpId, null);
    }

    public void performAction(
            ActionModel actionModel,
            String actionLabel,
            String previousDocumentId,
            String previousAlpId,
            String masterItemId) {
        performAction(actionModel, actionLabel, previousDocumentId, previousAlpId, masterItemId, null);
    }

    /**
     * Entry point for callers that don't handle the blocked-intent exception, which becomes the
     * data leakage toast. No callback, parameter data or form-screen flag is passed.
     */
    public void performAction(
            ActionModel actionModel,
            String actionLabel,
            String previousDocumentId,
            String previousAlpId,
            String masterItemId,
            List<? extends ParamValue<?>> params) {
        try {
            performAction(
                    actionModel, actionLabel, previousDocumentId, previousAlpId, null, masterItemId, params, null, false);
        } catch (IntentFactory.MAMBlockedException ex) {
            showDataLeakToast();
        }
    }

    /**
     * Same as the nine-argument form with no params or parameter data; here the caller handles the
     * blocked-intent exception.
     */
    @SuppressLint("CheckResult")
    public void performAction(
            ActionModel actionModel,
            String actionLabel,
            String previousDocumentId,
            String previousAlpId,
            ActionCallback cb,
            String masterItemId)
            throws IntentFactory.MAMBlockedException {
        performAction(
                actionModel, actionLabel, previousDocumentId, previousAlpId, cb, masterItemId, null, null, false);
    }

    /**
     * Offline, a null action or one not marked as available offline only gets the offline banner;
     * the null check comes after that, so the offline message is shown first. TEMPLATE opens a
     * form screen, REDIRECTION goes to dispatchRedirection, CHAT_LAUNCHER starts a chat session or
     * the web client, and every other type goes to handleActionModel.
     */
    public void performAction(
            ActionModel actionModel,
            String actionLabel,
            String previousDocumentId,
            String previousAlpId,
            ActionCallback cb,
            String masterItemId,
            List<? extends ParamValue<?>> params,
            ParameterData parameterData,
            boolean isFromFormScreen)
            throws IntentFactory.MAMBlockedException {
        if (offlineMode.isOfflineNow() && (actionModel == null || !actionModel.isAvailableOffline())) {
            showErrorBanner(getHostContext().getString(R.string.offline_action_unavailable));
            return;
        }
        if (actionModel == null) {
            return;
        }
        switch (actionModel.getType()) {
            case TEMPLATE:
                // An empty template action does nothing, and buildTemplateBundle returns null when
                // the model has neither a full document nor a template, which also ends here.
                if (actionModel.isEmpty()) {
                    return;
                }
                TemplateActionModel templateModel = (TemplateActionModel) actionModel;
                Bundle bundle = buildTemplateBundle(templateModel);
                if (bundle == null) {
                    return;
                }
                openDestination(
                        DestinationFactory.create(StaticDestinationScreen.Type.FORM_SCREEN, bundle));
                break;
            case REDIRECTION:
                RedirectionActionModel redirectActionModel = (RedirectionActionModel) actionModel;
                Redirection redirection = redirectActionModel.getRedirection();
                // parameter data taken from the model starts as not ready for writeback
                if (parameterData == null) {
                    parameterData = redirectActionModel.getParameterData();
                    if (parameterData != null) {
                        parameterData.setReadyForWriteback(false);
                    }
                }
                // always replace in case it's being moved from one action to another
                documentProperties.setDocumentProperties(
                        redirectActionModel.getParameterDocumentProperties());
                // The properties from the model are passed with the call as well as stored in the
                // shared holder, so the write-back path can attach them to the action.
                dispatchRedirection(redirection, previousDocumentId, previousAlpId, masterItemId, cb, params, parameterData, isFromFormScreen, redirectActionModel.getParameterDocumentProperties());
                break;
            case CHAT_LAUNCHER:
                // While impersonating, chat is not started; a message dialog titled with the
                // action label is shown in the host's fragment manager instead.
                if (impersonation != null && impersonation.isImpersonating()) {
                    Context context = getHostContext();
                    if (context == null) {
                        return;
                    }
                    MessageDialog
                            .newInstanceWithTitle(context, actionLabel)
                            .show(host.getFragmentManager(), "ImpersonatingTag");
                    return;
                }

                // With web chat enabled, chat opens in a single-tab activity on a web client page
                // and no session request is made.
                if (sessionState.isWebChatEnabled()) {
                    StaticDestinationScreen destination =
                            CabrilloWebViewFragment.createStaticDestination(
                                    new UrlModel("$sn-va-web-client-app.do"), null);
                    Intent intent = SingleTabActivity.newIntent(getHostContext(), destination);
                    getHostContext().startActivity(intent);
                    return;
                }
                // Starts as an already completed Completable. If the SDK has no data manager,
                // subscribing still shows and then dismisses progress and goes straight to
                // openChat.
                Completable completable = Completable.complete();
                ChatActionModel chatModel = (ChatActionModel) actionModel;
                ChatActionModel.ClientInputForm inputForm = chatModel.getClientInputForm();
                if (inputForm == null) {
                    Timber.d("Client input form missing");
                    return;
                }
                String actionId = inputForm.getActionId();
                JsonObject context = inputForm.getContext();
                List<JsonObject> formParams =
                        inputForm.getParams();
                SubmittedForm form = buildSubmittedForm(actionId, formParams);

                // Any of the three input form values missing stops the launch with a debug log
                // only; the user sees no message.
                if (context == null || actionId == null || formParams == null) {
                    Timber.d(
                            "Client input form missing values. Context: %s, ActionId: %s, Params: %s",
                            context, actionId, formParams);
                    return;
                }

                StartSessionRequest sessionRequest = restClient.getSessionRequest();
                if (sessionRequest == null) {
                    Timber.d("Start Session Request information missing");
                    return;
                }

                // startChatSession's response is passed to the SDK through startSessionCall before
                // the chain completes, so openChat only runs after the SDK has handled the session
                // response.
                ServerPropertiesApi dataManager = restClient.getDataManager();
                if (dataManager != null) {
                    completable =
                            dataManager
                                    .startChatSession(actionId, context, form, sessionRequest)
                                    .flatMapCompletable(restResponse -> startSessionCall(restResponse));
                }

                // onChatSessionStarted shows the progress sheet and dismissBottomSheet hides it.
                // openChat and Timber::e are the two final handlers.
                completable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> onChatSessionStarted(disposable))
                        .doFinally(() -> dismissBottomSheet())
                        .subscribe(() -> openChat(), Timber::e);
                break;
            default:
                handleActionModel(actionModel, actionLabel);
                break;
        }
    }

    /**
     * Runs inside startSessionCall's Completable.fromAction, so it executes when the chain is
     * subscribed, on the io scheduler, and anything it throws becomes an error that ends in
     * Timber::e.
     */
    private void sendRequestBody(JsonObject body) throws Throwable {
        restClient.handleChatSessionResponse(body);
    }

    private CompletableSource startSessionCall(
            JsonObject body)
            throws Throwable {
        return Completable.fromAction(() -> sendRequestBody(body));
    }

    /**
     * LINK resolves the URL asynchronously and EMAIL opens a mail composer with error and chooser
     * strings. Every other type gets an intent from intentFactory, and the declared blocked-intent
     * exception propagates to the caller.
     */
    private void handleActionModel(ActionModel actionModel, String actionLabel)
            throws IntentFactory.MAMBlockedException {
        Context context = getHostContext();

        if (actionModel.getType() == ActionType.LINK) {
            openUrl(((LinkActionModel) actionModel).getLink().getUrl(), actionLabel);
        } else if (actionModel.getType() == ActionType.EMAIL) {
            EmailActionModel emailActionModel = (EmailActionModel) actionModel;
            if (context != null) {
                Email email = emailActionModel.getEmail();
                mailLauncher.composeEmail(
                        context,
                        email.getTo(),
                        email.getSubject(),
                        email.getLabel(),
                        email.getBody(),
                        R.string.err_no_app_for_action,
                        R.string.chooser_title_universal);
            }
        } else {
            // The intent is created before the phone check, so for phone actions it is only
            // started when no fragment manager is available for the phone dialog.
            Intent intent = intentFactory.createIntent(actionModel, offlineMode.isOfflineNow());

            boolean modalShown = false;
            // Phone actions prefer an in-app dialog tinted with the theme's primary color; the raw
            // intent is the fallback, and without a context nothing starts.
            if (ActionType.PHONE == actionModel.getType() && host != null) {
                FragmentManager fm = host.getFragmentManager();
                if (fm != null) {
                    PhoneActionHandler.newInstance(
                            ((PhoneActionModel) actionModel).getPhone(), themeColors.getPrimaryColor())
                            .show(fm, PhoneActionHandler.TAG);
                    modalShown = true;
                }
            }
            if (!modalShown && context != null) {
                intentFactory.startIntent(context, intent);
            }
        }
    }

    private SubmittedForm buildSubmittedForm(
            String actionId, List<JsonObject> formParams) {
        return new SubmittedForm(null);
    }

    /**
     * Passes true as the form-screen flag, with no label, document ids, callback or master item
     * id; a blocked intent shows the toast.
     */
    public void performActionWithParams(ActionModel action, final List<? extends ParamValue<?>> params) {
        try {
            performAction(action, null, null, null, null, null, params, null, true);
        } catch (IntentFactory.MAMBlockedException ex) {
            showDataLeakToast();
        }
    }

    /**
     * Shown when the intent factory refuses an intent; it does nothing once the host is gone.
     */
    private void showDataLeakToast() {
        if (getHostContext() == null) {
            return;
        }
        Toast.makeText(getHostContext(), R.string.data_leakage_prevented, Toast.LENGTH_LONG).show();
    }

    /**
     * Does nothing when the host gives no navigator.
     */
    public void openDestination(DestinationFactory destination) {
        DynamicMenuNavigator fragmentNavigator = getFragmentNavigator();
        if (fragmentNavigator != null) {
            fragmentNavigator.navigate(destination);
        }
    }

    /**
     * Casts the host, so it may only run with a FragmentHost; finishAlertResponse checks the host
     * type before calling it.
     */
    private void reloadFragmentTag() {
        FragmentHost fragmentHost = (FragmentHost) host;
        DynamicMenuNavigator fragmentNavigator = getFragmentNavigator();
        if (fragmentNavigator != null) {
            fragmentNavigator.reloadFragment(fragmentHost.getTag());
        }
    }

    /**
     * Redirection with no callback, params or parameter data, and not from a form screen.
     */
    public void openRedirection(Redirection redirection, String documentId, String alpId) {
        dispatchRedirection(redirection, documentId, alpId, null, null, null, null, false, null);
    }

    /**
     * The parameter data is converted with the entered inputs before dispatch, so parameterData
     * must not be null here. A non-null result makes prepareAndSubmitAction store it in place of
     * building default params.
     */
    public void performParameterRedirection(
            Redirection redirection,
            ParameterData parameterData,
            String previousDocumentId,
            List<Input> inputs,
            ParameterDocumentProperties parameterDocumentProperties) {
        dispatchRedirection(
                redirection, previousDocumentId, null, null, null, null,
                parameterData.prepareForWritebackAction(inputs), false, parameterDocumentProperties);
    }

    /**
     * Success handler of the chat completable, run on the main thread; it records the chat start
     * for analytics before launching the chat screen.
     */
    private void openChat() throws Throwable {
        if (getHostContext() == null) {
            return;
        }

        chatAnalytics.trackChatStarted();

        ChatActivity.start(getHostContext());
    }

    /**
     * A null redirection shows the invalid-redirection error. When online, a failed network
     * feature check shows the no-network banner with a settings shortcut and no redirection type
     * is tried; offline mode skips that check. Types other than the three handled here are
     * ignored.
     */
    public void dispatchRedirection(
            Redirection redirection,
            String previousDocumentId,
            String previousItemId,
            String masterItemId,
            ActionCallback cb,
            List<? extends ParamValue<?>> params,
            ParameterData parameterData,
            boolean isFromFormScreen,
            ParameterDocumentProperties parameterDocumentProperties) {
        if (redirection == null) {
            Timber.d("Redirection is null");
            if (getHostContext() != null) {
                showErrorMessage(getHostContext().getString(R.string.err_invalid_redirection));
            }
            return;
        }

        if (!offlineMode.isOfflineNow() && getHostContext() != null && !NetworkUtils.isFeatureEnabled(getHostContext())) {
            showNoNetworkBanner();
            return;
        }

        switch (redirection.getType()) {
            case TO_ACTION:
                startWriteBackAction(
                        redirection, previousDocumentId, previousItemId, masterItemId, cb, params, parameterData, isFromFormScreen, parameterDocumentProperties);
                break;
            case TO_ALP:
                openAlpRedirection(redirection);
                break;
            case TO_DOCUMENT:
                openDocumentRedirection(redirection);
                break;
            default:
                break;
        }
    }

    /**
     * The settings action opens wireless settings and dismisses the bar. Without a host context
     * the banner is not shown.
     */
    private void showNoNetworkBanner() {
        SnackbarBuilder banner =
                SnackbarBuilder.ofResIdLong(R.string.err_no_network)
                        .setActionResId(R.string.action_settings, this::openSettingsFromSnackbar)
                        .setInsetId(R.color.alert_action_text)
                        .setBackgroundResource(R.drawable.shape_alert_warning_background)
                        .setTextColorRes(R.color.alert_warning_text);

        if (getHostContext() != null) {
            showBanner(banner, getHostContext().getString(R.string.err_no_network));
        }
    }

    /**
     * ALP redirections only need a destination alp id and navigate with no params.
     */
    private void openAlpRedirection(Redirection redirection) {
        if (TextUtils.isEmpty(redirection.getDestinationAlpId())) {
            Timber.d("Null or empty alpId for redirection: %s", redirection.getTitle());
            showNoAppletError();
            return;
        }

        openRedirectWithParams(redirection, null);
    }

    private void showNoAppletError() {
        if (getHostContext() != null) {
            showErrorMessage(getHostContext().getString(R.string.err_push_no_applet_found));
        }
    }

    /**
     * Checks the destination, its document id and locally stored metadata in turn, and each
     * failure shows the no-applet error. Documents whose param fields require location go through
     * the permission step before opening.
     */
    private void openDocumentRedirection(Redirection redirection) {
        if (redirection.getDestination() == null) {
            Timber.d("Destination invalid for redirection: %s", redirection.getTitle());
            showNoAppletError();
            return;
        }
        String docId = redirection.getDestination().getDocumentId();
        if (TextUtils.isEmpty(docId)) {
            Timber.d("Null or empty documentId for redirection: %s", redirection.getTitle());
            showNoAppletError();
            return;
        }

        DocumentMetadata metadata = documents.getDocumentMetadata(docId);
        if (metadata == null) {
            Timber.d("No document metadata found for doc: %s", docId);
            showNoAppletError();
            return;
        }
        List<ParamFieldModel> fields = metadata.getParamFields();
        if (ParamsUtils.requiresLocation(fields)) {
            requestLocationForDocument(redirection, metadata);
            return;
        }

        openDocumentWithParams(redirection, metadata);
    }

    /**
     * Either coarse or fine location is enough. Otherwise the redirection and metadata are parked
     * and permission is requested under code 4444 along with a rationale string, and the
     * permission callbacks resume it.
     */
    private void requestLocationForDocument(Redirection redirection, DocumentMetadata metadata) {
        if (hasLocationPermission()) {
            openDocumentWithParams(redirection, metadata);
        } else {
            pendingRedirection = redirection;
            pendingMetadata = metadata;
            String[] permissions = {
                    "android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.ACCESS_COARSE_LOCATION"
            };
            String rational = resources.getString(R.string.action_location_permission_temporarily_denied_rational);
            host.requestPermissions(rational, permissions, 4444);
        }
    }

    /**
     * Opens the parked document once and then clears both fields, so a repeated result for 4444
     * finds nothing to open.
     */
    private void resumeLocationRedirection() {
        if (pendingRedirection != null && pendingMetadata != null) {
            openDocumentWithParams(pendingRedirection, pendingMetadata);
        }

        pendingRedirection = null;
        pendingMetadata = null;
    }

    /**
     * Builds values from the metadata's param fields and the redirection's params. Parameter-type
     * documents go to the parameter screen; others show the params screen only when the
     * redirection is not direct and a field is visible, and otherwise navigate at once. Example: a
     * direct redirection to a document with visible fields navigates without asking.
     */
    private void openDocumentWithParams(Redirection redirection, DocumentMetadata metadata) {
        if (metadata == null) {
            showNoAppletError();
            return;
        }
        List<ParamFieldModel> fields = metadata.getParamFields();
        List<ParamValue<?>> values =
                ParamsUtils.buildParamValues(host.getContext(), fields, redirection.getParams(metadata));
        if (metadata.getType() == TemplateType.PARAMETER) {
            openParameterDocument(redirection, values);
            return;
        }
        boolean hasParams = ParamsUtils.hasVisibleParams(fields);

        boolean showParams = !redirection.isDirect() && hasParams;

        if (showParams) {
            openParamsForDocument(redirection, metadata, values);
        } else {
            openRedirectWithParams(redirection, values);
        }
    }

    /**
     * A parameter document is filled in on the parameter screen; like the parameter editor's, its
     * result (3334) is handled by handleIntentAlertResult.
     */
    private void openParameterDocument(Redirection redirection, List<ParamValue<?>> values) {
        Context context = getHostContext();
        if (context == null) {
            return;
        }
        // Replaces the shared properties with a fresh object for this redirection before the
        // screen opens.
        documentProperties.setDocumentProperties(new ParameterDocumentProperties(null, redirection, false));
        host.startForResult(ParameterActivity.newIntent(context, redirection, null, null, values, null), 3334);
    }

    /**
     * The result comes back to onActivityResult under 3333, where the redirection and entered
     * values are read from the intent and navigation continues. A destination without an action id
     * passes null.
     */
    private void openParamsForDocument(
            Redirection redirection, DocumentMetadata metadata, List<ParamValue<?>> values) {
        Intent intent =
                ParamsActivity.createRedirectionIntent(
                        getHostContext(),
                        redirection,
                        redirection.getDestination() == null
                                ? null
                                : redirection.getDestination().getActionId(),
                        metadata.getName(),
                        metadata.getParamFields(),
                        values,
                        metadata.getForm().getPolicies(),
                        metadata.getForm().getSymbolsMap());
        host.startForResult(intent, 3333);
    }

    /**
     * The master item id from setParamState is passed along; without a navigator nothing happens.
     */
    public void openRedirectWithParams(Redirection redirection, List<ParamValue<?>> params) {
        // start navigation and pass on redirect
        DynamicMenuNavigator fragmentNavigator = getFragmentNavigator();
        if (fragmentNavigator != null) {
            fragmentNavigator.openRedirection(redirection, params, masterItemIdHolder);
        }
    }

    /**
     * Link handling runs on the computation scheduler and its result is routed on the main thread;
     * errors are only logged. A null context or link does nothing.
     */
    private void openUrl(UrlModel link, String actionLabel) {
        Context context = getHostContext();
        if (context == null || link == null) {
            return;
        }

        urlLoader
                .handleUrlModel(context, link)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> loadUrlResult(link, result),
                        Timber::e);
    }

    /**
     * Hands the result, the current navigator (possibly null) and the full URL to the link router.
     */
    private void loadUrlResult(UrlModel link, LinkHandler.LinkHandlingResult result)
            throws Throwable {
        linkRouter.routeLinkResult(result, getFragmentNavigator(), link.getFullUrl());
    }

    /**
     * Actions whose metadata isn't stored locally are dropped with no message. A callback is
     * stored under a fresh UUID that the action carries, so the async response can find it.
     * Sensitive actions during impersonation are refused: the callback entry is removed and a
     * banner explains why.
     */
    private void startWriteBackAction(
            Redirection redirection,
            String previousDocumentId,
            String previousAlpId,
            String masterItemId,
            ActionCallback cb,
            List<? extends ParamValue<?>> params,
            ParameterData parameterData,
            boolean isFromFormScreen,
            ParameterDocumentProperties parameterDocumentProperties) {
        ActionMetadataModel actionMeta = findActionMetadata(redirection);
        if (actionMeta == null) {
            return;
        }

        String cbkey = null;
        if (cb != null) {
            cbkey = UUID.randomUUID().toString();
            pendingCallbacks.put(cbkey, cb);
        }

        WriteBackAction action =
                new WriteBackAction(
                        actionMeta, redirection, previousDocumentId, previousAlpId, cbkey, masterItemId, isFromFormScreen);

        if (actionState.isSensitiveAction(action) && impersonation.isImpersonating()) {
            pendingCallbacks.remove(cbkey);
            Context context = getHostContext();
            if (context == null) {
                return;
            }

            showErrorBanner(context.getString(R.string.impersonation_action_unavailable));
            return;
        }

        // The location path keeps params, parameterData and properties passed in here and hands
        // them to prepareAndSubmitAction once location permission is available.
        if (ParamsUtils.requiresLocation(actionMeta.getParamFields())) {
            deferredParams = params;
            deferredParameterData = parameterData;
            deferredProperties = parameterDocumentProperties;
            requestLocationForAction(action);
        } else {
            prepareAndSubmitAction(action, params, parameterData, parameterDocumentProperties);
        }
    }

    /**
     * With permission it submits at once using the deferred inputs just stored; without it, the
     * action is parked under code 1111 until a permission callback calls runDeferredAction.
     */
    private void requestLocationForAction(WriteBackAction action) {
        if (hasLocationPermission()) {
            prepareAndSubmitAction(action, deferredParams, deferredParameterData, deferredProperties);
        } else {
            deferredAction = action;
            String[] permissions = {
                    "android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.ACCESS_COARSE_LOCATION"
            };
            String rational = resources.getString(R.string.action_location_permission_temporarily_denied_rational);
            host.requestPermissions(rational, permissions, 1111);
        }
    }

    /**
     * Parameter-document actions keep their properties and data and skip default params. Others
     * get defaults built from the metadata and redirection, with the caller's params merged over
     * them. An acknowledgement on the redirection is shown before continuing.
     */
    private void prepareAndSubmitAction(
            WriteBackAction action,
            List<? extends ParamValue<?>> params,
            ParameterData parameterData,
            ParameterDocumentProperties parameterDocumentProperties) {
        ActionMetadataModel actionMeta = action.getActionMetadata();
        Redirection redirection = action.getRedirection();

        if (parameterDocumentProperties != null || parameterData != null) {
            action.setParameterDocumentProperties(parameterDocumentProperties);
            action.setParameterData(parameterData);
        } else {
            List<ParamFieldModel> paramsFields = actionMeta.getParamFields();
            List<ParamValue<?>> defaults =
                    ParamsUtils.buildParamValues(getHostContext(), paramsFields, redirection.getParams(actionMeta));
            if (params != null) {
                defaults = ParamsUtils.mergeParamValues(defaults, params);
            }
            action.setParams(defaults);
        }

        if (redirection.getAcknowledgement() != null) {
            showAcknowledgement(action);
        } else {
            continueAction(action);
        }
    }

    /**
     * pendingAction is set first so continueDeferredAction can resume it. An acknowledgement with
     * empty text continues at once with no sheet.
     */
    private void showAcknowledgement(WriteBackAction action) {
        pendingAction = action;
        Redirection redirection = action.getRedirection();
        if (redirection == null) {
            return;
        }
        Acknowledgement ack = redirection.getAcknowledgement();
        if (ack != null) {
            if (TextUtils.isEmpty(ack.getText())) {
                continueDeferredAction();
            } else {
                ActionSheetCallbacks.show(host.getFragmentManager(), ack);
            }
        }
    }

    /**
     * Resumes the action parked by showAcknowledgement. pendingAction is cleared before continuing
     * because continueAction may park the action again for a later step.
     */
    public void continueDeferredAction() {
        if (pendingAction == null) {
            return;
        }
        WriteBackAction action = pendingAction;
        pendingAction = null;
        continueAction(action);
    }

    /**
     * Checked in order: properties not from submit open the parameter editor; parameter data with
     * an id that is marked not ready opens the editor with that data; a sign requirement starts
     * the sign flow; a non-direct action with visible params asks for them, through a dialog for a
     * single text field or the params screen otherwise. With nothing to ask, empty confirmation
     * text submits with progress, else the confirm sheet opens. A null ready flag counts as ready.
     */
    private void continueAction(WriteBackAction action) {
        ActionMetadataModel meta = action.getActionMetadata();
        Redirection redirection = action.getRedirection();
        ParameterData parameterData = action.getParameterData();
        ParameterDocumentProperties parameterDocumentProperties = action.getParameterDocumentProperties();
        if (parameterDocumentProperties != null && !parameterDocumentProperties.isFromSubmit()) {
            openParameterEditor(action, null);
            return;
        }
        if (parameterData != null && parameterData.getId() != null) {
            Boolean readyForWriteBack = parameterData.isReadyForWriteback();
            if (readyForWriteBack != null && !readyForWriteBack) {
                openParameterEditor(action, parameterData);
                return;
            }
        }
        if (redirection.getSign() != null) {
            startSignFlow(action);
        } else {
            List<ParamFieldModel> fields = meta.getParamFields();
            boolean showParams = !redirection.isDirect() && ParamsUtils.hasVisibleParams(fields);

            if (showParams) {
                if (ParamsUtils.isSingleTextField(meta.getParamFormNetworkModel())) {
                    showTextFieldModal(action);
                } else {
                    openParamsScreen(action);
                }
            } else {
                if (TextUtils.isEmpty(redirection.getConformationText())) {
                    executeWriteBack(action, true);
                    return;
                }
                FragmentManager fm = host.getFragmentManager();
                if (fm != null) {
                    DocumentActions.show(fm, action);
                }
            }
        }
    }

    /**
     * parameterData is null when the editor is opened from properties only. The screen's
     * paramValues are passed rather than the action's params, and the result under 3334 is handled
     * by handleIntentAlertResult.
     */
    private void openParameterEditor(WriteBackAction action, ParameterData parameterData) {
        Context context = getHostContext();

        if (context == null) {
            Timber.d("No context!");
            return;
        }

        Intent intent =
                ParameterActivity.newIntent(
                        context,
                        action.redirection,
                        parameterData,
                        action.previousDocumentId,
                        paramValues,
                        action.actionMetadata.getId());
        host.startForResult(intent, 3334);
    }

    /**
     * Only the first param field is used, and the first existing value's toString prefills the
     * dialog. pendingAction is set so onParamEntered can finish the action; an action with no
     * fields returns before anything is parked.
     */
    private void showTextFieldModal(WriteBackAction action) {
        List<ParamFieldModel> fields = action.getActionMetadata().getParamFields();
        if (fields == null || fields.isEmpty()) {
            return;
        }

        ParamFieldModel model = fields.get(0);
        pendingAction = action;
        List<ParamValue<?>> existingParams = action.getParams();
        String prefill = null;
        if (existingParams != null && !existingParams.isEmpty()) {
            prefill = existingParams.get(0).toString();
        }

        DialogFragment dialog =
                ModalTextFieldDialog.newInstance(
                        model.getId(),
                        model.getVisualization().getTitle(),
                        model.getVisualization().getPlaceholder(),
                        prefill,
                        model.isMandatory(),
                        false);
        FragmentManager fm = host.getFragmentManager();
        if (fm != null) {
            dialog.show(fm, "ModalTextField");
        }
    }

    /**
     * The action itself is passed into the intent, and onParamsSubmitted casts its tag back to a
     * WriteBackAction. The screen's result under 2222 is read as alerts, and a
     * params-screen-viewed event is logged with the action's id and name.
     */
    private void openParamsScreen(WriteBackAction action) {
        ActionMetadataModel meta = action.getActionMetadata();
        Redirection redirection = action.getRedirection();
        List<ParamValue<?>> params =
                action.getParams();

        Intent intent =
                ParamsActivity.createActionIntent(
                        getHostContext(),
                        meta.getId(),
                        meta.getName(),
                        action,
                        redirection,
                        meta.getParamFields(),
                        params,
                        meta.getParamFormNetworkModel().getPolicies(),
                        meta.getParamFormNetworkModel().getSymbolsMap(),
                        action.getPreviousDocumentId(),
                        paramValues,
                        contextItemId,
                        action.getMasterItemId());
        String id = meta.getId();
        String name = meta.getName();
        eventLogger.logEvent(ActionEvents.Companion.paramsScreenViewed(id, name));
        host.startForResult(intent, 2222);
    }

    /**
     * A signature clears an empty typed-name value and shows the signature dialog; any other sign
     * type shows the credentials dialog, which handleCredentialsResponse later finds by the same
     * tag. The null branch submits directly.
     */
    private void startSignFlow(WriteBackAction action) {
        Sign sign = action.getRedirection().getSign();
        if (sign == null) {
            executeWriteBack(action, true);
            pendingAction = null;
            return;
        }
        pendingAction = action;
        if (sign.getType() == SignType.SIGNATURE) {
            Signature signature = (Signature) sign;
            // pendingAction must already be set here, since clearTypedNameParam reads its params.
            clearTypedNameParam(signature);
            SignatureDialog.show(host.getFragmentManager(), signature);
        } else {
            new PickerCallbacks().show(host.getFragmentManager(), "credentials_dialog");
        }
    }

    /**
     * Runs in doFinally after success or error, and resets the re-authenticated flag after the
     * action is marked finished.
     */
    private void finishActionRequest(WriteBackAction action) throws Throwable {
        actionState.onActionFinished(action);
        actionState.setReauthenticated(false);
    }

    /**
     * No alerts gives null, one gives its body, more gives the plural string with the count, so 3
     * alerts use the quantity string for 3 with 3 as its argument.
     */
    public static String buildAlertMessage(Context context, List<AlertModel> alerts) {
        int alertsSize = alerts.size();
        if (alertsSize == 0) {
            return null;
        }

        return alertsSize > 1
                ? context.getResources().getQuantityString(R.plurals.alerts_you_have_messages, alertsSize, alertsSize)
                : alerts.get(0).getBody();
    }

    /**
     * resumePending is set before the state check so a request made while the host isn't resumed
     * is shown later by hostOnResume. An existing sheet under the tag is reused, and one already
     * showing isn't shown again.
     */
    private void showProgress() {
        resumePending = true;
        Lifecycle lifecycle = host.getLifecycle();
        FragmentManager fm = host.getFragmentManager();
        if (lifecycle == null
                || fm == null
                || lifecycle.getCurrentState() != Lifecycle.State.RESUMED) {
            return;
        }
        String tag = FileUploadFragment.TAG;
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment instanceof FileUploadFragment) {
            bottomSheet = (FileUploadFragment) fragment;
        } else {
            bottomSheet = FileUploadFragment.newInstance(null, false);
        }

        if (bottomSheet.isShowing()) {
            return;
        }
        bottomSheet.show(fm, tag);
    }

    /**
     * Uses state-loss-tolerant dismissal so it also works after the host has saved its state. A
     * sheet that isn't added keeps its reference.
     */
    private void dismissBottomSheet() {
        resumePending = false;
        if (bottomSheet != null && bottomSheet.isAdded()) {
            bottomSheet.dismissAllowingStateLoss();
            bottomSheet = null;
        }
    }

    /**
     * Lifecycle callback wired in setHost; it shows progress that was requested while the host was
     * not resumed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void hostOnResume() {
        if (resumePending) {
            showProgress();
        }
    }

    /**
     * Screen context for later write-backs and navigation; each call replaces all three values.
     */
    public void setParamState(
            String masterItemId, List<? extends ParamValue<?>> params, String contextItemId) {
        masterItemIdHolder = masterItemId;
        paramValues = params;
        this.contextItemId = contextItemId;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    private void showErrorMessage(String message) {
        SnackbarBuilder banner = AlertBannerFactory.error(message);
        showBanner(banner, message);
    }

    /**
     * Marks the action started, then diverts to SSO re-auth if needed, and resumeAfterSsoLogin
     * comes back here. Before sending, destination document params and encryption overrides are
     * applied. Both the queue and submit calls take the master item id, screen params, context
     * item id and selected index.
     */
    @SuppressLint("CheckResult")
    public void executeWriteBack(WriteBackAction action, boolean showProgress) {
        if (action == null) {
            return;
        }

        actionState.onActionStarted(action);
        // check if we need to refresh auth and return if so
        if (actionState.needsReauthentication(action)) {
            startSsoLogin(action);
            return;
        }

        applyAutoRedirectParams(action);
        applyFieldOverridesFor(action);

        if (showProgress) {
            showProgress();
        }

        // onActionCompleted receives both the response and the error, so the completion event is
        // logged either way. finishActionRequest and then onWriteBackResponse or onActionError
        // handle the end of the request.
        // Offline, the write-back waits in the outbox until the app goes back online.
        Single<AlertResponse> request = offlineMode.isOfflineNow()
                ? documents.queueWriteBack(masterItemIdHolder, paramValues, contextItemId, selectedIndex, action,
                        getHostContext().getString(R.string.write_back_queued))
                : documents.submitWriteBack(masterItemIdHolder, paramValues, contextItemId, selectedIndex, action);
        // Logging and onActionCompleted sit upstream of observeOn, so they run on the thread the
        // request emits on rather than on the main thread; doFinally and both final handlers run
        // on the main thread.
        request
                .doOnError(Timber::e)
                .doOnEvent((response, throwable) -> onActionCompleted(action, response, throwable))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> finishActionRequest(action))
                .subscribe(
                        response -> onWriteBackResponse(action, showProgress, response),
                        throwable -> onActionError(showProgress, action, throwable)
                );
    }

    /**
     * A null or invalid response keeps the dialog open with the server's message, or a generic
     * error when null, and stops its progress. A valid one dismisses the dialog, submits
     * pendingAction with progress and then clears it.
     */
    private void handleCredentialsResponse(ValidateCredentialsResponse response) {
        Fragment fragment =
                host.getFragmentManager().findFragmentByTag("credentials_dialog");
        PickerCallbacks dialog =
                fragment instanceof PickerCallbacks ? (PickerCallbacks) fragment : null;
        if (response == null || !response.isValid()) {
            String message =
                    response != null
                            ? response.getMessage()
                            : getHostContext().getString(R.string.err_making_action);
            if (dialog != null) {
                dialog.showError(message);
                dialog.hideProgress();
            }
            return;
        }

        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
        }
        executeWriteBack(pendingAction, true);
        pendingAction = null;
    }

    private static boolean isErrorAlert(AlertModel alert) {
        return alert.getType() == AlertModel.AlertType.error;
    }

    /**
     * Uses the four-argument constructor, so there is no callback key, master item id or
     * form-screen flag; null when the metadata isn't stored.
     */
    public WriteBackAction createWriteBackAction(
            Redirection redirection, String documentId, String alpId) {
        ActionMetadataModel meta = findActionMetadata(redirection);
        if (meta != null) {
            return new WriteBackAction(meta, redirection, documentId, alpId);
        }
        return null;
    }

    /**
     * Looks up by the destination's action id in the document repository; a null redirection or
     * destination gives null.
     */
    private ActionMetadataModel findActionMetadata(Redirection redirection) {
        return redirection == null || redirection.getDestination() == null
                ? null
                : documents.getActionMetadata(redirection.getDestination().getActionId());
    }

    /**
     * Result of the single text field dialog: the value is replaced or added, then the action is
     * submitted or the confirm sheet shown, and pendingAction is cleared. Without a parked action
     * it is ignored.
     */
    public void onParamEntered(ParamValue param) {
        if (pendingAction == null) {
            return;
        }
        replaceParamValue(param);
        Redirection redirection = pendingAction.getRedirection();
        if (redirection == null
                || TextUtils.isEmpty(redirection.getConformationText())) {
            executeWriteBack(pendingAction, true);
        } else {
            FragmentManager fm = host.getFragmentManager();
            if (fm != null) {
                DocumentActions.show(fm, pendingAction);
            }
        }
        pendingAction = null;
    }

    /**
     * Replaces the first value with the same id, using TextUtils.equals, so two null ids also
     * match. If none matches, the value is appended. pendingAction must be non-null; an action
     * prepared with parameter data only gets its params list here.
     */
    public void replaceParamValue(ParamValue param) {
        if (pendingAction.params == null) {
            pendingAction.setParams(new ArrayList<>());
        }
        // Example: params a=1, b=2 with entered b=5 give a=1, b=5; entered c=3 gives a=1, b=2,
        // c=3.
        for (int i = 0; i < pendingAction.params.getParamValues().size(); i++) {
            ParamValue existingParam = (ParamValue) pendingAction.params.getParamValues().get(i);
            if (TextUtils.equals(param.getId(), existingParam.getId())) {
                pendingAction.params.getParamValues().set(i, param);
                return;
            }
        }
        pendingAction.params.getParamValues().add(param);
    }

    public void resumeWriteBack(WriteBackAction action, boolean showProgress) {
        executeWriteBack(action, showProgress);
    }

    /**
     * tag must be the WriteBackAction handed to the params screen; the entered values replace its
     * params entirely before it is submitted with progress.
     */
    public void onParamsSubmitted(List<ParamValue<?>> params, Object tag) {
        WriteBackAction action = (WriteBackAction) tag;
        action.setParams(params);
        String id = action.actionMetadata.getId();
        String name = action.actionMetadata.getName();
        eventLogger.logEvent(ActionEvents.Companion.paramsSubmitted(id, name));
        executeWriteBack(action, true);
    }

    /**
     * Submits or queues parameter-document values with progress shown. The response goes to
     * onAlertResponse and errors to onErrorResponse, and both dismiss progress; offline the queued
     * message is read from the host context, which must be present.
     */
    public void fetchFormData(int docId, List<ParamValue<?>> params, ParameterData parameterData) {
        showProgress();
        // Offline, the values wait in the outbox until the app goes back online.
        (offlineMode.isOfflineNow()
                ? documents.queueParameterData(docId, params, parameterData,
                        getHostContext().getString(R.string.write_back_queued))
                : documents.submitParameterData(docId, params, parameterData))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onAlertResponse(response), throwable -> onErrorResponse(throwable));
    }

    /**
     * Carries one write-back through its steps: metadata, redirection, origin ids, the callback
     * key, params in list wrappers, parameter document data and a re-auth token. The fields are
     * package-private, and replaceParamValue and clearTypedNameParam change the params in place.
     */
    public static class WriteBackAction {
        String reAuthToken = null;
        /**
         * Key into pendingCallbacks; null when no callback was given, so the remove in the
         * response handlers finds nothing.
         */
        String completeActionId;
        ParamValue.ParamValueListWrapper params;
        /**
         * Default values for the auto-redirect destination document, set by
         * applyAutoRedirectParams just before sending.
         */
        ParamValue.ParamValueListWrapper destinationDocParams;
        String previousDocumentId;
        String previousAlpId;
        Redirection redirection;
        ActionMetadataModel actionMetadata;
        ParameterDocumentProperties parameterDocumentProperties;
        ParameterData parameterData;
        String masterItemId;
        /**
         * Set from the form-screen flag passed to performAction.
         */
        boolean isFavoriteFormScreen;

        /**
         * Used by createWriteBackAction; no callback key, master item id or form-screen flag.
         */
        public WriteBackAction(
                ActionMetadataModel actionMetadata,
                Redirection redirection,
                String previousDocumentId,
                String previousAlpId) {
            this.actionMetadata = actionMetadata;
            this.redirection = redirection;
            this.previousDocumentId = previousDocumentId;
            this.previousAlpId = previousAlpId;
            this.completeActionId = null;
        }

        public WriteBackAction(
                ActionMetadataModel actionMetadata,
                Redirection redirection,
                String previousDocumentId,
                String previousAlpId,
                String cbId,
                String masterItemId,
                boolean isFromFormScreen) {
            this.actionMetadata = actionMetadata;
            this.redirection = redirection;
            this.previousDocumentId = previousDocumentId;
            this.previousAlpId = previousAlpId;
            this.completeActionId = cbId;
            this.masterItemId = masterItemId;
            this.isFavoriteFormScreen = isFromFormScreen;
        }

        /**
         * Wraps the given params at once, unlike the other constructors, which leave params null
         * until setParams.
         */
        public WriteBackAction(
                List<ParamValue<?>> params,
                ActionMetadataModel actionMetadata,
                Redirection redirection,
                String previousDocumentId,
                String previousAlpId) {
            this.params = new ParamValue.ParamValueListWrapper(params);
            this.actionMetadata = actionMetadata;
            this.redirection = redirection;
            this.previousDocumentId = previousDocumentId;
            this.previousAlpId = previousAlpId;
        }

        /**
         * Leaves every field at its default.
         */
        public WriteBackAction() {

        }

        public void setDestinationDocParams(List<ParamValue<?>> params) {
            this.destinationDocParams = new ParamValue.ParamValueListWrapper(params);
        }

        /**
         * Replaces the whole wrapper, so edits made to the previous list are dropped.
         */
        public void setParams(List<ParamValue<?>> params) {
            this.params = new ParamValue.ParamValueListWrapper(params);
        }

        public void setParameterData(ParameterData parameterData) {
            this.parameterData = parameterData;
        }

        public void setParameterDocumentProperties(
                ParameterDocumentProperties parameterDocumentProperties) {
            this.parameterDocumentProperties = parameterDocumentProperties;
        }

        public String getPreviousAlpId() {
            return previousAlpId;
        }

        public String getPreviousDocumentId() {
            return previousDocumentId;
        }

        public ActionMetadataModel getActionMetadata() {
            return actionMetadata;
        }

        public Redirection getRedirection() {
            return redirection;
        }

        public ParameterDocumentProperties getParameterDocumentProperties() {
            return parameterDocumentProperties;
        }

        public ParameterData getParameterData() {
            return parameterData;
        }

        public List<ParamValue<?>> getDestinationDocParams() {
            return destinationDocParams == null ? null : destinationDocParams.getParamValues();
        }

        public List<ParamValue<?>> getParams() {
            return params == null ? null : params.getParamValues();
        }

        public String getReAuthToken() {
            return reAuthToken;
        }

        public void setReAuthToken(String authToken) {
            this.reAuthToken = authToken;
        }

        public String getRequestContext() {
            return redirection == null ? null : redirection.getRequestContext();
        }

        public String getMasterItemId() {
            return masterItemId;
        }

        public boolean isFavoriteFormScreen() {
            return isFavoriteFormScreen;
        }
    }

    /**
     * Needs the SDK data manager and logs only when it is missing. Success goes to
     * handleCredentialsResponse, and errors to onActionFailure, which shows an error and dismisses
     * progress.
     */
    @SuppressLint("CheckResult")
    public void validateCredentials(String writableToken) {
        ServerPropertiesApi dataManager = restClient.getDataManager();
        if (dataManager == null) {
            Timber.d("Rest client is lost");
            return;
        }

        dataManager
                .validateCredentials(writableToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::handleCredentialsResponse,
                        this::onActionFailure);
    }

    private void onActionFailure(Throwable throwable) throws Throwable {
        showMakingActionError(throwable);
        dismissBottomSheet();
        ErrorLogger.log(throwable);
    }

    private void showMakingActionError(Throwable error) {
        Context context = getHostContext();
        if (context == null) {
            return;
        }

        showErrorMessage(context.getString(R.string.err_making_action));
        ErrorReporter.report(error, context.getString(R.string.err_making_action));
    }

    /**
     * Keeps the low 16 bits, so a code with extra high bits still matches its case: 0x00013334
     * becomes 3334.
     */
    public int extractRequestCode(int requestCode) {
        return requestCode & 0x0000ffff; // low mask
    }

    /**
     * A non-OK result returns false and leaves parked state in place. True is returned for 3333
     * (document params: read the redirection and values, apply encryption overrides, navigate),
     * for 3334 and 2222 (alerts from the parameter and params screens) and for 5555 (SSO re-auth
     * done).
     */
    public boolean onActivityResult(int fullRequestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return false;
        }
        int requestCode = extractRequestCode(fullRequestCode);
        switch (requestCode) {
            case 3333:
                Redirection redirection = getRedirectionFromIntent(data);
                List<ParamValue<?>> params = ParamsActivity.getParamValues(data);
                // The redirection read from the intent must be non-null here, since the overrides
                // map is read from it.
                applyFieldPropertyOverrides(redirection, params);
                openRedirectWithParams(redirection, params);
                break;

            case 3334:
                handleIntentAlertResult(data);
                break;

            case 5555:
                resumeAfterSsoLogin();
                break;
            default:
                // the params screen result is matched on the masked request code
                if (requestCode != 2222) {
                    return false;
                }
                handleIntentAlertResult(data);
                break;
        }
        return true;
    }

    /**
     * Takes the action parked by startSsoLogin, sets the re-authenticated flag, which stays until
     * finishActionRequest resets it, and submits with progress.
     */
    private void resumeAfterSsoLogin() {
        WriteBackAction action = actionState.getPendingAction();
        actionState.setPendingAction(null);
        actionState.setReauthenticated(true);
        executeWriteBack(action, true);
    }

    /**
     * The action is held in actionState rather than pendingAction, and the login result arrives
     * under 5555.
     */
    private void startSsoLogin(WriteBackAction action) {
        actionState.setPendingAction(action);
        SSOLoginActivity.startReAuth(host.getActivity(), 5555);
    }

    /**
     * A null or empty list shows nothing; a single error alert makes the whole list show in error
     * style.
     */
    private void showAlertList(List<AlertModel> alerts, final boolean persistOnDismiss) {
        if (alerts == null || alerts.isEmpty()) {
            return;
        }
        boolean hasErrorAlert = alerts.stream().anyMatch(alert -> isErrorAlert(alert));
        showAlerts(hasErrorAlert, alerts, persistOnDismiss);
    }

    /**
     * The banner display is preferred; otherwise the shared snackbar manager shows the banner
     * without the message text.
     */
    private void showBanner(SnackbarBuilder banner, String message) {
        AlertDisplay display = bannerRef != null ? bannerRef.get() : null;
        if (display != null) {
            display.showAlertBanner(banner, message);
            return;
        }

        showFallbackBanner(banner);
    }

    /**
     * The banner is built first, but a lone warning alert gets a top warning banner with a view
     * action instead. Otherwise error lists use the display's main banner and the rest the bottom
     * banner; the last flag becomes buildAlertBanner's persist option.
     */
    private void showAlerts(boolean hasErrorAlert, List<AlertModel> alerts, boolean hasRefreshedContent) {
        Context context = getHostContext();
        if (context == null) {
            return;
        }

        if (alerts == null) {
            alerts = Collections.emptyList();
        }

        String message = buildAlertMessage(context, alerts);
        SnackbarBuilder banner = buildAlertBanner(alerts, message, hasErrorAlert, hasRefreshedContent);
        if (alerts.size() == 1 && alerts.get(0).getType() == AlertModel.AlertType.warning) {
            showWarningAlert(alerts.get(0));
            return;
        }

        if (hasErrorAlert) {
            showBanner(banner, message);
        } else {
            showBottomBanner(banner, message);
        }
    }

    /**
     * The view action opens the alerts screen for this one warning with the master item id.
     */
    private void showWarningAlert(AlertModel warnValue) {
        String message = warnValue.getBody();
        SnackbarBuilder banner = AlertBannerFactory.warning(message);
        banner.setSecondaryCallback(SnackbarAction.forDestination(R.string.action_view,
                DestinationFactory.create(
                        StaticDestinationScreen.Type.ALERTS, AlertsFragment.createArgs(warnValue, masterItemIdHolder))));
        showTopBanner(banner, message);
    }

    /**
     * Shows the message in warning style at the top, as used for the offline and impersonation
     * refusals.
     */
    private void showErrorBanner(String message) {
        SnackbarBuilder banner = AlertBannerFactory.warning(message);
        showTopBanner(banner, message);
    }

    private void showTopBanner(SnackbarBuilder banner, String message) {
        AlertDisplay callback = bannerRef != null ? bannerRef.get() : null;
        if (callback != null) {
            callback.showTopAlert(banner, message);
            return;
        }

        showFallbackBanner(banner);
    }

    private void showBottomBanner(SnackbarBuilder banner, String message) {
        AlertDisplay callback = bannerRef != null ? bannerRef.get() : null;
        if (callback != null) {
            callback.showBottomAlert(banner, message);
            return;
        }

        showFallbackBanner(banner);
    }

    private void showFallbackBanner(SnackbarBuilder banner) {
        alertHost.show(banner);
    }

    /**
     * Style comes from the two flags: persistent or not, error or info. One alert gets an open
     * action when it has a redirection, with its document metadata looked up now and possibly
     * null, or dismiss otherwise, plus a secondary view action. Several alerts get a view action
     * to the alerts screen, or the alert activity without a navigator; with neither, the banner
     * has no action and an error is logged.
     */
    public SnackbarBuilder buildAlertBanner(
            final List<AlertModel> alerts, String message, boolean isError,
            boolean persistUntilDismissed) {
        SnackbarBuilder banner = null;

        if (persistUntilDismissed) {
            if (isError) {
                banner = AlertBannerFactory.persistentError(message);
            } else {
                banner = AlertBannerFactory.persistentInfo(message);
            }
        } else {
            if (isError) {
                banner = AlertBannerFactory.error(message);
            } else {
                banner = AlertBannerFactory.info(message);
            }
        }
        StaticDestinationScreen screen =
                DestinationFactory.create(
                        StaticDestinationScreen.Type.ALERTS, AlertsFragment.createArgs(alerts, masterItemIdHolder));
        if (alerts.size() == 1) {
            AlertModel model = alerts.get(0);
            if (model.getRedirection() != null) {
                DocumentMetadata doc =
                        documents.getDocumentMetadata(model.getRedirection().getDestinationDocumentId());
                banner.setActionResId(
                        R.string.alert_open, (Snackbar bar) -> openAlertDocument(model, doc, bar));
            } else {
                banner.setActionResId(R.string.dismiss, Snackbar::dismiss);
            }
            // there's always an extra 'view' option
            banner.setSecondaryCallback(SnackbarAction.forDestination(R.string.action_view, screen));
        } else {
            if (getFragmentNavigator() != null) {
                banner.setCallback(SnackbarAction.forDestination(R.string.action_view, screen));
            } else {
                Context context = getHostContext();
                if (context != null) {
                    banner.setActionResId(
                            R.string.action_view,
                            (Snackbar bar) -> openAlertListActivity(context, alerts, bar));
                } else {
                    ErrorReporter.log(
                            "Context and FragmntStackManager null in ActionManager.getCustomSnackbar");
                }
            }
        }
        return banner;
    }

    private void openSettingsFromSnackbar(Snackbar ignore) {
        openWirelessSettings();
        ignore.dismiss();
    }

    /**
     * Checks that an activity can handle the intent before starting it; otherwise the no-app error
     * is shown.
     */
    private void openWirelessSettings() {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        if (getHostContext() == null || intent.resolveActivity(getHostContext().getPackageManager()) == null) {
            showNoAppError();
        } else {
            getHostContext().startActivity(intent);
        }
    }

    private void showNoAppError() {
        if (getHostContext() != null) {
            showErrorMessage(getHostContext().getString(R.string.err_no_app_for_action));
        }
    }

    /**
     * Clears only deferredAction; the deferred params and data stay until the next deferral
     * overwrites them.
     */
    private void runDeferredAction() {
        if (deferredAction == null) {
            return;
        }
        prepareAndSubmitAction(deferredAction, deferredParams, deferredParameterData, deferredProperties);
        deferredAction = null;
    }

    /**
     * Gives the action default param values for its auto-redirect destination document, built from
     * that document's fields with no redirection values. Nothing is set when the id is empty or
     * the metadata isn't stored.
     */
    private void applyAutoRedirectParams(WriteBackAction action) {
        if (action.redirection == null) {
            return;
        }

        String docId = action.redirection.getAutoRedirectDestinationId();
        if (TextUtils.isEmpty(docId)) {
            return;
        }

        DocumentMetadata docMeta = documents.getDocumentMetadata(docId);
        if (docMeta == null) {
            return;
        }

        List<ParamFieldModel> fields = docMeta.getParamFields();
        action.setDestinationDocParams(ParamsUtils.buildParamValues(host.getContext(), fields, null));
    }

    private void applyFieldOverridesFor(WriteBackAction action) {
        applyFieldPropertyOverrides(action.redirection, action.getParams());
    }

    /**
     * For each param with an override under its id, an encryption context wins; without one, the
     * field and table are copied even when null. Example: overrides for x only, params x and y: x
     * is updated and y untouched. The overrides map must be non-null.
     */
    private void applyFieldPropertyOverrides(Redirection redirection, List<ParamValue<?>> params) {
        Map<String, FieldPropertyOverrides> paramOverrides = redirection.getFieldPropertyOverrides();
        if (paramOverrides.isEmpty() || params == null) {
            return;
        }

        for (ParamValue<?> param : params) {
            FieldPropertyOverrides fieldOverrides = paramOverrides.get(param.getId());
            if (fieldOverrides == null) {
                continue;
            }
            if (fieldOverrides.getEncryptionContext() != null) {
                param.setEncryptionContext(fieldOverrides.getEncryptionContext());
            } else {
                param.setEncryptionField(fieldOverrides.getEncryptionField());
                param.setEncryptionTable(fieldOverrides.getEncryptionTable());
            }
        }
    }

    /**
     * Codes other than 1111 and 1111's document counterpart 4444 are ignored.
     */
    public void onPermissionGranted(int code) {
        switch (code) {
            case 1111:
                runDeferredAction();
                break;
            case 4444:
                resumeLocationRedirection();
                break;
        }
    }

    /**
     * Dispatches by request code the same way as onPermissionGranted.
     */
    public void onRequestPermissionsResult(int code, String[] permissions, int[] results) {
        switch (code) {
            case 1111:
                runDeferredAction();
                break;
            case 4444:
                resumeLocationRedirection();
                break;
        }
    }

    /**
     * The alert result's redirection is tried first, then the params screen's redirection extra.
     */
    public Redirection getRedirectionFromIntent(Intent intent) {
        Redirection redirection = AlertResults.getRedirection(intent);

        if (redirection == null && ParamsActivity.hasRedirectionExtra(intent)) {
            redirection = (Redirection) ParamsActivity.getRedirectionExtra(intent);
        }

        return redirection;
    }

    /**
     * Reads alerts, the dismiss flag, destination, redirection and persist flag from a screen
     * result and handles them like a server response.
     */
    private void handleIntentAlertResult(Intent data) {
        List<AlertModel> alerts = AlertResults.getAlerts(data);
        boolean shouldDismiss = AlertResults.shouldDismiss(data);
        DestinationFactory destination = AlertResults.getDestination(data);
        Redirection redirection = AlertResults.getRedirection(data);
        boolean persistOnDismiss = AlertResults.shouldPersistAlerts(data);
        finishAlertResponse(alerts, shouldDismiss, destination, redirection, persistOnDismiss);
    }

    private void logActionEvent(WriteBackAction action) {
        eventLogger.logEvent(
                ActionEvents.Companion.actionCompleted(
                        action.getActionMetadata().getId(), action.getActionMetadata().getName()));
    }

    private void openAlertListActivity(Context context, List<AlertModel> alerts, Snackbar bar) {
        AlertActivity.start(context, alerts, masterItemIdHolder);
    }

    /**
     * A null doc ends in the no-applet error inside openDocumentWithParams.
     */
    private void openAlertDocument(AlertModel alert, DocumentMetadata doc, Snackbar bar) {
        openDocumentWithParams(alert.getRedirection(), doc);
    }

    /**
     * Either permission is enough; false once the host is gone.
     */
    private boolean hasLocationPermission() {
        return getHostContext() != null
                && (ContextCompat.checkSelfPermission(getHostContext(), "android.permission.ACCESS_COARSE_LOCATION")
                == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getHostContext(), "android.permission.ACCESS_FINE_LOCATION")
                == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * The host must be set and give a context. Injection happens only when the application is
     * SkyNowApp; otherwise the injected fields stay null.
     */
    private void captureAppContext() {
        Context context = host.getContext();
        appContext = context.getApplicationContext();
        if (appContext instanceof SkyNowApp) {
            ((SkyNowApp) appContext).getAppComponent().inject(this);
            resources.getString(R.string.action_location_permission_permanently_denied_rational);
        }
    }

    /**
     * Only prompts when the host's activity is a FragmentActivity and the prompter agrees for this
     * context.
     */
    private void maybePromptForReview() {
        if (host.getActivity() instanceof FragmentActivity) {
            if (reviewPrompter.shouldPromptFeedback(getHostContext())) {
                reviewPrompter.promptFeedback((FragmentActivity) host.getActivity());
            }
        }
    }

    /**
     * False for a null response, a null alert list or an empty one; true as soon as one alert has
     * the error type.
     */
    private boolean hasErrorAlert(AlertResponse response) {
        if (response == null || response.getAlerts() == null || response.getAlerts().isEmpty()) {
            return false;
        }

        for (AlertModel alert : response.getAlerts()) {
            if (alert.getType() == AlertModel.AlertType.error) {
                return true;
            }
        }

        return false;
    }

    /**
     * Sets the typed-name value to null only when it is empty. A matching non-empty value is kept
     * and the loop continues; the first empty match ends it.
     */
    private void clearTypedNameParam(Signature signature) {
        if (signature.getTypedNameFieldId() == null) {
			/*Nothing to do in this case as there's no field to clear*/
            return;
        }

        if (pendingAction.params == null
                || pendingAction.params.getParamValues() == null
                || pendingAction.params.getParamValues().isEmpty()) {
			/*Although there is a typeNameField the user didn't set any params. Nothing to do here.*/
            return;
        }

        for (ParamValue<?> value : pendingAction.params.getParamValues()) {
            if (signature.getTypedNameFieldId().equals(value.getId())) {
                if (value.isEmpty()) {
                    value.setValue(null);
                    return;
                }
            }
        }
    }

    /**
     * Both re-auth failure kinds also reset the SDK session. The message is shown as one error
     * alert through the listener or banners, reported, and passed to onActionFailed.
     */
    private void showActionFailure(WriteBackAction action, Throwable error) {
        Context context = getHostContext();
        if (context == null) {
            return;
        }

        AuthErrorType errType = actionState.getAuthErrorType(error);
        if (errType == AuthErrorType.RE_AUTH_FAILED
                || errType == AuthErrorType.RE_AUTH_FAILED_USER_MISMATCH) {
            restClient.resetSession();
        }

        String message;
        switch (errType) {
            case RE_AUTH_FAILED:
                message = context.getString(R.string.err_making_action_reauth_failed);
                break;
            case RE_AUTH_FAILED_USER_MISMATCH:
                message = context.getString(R.string.err_making_action_reauth_user_mismatch);
                break;
            default:
                message = context.getString(R.string.err_making_action);
                break;
        }

        AlertModel alert = new AlertModel(null, message, AlertModel.AlertType.error);
        showAlertsInHost(Collections.singletonList(alert), false);
        ErrorReporter.report(error, message);
        actionState.onActionFailed(action, message);
    }

    /**
     * Runs on subscription of the chat chain so progress shows for the whole session call.
     */
    private void onChatSessionStarted(Disposable ignored) throws Throwable {
        showProgress();
    }

    /**
     * Receives the error too, but only logs the completion event, so it is logged for success and
     * failure.
     */
    private void onActionCompleted(WriteBackAction action, AlertResponse response, Throwable error)
            throws Throwable {
        logActionEvent(action);
    }

    /**
     * Order: alerts first, then the caller's callback, removed so it runs once, then progress
     * dismissed when it was shown, traces stopped, and finally success recorded.
     */
    private void onWriteBackResponse(
            WriteBackAction action,
            boolean ignoredShowSheet,
            AlertResponse response) throws Throwable {
        handleAlertResponse(response);
        ActionCallback runner = pendingCallbacks.remove(action.completeActionId);
        if (runner != null) {
            runner.run();
        }

        if (ignoredShowSheet) {
            dismissBottomSheet();
        }

        clearAnalyticsState();

        actionState.onActionSucceeded(action, response);
    }

    /**
     * An EOFException ends handling after dismissal and callback removal, with no message and
     * without stopping traces.
     */
    private void onActionError(boolean hadSheetShowing, WriteBackAction action, Throwable error)
            throws Throwable {
        if (hadSheetShowing) {
            dismissBottomSheet();
        }
        pendingCallbacks.remove(action.completeActionId);

        if (error instanceof EOFException) {
            return;
        }

        showActionFailure(action, error);
        clearAnalyticsState();
    }

    private void clearAnalyticsState() {
        eventLogger.stopTrace(Traces.WriteBackTrace.KEY);
        eventLogger.stopTrace(Traces.ActionTrace.KEY);
    }

    /**
     * Any error alert shows the alerts in error style with the persist flag and skips navigation;
     * otherwise the full response handling runs.
     */
    private void handleAlertResponse(AlertResponse response) {
        if (hasErrorAlert(response)) {
            showAlertsInHost(response.getAlerts(), response.shouldPersistAlerts());
        } else {
            showAlertResponse(response);
        }
    }

    /**
     * Only when the response carries a full destination document whose metadata is stored locally:
     * the document is saved with the screen's params and request context, then a destination is
     * built with the master item id and item id.
     */
    private DocumentDestinationScreen buildDestinationScreen(AlertResponse response) {
        if (response == null) {
            return null;
        }
        DestinationDocumentModel destinationDocumentModel = response.getDestinationDocumentModel();
        if (destinationDocumentModel != null && destinationDocumentModel.getFullDocumentNetworkModel() != null) {
            DocumentMetadata metadata =
                    documents.getDocumentMetadata(destinationDocumentModel.getFullDocumentNetworkModel().getId());
            if (metadata != null) {
                documents.saveFullDocument(destinationDocumentModel.getFullDocumentNetworkModel(), paramValues,
                        destinationDocumentModel.getRequestContext(), false);
                return DestinationFactory.create(metadata, null, masterItemIdHolder,
                        destinationDocumentModel.getItemId(), destinationDocumentModel.getRequestContext());
            }
        }
        return null;
    }

    /**
     * A full document is preferred over a template, and null is returned when neither is present.
     */
    private Bundle buildTemplateBundle(TemplateActionModel model) {
        FullDocumentNetworkModel fullDocumentNetworkModel = model.getFullDocumentNetworkModel();
        if (fullDocumentNetworkModel != null) {
            return FormScreenFragment.createDocumentArgs(masterItemIdHolder, paramValues, null,
                    fullDocumentNetworkModel, masterItemIdHolder, model.getMasterItemId(), null);
        }
        TemplateModel templateModel = model.getTemplateModel();
        if (templateModel == null) {
            return null;
        }
        return FormScreenFragment.createTemplateArgs(masterItemIdHolder, paramValues, null,
                templateModel, masterItemIdHolder, model.getMasterItemId(), null);
    }

    /**
     * Pulls the alerts, dismiss flag, redirection, attachments and persist flag from the response.
     * A live listener gets all of them and nothing more happens here; otherwise
     * finishAlertResponse reloads, navigates and shows alerts.
     */
    private void showAlertResponse(AlertResponse response) {
        DocumentDestinationScreen screen = buildDestinationScreen(response);
        boolean refreshDocument = false;
        Redirection redirection = null;
        Map<String, AlertResponse.AttachmentResponse> afterAttachments = null;
        boolean shouldPersistAlerts = false;
        List<AlertModel> alerts = null;
        if (response != null) {
            alerts = response.getAlerts();
            refreshDocument = response.isDismissScreen();
            redirection = response.getRedirection();
            afterAttachments = response.getAttachments();
            shouldPersistAlerts = response.shouldPersistAlerts();
            response.getRefreshedItem();
        }
        if (alerts == null) {
            alerts = Collections.emptyList();
        }
        messageBanner.showRefreshMessage(response.getRefreshMessage());
        if (listenerRef != null) {
            ActionResultListener listener = listenerRef.get();
            if (listener != null) {
                listener.onAlertsWithDestination(
                        alerts,
                        refreshDocument,
                        screen,
                        redirection,
                        afterAttachments,
                        shouldPersistAlerts);
                return;
            }
        }

        finishAlertResponse(alerts, refreshDocument, screen, redirection, shouldPersistAlerts);
    }

    /**
     * Order: reload the host, then navigate, then show alerts, then maybe prompt for a review. The
     * activity branch reloads only when a stack provider is available.
     */
    private void finishAlertResponse(
            List<AlertModel> alerts,
            boolean docRefresh,
            DestinationFactory destination,
            Redirection redirection,
            boolean persistOnDismiss) {
        // docRefresh comes from the response's dismiss-screen flag or the result intent's dismiss
        // flag.
        if (docRefresh) {
            if (host instanceof FragmentHost) {
                reloadFragmentTag();
            } else if (host instanceof ActivityHost && getFragmentNavigator() != null) {
                getFragmentNavigator().reload();
            }
        }
        navigateToDestination(destination, redirection);
        showAlertList(alerts, persistOnDismiss);
        maybePromptForReview();
    }

    /**
     * A destination wins when a navigator exists; otherwise a redirection, if any, opens as a
     * document redirection, also when a destination exists but there is no navigator.
     */
    private void navigateToDestination(DestinationFactory destination, Redirection redirection) {
        DynamicMenuNavigator navigator = getFragmentNavigator();
        if (destination != null && navigator != null) {
            navigator.navigate(destination);
        } else if (redirection != null) {
            openDocumentRedirection(redirection);
        }
    }

    /**
     * With a listener reference, alerts go to the listener; if the host activity is the params
     * screen it is finished and the alerts are also shown here. A collected listener shows
     * nothing, and no listener reference shows them in error style.
     */
    private void showAlertsInHost(List<AlertModel> alerts, boolean persistOnDismiss) {
        if (listenerRef != null) {
            ActionResultListener listener = listenerRef.get();
            if (listener != null) {
                listener.onAlerts(alerts, persistOnDismiss);
                // a params activity is closed and the alerts are shown from this context
                Activity activity = host.getActivity();
                if (activity instanceof ParamsActivity) {
                    activity.finish();
                    showAlerts(true, alerts, persistOnDismiss);
                }
            }
        } else {
            showAlerts(true, alerts, persistOnDismiss);
        }
    }

    /**
     * Shows a generic error alert after dismissing progress; nothing is shown once the host is
     * gone.
     */
    private void onErrorResponse(Throwable error) throws Throwable {
        dismissBottomSheet();

        if (getHostContext() != null) {
            String message = getHostContext().getString(R.string.err_making_action);
            AlertModel alert = new AlertModel(null, message, AlertModel.AlertType.error);
            showAlertsInHost(Collections.singletonList(alert), false);
        }
    }

    /**
     * Error alerts go to showAlertsInHost. Otherwise, with a live listener, the listener gets the
     * alerts and finishAlertResponse then shows them here too; without a listener non-error alerts
     * aren't shown.
     */
    private void onAlertResponse(AlertResponse response) throws Throwable {
        dismissBottomSheet();
        if (hasErrorAlert(response)) {
            showAlertsInHost(response.getAlerts(), false);
            return;
        }

        if (listenerRef != null && listenerRef.get() != null) {
            listenerRef
                    .get()
                    .onAlertsWithDestination(response.getAlerts(), false, null, null, null, false);
            finishAlertResponse(response.getAlerts(), false, null, null, false);
        }
    }

    /**
     * Holds the activity weakly; each method returns null or does nothing once it is collected.
     * The navigator provider is looked up again on each call.
     */
    private class ActivityHost implements ActionHost {
        private WeakReference<FragmentActivity> activityRef;

        ActivityHost(FragmentActivity activity) {
            activityRef = new WeakReference<FragmentActivity>(activity);
        }

        @Override
        public Provider<DynamicMenuNavigator> getStackProvider() {
            FragmentActivity activity = activityRef.get();
            if (activity instanceof FragmentStackManagerProvider) {
                return ((FragmentStackManagerProvider) activity).getNavigatorProvider();
            }
            return null;
        }

        @Override
        public void startForResult(Intent intent, int requestCode) {
            FragmentActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.startActivityForResult(intent, requestCode);
        }

        @Override
        public void requestPermissions(String rationale, String[] permissions, int requestCode) {
            FragmentActivity activity = activityRef.get();
            if (activity != null) {
                ActionManager.this.permissions.requestPermissions(activity, rationale, permissions, requestCode);
            }
        }

        @Override
        public Activity getActivity() {
            return activityRef.get();
        }

        @Override
        public FragmentManager getFragmentManager() {
            FragmentActivity activity = activityRef.get();
            return activity == null ? null : activity.getSupportFragmentManager();
        }

        @Override
        public Context getContext() {
            return activityRef.get();
        }

        @Override
        public Lifecycle getLifecycle() {
            FragmentActivity activity = activityRef.get();
            return activity == null ? null : activity.getLifecycle();
        }
    }

    private class FragmentHost implements ActionHost {
        private WeakReference<Fragment> fragmentRef;
        private String tag;

        private Provider<DynamicMenuNavigator> stackProvider;

        /**
         * The navigator provider is taken once, from the fragment's activity at construction; a
         * fragment without an activity then has no navigator.
         */
        FragmentHost(Fragment fragment, String tag) {
            this.fragmentRef = new WeakReference<>(fragment);
            this.tag = tag;
            FragmentActivity activity = fragment.getActivity();
            if (activity instanceof FragmentStackManagerProvider) {
                stackProvider = ((FragmentStackManagerProvider) activity).getNavigatorProvider();
            }
        }

        @Override
        public Provider<DynamicMenuNavigator> getStackProvider() {
            return stackProvider;
        }

        @Override
        public void startForResult(Intent intent, int requestCode) {
            Fragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.startActivityForResult(intent, requestCode);
        }

        @Override
        public void requestPermissions(String rationale, String[] permissions, int requestCode) {
            Fragment fragment = fragmentRef.get();
            if (fragment != null) {
                ActionManager.this.permissions.requestPermissions(fragment, rationale, permissions, requestCode);
            }
        }

        @Override
        public Activity getActivity() {
            Fragment fragment = fragmentRef.get();
            return fragment != null ? fragment.getActivity() : null;
        }

        /**
         * Uses the child fragment manager, so dialogs and the progress sheet are attached under
         * the fragment.
         */
        @Override
        public FragmentManager getFragmentManager() {
            Fragment fragment = fragmentRef.get();
            return fragment != null ? fragment.getChildFragmentManager() : null;
        }

        public String getTag() {
            return tag;
        }

        /**
         * A referenced fragment without a context falls back to the application context; a
         * collected fragment gives null.
         */
        @Override
        public Context getContext() {
            Fragment fragment = fragmentRef.get();
            return fragment != null
                    ? fragment.getContext() != null ? fragment.getContext() : appContext
                    : null;
        }

        @Override
        public Lifecycle getLifecycle() {
            Fragment fragment = fragmentRef.get();
            return fragment != null ? fragment.getLifecycle() : null;
        }
    }

    /**
     * What a host must provide for this manager to run: navigation, result and permission
     * launchers, the activity, fragment manager, context and lifecycle.
     */
    private interface ActionHost {
        Provider<DynamicMenuNavigator> getStackProvider();

        void startForResult(Intent intent, int requestCode);

        void requestPermissions(String rationale, String[] permissions, int requestCode);

        Activity getActivity();

        FragmentManager getFragmentManager();

        Context getContext();

        Lifecycle getLifecycle();
    }

    /**
     * showAlertBanner takes error banners and the no-network banner, showTopAlert takes warnings,
     * and showBottomAlert takes non-error alert lists.
     */
    public interface AlertDisplay {
        void showTopAlert(SnackbarBuilder banner, String message);

        void showBottomAlert(SnackbarBuilder banner, String message);

        void showAlertBanner(SnackbarBuilder banner, String message);
    }

    /**
     * onAlerts receives error alerts from showAlertsInHost; onAlertsWithDestination receives full
     * responses from showAlertResponse and onAlertResponse.
     */
    public interface ActionResultListener {

        void onAlerts(List<AlertModel> alerts, boolean persistOnDismiss);

        void onAlertsWithDestination(
                List<AlertModel> alerts,
                boolean docRefresh,
                DestinationFactory destination,
                Redirection redirection,
                Map<String, AlertResponse.AttachmentResponse> afterAttachments,
                boolean persistOnDismiss);
    }
}
