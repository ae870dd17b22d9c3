package ef;

/** Routes notifications of the current environment to their screens. */
public class NotificationRouter {
}
