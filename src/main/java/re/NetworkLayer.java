package re;

/** The network layer of the current environment. */
public class NetworkLayer {
}
