/*
 * Reads a barcode by asking a camera app for a picture and decoding it with ZXing. startForResult
 * launches this activity with the caller's result key and primary colour. onCreate tints the
 * status bar and starts the capture only on first creation. onActivityResult decodes the returned
 * picture and finishes either with the code under the caller's key or as cancelled.
 */
package com.zennetec.barcode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;

/**
 * Scans a barcode: takes a picture with the camera app and decodes the code in it. Returns
 * RESULT_OK with the code's text under the result key given to {@link #startForResult}, or
 * RESULT_CANCELED when nothing was taken or no code was found.
 */
public class BarcodeActivity extends AppCompatActivity {
  /**
   * Intent extras that startForResult sets and this activity reads back from getIntent().
   */
  private static final String EXTRA_RESULT_KEY = "result_key";
  private static final String EXTRA_PRIMARY_COLOR = "primary_color";
  private static final int REQUEST_PICTURE = 1;

  /** The colours the scanner takes from the app's theme. */
  public static class ScannerColors {
    final int primaryColor;
    final int primaryTextColor;
    final int accentColor;
    final int accentTextColor;

    public ScannerColors(int primaryColor, int primaryTextColor, int accentColor, int accentTextColor) {
      this.primaryColor = primaryColor;
      this.primaryTextColor = primaryTextColor;
      this.accentColor = accentColor;
      this.accentTextColor = accentTextColor;
    }
  }

  /**
   * Of the four colours, only primaryColor is passed on, and it is used for the status bar.
   */
  public static void startForResult(Fragment fragment, int requestCode, String resultKey, ScannerColors colors) {
    Intent intent = new Intent(fragment.requireContext(), BarcodeActivity.class)
        .putExtra(EXTRA_RESULT_KEY, resultKey)
        .putExtra(EXTRA_PRIMARY_COLOR, colors.primaryColor);
    fragment.startActivityForResult(intent, requestCode);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // With the extra missing, the colour is 0, which is fully transparent.
    getWindow().setStatusBarColor(getIntent().getIntExtra(EXTRA_PRIMARY_COLOR, 0));
    // A non-null saved state means the activity was recreated after the capture had already
    // started, and starting it again would open a second camera.
    if (savedInstanceState == null) {
      Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
      // With no app to handle the capture intent, starting it would throw
      // ActivityNotFoundException, so the activity finishes as cancelled instead.
      if (capture.resolveActivity(getPackageManager()) == null) {
        finishCancelled();
        return;
      }
      startActivityForResult(capture, REQUEST_PICTURE);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Without an output location, the camera app returns a small thumbnail bitmap in the "data"
    // extra. A cancelled capture or missing extras give a null picture and a cancelled result.
    Bitmap picture = resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null
        ? (Bitmap) data.getExtras().get("data") : null;
    String code = picture != null ? decode(picture) : null;
    if (code == null) {
      finishCancelled();
      return;
    }
    // The code is stored under the key the caller chose, so the caller reads it by its own name.
    setResult(Activity.RESULT_OK, new Intent().putExtra(getIntent().getStringExtra(EXTRA_RESULT_KEY), code));
    finish();
  }

  private void finishCancelled() {
    setResult(Activity.RESULT_CANCELED);
    finish();
  }

  /** The text of the barcode in the picture, or null when none is found. */
  static String decode(Bitmap picture) {
    // Copies the ARGB pixels row by row, with a stride equal to the width; a 160x120 thumbnail
    // gives 19200 ints. HybridBinarizer thresholds the luminance locally into black and white, and
    // TRY_HARDER makes the reader search more thoroughly before giving up.
    int width = picture.getWidth();
    int height = picture.getHeight();
    int[] pixels = new int[width * height];
    picture.getPixels(pixels, 0, width, 0, 0, width, height);
    BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
    try {
      return new MultiFormatReader()
          .decode(bitmap, Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE))
          .getText();
    } catch (NotFoundException e) {
      return null;
    }
  }
}
