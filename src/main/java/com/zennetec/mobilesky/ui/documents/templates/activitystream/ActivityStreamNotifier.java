package com.zennetec.mobilesky.ui.documents.templates.activitystream;

/** A screen holding activity streams, which it refreshes when the stream changed. */
public interface ActivityStreamNotifier {
    void notifyActivityStreamFragments();
}
