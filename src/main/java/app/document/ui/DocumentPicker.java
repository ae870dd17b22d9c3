package app.document.ui;

/** A picker opened from a document screen; once it has changed the document's data, the screen loads it again. */
public final class DocumentPicker {

    /** The document screen that opened the picker. */
    public interface Listener {
        void onRefreshRequested();
    }

    private DocumentPicker() {
    }
}
