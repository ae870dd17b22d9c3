package app.errors

import retrofit2.HttpException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException

/** Tells which errors are not worth showing to the user. */
object ErrorFilters {
    private const val HTTP_NOT_FOUND = 404

    /**
     * True for a cancelled call and for a 404, which means the item is already gone. The cause
     * chain is searched too.
     */
    @JvmStatic
    fun isIgnorable(error: Throwable?): Boolean {
        var current = error
        while (current != null) {
            if ((current is InterruptedIOException && current !is SocketTimeoutException) ||
                current is InterruptedException) return true
            if (current is HttpException && current.code() == HTTP_NOT_FOUND) return true
            current = current.cause
        }
        return false
    }
}
