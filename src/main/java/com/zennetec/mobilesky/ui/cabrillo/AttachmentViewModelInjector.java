/*
 * Static setters that fill an AttachmentViewModel's collaborator fields after it is constructed,
 * plus two that wire a DocumentPresenter's navigator and event bus. These setters must run before
 * the view model transfers anything, because its methods dereference these fields without null
 * checks.
 */
package com.zennetec.mobilesky.ui.cabrillo;

import app.document.ui.ActionHandlerRegistry;
import app.document.ui.DocumentPresenter;

import download.Downloader;

import dagger.MembersInjector;

import com.zennetec.mobilesky.OfflineModeManager;
import com.zennetec.mobilesky.ui.dynamic_menu.core.DynamicMenuNavigator;
import com.zennetec.storage.FileVault;

import attachments.AttachmentService;
import events.EventBus;

import java.io.File;

public final class AttachmentViewModelInjector {
    public static void setDownloader(AttachmentViewModel instance, Downloader downloader) {
        instance.downloader = downloader;
    }

    public static void setAttachmentService(AttachmentViewModel instance,
                                            AttachmentService attachmentService) {
        instance.attachmentService = attachmentService;
    }

    public static void setCacheDir(AttachmentViewModel instance, File cacheDir) {
        instance.cacheDir = cacheDir;
    }

    /**
     * Despite its name, this stores the ActionHandlerRegistry that getActionHandlerRegistry
     * returns.
     */
    public static void setConfig(AttachmentViewModel instance, ActionHandlerRegistry actionHandlerRegistry) {
        instance.actionHandlerRegistry = actionHandlerRegistry;
    }

    public static void setVault(AttachmentViewModel instance, FileVault vault) {
        instance.vault = vault;
    }

    /**
     * Stores the OfflineModeManager that secureAttachment consults to pick the offline storage
     * mode.
     */
    public static void setAppConfig(AttachmentViewModel instance, OfflineModeManager offlineModeManager) {
        instance.offlineModeManager = offlineModeManager;
    }

    /**
     * The navigator goes through setNavigator, while the event bus below is assigned directly to
     * the field.
     */
    public static void injectNavigator(DocumentPresenter instance, DynamicMenuNavigator navigator) {
        instance.setNavigator(navigator);
    }

    public static void injectEventBus(DocumentPresenter instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }
}
