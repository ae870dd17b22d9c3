/*
 * Base screen for a document. It reads its launch arguments from an app-wide bundle cache, keyed
 * by the one string its own arguments carry. In onViewCreated it binds to its presenter (the view
 * model) and then forwards most user callbacks to it: picker, action sheet, param edits,
 * permissions, activity results and write-back steps. Each template change rebuilds the options
 * menu. Unless the document is embedded, an overflow item then opens a bottom sheet of the
 * template's visible action buttons. performActionWithParams refuses online-only actions while
 * offline and sends attachment actions and attachment links to the attachment flow instead of the
 * presenter.
 */
package app.document.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.zennetec.mobilesky.OfflineModeManager;
import com.zennetec.mobilesky.SkyNowApp;
import com.zennetec.mobilesky.ui.SingleTabActivity;
import com.zennetec.mobilesky.ui.cabrillo.BaseAttachmentFragment;
import com.zennetec.mobilesky.ui.dynamic_menu.core.DynamicMenuNavigator;
import com.zennetec.mobilesky.ui.dynamic_menu.core.DynamicMenuController;
import com.zennetec.mobilesky.ui.dynamic_menu.core.MenuEvent;
import com.zennetec.mobilesky.ui.dynamic_menu.core.destination.DestinationFactory;
import com.zennetec.mobilesky.ui.params.ParamListener;
import com.zennetec.mobilesky.utils.ActionManager;
import com.zennetec.mobilesky.utils.SnackbarBuilder;
import com.zennetec.sdk.analytics.AnalyticsTracker;
import com.zennetec.sdk.rest.models.application.report.documents.templates.TemplateModel;
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.ActionButtonModel;
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.ActionModel;
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.ActionType;
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.AttachmentActionModel;
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.LinkActionModel;
import com.zennetec.sdk.rest.models.application.report.params.values.ParamValue;
import com.zennetec.sdk.rest.models.application.report.params.values.StringParamValue;
import com.zennetec.support.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.chart.ui.ActionButtonsDialog;
import content.ContentListener;
import kc.ActionSheetCallbacks;
import kc.PickerCallbacks;
import kc.SignatureDialog;
import logging.Logger;
import com.zennetec.mobilesky.ui.FragmentStackManagerProvider;
import permissions.PermissionHelper;
import pickers.ActionSheetDialog;
import pickers.PickerDialog;
import pub.devrel.easypermissions.EasyPermissions;
import app.theme.ThemeColors;
import progress.FileUploadFragment;
import app.view.ViewUtils;

/**
 * Subclasses supply the presenter type and say, through consumesBackPress, whether they handle the
 * toolbar's up button themselves.
 */
public abstract class AbstractDocumentFragment<T extends DocumentPresenter> extends BaseAttachmentFragment<T>
        implements DocumentPicker.Listener, DocumentActionSheet.Listener, ParamListener,
        PickerDialog.Callbacks, ActionSheetDialog.Callbacks, ActionsBottomSheet.Listener,
        ActionButtonsDialog.ButtonsCallback, ActionButtonsDialog.SelectionCallback,
        EasyPermissions.RationaleCallbacks, ContentListener, DocumentActions.DocumentActionListener,
        ActionSheetCallbacks.Listener, SignatureDialog.Listener, PickerCallbacks.Listener {

    /**
     * Set from outside by DocumentFragmentInjector, like dynamicMenu, permissionHelper,
     * viewModelFactory and connectivity2.
     */
    protected ThemeColors theme;
    protected DynamicMenuController dynamicMenu;
    protected PermissionHelper permissionHelper;

    public ViewModelProvider.Factory viewModelFactory;

    /**
     * Read for isOfflineNow when the action buttons dialog is built and before any action is
     * performed.
     */
    protected OfflineModeManager connectivity2;

    /**
     * Rebuilt on each options-menu creation and used when a new actions sheet is built, so it
     * stays null until a non-embedded menu has been created for a template with buttons.
     */
    private List<ActionButtonModel> visibleButtons;

    /**
     * Kept as a field so one observer instance is registered with the navigator's menu events; it
     * is tied to the view lifecycle owner, so it stops receiving events when the view is
     * destroyed.
     */
    private final Observer<MenuEvent> menuObserver = menuState -> AbstractDocumentFragment.this.dispatchMenuState(menuState);


    /**
     * Return true when the subclass handles the up button itself; onOptionsItemSelected then
     * passes the item to super instead of calling the activity's onBackPressed.
     */
    protected abstract boolean consumesBackPress();

    /**
     * Keeps buttons that are not hidden and drops attachment-type ones for external users.
     * Example: three buttons, one hidden and one ATTACHMENT, for an external user leave one, and
     * the overflow item is added. The user LiveData must already hold a value, or requireNonNull
     * throws.
     */
    private void addActionButtonsToMenu(Menu menu, List<ActionButtonModel> buttons) {
        visibleButtons = new ArrayList<>();

        for (ActionButtonModel buttonModel : buttons) {
            ActionModel actionModel = Objects.requireNonNull(buttonModel.getActionModel());
            ActionType type = Objects.requireNonNull(actionModel).getType();
            boolean isExternalUser = Objects.requireNonNull(getViewModel().getUser().getValue()).isUserExt();
            // External users don't get attachment actions
            if (!buttonModel.isHidden() && (!isExternalUser || type != ActionType.ATTACHMENT))
                visibleButtons.add(buttonModel);
        }
        // With no visible button no item is added, so R.id.option_menu never reaches
        // onOptionsItemSelected.
        if (visibleButtons.isEmpty()) {
            return;
        }

        MenuItem actionMenu = menu.add(Menu.NONE, R.id.option_menu, 999, R.string.option_menu_icon);
        actionMenu.setIcon(R.drawable.ic_option_menu);
        actionMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    /**
     * Reuses a sheet already registered under this tag in the child fragment manager. Otherwise
     * it builds one from the current visibleButtons.
     */
    private ActionsBottomSheet getOrCreateActionsSheet() {
        // Looking the sheet up first avoids a second copy when the child fragment manager has
        // restored one after the fragment was recreated.
        ActionsBottomSheet currentSheet = (ActionsBottomSheet) getChildFragmentManager().
                findFragmentByTag("ActionsBottomSheet");
        return currentSheet != null ? currentSheet : ActionsBottomSheet.newInstance(visibleButtons);
    }

    /**
     * Called through menuObserver for each navigator menu event.
     */
    private void dispatchMenuState(MenuEvent menuState) {
        getViewModel().onMenuEvent(menuState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The presenter sees the result before the permission helper, which gets this fragment as
        // its rationale callbacks.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        getViewModel().onRequestPermissionsResult(requestCode, permissions, grantResults);

        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults, AbstractDocumentFragment.this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getViewModel().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getAnalyticsName() {
        // Every document screen reports the basic-template analytics name unless a subclass
        // overrides this.
        return AnalyticsTracker.AnalyticsTemplateType.BASIC_TEMPLATE.getValue();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attached under getDocumentTag, so an embedded page with a parent registers under the
        // parent's tag. This happens before the param state and observers below are set up.
        getViewModel().attachView(AbstractDocumentFragment.this, getDocumentTag());
        // The document's master item, params (a page's are its form's) and context go with its
        // write-backs, parameter editor and destinations.
        List<ParamValue<?>> params = getDocumentParams();
        getViewModel().getActionManager().setParamState(getMasterItemId(),
                params != null ? params : getParentParamValues(), getDocumentContext());
        // A screen of its own (not a page of a form, which some pages such as the map don't
        // count as embedded) shows its messages in its view.
        if (!isEmbedded() && getParentFragment() == null) {
            showMessagesIn(view);
        }

        // Restore dialog listeners
        if (savedInstanceState != null) {
            // After recreation an upload progress dialog may still be showing; it is reattached to
            // the presenter's upload state and set to reload the document when it finishes.
            Fragment showingDialog;
            showingDialog = getChildFragmentManager().findFragmentByTag(FileUploadFragment.TAG);
            if (showingDialog instanceof FileUploadFragment) {
                progressDialog = (FileUploadFragment) showingDialog;

                // Only a pending FILE_UPLOAD rewires the restored dialog; any other pending
                // operation leaves it as restored.
                switch (getViewModel().getPendingOperation()) {
                    case FILE_UPLOAD: {
                        progressDialog.setUploadState(getViewModel().getUploadState());
                        progressDialog.setOnFinishedListener(AbstractDocumentFragment.this::refreshDocument);
                        break;
                    }
                }
            }
        }

        // Each new template rebuilds the options menu, which is how the action buttons appear once
        // the template arrives.
        getViewModel().getTemplateData().observe(getViewLifecycleOwner(), this::onTemplateChanged);
        // Runs last, once the presenter is attached and the template observer is in place.
        observeDocumentState();
    }

    private void refreshDocument() {
        getViewModel().refreshDocument();
    }

    /**
     * A null template or a detached fragment leaves the menu as it is.
     */
    private void onTemplateChanged(TemplateModel templateModel) {
        if (templateModel != null && getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void onActionSelected(ActionModel action, ActionButtonModel trigger) {
        // Attachment actions start the attachment flow here. Any other action, a null one
        // included, goes to the presenter with no params.
        if (action != null && action.getType() == ActionType.ATTACHMENT) {
            startAttachmentAction((AttachmentActionModel) action);
        } else {
            getViewModel().performAction(action, null);
        }
    }

    /**
     * Gets the arguments of this fragment from the app-wide bundle cache, or an empty bundle.
     */
    protected Bundle getArgumentsBundle() {
        Bundle arguments = this.getArguments();
        // The fragment's own arguments hold only the key written by cacheArguments, while the
        // values live in the settings cache. A missing entry yields a new empty bundle, so callers
        // never get null but cannot tell a missing entry from an empty one.
        String cacheKey = arguments != null ? arguments.getString("bundle_cache_key") : "";
        Bundle data = SkyNowApp.getSettings().getBundle(cacheKey);
        return data == null ? new Bundle() : data;
    }

    /**
     * This and the string and param getters below return null, after logging, when the cached
     * bundle is empty. Otherwise they return the stored value, which is null when its key is
     * absent.
     */
    protected String getDocumentContext() {
        Bundle bundle = getArgumentsBundle();
        if (bundle.isEmpty()) {
            Logger.d("Fragment without arguments");
            return null;
        }
        return bundle.getString("DOCUMENT_CONTEXT");
    }

    protected String getDocumentId() {
        Bundle bundle = getArgumentsBundle();
        if (bundle.isEmpty()) {
            Logger.d("Fragment without arguments");
            return null;
        }
        return bundle.getString("DOCUMENT_ID");
    }

    protected List<ParamValue<?>> getDocumentParams() {
        Bundle bundle = getArgumentsBundle();
        if (bundle.isEmpty()) {
            Logger.d("Fragment without arguments");
            return null;
        }
        // The param list is stored as one parcelable and unwrapped back into a list here.
        return ParamValue.unwrapParcelList(bundle.getParcelable("DOCUMENT_PARAMS"));
    }

    protected String getFavoriteId() {
        Bundle bundle = getArgumentsBundle();
        if (bundle.isEmpty()) {
            Logger.d("Fragment without arguments");
            return null;
        }
        return bundle.getString("FAVORITE_ID");
    }

    protected String getItemId() {
        Bundle bundle = getArgumentsBundle();
        if (bundle.isEmpty()) {
            Logger.d("Fragment without arguments");
            return null;
        }
        return bundle.getString("ITEM_ID");
    }

    protected String getMasterItemId() {
        Bundle bundle = getArgumentsBundle();
        if (bundle.isEmpty()) {
            Logger.d("Fragment without arguments");
            return null;
        }
        return bundle.getString("MASTER_ITEM_ID");
    }

    protected String getParentDocumentId() {
        Bundle bundle = getArgumentsBundle();
        if (bundle.isEmpty()) {
            Logger.d("Fragment without arguments");
            return null;
        }
        return bundle.getString("PARENT_DOCUMENT_ID");
    }

    protected List<ParamValue<?>> getParentParamValues() {
        Bundle bundle = getArgumentsBundle();
        if (bundle.isEmpty()) {
            Logger.d("Fragment without arguments");
            return null;
        }
        return ParamValue.unwrapParcelList(bundle.getParcelable("PARENT_PARAM_VALUES"));
    }

    /**
     * Only an activity that is a FragmentStackManagerProvider has a navigator; any other activity,
     * or none, gives null.
     */
    protected DynamicMenuNavigator getMenuState() {
        if (getActivity() instanceof FragmentStackManagerProvider) {
            return ((FragmentStackManagerProvider) getActivity()).getNavigatorReference().get();
        }
        return null;
    }

    @Nullable
    protected String getDestinationId() {
        // Reads the navigator from the injected dynamicMenu controller, not from the activity as
        // getMenuState does. Gives null when either the navigator or its destination is missing.
        DynamicMenuNavigator state = dynamicMenu.getNavigator();
        if (state != null) {
            DestinationFactory destinationInfo = state.getDestination();
            if (destinationInfo != null)
                return destinationInfo.getId();
        }
        return null;
    }

    public String getDocumentTag() {
        // An embedded page inside a parent fragment takes the parent's tag. Otherwise the
        // fragment's own tag is used.
        return isEmbedded() && getParentFragment() != null ? getParentFragment().getTag() : getTag();
    }

    protected String getPreviousDocumentId() {
        Bundle bundle = getArgumentsBundle();
        if (bundle.isEmpty()) {
            Logger.d("Fragment without arguments");
            return null;
        }
        return bundle.getString("PREVIOUS_DOCUMENT_ID");
    }

    /**
     * @return {@code false} if the document was opened as static.
     */
    protected boolean isInteractive() {
        // Unlike the getters above, an empty bundle is only logged. getBoolean then yields false,
        // so the document counts as interactive; isEmbedded likewise counts it as not embedded.
        Bundle bundle = getArgumentsBundle();
        if (bundle.isEmpty()) {
            Logger.d("Fragment without arguments");
        }
        return !bundle.getBoolean("IS_STATIC");
    }

    /**
     * @return {@code true} if the document is embedded and leaves the toolbar and options menu
     * alone.
     */
    protected boolean isEmbedded() {
        Bundle bundle = getArgumentsBundle();
        if (bundle.isEmpty()) {
            Logger.d("Fragment without arguments");
        }
        return bundle.getBoolean("IS_EMBEDDED", false);
    }

    /**
     * Marks the arguments as embedded and stores them again.
     */
    protected void setEmbedded() {
        // The flag is written into the cached bundle, or into a new one if none is cached. It is
        // then stored again through setEmbeddedArguments, and the arguments carry the key that
        // call returns.
        Bundle bundle = getArgumentsBundle();
        bundle.putBoolean("IS_EMBEDDED", true);
        setEmbeddedArguments(bundle);
    }

    /**
     * Caches the given bundle and sets it as the arguments of this fragment.
     */
    protected void setEmbeddedArguments(Bundle data) {
        setArguments(cacheArguments(data));
    }

    /**
     * Returns whether the home-as-up button should be shown; {@code true} by default.
     */
    protected boolean shouldDisplayHomeAsUp() {
        Bundle bundle = getArgumentsBundle();
        if (bundle.isEmpty()) {
            Logger.d("Fragment without arguments");
            return true;
        }
        return bundle.getBoolean("SHOULD_DISPLAY_HOME_AS_UP_ENABLED", true);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.option_menu:
                showActionsSheet();
                return true;

            // With no activity, or when the subclass consumes back presses, the item falls through
            // to super.
            case android.R.id.home:
                FragmentActivity activity = getActivity();
                if (activity != null && !consumesBackPress()) {
                    activity.onBackPressed();
                    return true;
                }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Embedded documents add nothing to the host's menu, not even super's items.
        if (isEmbedded()) return;

        super.onCreateOptionsMenu(menu, inflater);

        // Reads the current template directly; onTemplateChanged invalidates the menu so this runs
        // again once the template arrives.
        TemplateModel templateModel = getViewModel().getTemplate();
        if (templateModel != null && templateModel.getButtons() != null
                && templateModel.getButtons().size() > 0) {
            addActionButtonsToMenu(menu, templateModel.getButtons());
        }

    }

    @Override
    public void showActionButtons(List<ActionButtonModel> actionButtons) {
        // The dialog gets the offline state as it is when the dialog is built.
        ActionButtonsDialog.newInstance(actionButtons, connectivity2.isOfflineNow())
                .show(getChildFragmentManager(), ActionButtonsDialog.TAG);
    }

    protected void showActionsSheet() {
        ActionsBottomSheet sheet = getOrCreateActionsSheet();
        // Keeps a second tap from showing a sheet that is already added.
        if (!sheet.isAdded()) {
            sheet.show(getChildFragmentManager(), "ActionsBottomSheet");
        }
    }

    protected void configureActionBar(ActionBar actionBar,
                                      TextView headerText) {
        if (isEmbedded()) return;

        // True only when this screen is the navigator's root. A root screen inside a
        // SingleTabActivity still takes the else branch and may show the up button.
        boolean hasActions = (getMenuState() != null && getMenuState().isRoot(getTag()));
        boolean singleTab = getActivity() instanceof SingleTabActivity;

        if (hasActions && !singleTab) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            // The header loses the inset reserved for a navigation icon, since none is shown.
            ViewUtils.applyNoNavigationInset(headerText);
        } else {
            boolean visible = shouldDisplayHomeAsUp();
            actionBar.setDisplayHomeAsUpEnabled(visible);
            actionBar.setHomeAsUpIndicator(com.zennetec.nowchat.R.drawable.ic_back_white);
            // Builds the up button's accessibility description from the header's current text, so
            // the header should hold the title before this call.
            setBackDescription(headerText.getText().toString());
            if (!visible) {
                ViewUtils.applyNoNavigationInset(headerText);
            }
        }
    }

    protected void setBackDescription(String title) {
        // requireActivity throws when the fragment is detached. The cast needs an
        // AppCompatActivity that has a support action bar.
        AppCompatActivity activity = (AppCompatActivity) requireActivity();
        String backDescription = getContext().getResources().getString(R.string.back_button_content_description, title);
        activity.getSupportActionBar().setHomeActionContentDescription(backDescription);
    }

    @Override
    public void onDismissed() {
    }

    @Override
    public void onInputChanged(String input) {
        getViewModel().onInputChanged(input);
    }

    @Override
    public void onActionButtonClicked(ActionButtonModel actionButton) {
        // Mirrors onActionSelected, except that non-attachment actions go through
        // handleActionButton.
        ActionModel action = actionButton.getActionModel();
        if (action != null && action.getType() == ActionType.ATTACHMENT) {
            startAttachmentAction((AttachmentActionModel) action);
        } else {
            getViewModel().handleActionButton(action);
        }
    }

    @Override
    public void onParamChanged(ParamValue paramValue) {
        getViewModel().onParamChanged(paramValue);
    }

    @Override
    public void onRefreshRequested() {
        getViewModel().onRefreshRequested();
    }

    @Override
    public void onRationaleAccepted(int requestCode) {
    }

    @Override
    public void onRationaleDenied(int requestCode) {
        getViewModel().onRationaleDenied(requestCode);
    }

    @Override
    public void onWriteBack(ActionManager.WriteBackAction action) {
        // Every write-back started from this screen passes true as writeBack's second argument.
        getViewModel().writeBack(action, true);
    }

    /** The write-back's acknowledgement was accepted: its next step follows. */
    @Override
    public void onAcknowledged() {
        // With no action manager the acknowledgement is dropped.
        if (getViewModel().getActionManager() != null) {
            getViewModel().getActionManager().continueDeferredAction();
        }
    }

    /** The typed name signs the write-back as the value of its field. */
    @Override
    public void onSigned(String typedNameFieldId, String typedName) {
        // Routed through onParamChanged, so the typed name reaches the presenter like any edited
        // field.
        onParamChanged(new StringParamValue(typedNameFieldId, typedName));
    }

    /** The instance checks the password before the write-back runs. */
    @Override
    public void onCredentialsEntered(String password) {
        // With no action manager the password is dropped.
        if (getViewModel().getActionManager() != null) {
            getViewModel().getActionManager().validateCredentials(password);
        }
    }

    protected void performAction(ActionModel actionModel) {
        performActionWithParams(actionModel, null);
    }

    protected void performActionWithParams(ActionModel actionModel, @Nullable List<? extends ParamValue<?>> params) {
        // A null action counts as not available offline, so while offline it is refused with an
        // indefinite snackbar.
        boolean offlineAction = actionModel != null && actionModel.isAvailableOffline();
        if (connectivity2.isOfflineNow() && !offlineAction) {
            showSnackbar(SnackbarBuilder.ofResIdIndefinite(R.string.offline_action_unavailable));
            return;
        }

        // An attachment action is checked first, then an attachment link. Only other actions reach
        // the presenter, with the given params.
        if (actionModel != null && actionModel.getType() == ActionType.ATTACHMENT) {
            startAttachmentAction((AttachmentActionModel) actionModel);
        } else if (isAttachmentLink(actionModel)) {
            // The viewer is handed the link's redirect URL.
            viewAttachment(((LinkActionModel) actionModel).getLink().getUrl().getRedirectURL());
        } else {
            getViewModel().performAction(actionModel, params);
        }
    }

    /** A link to an attachment of the instance (sys_attachment.do), which the screen downloads and shows. */
    private static boolean isAttachmentLink(@Nullable ActionModel actionModel) {
        // A missing link or URL means no attachment link, so getUri below is reached only when
        // both are present.
        if (!(actionModel instanceof LinkActionModel) || ((LinkActionModel) actionModel).getLink() == null
                || ((LinkActionModel) actionModel).getLink().getUrl() == null) {
            return false;
        }
        Uri uri = ((LinkActionModel) actionModel).getLink().getUrl().getUri();
        // Only the last path segment is compared; host and query play no part.
        return uri != null && "sys_attachment.do".equals(uri.getLastPathSegment());
    }

    /** An uploaded attachment shows once the document is loaded again. */
    @Override
    protected void onUploadComplete(String result) {
        refreshDocument();
    }

    public static Bundle cacheArguments(@Nullable Bundle bundle) {
        // The bundle is kept in the app-wide cache; the arguments only carry its key.
        Bundle cached = new Bundle();
        cached.putString("bundle_cache_key", SkyNowApp.getSettings().storeBundle(bundle));
        return cached;
    }

    /**
     * A document with an id that the presenter has not loaded, on a screen with a tag and a
     * navigator, is loaded. A screen lacking a tag or a navigator is initialized with what it has.
     * Example: a tagged screen under a navigator with no document id does neither, and neither
     * does an already loaded one.
     */
    private void observeDocumentState() {
        if (getDocumentId() != null && !getViewModel().loaded && getTag() != null && getMenuState() != null) {
            getViewModel().loadDocument(getTag());
        } else if (getTag() == null || getMenuState() == null) {
            getViewModel().initialize(getTag(), getMenuState());
        }
        // Menu events are followed only for a document with an id, a tag and a navigator, and only
        // while the view exists.
        if (getDocumentId() != null && getTag() != null && getMenuState() != null) {
            getMenuState().getMenuEvents().observe(getViewLifecycleOwner(), menuObserver);
        }
    }
}
