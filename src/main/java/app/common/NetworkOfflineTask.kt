/*
 * Runs on the timer thread after the last network is lost, posting connected false and
 * disconnected true, each only if it is not already set.
 */
package app.common

import java.util.TimerTask

class NetworkOfflineTask(private val networkMonitor: NetworkMonitor) : TimerTask() {
    override fun run() {
        if (networkMonitor.connectedFlag.isTrue()) { networkMonitor.connectedFlag.postValue(false) }
        if (!networkMonitor.disconnectedFlag.isTrue()) { networkMonitor.disconnectedFlag.postValue(true) }
    }
}
