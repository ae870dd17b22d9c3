package results;

/** What a launched screen returned: the instance URL it read. */
public class ActivityResultData {
    private final String url;

    public ActivityResultData(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
