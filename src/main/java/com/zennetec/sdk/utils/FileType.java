package com.zennetec.sdk.utils;

/** The kinds of attachment file the app opens differently, found from a content type. */
public enum FileType {
  PDF,
  OTHER;

  /** PDF for "application/pdf" (parameters such as "; charset" ignored), OTHER otherwise. */
  public static FileType fromContentType(String contentType) {
    if (contentType != null && contentType.trim().toLowerCase().startsWith("application/pdf")) {
      return PDF;
    }
    return OTHER;
  }
}
