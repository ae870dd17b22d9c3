package com.zennetec.mobilesky.ui.documents.templates.cells;

/** The choices of an attachment's action sheet. */
public final class AttachmentPicker {
    private AttachmentPicker() {
    }

    public enum AttachmentAction {
        DELETE_ATTACHMENT,
        EDIT_ATTACHMENT
    }
}
