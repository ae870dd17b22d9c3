/*
 * Base fragment for document screens that, once its view exists, watches the view model's load
 * status and empty state. An ERROR status logs its message, or a fallback string when the message
 * is empty, and shows a generic snackbar. A non-null empty state is turned into a view by
 * emptyStateHelper, and action clicks inside that view go to the view model's handleAction.
 * addEmptyStateView does nothing here, so subclasses must override it for the built view to
 * appear.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.LiveData;

import com.zennetec.mobilesky.utils.SnackbarFactory;
import com.zennetec.sdk.rest.models.application.report.documents.EmptyStateModel;
import com.zennetec.sdk.rest.models.application.report.documents.templates.TemplateModel;
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.ActionModel;
import com.zennetec.support.R;

import app.document.ui.AbstractDocumentFragment;

import emptystate.EmptyStateViewFactory;

import loadstate.LoadStatus;
import loadstate.LoadState;

import logging.Logger;

public abstract class BaseDocumentFragment extends AbstractDocumentFragment<BaseSelreVanViewModel> {

    /**
     * Subclasses narrow the return type, as FavoriteMenuFragment does; onViewCreated tolerates a
     * null result.
     */
    @Override
    public abstract BaseSelreVanViewModel getViewModel();

    /**
     * Package-visible so EmptyStateMembersInjector can set it; it must be set before a non-null
     * empty state reaches showEmptyState.
     */
    EmptyStateViewFactory emptyStateHelper;

    /**
     * Default no-op: the view that showEmptyState builds is discarded unless a subclass overrides
     * this.
     */
    protected void addEmptyStateView(View emptyView) {
        // do nothing
    }

    /*
     * Private Methods
     */

    private void onActionClicked(final ActionModel action) {
        // Action clicks from the empty-state view arrive here and are forwarded unchanged to the
        // view model.
        getViewModel().handleAction(action);
    }

    private void showLoadingError(View view, LoadStatus result) {
        // Null statuses and every state other than ERROR are ignored.
        if (result != null && result.getState() == LoadState.ERROR) {
            Logger.error(
                    TextUtils.isEmpty(result.getMessage())
                            ? getString(R.string.err_loading_document)
                            : result.getMessage()
            );
            // The user sees only the generic err_loading_document text, whatever the status
            // message says; the detailed text goes only to the log.
            SnackbarFactory.create(getString(R.string.err_loading_document))
                    .show(view);
        }
    }

    private void onEmptyStateChanged(EmptyStateModel emptyState) {
        if (emptyState != null) {
            showEmptyState(emptyState);
        }
    }

    private void showEmptyState(EmptyStateModel emptyState) {
        // With no context, as when the fragment is detached, no view is built and this empty state
        // is skipped.
        if (getContext() != null) {
            addEmptyStateView(
                    emptyStateHelper.create(emptyState, getContext(), this::onActionClicked)
            );
        }
    }

    /*
     * Lifecycle Methods
     */

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A null view model means no observers are attached for this view.
        BaseSelreVanViewModel selreVanViewModel = getViewModel();
        if (selreVanViewModel != null) {
            LiveData<LoadStatus> loadResultLiveData = selreVanViewModel.getLoadResult();
            if (loadResultLiveData != null) {
                // Observers are bound to the view lifecycle, so they stop when the view is
                // destroyed and a recreated view registers fresh ones.
                loadResultLiveData.observe(getViewLifecycleOwner(),
                        loadResult -> showLoadingError(view, loadResult));
            }
            selreVanViewModel.getEmptyState().observe(getViewLifecycleOwner(), this::onEmptyStateChanged);

            String documentId = selreVanViewModel.getDocumentId();
            TemplateModel template = selreVanViewModel.getTemplate();
            if (documentId == null && template != null) {
                template.getName();
            }
        }
    }
}
