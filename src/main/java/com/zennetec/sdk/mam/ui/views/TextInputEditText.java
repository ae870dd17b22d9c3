/*
 * Material text input that consumes cut, copy and paste menu actions while the application reports
 * its data-leak policy on, using EditText's shared check.
 */
package com.zennetec.sdk.mam.ui.views;

import android.content.Context;
import android.util.AttributeSet;

/** Material TextInputEditText that blocks cut, copy and paste while the data-leak policy is on. */
public class TextInputEditText extends com.google.android.material.textfield.TextInputEditText {
  public TextInputEditText(Context context) {
    super(context);
  }

  public TextInputEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public TextInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public boolean onTextContextMenuItem(int id) {
    if (EditText.isClipboardBlocked(getContext(), id)) {
      // Returning true marks the item handled, so the clipboard action never runs.
      return true;
    }
    return super.onTextContextMenuItem(id);
  }
}
