package ae;

/** Security checks for the current environment. */
public class SecurityHelper {
}
