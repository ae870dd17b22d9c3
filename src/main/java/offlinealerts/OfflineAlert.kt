package offlinealerts

/** A state of the offline data download that the user is told about. */
sealed class OfflineAlert

/** The offline data is downloading. */
object DownloadingAlert : OfflineAlert()

/** The offline data has been downloaded. */
object DownloadCompleteAlert : OfflineAlert()

/** The offline data download failed. */
object DownloadErrorAlert : OfflineAlert()
