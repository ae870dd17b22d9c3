package be;

/** Tells when the chat screen comes to the foreground. */
public class NowChatForegroundNotifier {
}
