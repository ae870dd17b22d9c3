package com.zennetec.mobilesky.utils;

import android.content.Context;

/** Holds a Context for the classes that are handed one through the graph. */
public class ContextHolder {
  private final Context context;

  public ContextHolder(Context context) {
    this.context = context;
  }

  public Context getContext() {
    return context;
  }
}
