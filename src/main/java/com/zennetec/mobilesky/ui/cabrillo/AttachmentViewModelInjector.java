package com.zennetec.mobilesky.ui.cabrillo;

import app.document.ui.ActionHandlerRegistry;

import download.Downloader;

import dagger.MembersInjector;

import com.zennetec.mobilesky.OfflineModeManager;
import com.zennetec.storage.FileVault;

import attachments.AttachmentService;

import java.io.File;

/**
 * Fills AttachmentViewModel's dependency fields. Each setter only assigns, so a setter that is
 * never called leaves its field null. A null downloader, for example, makes downloadAttachment
 * post an error.
 */
public final class AttachmentViewModelInjector implements MembersInjector<AttachmentViewModel> {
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

    public static void setConfig(AttachmentViewModel instance, ActionHandlerRegistry config) {
        instance.config = config;
    }

    public static void setVault(AttachmentViewModel instance, FileVault vault) {
        instance.vault = vault;
    }

    public static void setAppConfig(AttachmentViewModel instance, OfflineModeManager appConfig) {
        instance.appConfig = appConfig;
    }
}
