package app.customMap;

import bg.b_2;

import views.EmptyStateViewFactory;

public final class EmptyStateHostInjector implements b_2<EmptyStateHost> {
  /**
   * The parameter is named database but fills emptyStateViewFactory directly.
   */
  public static void injectDatabase(EmptyStateHost instance, EmptyStateViewFactory database) {
    instance.emptyStateViewFactory = database;
  }
}
