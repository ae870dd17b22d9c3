package h9;

import java.util.HashMap;
import java.util.Map;

/** The keys attached to crash reports: release, session context and instance name. */
public class CrashReporter {
  private final Map<String, String> customKeys = new HashMap<>();
  private String instanceName;

  public synchronized void setCustomKey(String key, String value) {
    if (key == null || key.isEmpty()) {
      throw new IllegalArgumentException("A custom key needs a name");
    }
    customKeys.put(key, value);
  }

  public String getInstanceName() {
    return instanceName;
  }

  public void setInstanceName(String instanceName) {
    this.instanceName = instanceName;
  }
}
