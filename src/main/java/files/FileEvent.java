package files;

/** Events about files the attachment flow produced. */
public abstract class FileEvent {
    /** A downloaded file is ready to open. */
    public static class FileReady extends FileEvent {
        public final String fileName;
        public final String mimeType;

        public FileReady(String fileName, String mimeType) {
            this.fileName = fileName;
            this.mimeType = mimeType;
        }
    }
}
