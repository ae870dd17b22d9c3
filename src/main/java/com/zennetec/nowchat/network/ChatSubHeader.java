package com.zennetec.nowchat.network;

/** The text a live agent chat shows under the header (JSON {"message": ...}). */
public class ChatSubHeader {
  private String message;

  public String getMessage() {
    return message;
  }
}
