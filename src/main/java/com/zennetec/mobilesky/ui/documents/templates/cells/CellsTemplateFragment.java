/*
 * Shows a cells-type document template inside a parent form screen and turns taps, ratings,
 * checklist toggles, media plays and attachment edits on its cells into analytics, write-back
 * actions, dialogs or intents. onCreate gets the view model and, on a fresh start only, loads the
 * template: by document id for an interactive document, or from a parcelled template argument for
 * a static one. onCreateView binds the layout and registers observers, and onViewCreated builds
 * the list adapter. Each template the view model emits goes through applyTemplate, which feeds
 * both the adapter and the upper cell container held by cellsHelper. The adapter reports back
 * through the listener interfaces this class implements, and an attachment rename is carried
 * across its name dialog in the view model's pending-attachment slot.
 */
package com.zennetec.mobilesky.ui.documents.templates.cells;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.zennetec.mobilesky.repository.DocumentRepository;
import com.zennetec.mobilesky.ui.core.activity.PreviewMediaActivity;
import com.zennetec.mobilesky.utils.ActionManager;
import com.zennetec.mobilesky.utils.IntentFactory;
import com.zennetec.mobilesky.utils.LinkHandler;
import com.zennetec.mobilesky.utils.DividerDecoration;
import com.zennetec.mobilesky.utils.SnackbarFactory;
import com.zennetec.sdk.analytics.AnalyticsTracker;
import com.zennetec.sdk.rest.models.application.report.documents.templates.BaseTemplateModel;
import com.zennetec.sdk.rest.models.application.report.documents.templates.TemplateModel;
import com.zennetec.sdk.rest.models.application.report.documents.templates.TemplateType;
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.ActionModel;
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.ActionType;
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.LinkActionModel;
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.LocationActionModel;
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.PhoneActionModel;
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.RedirectionActionModel;
import com.zennetec.sdk.rest.models.application.report.documents.templates.cells.CellsTemplateModel;
import com.zennetec.sdk.rest.models.application.report.params.values.IntegerParamValue;
import com.zennetec.sdk.rest.models.application.report.params.values.ParamValue;
import com.zennetec.sdk.rest.models.application.report.params.values.ParamValueType;
import com.zennetec.sdk.rest.models.application.report.params.values.StringParamValue;
import com.zennetec.sdk.rest.models.general.Link;
import com.zennetec.sdk.rest.models.general.MediaModel;
import com.zennetec.sdk.rest.models.general.Phone;
import com.zennetec.sdk.rest.models.general.Redirection;
import com.zennetec.sdk.rest.models.general.UrlModel;
import com.zennetec.sdk.rest.models.general.UserModel;
import com.zennetec.sdk.rest.models.sgv.cells.Cell;
import com.zennetec.sdk.rest.models.sgv.cells.CellType;
import com.zennetec.sdk.rest.models.sgv.cells.ChecklistCell;
import com.zennetec.sdk.rest.models.sgv.cells.MediaCell;
import com.zennetec.sdk.rest.models.sgv.cells.RatingCell;
import com.zennetec.sdk.rest.models.sgv.cells.TextCell;
import com.zennetec.sdk.rest.models.sgv.cells.TextValueCell;
import com.zennetec.support.R;

import databinding.FragmentCellsBinding;

import app.deeplink.MobileDeepLinkParser;
import app.deeplink.LinkRouter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.common.VideoCache;
import app.common.NetworkMonitor;

import app.ui.fragment.PhoneActionHandler;
import dialogs.EditTextDialog;

import app.document.ui.AbstractDocumentFragment;
import app.document.ui.ConfirmDialogs;
import app.document.ui.DocumentPresenter;

import app.link.LinkSpanFactory;

import forms.FormScreenHost;

import actions.CellActionListener;
import helpers.CellsHelper;
import helpers.CellsListener;
import media.DownloadCallback;
import media.MediaDownloader;
import media.ScrollGestureListener;
import extras.ExtraHelper;
import app.theme.ThemeColors;
import com.zennetec.mobilesky.ui.FragmentStackManagerProvider;
import logging.Logger;
import network.ResponseCallback;
import com.zennetec.storage.FileVault;
import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.sdk.ServerPropertiesApi;
import com.zennetec.sdk.properties.ServerPropertiesStore;
import com.zennetec.mobilesky.ui.dynamic_menu.core.DynamicMenuNavigator;
import com.zennetec.mobilesky.ui.params.ParamsBuilder;
import cache.MediaCache;

import org.parceler.Parcels;
import javax.inject.Provider;

/**
 * Implements the adapter's callback interfaces so that every event raised inside the list (cell
 * actions, media, checklist, rating, downloads, analytics values) lands in the overrides below.
 */
public class CellsTemplateFragment extends AbstractDocumentFragment implements CellActionListener, PushAction.CellListener, PhoneActionHandler.PhoneActionListener, CellsListener, PushAction.ItemListener, MediaDownloader, PushAction.MediaListener, PushAction.ViewListener, PushAction.ScrollListener {

    /**
     * Set in onCreateView; setupCellsHelper and setupRecyclerView both dereference it, so neither
     * may run before the layout is inflated.
     */
    private FragmentCellsBinding binding;
    /**
     * Optional and held only in memory, never in the arguments bundle; it is told about each cells
     * template that applyTemplate accepts.
     */
    private BaseTemplateModel.TemplateListener templateListener;
    /**
     * Obtained in onCreate under a fixed key, so the same instance keeps the loaded template and
     * the pending attachment across view recreation.
     */
    private CellsTemplateViewModel viewModel;
    /**
     * Built in setupRecyclerView from onViewCreated; applyTemplate uses it without a null check.
     */
    private PushAction adapter;

    /**
     * Renders the footer cells into upperCellContainer, apart from the list that the adapter
     * renders.
     */
    CellsHelper cellsHelper;


    /**
     * These package-private fields are assigned by CellsTemplateFragmentInjector and stay null
     * until it has run.
     */
    ThemeColors themeColors;
    String documentContext;
    IntentFactory intentFactory;

    FileVault storage;

    MobileDeepLinkParser deepLinkParser;

    MediaCache mediaCache;
    DocumentRepository documentRepository;
    LinkHandler linkHandler;
    LinkRouter linkRouter;

    ServiceNowSdk sdk;
    ScrollGestureListener gestureListener;
    NetworkMonitor networkState;
    ServerPropertiesApi restClient;

    Provider<AnalyticsTracker> analyticsProvider;
    /**
     * Resolved once, when the adapter is built.
     */
    Provider<String> documentIdProvider;

    ExtraHelper extraHelper;

    /**
     * Its get() may return null, which onCreateView checks before setting the title.
     */
    Provider<ServerPropertiesStore> propertiesProvider;
    LinkSpanFactory linkSpanFactory;

    /**
     * The framework recreates the fragment through this constructor, so a recreated instance has
     * no template listener.
     */
    public CellsTemplateFragment() {
        setEmbedded();
    }

    /**
     * Used by both factory methods to pass the listener that applyTemplate notifies.
     */
    public CellsTemplateFragment(BaseTemplateModel.TemplateListener templateListener) {
        setEmbedded();
        this.templateListener = templateListener;
    }

    /**
     * Both observations are bound to the view lifecycle, so they end with the view and are
     * registered afresh on each onCreateView.
     */
    private void observeViewModel() {
        viewModel.getTemplateModel().observe(getViewLifecycleOwner(), this::applyTemplate);
        viewModel.getFinishEvent().observeEvent(getViewLifecycleOwner(), this::notifyParentFragment);
    }

    /**
     * Opens the preview activity if there is an image url.
     *
     * @param url an empty url model will cause nothing to happen
     */
    private void openImagePreview(UrlModel url) {
        if (url != null && !url.isEmpty()) {
            PreviewMediaActivity.launchForUrl(getContext(), url, PreviewMediaActivity.ContentType.IMAGE);
        }
    }

    /**
     * Only a parent implementing FormScreenHost hears about the finish event; under any other
     * parent it is dropped.
     */
    private void notifyParentFragment() {
        if (getParentFragment() instanceof FormScreenHost) {
            ((FormScreenHost) getParentFragment()).notifyParent();
        }
    }

    /**
     * Sets the template and attach listeners.
     *
     * @param template the loaded template; anything but a cells template clears the list
     */
    private void applyTemplate(TemplateModel template) {
        if (template != null && template.getType() == TemplateType.CELLS) {

            // The type check above guarantees this cast.
            CellsTemplateModel cellsTemplate = (CellsTemplateModel) template;
            if (templateListener != null) {
                templateListener.onTemplateLoaded(cellsTemplate);
            }

            adapter.setTemplate(cellsTemplate);
            // Footer cells go to the upper container while the adapter holds the list; the actions
            // bar is shown only if the helper ended up with at least one visible cell.
            cellsHelper.bindCells(cellsTemplate.getFooter(), cellsTemplate.getVisibleCells(), this);
            viewModel.setActionsVisible(cellsHelper.hasVisibleCells());
        } else {
            adapter.setTemplate(null);
            viewModel.setActionsVisible(false);
        }
    }

    private void setupCellsHelper() {
        cellsHelper.attach(binding.upperCellContainer, this);
    }

    /**
     * Lower-cases the whole string, then upper-cases its first character; for example "PHONE"
     * becomes "Phone", the form that onCellAction switches on.
     */
    private String capitalize(String str) {
        str = str.toLowerCase();
        return str.substring(0, 1).toUpperCase() + str.substring(1);
    }

    private void logPhoneEvent() {
        AnalyticsTracker analyticsProvider = this.analyticsProvider.get();
        if (analyticsProvider != null) {
            analyticsProvider.trackPhone();
        }
    }

    /**
     * Spannable ratings and every other rating type are reported as two different tap events.
     */
    private void trackRatingTap(RatingCell ratingCell) {
        AnalyticsTracker analyticsProvider = this.analyticsProvider.get();
        if (analyticsProvider != null) {
            if (ratingCell.getType() == CellType.SPANNABLE_RATING) {
                analyticsProvider.trackTap(AnalyticsTracker.AnalyticsEvent.SPANNABLE_TAP.getValue());
            } else {
                analyticsProvider.trackTap(AnalyticsTracker.AnalyticsEvent.SELECT_ONE_TAP.getValue());
            }
        }
    }

    /**
     * Reads the {@link CellsTemplateModel} argument.
     *
     * @return the current {@link CellsTemplateModel}
     */
    private CellsTemplateModel getTemplateArgument() {
        // A missing bundle is only logged, not rejected.
        Bundle arguments = getArgumentsBundle();
        if (arguments.isEmpty()) {
            Logger.d("Fragment without arguments");
        }
        // newStaticInstance stores the template here with Parcels.wrap, and Parcels.unwrap
        // restores the model.
        return Parcels.unwrap(arguments.getParcelable("TEMPLATE_MODEL"));
    }

    private void setupRecyclerView() {
        String documentId = documentIdProvider.get();
        // Both views are looked up on the host activity rather than in this fragment's layout; the
        // adapter uses the full-screen layout for video playback outside the list.
        View activityContainer = getActivity().findViewById(R.id.activity_main);
        ViewGroup videoFullScreenPlayer = (ViewGroup) getActivity().findViewById(R.id.fullScreenVideoLayout);

        // A navigator exists only when the host activity provides a fragment stack manager;
        // otherwise the adapter receives null.
        DynamicMenuNavigator destinationNavigator = getActivity() instanceof FragmentStackManagerProvider
                ? (DynamicMenuNavigator) ((FragmentStackManagerProvider) getActivity()).getManagerProvider().get()
                : null;

        // The current user is read from the view model once, at build time, so later user changes
        // do not reach this adapter.
        adapter = new PushAction(connectivity2, documentRepository, themeColors, intentFactory, linkHandler,
                storage, getResources(), documentId, activityContainer, videoFullScreenPlayer,
                mediaCache, documentContext, sdk.getOfflineCache(), deepLinkParser,
                (UserModel) getViewModel().getCurrentUser().getValue(), linkRouter, linkSpanFactory, destinationNavigator);
        // The fragment registers itself for each callback kind, which routes adapter events to the
        // overrides in this class.
        adapter.setCellListener(this);
        adapter.setItemListener(this);
        adapter.setMediaListener(this);
        adapter.setViewListener(this);
        adapter.setViewListener(this);
        adapter.setScrollListener(this);
        adapter.setCellActionListener(this);
        adapter.setMediaDownloader(this);
        adapter.setAnalyticsListener(this);
        adapter.setPropertiesProvider(propertiesProvider);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        binding.recyclerView.setLayoutManager(layoutManager);

        // The divider orientation follows the layout manager, which is vertical by default.
        DividerDecoration divider = new DividerDecoration(getResources().getDrawable(R.drawable.shape_simple_line_divider), layoutManager.getOrientation());
        divider.setHideLastDivider(true);
        binding.recyclerView.addItemDecoration(divider);

        // Hides the rebind change animation to prevent unwanted visual artifacts.
        if (binding.recyclerView.getItemAnimator() != null) {
            ((SimpleItemAnimator) binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        // gestureListener is added both as a touch listener and as a scroll listener, so it sees
        // touches and scrolling.
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addOnItemTouchListener(gestureListener);
        binding.recyclerView.addOnScrollListener(gestureListener);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // releases the playing video players on every scroll state change
                VideoCache.INSTANCE.releasePlayingPlayers();
            }
        });
    }

    /**
     * An interactive document is fetched by id and also passes the master item id and destination
     * id; a static one is built from the parcelled template, which carries no master item id.
     */
    private void loadTemplateFromArguments() {
        if (isInteractive()) {
            viewModel.loadDocumentTemplate(getDocumentId(), getParentDocumentId(), getParentParamValues(), getDocumentContext(),
                    getPreviousDocumentId(), getDestinationId(), getMasterItemId(), isParentHeaderShown());
        } else {
            viewModel.loadTemplate(getTemplateArgument(), getParentDocumentId(), getParentParamValues(), getDocumentContext(),
                    getPreviousDocumentId(), getDestinationId(), isParentHeaderShown());
        }
    }

    /**
     * Defaults to false when the flag was never put in the arguments.
     */
    private boolean isParentHeaderShown() {
        Bundle arguments = getArgumentsBundle();
        if (arguments.isEmpty()) {
            Logger.d("Fragment without arguments");
        }
        return arguments.getBoolean("IS_PARENT_FORM_SCREEN_HAS_HEADER", false);
    }

    /**
     * Static templates are never refreshed here.
     */
    private void loadOrRefresh() {
        if (isInteractive()) {
            // The refresh runs if either check allows it: connectivity2 not reporting offline, or
            // the network monitor reporting internet capability. The network error appears only
            // when both fail.
            if (!connectivity2.isOfflineNow() || networkState.hasInternetCapability()) {
                viewModel.refresh();
            } else {
                showNetworkError();
            }
        }
    }

    /**
     * Creates a new instance of this fragment with the supplied arguments.
     *
     * @param documentId       the main document identifier of this document;
     * @param parentDocumentId the main document identifier of the parent of this document;
     * @param parentParams     the parent parameters, if any;
     * @param displayContext   the display context of the document, if any;
     * @param previousDocumentId   the identifier of the previous document;
     * @param masterItemId     the master item identifier;
     * @param hasHeader        true if the parent form screen has a header;
     * @return a freshly baked fragment.
     */
    public static CellsTemplateFragment newDocumentInstance(
            final String documentId,
            final String parentDocumentId,
            final List<? extends ParamValue<?>> parentParams,
            final String displayContext,
            final String previousDocumentId,
            final String masterItemId,
            final boolean hasHeader,
            BaseTemplateModel.TemplateListener templateListener) {

        CellsTemplateFragment fragment = new CellsTemplateFragment(templateListener);
        // Unlike newStaticInstance, this stores the document id and master item id and neither a
        // template nor the IS_STATIC flag.
        Bundle arguments = fragment.getArgumentsBundle();
        arguments.putString("DOCUMENT_ID", documentId);
        arguments.putString("PARENT_DOCUMENT_ID", parentDocumentId);
        // The parent params are wrapped into a parcelable list so they fit in the bundle.
        arguments.putParcelable("PARENT_PARAM_VALUES", ParamValue.wrapParcelList(parentParams));
        arguments.putString("DOCUMENT_CONTEXT", displayContext);
        arguments.putString("PREVIOUS_DOCUMENT_ID", previousDocumentId);
        arguments.putString("MASTER_ITEM_ID", masterItemId);
        arguments.putBoolean("IS_PARENT_FORM_SCREEN_HAS_HEADER", hasHeader);
        fragment.setEmbeddedArguments(arguments);
        return fragment;
    }

    /**
     * Creates a new instance of this fragment with the supplied arguments.
     *
     * @param template         the template model;
     * @param parentDocumentId the main document identifier of the parent of this document;
     * @param parentParams     the parent parameters, if any;
     * @param displayContext   the display context of the template, if any;
     * @param previousDocumentId   the identifier of the previous document;
     * @param hasHeader        true if the parent form screen has a header;
     * @return a freshly baked fragment.
     */
    public static CellsTemplateFragment newStaticInstance(final CellsTemplateModel template,
                                                          final String parentDocumentId,
                                                          final List<? extends ParamValue<?>> parentParams,
                                                          final String displayContext,
                                                          final String previousDocumentId,
                                                          final boolean hasHeader,
                                                          BaseTemplateModel.TemplateListener templateListener) {

        CellsTemplateFragment fragment = new CellsTemplateFragment(templateListener);
        Bundle arguments = fragment.getArgumentsBundle();
        // The template is wrapped with Parcels so the bundle can carry it; getTemplateArgument
        // reads it back under the same key.
        arguments.putParcelable("TEMPLATE_MODEL", Parcels.wrap(template));
        arguments.putString("PARENT_DOCUMENT_ID", parentDocumentId);
        arguments.putParcelable("PARENT_PARAM_VALUES", ParamValue.wrapParcelList(parentParams));
        arguments.putString("DOCUMENT_CONTEXT", displayContext);
        arguments.putBoolean("IS_STATIC", true);
        arguments.putString("PREVIOUS_DOCUMENT_ID", previousDocumentId);
        arguments.putBoolean("IS_PARENT_FORM_SCREEN_HAS_HEADER", hasHeader);
        fragment.setEmbeddedArguments(arguments);
        return fragment;
    }

    /**
     * Besides the base handling, this finishes an attachment rename started by EDIT_ATTACHMENT in
     * onActionSheetItem, because the name dialog's result arrives here as a param change. With no
     * pending attachment, only the base handling runs.
     */
    @Override
    public void onParamChanged(ParamValue param) {
        super.onParamChanged(param);
        PendingAttachment pendingAttachment = viewModel.getPendingAttachment();
        if (pendingAttachment == null) {
            return;
        }

        // The slot is cleared before the write-back, so a later param change is not treated as a
        // second rename.
        viewModel.setPendingAttachment(null);
        String value = "";
        // A param that is not a string leaves the name empty, so the file name becomes just the
        // stored extension. For example, "report" with extension ".pdf" gives "report.pdf".
        if (param.getType() == ParamValueType.STRING) {
            value = ((StringParamValue) param).getString();
        }
        Bundle bundle = pendingAttachment.getArguments();
        List<ParamValue<?>> attachmentParams = new ParamsBuilder()
                .add(bundle.getString("ATTACHMENT_FIELD_ID"), bundle.getString("ATTACHMENT_ID"))
                .add(bundle.getString("FILE_NAME_FIELD_ID"), value + bundle.getString("ATTACHMENT_EXTENSION"))
                .build();

        // The write-back stored when the dialog opened now carries the attachment id and the new
        // file name, and is dispatched through onWriteBack.
        ActionManager.WriteBackAction writeBackAction = pendingAttachment.getAction();
        writeBackAction.setParams(attachmentParams);
        onWriteBack(writeBackAction);
    }

    public void setLoadingState(boolean state) {
        viewModel.setLoading(state);
    }

    /**
     * Only image media open a preview; clicks on any other media type are ignored.
     */
    @Override
    public void onMediaClicked(MediaModel media) {
        if (media.getType() == MediaModel.Type.IMAGE) {
            openImagePreview(media.getUrl());
        }
    }

    @Override
    public String getAnalyticsName() {
        return AnalyticsTracker.AnalyticsTemplateType.CELLS.getValue();
    }

    /**
     * Does nothing when the cell has no action. Without edit permission it shows a snackbar and
     * writes nothing back, even though the user toggled the item.
     */
    @Override
    public void onChecklistChanged(ChecklistCell checklistCell, String itemId, boolean newState, boolean edit) {
        ActionModel action = checklistCell.getAction();
        if (action != null) {
            if (!edit) {
                showSnackbar(SnackbarFactory.create(getString(R.string.err_no_permission_checklist_edit)));
                return;
            }
            // A checklist's action is treated as a redirection, and its target is what the
            // write-back is built from.
            RedirectionActionModel redirectionAction = (RedirectionActionModel) action;
            Redirection checklist = redirectionAction.getRedirection();

            ActionManager mActionManager = getViewModel().getActionManager();
            ActionManager.WriteBackAction writeBackAction = mActionManager.createWriteBackAction(checklist, null, null);
            if (writeBackAction != null) {

                // The write-back carries the toggled item's id and its new checked state as a
                // flag, both under the field ids configured on the cell.
                List<ParamValue<?>> extraParams = new ParamsBuilder()
                        .add(checklistCell.getListItemIdFieldId(), itemId)
                        .addFlag(checklistCell.getValueFieldId(), newState)
                        .build();

                writeBackAction.setParams(extraParams);
                getViewModel().dispatchWriteBack(writeBackAction, false);
            }
        }
    }

    /**
     * Downloads the played url when a repository was injected, then counts the play and marks the
     * cell fulfilled on the cell model itself.
     */
    @Override
    public void onMediaPlayed(MediaCell mediaCell, UrlModel url) {
        if (documentRepository != null) {
            documentRepository.downloadUrl(url);
        }
        mediaCell.setPlayCount(mediaCell.getPlayCount() + 1);
        mediaCell.setFulfilled(true);
    }

    @Override
    public void onActionSelected(ActionModel action) {
        if (action != null) {
            performAction(action);
        }
    }

    /**
     * Only an interactive document tells a FormScreenHost parent that its template is ready.
     */
    protected void onLoadComplete(String modelId) {
        if (isInteractive()) {
            if (getParentFragment() instanceof FormScreenHost) {
                ((FormScreenHost) getParentFragment()).onTemplateReady();
            }
        }
    }

    /**
     * On non-tablet devices only, makes the value of a text-value cell selectable, with all text
     * selected on focus.
     */
    @Override
    public void onCellBound(Cell cell, View cellView) {
        if (cell instanceof TextValueCell) {
            ServerPropertiesStore preferences = ServiceNowSdk.getInstance().getPreferences();
            if (preferences != null && !preferences.isTablet()) {
                TextView value;
                // A cell with a location action uses a layout whose value view has id value
                // instead of tv_value; if neither is found, the cell is left unchanged.
                if (cell.hasValidAction() && cell.getAction() instanceof LocationActionModel) {
                    value = cellView.findViewById(R.id.value);
                } else {
                    value = cellView.findViewById(R.id.tv_value);
                }

                if (value != null) {
                    value.setTextIsSelectable(true);
                    value.setSelectAllOnFocus(true);
                }
            }
        }
    }

    /**
     * Only dialing is logged to analytics, and any action other than DIAL_NUMBER builds an SMS
     * intent.
     */
    @Override
    public void onPhoneAction(PhoneActionHandler.PhoneAction action, Phone phone) {
        Context context = requireContext();
        Intent intent;
        try {
            if (PhoneActionHandler.PhoneAction.DIAL_NUMBER == action) {
                logPhoneEvent();
                intent = intentFactory.createDialIntent(phone);
            } else {
                intent = intentFactory.createSmsIntent(phone);
            }
        } catch (IntentFactory.MAMBlockedException e) {
            Toast.makeText(context, R.string.data_leakage_prevented, Toast.LENGTH_LONG).show();
            return;
        }

        // resolveActivity returns null when no installed app can handle the intent, and an error
        // toast is shown instead of the chooser.
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        if (componentName != null) {
            Intent chooserIntent = Intent.createChooser(intent, context.getString(R.string.chooser_title_universal));
            context.startActivity(chooserIntent);
        } else {
            Toast.makeText(context, R.string.err_no_app_for_action, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The tap is tracked even without an action. With one, the new value goes out as one integer
     * param under the cell's rating field id; for example, 4 becomes
     * IntegerParamValue(ratingFieldId, 4L).
     */
    @Override
    public void onRatingChanged(RatingCell ratingCell, int newValue) {
        ActionModel action = ratingCell.getAction();
        String paramId = ratingCell.getRatingFieldId();
        trackRatingTap(ratingCell);
        if (action != null) {
            IntegerParamValue param = new IntegerParamValue(paramId, (long) newValue);
            List<ParamValue<?>> params = new ArrayList<>(1);
            params.add(param);
            performActionWithParams(action, params);
        }
    }

    /**
     * A cell without an action does nothing, not even analytics.
     */
    @Override
    public void onCellAction(Cell cell) {
        ActionModel action = cell.getAction();
        if (action == null) return;
        AnalyticsTracker analytics = analyticsProvider.get();
        if (analytics != null) {
            Map<String, String> params = new HashMap<>();
            String property = null;
            // The type's string is capitalized and then mapped for the analytics button type:
            // "Phone" becomes "Call", "Location" becomes "Address", and any other value keeps its
            // capitalized form.
            String capitalize = capitalize(action.getType().toString());
            switch (capitalize) {
                case "Phone":
                    property = "Call";
                    break;
                case "Location":
                    property = "Address";
                    break;
            }
            if (property == null) {
                property = capitalize;
            }

            params.put(AnalyticsTracker.AnalyticsProperty.BUTTON_TYPE.getValue(), property);
            params.put(AnalyticsTracker.AnalyticsProperty.APPLET_NAME.getValue(), analytics.getAppletName());
            analytics.trackAction(AnalyticsTracker.AnalyticsEvent.FIELD_ACTION.getValue(), params);
        }

        // Phone actions do not go through performAction; they open a dialog in the child fragment
        // manager, and onPhoneAction is this fragment's handler for its dial and SMS choices.
        if (ActionType.PHONE == action.getType()) {
            Phone phone = ((PhoneActionModel) action).getPhone();
            PhoneActionHandler.createDialog(phone, themeColors.getPrimaryColor()).show(getChildFragmentManager(), PhoneActionHandler.TAG);
        } else {
            performAction(action);
            // Link taps on text cells also count a click, mark the cell fulfilled and download the
            // link's url, as onMediaPlayed does for media.
            if (action.getType() == ActionType.LINK && cell instanceof TextCell) {
                TextCell textCell = (TextCell) cell;
                textCell.setClickCount(textCell.getClickCount() + 1);
                textCell.setFulfilled(true);
                if (action instanceof LinkActionModel && documentRepository != null) {
                    Link link = ((LinkActionModel) action).getLink();
                    if (link != null) {
                        documentRepository.downloadUrl(link.getUrl());
                    }
                }
            }
        }
    }

    /**
     * isEmbedded is overridden to return true, so this always reports the back press as consumed.
     */
    @Override
    public boolean consumesBackPress() {
        return isEmbedded();
    }

    @Override
    protected boolean isEmbedded() {
        return true;
    }

    /**
     * Throws IllegalStateException when no REST client was injected.
     */
    @Override
    public void download(UrlModel url, String fileName, DownloadCallback callback) {
        ServerPropertiesApi client = this.restClient;

        if (client == null) {
            throw new IllegalStateException("REST client not available");
        }

        client.fetchUrlProperties(
                false,
                url,
                new ResponseCallback<Map<String, String>>() {
                    @Override
                    public void onProgress(int progress) {
                        // do nothing
                    }

                    // The callback learns only of success; the returned property map is discarded,
                    // and progress updates are ignored.
                    @Override
                    public void onSuccess(Map<String, String> body) {
                        callback.onSuccess();
                    }

                    @Override
                    public void onError(Exception cause) {
                        callback.onError(cause);
                    }
                },
                fileName);
    }

    @Override
    public UrlModel createUrlModel(String src) {
        return null;
    }

    @Override
    public DocumentPresenter getViewModel() {
        return viewModel;
    }

    /**
     * Only redirection actions are handled. If the redirection is null or no write-back can be
     * built from it, nothing happens.
     */
    @Override
    public void onActionSheetItem(ActionModel actionModel, AttachmentPicker.AttachmentAction attachmentAction, Bundle arguments) {

        if (ActionType.REDIRECTION == actionModel.getType()) {
            Redirection action = ((RedirectionActionModel) actionModel).getRedirection();
            if (action == null) return;

            ActionManager mActionManager = getViewModel().getActionManager();
            ActionManager.WriteBackAction writeBackAction = mActionManager.createWriteBackAction(action, null, null);
            if (writeBackAction == null) {
                return;
            }

            // For a delete, the write-back gets one string param with the attachment id and runs
            // only after the user confirms in the dialog.
            if (AttachmentPicker.AttachmentAction.DELETE_ATTACHMENT == attachmentAction) {
                List<ParamValue<?>> extraParams = Collections.singletonList(
                        new StringParamValue(arguments.getString("ATTACHMENT_FIELD_ID"), arguments.getString("ATTACHMENT_ID"))
                );
                writeBackAction.setParams(extraParams);
                ConfirmDialogs.showConfirm(getChildFragmentManager(), writeBackAction, getString(R.string.title_dialog_delete),
                        action.getConformationText(), action.getConfirmLabel(), action.getCancelLabel(),
                        R.style.BasicErrorDialog);
            }

            // For an edit, the write-back and the arguments are stored as a pending attachment,
            // and the text dialog opens with the current name; onParamChanged finishes the rename.
            if (AttachmentPicker.AttachmentAction.EDIT_ATTACHMENT == attachmentAction) {
                PendingAttachment pendingAttachment = new PendingAttachment(writeBackAction, arguments);
                viewModel.setPendingAttachment(pendingAttachment);
                // The dialog is keyed by the attachment field id, which is how its result later
                // reaches onParamChanged as a param.
                EditTextDialog.newInstance(arguments.getString("ATTACHMENT_FIELD_ID"), getString(R.string.edit_name), null, arguments.getString("ATTACHMENT_NAME"), true, true)
                        .show(getChildFragmentManager(), "ModalTextField");
            }
        }
    }

    /**
     * The binding receives the view model and the view lifecycle owner so that bound LiveData
     * values update the layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_cells, container, false);
        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        setupCellsHelper();
        observeViewModel();
        // The title comes from the server properties only when a store is available; otherwise the
        // layout's default stays.
        if (propertiesProvider.get() != null) {
            binding.title.setText(propertiesProvider.get().getTitle());
        }
        return binding.getRoot();
    }

    /**
     * Loading runs only when there is no saved state; after recreation, the retained view model
     * already holds the template, so loading again is skipped.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fixed key returns the same view model for this fragment on each onCreate.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(CellsTemplateFragment.class.getSimpleName(), CellsTemplateViewModel.class);
        if (savedInstanceState == null) {
            loadTemplateFromArguments();
            loadOrRefresh();
        }
    }

    /**
     * The adapter is created here, after onCreateView registered the observers. LiveData delivers
     * only once the view lifecycle has started, which is after this method, so applyTemplate
     * always finds the adapter set.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();
    }

    /**
     * Sets the value on the tracker only when the provider yields one.
     */
    @Override
    public void onAnalyticsValue(String param, String value) {
        AnalyticsTracker analyticsProvider = this.analyticsProvider.get();
        if (analyticsProvider != null) {
            analyticsProvider.setValue(param, value);
        }
    }
}
