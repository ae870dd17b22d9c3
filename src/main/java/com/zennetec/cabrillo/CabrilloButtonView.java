package com.zennetec.cabrillo;

import android.content.Context;
import android.view.View;
import android.widget.Button;

/** Builds the view of a Cabrillo bottom-bar button. */
public final class CabrilloButtonView {
  private CabrilloButtonView() {
  }

  /** A flat button with the button's title in the accent colour. */
  public static View create(Context context, CabrilloButton button, int accentColor) {
    Button view = new Button(context, null, android.R.attr.borderlessButtonStyle);
    view.setText(button.getTitle());
    view.setTextColor(accentColor);
    view.setEnabled(button.isEnabled());
    if (button.getAccessibilityLabel() != null) {
      view.setContentDescription(button.getAccessibilityLabel());
    }
    return view;
  }
}
