package com.zennetec.mobilesky.deeplink;

/**
 * The choices of the deep link error dialogs, published as the "error_result_key" value of the
 * "deep_link_error_request_key" fragment result.
 */
public final class DeepLinkError {

    private DeepLinkError() {
    }

    public enum ErrorResult {
        ON_CANCELLED,
        ON_SWITCH_INSTANCE,
        ON_LOAD_EXTERNAL
    }
}
