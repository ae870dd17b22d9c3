package cf;

/** Shows the SDK's notices to the user. */
public class Notifier {
}
