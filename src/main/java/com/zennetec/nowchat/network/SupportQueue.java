package com.zennetec.nowchat.network;

/** The live agent support queue the user waits in (JSON {"name": ..., "waitTime": ...}). */
public class SupportQueue {
  private String name;
  private String waitTime;

  public String getName() {
    return name;
  }

  public String getWaitTime() {
    return waitTime;
  }
}
