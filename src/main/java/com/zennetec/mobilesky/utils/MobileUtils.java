package com.zennetec.mobilesky.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.zennetec.sdk.ServiceNowSdk;

/** Facts about the instance the app is signed in to. */
public class MobileUtils {
    private final ServiceNowSdk sdk;

    public MobileUtils(ServiceNowSdk sdk) {
        this.sdk = sdk;
    }

    /** Whether the URL (or bare host) names the instance of the current environment. */
    public boolean isCurrentInstance(String instanceUrl) {
        if (TextUtils.isEmpty(instanceUrl)) {
            return false;
        }
        String host = Uri.parse(instanceUrl.contains("://") ? instanceUrl : "https://" + instanceUrl).getHost();
        // The SDK's environment host is the instance's URL.
        String environment = sdk.getEnvironmentHost();
        String environmentHost = environment != null ? Uri.parse(environment).getHost() : null;
        return host != null && host.equalsIgnoreCase(environmentHost != null ? environmentHost : environment);
    }
}
