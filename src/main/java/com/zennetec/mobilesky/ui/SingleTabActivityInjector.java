/*
 * Static setters that assign SingleTabActivity's two repository fields directly; they work from
 * this class only because it shares the activity's package.
 */
package com.zennetec.mobilesky.ui;

import com.zennetec.mobilesky.repository.DocumentRepository;
import com.zennetec.mobilesky.repository.NotificationRepository;

/**
 * Writes directly into SingleTabActivity's package-private field.
 */
public final class SingleTabActivityInjector {
  /**
   * Assigns the repository that onCreate uses to resolve a push action into a destination.
   */
  public static void injectNotificationRepository(SingleTabActivity instance, NotificationRepository notificationRepository) {
    instance.notificationRepository = notificationRepository;
  }

  public static void injectDocumentRepository(SingleTabActivity instance, DocumentRepository documentRepository) {
    instance.documentRepository = documentRepository;
  }
}
