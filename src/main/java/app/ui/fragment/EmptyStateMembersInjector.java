/*
 * Sets BaseDocumentFragment's package-visible emptyStateHelper, which showEmptyState uses to build
 * empty-state views.
 */
package app.ui.fragment;

import dagger.MembersInjector;

import emptystate.EmptyStateViewFactory;

/**
 * Implementation for the members injector.
 */
public final class EmptyStateMembersInjector {
    public static void injectEmptyStateHelper(final BaseDocumentFragment instance, final EmptyStateViewFactory emptyStateHelper) {
        instance.emptyStateHelper = emptyStateHelper;
    }
}
