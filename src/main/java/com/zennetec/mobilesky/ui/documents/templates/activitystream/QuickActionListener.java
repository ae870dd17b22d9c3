package com.zennetec.mobilesky.ui.documents.templates.activitystream;

/** Told when the user taps the quick action of an activity stream. */
public interface QuickActionListener {
    void onQuickActionTapped();
}
