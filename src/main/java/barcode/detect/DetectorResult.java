/*
 * Holder returned by FinderDetector.detect. It pairs the bit matrix the candidates were found in
 * with one eight-slot corner array per candidate, so the points are valid only in that matrix.
 */
package barcode.detect;

import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;

import java.util.List;

public final class DetectorResult {
  private final BitMatrix  bitMatrix;
  private final List<ResultPoint[]> points;

  public DetectorResult(
      final BitMatrix  bits,
      final List<ResultPoint[]> corners) {
    this.bitMatrix = bits;
    this.points    = corners;
  }

  public BitMatrix  getBitMatrix() {
    return bitMatrix;
  }

  public List<ResultPoint[]> getPoints() {
    return points;
  }
}
