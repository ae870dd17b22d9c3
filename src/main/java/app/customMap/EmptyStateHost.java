package app.customMap;

import emptystate.EmptyStateViewFactory;

/** A custom-map screen that shows an empty state; its factory is set by EmptyStateHostInjector. */
public class EmptyStateHost {
  EmptyStateViewFactory emptyStateViewFactory;
}
