package com.zennetec.cabrillo;

import org.json.JSONObject;

/** Cabrillo plugin "attachment": the page offers attachment options, uploads and opens files. */
public class AttachmentCabrilloPlugin {
  /** The request code a finished (or cancelled) upload is reported with. */
  static final int REQUEST_UPLOAD = 9583;
  /** The extra of the upload result that holds the instance's response. */
  static final String EXTRA_SERVER_RESPONSE = "SERVER_RESPONSE";

  /** The screen that picks, uploads and opens attachments, reporting uploads with {@link #REQUEST_UPLOAD}. */
  public interface AttachmentCabrilloCallback {
    /** Sets up attachments for the page from its options (JSON). */
    void initializePage(String attachmentOptionsJson);

    void addFile(String path, String name, String mime);

    void viewFile(String sysId);
  }

  private final AttachmentCabrilloCallback callback;

  public AttachmentCabrilloPlugin(AttachmentCabrilloCallback callback) {
    this.callback = callback;
  }

  void handle(String method, JSONObject params) {
    switch (method) {
      case "initialize":
        callback.initializePage(params.optString("options", null));
        break;
      case "addFile":
        callback.addFile(params.optString("path"), params.optString("name"), params.optString("mime"));
        break;
      case "viewFile":
        callback.viewFile(params.optString("sysId"));
        break;
      default:
        break;
    }
  }
}
