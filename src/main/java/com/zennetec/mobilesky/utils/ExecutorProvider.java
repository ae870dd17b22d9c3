package com.zennetec.mobilesky.utils;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The app's shared executors. */
public final class ExecutorProvider {
  private static final Executor BACKGROUND = Executors.newSingleThreadExecutor();

  private ExecutorProvider() {
  }

  /** One background thread, so the work given to it runs in order. */
  public static Executor backgroundExecutor() {
    return BACKGROUND;
  }
}
