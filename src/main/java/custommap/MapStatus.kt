package custommap

/** Where the custom map stands. */
enum class MapStatus {
    LOADING,
    SUCCESS,
    ERROR,
    NO_SPACES_AVAILABLE
}
