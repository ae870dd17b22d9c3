package app.view;

import androidx.appcompat.widget.Toolbar;

/** View helpers shared by the document screens. */
public final class ViewUtils {
  private ViewUtils() {
  }

  /** Removes the navigation icon and the inset kept for it, so the title starts at the edge. */
  public static void clearNavigation(Toolbar toolbar) {
    toolbar.setNavigationIcon(null);
    toolbar.setContentInsetStartWithNavigation(0);
  }
}
