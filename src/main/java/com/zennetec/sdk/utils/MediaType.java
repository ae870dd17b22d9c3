package com.zennetec.sdk.utils;

/** The media types the app captures, found from a MIME type. */
public enum MediaType {
  MP4("video/mp4"),
  JPEG("image/jpeg"),
  UNKNOWN(null);

  private final String mimeType;

  MediaType(String mimeType) {
    this.mimeType = mimeType;
  }

  /** The type whose MIME type matches, ignoring case; UNKNOWN for any other. */
  public static MediaType fromMimeType(String mimeType) {
    for (MediaType type : values()) {
      if (type.mimeType != null && type.mimeType.equalsIgnoreCase(mimeType)) {
        return type;
      }
    }
    return UNKNOWN;
  }
}
