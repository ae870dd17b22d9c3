package we;

/** Registers this device for push notifications with the instance. */
public class PushRegistrationManager {
}
