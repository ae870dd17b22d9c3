/*
 * Runs on the timer thread after a network appears, posting connected true and disconnected false,
 * each only if it is not already set.
 */
package app.common

import java.util.TimerTask

class NetworkOnlineTask(private val networkMonitor: NetworkMonitor) : TimerTask() {
    override fun run() {
        if (!networkMonitor.connectedFlag.isTrue()) { networkMonitor.connectedFlag.postValue(true) }
        if (networkMonitor.disconnectedFlag.isTrue()) { networkMonitor.disconnectedFlag.postValue(false) }
    }
}
