package app.common;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

public final class DimensionUtils {

  public static int dpToPx(Float dp, Resources resources) {
    // Truncates, so 1.5dp at density 1.0 gives 1px; a null dp throws on unboxing.
    return (int)
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
  }

  /**
   * Returns dp value of dimension with specified int id.
   *
   * @param dimensionResId resource id of dimension
   * @param res Resources
   * @return dp value of dimension
   */
  public static float dimenToDp(int dimensionResId, Resources res) {
    // getDimension returns pixels; dividing by density gives dp, e.g. 48px at density 2.0 is 24dp.
    return res.getDimension(dimensionResId) / res.getDisplayMetrics().density;
  }

  public static float pxToSp(Context context, float px) {
    return px / context.getResources().getDisplayMetrics().scaledDensity;
  }

  public static int spToPx(Float sp, Resources resources) {
    return (int)
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, sp, resources.getDisplayMetrics());
  }
}
