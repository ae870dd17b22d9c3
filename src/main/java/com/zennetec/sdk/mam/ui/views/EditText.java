package com.zennetec.sdk.mam.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** EditText that blocks cut, copy and paste while the app's data-leak policy is on. */
public class EditText extends AppCompatEditText {

  /** Told by the application whether the data-leak policy is on. */
  public interface PolicyProvider {
    boolean isPolicyEnabled();
  }

  public EditText(Context context) {
    super(context);
  }

  public EditText(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public EditText(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public boolean onTextContextMenuItem(int id) {
    if (isClipboardBlocked(getContext(), id)) {
      return true;
    }
    return super.onTextContextMenuItem(id);
  }

  /** True for a cut, copy or paste item while the application's policy is on. */
  static boolean isClipboardBlocked(Context context, int id) {
    boolean clipboardItem = id == android.R.id.cut || id == android.R.id.copy
        || id == android.R.id.paste || id == android.R.id.pasteAsPlainText;
    Context app = context.getApplicationContext();
    return clipboardItem && app instanceof PolicyProvider && ((PolicyProvider) app).isPolicyEnabled();
  }
}
