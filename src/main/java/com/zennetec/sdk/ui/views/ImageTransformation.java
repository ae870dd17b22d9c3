package com.zennetec.sdk.ui.views;

/** How an image view fits a loaded image. */
public final class ImageTransformation {
  private ImageTransformation() {
  }

  /** The fitting modes. */
  public enum Mode {
    FIT_CENTER
  }
}
