package be;

/** The host's callback handler, kept by the SDK for the host to read back. */
public interface GlobalSearchResultsViewModel {
}
