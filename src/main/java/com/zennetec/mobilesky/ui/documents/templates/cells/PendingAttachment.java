package com.zennetec.mobilesky.ui.documents.templates.cells;

import android.os.Bundle;

import com.zennetec.mobilesky.utils.ActionManager;

/**
 * An attachment rename waiting for the new name: the write-back to send and the attachment's
 * arguments (field ids, attachment id and extension).
 */
public class PendingAttachment {
    private final ActionManager.WriteBackAction action;
    private final Bundle arguments;

    public PendingAttachment(ActionManager.WriteBackAction action, Bundle arguments) {
        this.action = action;
        this.arguments = arguments;
    }

    public ActionManager.WriteBackAction getAction() {
        return action;
    }

    public Bundle getArguments() {
        return arguments;
    }
}
