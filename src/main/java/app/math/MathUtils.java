package app.math;

/** Number helpers for chart axes. */
public final class MathUtils {
  private MathUtils() {
  }

  /** Rounds to the nearest whole number, e.g. 12.5 gives 13. */
  public static float round(float value) {
    return Math.round(value);
  }
}
