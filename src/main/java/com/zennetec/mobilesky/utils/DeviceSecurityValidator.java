package com.zennetec.mobilesky.utils;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.zennetec.mobilesky.ui.pin.PinManager;
import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.sdk.properties.ServerPropertiesStore;
import com.zennetec.sdk.utils.SecurityUtils;

import java.security.GeneralSecurityException;

import javax.inject.Provider;

import logging.Logger;

/**
 * Checks that the device meets the instance's security policy: a rooted device is refused when the
 * instance blocks them. The check runs at sign-in and each time the app returns to the foreground;
 * a device that fails it while signed in is logged out.
 */
public class DeviceSecurityValidator implements DefaultLifecycleObserver {
    private final Provider<SecurityUtils> securityUtilsProvider;
    private final PinManager pinManager;
    private final Provider<ServerPropertiesStore> propertiesProvider;
    private final ServiceNowSdk sdk;

    public DeviceSecurityValidator(Provider<SecurityUtils> securityUtilsProvider, PinManager pinManager,
                                   Provider<ServerPropertiesStore> propertiesProvider, ServiceNowSdk sdk) {
        this.securityUtilsProvider = securityUtilsProvider;
        this.pinManager = pinManager;
        this.propertiesProvider = propertiesProvider;
        this.sdk = sdk;
    }

    public void validate() throws GeneralSecurityException {
        ServerPropertiesStore properties = propertiesProvider.get();
        if (properties != null && properties.isRootedDeviceBlocked() && securityUtilsProvider.get().isDeviceRooted()) {
            throw new GeneralSecurityException("This device is rooted and the instance does not allow rooted devices.");
        }
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        if (!sdk.isAuthenticated()) {
            return;
        }
        try {
            validate();
        } catch (GeneralSecurityException e) {
            Logger.warn(e.getMessage());
            sdk.logoutWithMessage(e.getMessage());
        }
    }
}
