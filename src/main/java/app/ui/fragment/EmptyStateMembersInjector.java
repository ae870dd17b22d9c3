package app.ui.fragment;

import bg.b_2;

import emptystate.EmptyStateViewFactory;

/**
 * Implementation for the members injector.
 */
public final class EmptyStateMembersInjector implements b_2<BaseDocumentFragment> {
    /**
     * The field is package-private, so this injector must stay in app.ui.fragment.
     */
    public static void injectEmptyStateHelper(final BaseDocumentFragment instance, final EmptyStateViewFactory emptyStateHelper) {
        instance.emptyStateHelper = emptyStateHelper;
    }
}
