package content;

/** A screen that names itself for analytics. */
public interface ContentListener {
    String getAnalyticsName();
}
