package yd;

/** Handles push payloads for the current environment. */
public class NowPushService {
}
