/*
 * Executor whose execute() queues each Runnable on a Handler bound to the main Looper. The
 * Runnable therefore runs later on the main thread, even when execute() is called from the main
 * thread.
 */
package com.zennetec.mobilesky.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Posts runnables to the main thread.
 */
public class MainThreadExecutor implements Executor {
  private Handler handler;

  public MainThreadExecutor() {
    this.handler = new Handler(Looper.getMainLooper());
  }

  @Override
  public void execute(Runnable runnable) {
    handler.post(runnable);
  }
}
