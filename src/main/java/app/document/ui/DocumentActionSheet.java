package app.document.ui;

/** The confirmation of a document's write-back action; the confirmed write-back runs on the document screen. */
public final class DocumentActionSheet {

    /** The document screen that runs the confirmed write-back (see ConfirmDialogs). */
    public interface Listener extends ConfirmDialogs.WriteBackListener {
    }

    private DocumentActionSheet() {
    }
}
