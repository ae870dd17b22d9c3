package com.zennetec.nowchat.ui.views;

import android.content.Context;
import android.util.AttributeSet;

/** The loading dots shown while waiting for a live agent to join. */
public class AgentLoadingDots extends LoadingDots {
  public AgentLoadingDots(Context context) {
    super(context);
  }

  public AgentLoadingDots(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
