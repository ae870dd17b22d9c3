package com.zennetec.cabrillo;

/** Cabrillo plugin "camera": the page asks for a barcode to be scanned. */
public class CameraCabrilloPlugin {
  /** The request code the scanner's result comes back with. */
  static final int REQUEST_BARCODE = 998;
  /** The extra of the scanner's result that holds the code. */
  static final String EXTRA_BARCODE = "barcode";

  /** The screen that starts the scanner with {@link #REQUEST_BARCODE}. */
  public interface CameraCabrilloCallback {
    void launchBarcodeScanner();
  }

  private final CameraCabrilloCallback callback;

  public CameraCabrilloPlugin(CameraCabrilloCallback callback) {
    this.callback = callback;
  }

  void handle(String method) {
    if ("scanBarcode".equals(method)) {
      callback.launchBarcodeScanner();
    }
  }
}
