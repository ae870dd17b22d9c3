package com.zennetec.mobilesky.ui.environments;

import androidx.annotation.StringRes;

import com.zennetec.support.R;

/**
 * What the add-environment form reports to its screen: a message from the instance, an error, or a
 * problem with the entered URL shown on the URL field.
 */
public class AddEnvironmentEvent {
    @StringRes
    private final int messageResId;
    private final Throwable error;

    AddEnvironmentEvent(@StringRes int messageResId, Throwable error) {
        this.messageResId = messageResId;
        this.error = error;
    }

    /** The message shown on the URL field; it may take the supported release's name. */
    @StringRes
    public int getMessageResId() {
        return messageResId;
    }

    public Throwable getError() {
        return error;
    }

    /** The instance does not let this app sign in; the message says why. */
    public static class ResolutionEvent extends AddEnvironmentEvent {
        private final String message;

        public ResolutionEvent(String message) {
            super(0, null);
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    /** The instance runs a release this app does not support. */
    public static class UnsupportedEvent extends AddEnvironmentEvent {
        public UnsupportedEvent() {
            super(R.string.err_unsupported_version, null);
        }
    }

    /** The instance could not be reached or answered with an error. */
    public static class ErrorEvent extends AddEnvironmentEvent {
        public ErrorEvent(Throwable error) {
            super(0, error);
        }
    }

    /** No URL was entered. */
    public static class EmptyUrlEvent extends AddEnvironmentEvent {
        public EmptyUrlEvent() {
            super(R.string.err_empty_url, null);
        }
    }

    /** The entered URL cannot be used. */
    public static class AlreadyExistsEvent extends AddEnvironmentEvent {
        public AlreadyExistsEvent() {
            super(R.string.err_url_not_allowed, null);
        }
    }
}
