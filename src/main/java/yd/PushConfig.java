package yd;

/** The push settings of the SDK. */
public class PushConfig {
}
