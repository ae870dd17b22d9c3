/*
 * Opens a system file chooser and, when a result arrives, reports the chosen content's MIME type.
 * launch() builds the chooser intent through IntentFactory and starts it with request code 105,
 * the same value getTitleRes returns. launch() returns null on every path because no output path
 * exists in advance. resolveResult() then reads the picked Uri.
 */
package com.zennetec.mobilesky.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.util.Consumer;
import androidx.fragment.app.Fragment;

import app.document.ui.ActionHandlerRegistry.ActionHandler;

import com.zennetec.support.R;

import java.io.File;

public class FileChooserAction implements ActionHandler {
  private Context context;
  private IntentFactory intentFactory;

  public FileChooserAction(Context context, File filesDir, IntentFactory intentFactory) {
    this.context = context;
    this.intentFactory = intentFactory;
  }

  @Override
  public String resolveResult(Intent result) {
    // A missing result Intent or a missing data Uri gives null rather than a type.
    if (result == null) {
      return null;
    }

    Uri uri = result.getData();
    if (uri == null) {
      return null;
    }

    UriFileInfo.getFileName(context, uri);
    String mimeType = UriFileInfo.getMimeType(context, uri);
    if (mimeType == null) {
      mimeType = "*" + "/" + "*";
    }

    return mimeType;
  }

  @Override
  public String launch(Fragment fragment, Consumer<Integer> onBlocked) {
    Activity activity = fragment.getActivity();
    if (activity == null) return null;

    Intent intent;
    try {
      intent = intentFactory.createFileChooserIntent();
    } catch (IntentFactory.MAMBlockedException e) {
      onBlocked.accept(R.string.data_leakage_prevented);
      return null;
    }

    // Verify that the intent will resolve to an activity
    if (intent.resolveActivity(activity.getPackageManager()) != null) {
      fragment.startActivityForResult(intent, 105);
    } else {
      onBlocked.accept(R.string.err_no_app_for_action);
    }
    return null;
  }

  @Override
  public int getTitleRes() {
    return 105;
  }

  @Override
  public int getIconRes() {
    return R.string.action_attach_file;
  }

  @Override
  public String getLabel() {
    return "e108";
  }

  @Override
  public void handlePermissionResult(Fragment activity, String[] permissions, int[] grantResults,
                                     Consumer<Integer> alertDialogs) {
    // do nothing
  }
}
