/*
 * Writes an EmptyStateViewFactory straight into the host's field. A null is stored as is.
 */
package app.customMap;

import dagger.MembersInjector;

import emptystate.EmptyStateViewFactory;

public final class EmptyStateHostInjector {
  public static void injectDatabase(EmptyStateHost instance, EmptyStateViewFactory database) {
    instance.emptyStateViewFactory = database;
  }
}
