/*
 * Supplies MarkdownUtils objects through the no-argument constructor; with no dependencies the
 * factory is stateless, so create returns one shared INSTANCE, built when InstanceHolder is first
 * loaded.
 */
package com.zennetec.nowchat.utilities;

import dagger.internal.Factory;

public final class MarkdownUtils_Factory implements Factory<MarkdownUtils> {
  @Override
  public MarkdownUtils get() {
    return newInstance();
  }

  public static MarkdownUtils_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MarkdownUtils newInstance() {
    return new MarkdownUtils();
  }

  private static final class InstanceHolder {
    private static final MarkdownUtils_Factory INSTANCE = new MarkdownUtils_Factory();
  }
}
