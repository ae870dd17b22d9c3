/*
 * Text view that consumes cut, copy and paste menu actions while the application's data-leak
 * policy is on, through the same check as EditText.
 */
package com.zennetec.sdk.mam.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** TextView that blocks copying selectable text while the app's data-leak policy is on. */
public class TextView extends AppCompatTextView {
  public TextView(Context context) {
    super(context);
  }

  public TextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public TextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public boolean onTextContextMenuItem(int id) {
    if (EditText.isClipboardBlocked(getContext(), id)) {
      return true;
    }
    // Any other item, or any item while the policy is off, gets the default handling.
    return super.onTextContextMenuItem(id);
  }
}
