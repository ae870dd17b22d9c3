package com.zennetec.sdk.utils;

import android.content.Context;

import org.apache.commons.io.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Reads files bundled in the app's assets. */
public final class AssetUtils {
  private AssetUtils() {
  }

  /** The whole asset at the path, read as UTF-8 text. */
  public static String readAsset(Context context, String path) throws IOException {
    try (InputStream in = context.getAssets().open(path)) {
      return IOUtils.toString(in, StandardCharsets.UTF_8);
    }
  }
}
