package app.ralmero;

/** The SDK's worker for secure-store sessions. */
public class SessionManager {
}
