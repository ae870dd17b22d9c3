/*
 * Checks the app's PDF417 reader against images built in memory. bitmap turns a ZXing bit matrix
 * into an RGB luminance source framed by a 20-pixel white border. The tests decode a code written
 * by ZXing's own writer and expect a blank image to yield no code.
 */
package app.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.pdf417.PDF417Writer;
import org.junit.Test;

public class Pdf417ReaderTest {
  /**
   * With blank set every pixel is white; otherwise pixel (x, y) is black when (x - 20, y - 20)
   * lies inside the matrix and is set. The blank test's 200 by 100 matrix gives a 240 by 140
   * image.
   */
  private static BinaryBitmap bitmap(BitMatrix matrix, boolean blank) {
    int w = matrix.getWidth() + 40;
    int h = matrix.getHeight() + 40;
    int[] pixels = new int[w * h];
    for (int y = 0; y < h; y++) {
      for (int x = 0; x < w; x++) {
        // The bounds checks keep matrix.get from being called for pixels in the border.
        boolean dark = !blank && x >= 20 && y >= 20 && x - 20 < matrix.getWidth()
            && y - 20 < matrix.getHeight() && matrix.get(x - 20, y - 20);
        pixels[y * w + x] = dark ? 0xFF000000 : 0xFFFFFFFF;
      }
    }
    LuminanceSource source = new RGBLuminanceSource(w, h, pixels);
    return new BinaryBitmap(new HybridBinarizer(source));
  }

  @Test
  public void decodesACodeWrittenByZxing() throws Exception {
    BitMatrix matrix = new PDF417Writer().encode("DRIVER LICENSE 42", BarcodeFormat.PDF_417, 400, 200);
    Result result = new Pdf417Reader().decode(bitmap(matrix, false));
    assertEquals("DRIVER LICENSE 42", result.getText());
    assertEquals(BarcodeFormat.PDF_417, result.getBarcodeFormat());
  }

  @Test
  public void blankImageIsNotFound() {
    BitMatrix matrix = new BitMatrix(200, 100);
    // An all-white image holds no code, so decode must throw NotFoundException rather than return
    // a result.
    assertThrows(NotFoundException.class, () -> new Pdf417Reader().decode(bitmap(matrix, true)));
  }
}
