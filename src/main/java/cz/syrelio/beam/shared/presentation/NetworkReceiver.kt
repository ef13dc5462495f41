/*
 * Answers each connectivity broadcast by reading the capabilities of the currently active network
 * and passing one Boolean to the listener.
 */
package cz.syrelio.beam.shared.presentation

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * Registered for ConnectivityManager.CONNECTIVITY_ACTION; tells the listener whether any network
 * with internet access is active.
 */
class NetworkReceiver(
    private val listener: NetworkListener
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, activeNetwork is null, capabilities are null, and the listener
        // gets false.
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        // Called on every broadcast, so the listener may get the same value several times in a
        // row.
        listener.onNetworkConnectionChanged(
            capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
        )
    }

    interface NetworkListener {
        fun onNetworkConnectionChanged(isConnected: Boolean)
    }
}
