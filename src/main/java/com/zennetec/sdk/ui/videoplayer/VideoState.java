package com.zennetec.sdk.ui.videoplayer;

/** State a video player reports to its listeners. */
public enum VideoState {
  UNKNOWN,
  UNSTARTED,
  PLAYING,
  PAUSED,
  ENDED,
  OFFLINE,
  ONLINE
}
