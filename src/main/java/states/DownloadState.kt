package states

/** Where the offline cache download stands. */
abstract class DownloadState

/** The cache is downloading. */
object Downloading : DownloadState()

/** The cache has been downloaded. */
object DownloadComplete : DownloadState()

/** The download was stopped before it finished. */
object DownloadStopped : DownloadState()

/** The download failed with error. */
class DownloadError(val error: Throwable?) : DownloadState()
