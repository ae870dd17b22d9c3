package be;

/** The network settings of the current environment. */
public class NetworkConfig {
}
