package com.zennetec.cabrillo;

import org.json.JSONObject;

/** Cabrillo plugin "flowControl": the page reports that a flow of pages has ended. */
public class FlowControlCabrilloPlugin {

  /** Told when a flow ends. */
  public interface FlowControlCabrilloCallback {
    void handleFlowEnded(String flowName, boolean completedSuccessfully);
  }

  private final FlowControlCabrilloCallback callback;

  public FlowControlCabrilloPlugin(FlowControlCabrilloCallback callback) {
    this.callback = callback;
  }

  void handle(String method, JSONObject params) {
    if ("endFlow".equals(method)) {
      callback.handleFlowEnded(params.optString("name", null), params.optBoolean("success", false));
    }
  }
}
