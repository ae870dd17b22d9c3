/*
 * Answers on-demand connectivity questions and, from construction on, tracks networks that have
 * internet capability through a registered callback. networkLiveData is posted immediately with
 * the new network, or with null once no network is left. The connected and disconnected flags
 * change only through a timer task that runs 3000 ms after the latest event. Because each event
 * cancels the pending task, brief drops and reconnects do not flip the flags. The
 * availableNetworks set and the timer are shared by both callback methods.
 */
package app.common

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.NetworkRequest
import android.os.Build
import androidx.lifecycle.MutableLiveData
import livedata.BooleanLiveData
import java.util.Timer

@Suppress("DEPRECATION")
class NetworkMonitor(private val connectivityManager: ConnectivityManager) {

    fun isMetered(): Boolean {
        return connectivityManager.isActiveNetworkMetered
    }

    /**
     * On API 23 and above, this checks the capabilities of the active network. Older versions fall
     * back to NetworkInfo.isConnected. Both report false when there is no active network.
     */
    fun hasInternetCapability(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val network = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            network?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
        } else {
            val activeNetworkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
            activeNetworkInfo?.isConnected ?: false
        }
    }

    fun isWifiConnected(): Boolean {
        // The Wi-Fi transport must also have internet capability. A Wi-Fi link without it counts
        // as not connected.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val network = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            if (network != null) {
                network.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) && network.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            } else {
                false
            }
        } else {
            @Suppress("DEPRECATION")
            val networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
            when (networkInfo) {
                null -> false
                else -> networkInfo.isConnected
            }
        }
    }

    // LiveData to observe Network
    val networkLiveData = MutableLiveData<Network?>()
    /**
     * Updated only by NetworkOnlineTask and NetworkOfflineTask.
     */
    val connectedFlag = BooleanLiveData()
    val disconnectedFlag = BooleanLiveData()

    /**
     * Replaced rather than reused, because a cancelled Timer cannot schedule new tasks.
     */
    private var timer = Timer();

    /**
     * Several networks can be up at once. With Wi-Fi and cellular both available, losing Wi-Fi
     * leaves cellular in the set, so no offline task is scheduled.
     */
    private val availableNetworks = mutableSetOf<Network>()

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            availableNetworks.add(network)
            // Cancelling the timer drops a pending offline task, so a network that returns within
            // 3000 ms never marks the app offline.
            timer.cancel()
            timer = Timer()
            timer.schedule(NetworkOnlineTask(this@NetworkMonitor), 3000)
            postNetwork(network)
        }

        override fun onLost(network: Network) {
            availableNetworks.remove(network)
            // Only losing the last tracked network starts the offline countdown and posts null.
            if (availableNetworks.isEmpty()) {
                timer.cancel()
                timer = Timer()
                timer.schedule(NetworkOfflineTask(this@NetworkMonitor), 3000)
                postNetwork(null)
            }
        }

        private fun postNetwork(network: Network?) = networkLiveData.postValue(network)
    }

    /**
     * Registration happens at construction, so callbacks can start arriving as soon as the object
     * exists. The request asks only for networks that have internet capability.
     */
    init {
        val builder = NetworkRequest.Builder().apply {
            addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }
        connectivityManager.registerNetworkCallback(builder.build(), networkCallback)
    }
}
