package video

/** A player held by VideoCache, which clears it, releases it or tells it the network changed. */
interface VideoPlayer {
    fun clear()

    fun release()

    fun setOnline(isOnline: Boolean)
}
