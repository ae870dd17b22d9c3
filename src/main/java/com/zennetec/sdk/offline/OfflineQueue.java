package com.zennetec.sdk.offline;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The write-back queue of changes made offline (the outbox), sent to the instance by the next sync. */
public class OfflineQueue {
  private final List<OutboxItem> items = new CopyOnWriteArrayList<>();

  public void add(OutboxItem item) {
    items.add(item);
  }

  /** The queued items, oldest first. */
  public List<OutboxItem> getItems() {
    return new ArrayList<>(items);
  }

  public void remove(OutboxItem item) {
    items.remove(item);
  }
}
