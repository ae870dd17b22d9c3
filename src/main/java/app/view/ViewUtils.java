package app.view;

import android.widget.TextView;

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

  /** Gives a title with no navigation icon beside it the toolbar's own title style. */
  public static void applyDefaultStyle(TextView title) {
    title.setTextAppearance(androidx.appcompat.R.style.TextAppearance_AppCompat_Widget_ActionBar_Title);
  }

  /**
   * Drops the start inset the title's toolbar keeps for the navigation icon, so the title starts
   * where the icon would be when no up arrow is shown.
   */
  public static void applyNoNavigationInset(TextView title) {
    if (title.getParent() instanceof Toolbar) {
      Toolbar toolbar = (Toolbar) title.getParent();
      toolbar.setContentInsetsRelative(0, toolbar.getContentInsetEnd());
    }
  }
}
