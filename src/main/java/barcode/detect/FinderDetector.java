/*
 * Finds barcode candidates in a binarized image by matching a fixed start and end bar pattern
 * along rows. detect calls findCandidates, which calls detectPattern, which runs scanColumn once
 * per pattern; scanColumn finds a top row and follows the match downward with scanRun, which
 * scores runs with patternError. Each candidate is an eight-slot array: slots 0 and 1 hold the
 * start pattern's top-left and bottom-left, slots 2 and 3 hold the end pattern's top-right and
 * bottom-right, and slots 4 to 7 hold the inner corners. No state is kept between calls.
 */
package barcode.detect;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class FinderDetector {
  /**
   * Relative widths of alternating runs, dark first; the start pattern totals 17 units and the end
   * pattern 18.
   */
  private static final int[] START_PATTERN = { 8, 1, 1, 1, 1, 1, 1, 3 };
  private static final int[] END_PATTERN   = { 7, 1, 1, 3, 1, 1, 1, 2, 1 };

  /**
   * placeAt uses these to map scanColumn's top-left, top-right, bottom-left and bottom-right
   * corners into the eight slots.
   */
  private static final int[] LEFT_OFFSETS = { 0, 4, 1, 5 };
  private static final int[] RIGHT_OFFSETS = { 6, 2, 7, 3 };

  /**
   * Returns the mean deviation per pixel, or infinity when the runs are narrower in total than the
   * pattern or any run misses its expected width by more than maxError units. Example: counts
   * 16,2,2,2,2,2,2,6 against the start pattern give 34/17 = 2 pixels per unit, every run matches
   * its expected width, and the result is 0.
   */
  private static float patternError(final int[] counts, final int[] pattern, final float maxError) {
    final int n = counts.length;
    int total_count = 0, total_pattern = 0;
    // Collect totals
    for (int i = 0; i < n; i++) { total_count += counts[i]; total_pattern += pattern[i]; }
    if (total_count < total_pattern)  return Float.POSITIVE_INFINITY;
    final float
        unitWidth = total_count / (float)total_pattern,
        maxIndWidthErr = maxError * unitWidth;
    float error = 0.0f;
    for (int i = 0; i < n; i++) {
      final float  w   = pattern[i]*unitWidth,
                   err = counts[i] > w ? counts[i] - w : w - counts[i];
      if (err > maxIndWidthErr) return Float.POSITIVE_INFINITY;
      else error += err;
    } return error/total_count;
  }

  /**
   * Measures alternating run widths to the right of x, starting on dark pixels, and returns the
   * first and last x of the first window whose error is under 0.42, or null if no window matches.
   */
  private static int[] scanRun(final BitMatrix image, int x, final int y, final int width, final boolean value,
      final int[] pattern, final int[] counts) {
    int iters = 0; final int n = pattern.length;
    Arrays.fill(counts, 0, counts.length, 0);
    // Back up over at most three dark pixels
    while (image.get(x, y) && x > 0 && iters++ < 3) x--;
    int startX = x; iters = 0;
    // Walk until pattern's end is found
    for (boolean isWhite = value; x < width; x++) {
      if (image.get(x, y) != isWhite) counts[iters]++;
      else {
        // When every run is filled but the window doesn't match, it slides by one dark and one
        // light run, so it still starts on a dark run and startX moves past those two runs.
        if (iters == n - 1) {
          if (patternError(counts, pattern, 0.8f) < 0.42f) return new int[] { startX, x };
          final int end = iters - 1;
          startX += counts[0] + counts[1];
          System.arraycopy(counts, 2, counts, 0, end);
          counts[end] = counts[iters] = 0;
          iters--;
        } else iters++;
        counts[iters] = 1;
        isWhite ^= true;
      }
    }
    // Truncated at right edge
    return iters == (n - 1) && patternError(counts, pattern, 0.8f) < 0.42f ? new int[] { startX, x - 1 }
    : null;
  }

  private static ResultPoint[] scanColumn(final BitMatrix image,
      final int height, final int width, int y, final int x,
      final int[] pattern) {
    final ResultPoint[] corners = new ResultPoint[4];
    // Find start: scan by 5px to find any runs
    boolean foundTop = false;
    final int[] counts = new int[pattern.length];
    int[] runNow = null;
    // Probes every fifth row, then steps up one row at a time so that y ends on the topmost row
    // where the pattern is still found.
    for (; y < height; y += 5) if ((runNow = scanRun(image, x, y, width, false, pattern, counts)) != null) {
      // Move up while the run is still found
      while (y > 0) {
        final int[] above = scanRun(image, x, --y, width, false, pattern, counts);
        if (above == null) { y++; break; }
        runNow = above;
      }
      corners[0] = new ResultPoint(runNow[0], y);
      corners[1] = new ResultPoint(runNow[1], y);
      foundTop = true; break;
    }
    // Find bottom: follow the run down while it stays in place
    int bestY = y + 1;
    if (foundTop) {
      int[] best = { (int)corners[0].getX(), (int)corners[1].getX() },
                           now;
      int iters = 0;
      // A row counts only if both ends stay within 4 pixels of the last match. A 27th miss in a
      // row stops the walk, and the subtraction below moves bestY back to the last matching row.
      for (; bestY < height; bestY++) {
        now = scanRun(image, best[0], bestY, width, false, pattern, counts);
        if (now != null && Math.abs(best[0] - now[0]) < 5 && Math.abs(best[1] - now[1]) < 5) { best = now; iters = 0; }
        else if (iters > 25) break;
        else iters++;
      }
      bestY -= iters + 1;
      corners[2] = new ResultPoint(best[0], bestY);
      corners[3] = new ResultPoint(best[1], bestY);
    }
    // Is it a False-Positive?
    if (bestY - y < 10) Arrays.fill(corners, null);
    return corners;
  }

  private static ResultPoint[] detectPattern(
      final BitMatrix image, final int y,
      final int x0) {
    final int height = image.getHeight(),
       width = image.getWidth();
    ResultPoint[] corners = new ResultPoint[8],
        now   = scanColumn(image, height, width, y, x0, START_PATTERN);
    // Place the start pattern's corners
    placeAt(corners, now, LEFT_OFFSETS);
    // Search the end pattern from the start pattern's top-right corner
    int x = x0; int R = y;
    if (corners[4] != null) { x = (int)corners[4].getX(); R = (int)corners[4].getY(); }
    now = scanColumn(image, height, width, R, x, END_PATTERN);
    // Place the end pattern's corners
    placeAt(corners, now, RIGHT_OFFSETS);
    return corners;
  }

  private static void placeAt(final ResultPoint[] result, final ResultPoint[] positions, final int[] mapping) {
    for (int i = 0; i < mapping.length; i++) result[mapping[i]] = positions[i];
  }

  private static List<ResultPoint[]> findCandidates(
      final boolean multi,
      final BitMatrix image) {
    boolean skip = false; int x0 = 0; int y = 0;
    final List<ResultPoint[]> out = new ArrayList<>();
    while (y < image.getHeight()) {
      final ResultPoint[] now = detectPattern(image, y, x0);
      // Nothing found here: stop, or continue below the barcodes found so far
      if (now[0] == null && now[3] == null) {
        if (!skip) break;
        skip = false;
        for (final ResultPoint[] e : out) {
          if (e[1] != null) y = (int) Math.max(y, e[1].getY());
          if (e[3] != null) y = Math.max(y, (int)e[3].getY());
        }
        y += 5; x0 = 0;
        continue;
      }
      out.add(now);
      if (!multi) break;
      // Continue to the right of the barcode just found
      if (now[2] != null) { x0 = (int)now[2].getX(); y = (int)now[2].getY(); }
      else { x0 = (int)now[4].getX(); y = (int)now[4].getY(); }
      skip = true;
    }
    return out;
  }

  public static DetectorResult detect(final BinaryBitmap image,
      final Map<DecodeHintType, ?> hints,
      final boolean multi) throws NotFoundException {
    BitMatrix detect = image.getBlackMatrix();
    List<ResultPoint[]> results = findCandidates(multi, detect);
    // Nothing found: retry on a transformed copy of the matrix
    if (results.isEmpty()) { detect = detect.clone(); detect.rotate180(); results = findCandidates(multi, detect); }
    return new DetectorResult(detect, results);
  }
}
