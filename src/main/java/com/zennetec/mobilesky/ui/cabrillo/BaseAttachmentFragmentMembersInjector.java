/*
 * Static setters through which dependency injection fills five package-private fields of
 * BaseAttachmentFragment, each assigned directly with no checks. actionManager, the view model and
 * the content resolver are not set here; the fragment fills them itself in onViewCreated.
 */
package com.zennetec.mobilesky.ui.cabrillo;

import android.app.Application;

import dagger.MembersInjector;
import com.zennetec.mobilesky.OfflineModeManager;
import com.zennetec.mobilesky.utils.IntentFactory;

import common.SnackbarDisplayManager;

import upload.UploadHelper;

public final class BaseAttachmentFragmentMembersInjector<T extends AttachmentViewModel> {
    /**
     * The application is used to resolve and start the wireless settings activity.
     */
    public static <T extends AttachmentViewModel> void injectApplication(BaseAttachmentFragment<T> instance,
            Application application) {
        instance.application = application;
    }

    public static <T extends AttachmentViewModel> void injectIntentFactory(BaseAttachmentFragment<T> instance,
            IntentFactory intentFactory) {
        instance.intentFactory = intentFactory;
    }

    public static <T extends AttachmentViewModel> void injectMessageDisplayer(BaseAttachmentFragment<T> instance,
            SnackbarDisplayManager messageDisplayer) {
        instance.messageDisplayer = messageDisplayer;
    }

    public static <T extends AttachmentViewModel> void injectConnectivity(BaseAttachmentFragment<T> instance,
            OfflineModeManager connectivity) {
        instance.connectivity = connectivity;
    }

    public static <T extends AttachmentViewModel> void injectUploadHelper(BaseAttachmentFragment<T> instance,
            UploadHelper uploadHelper) {
        instance.uploadHelper = uploadHelper;
    }
}
