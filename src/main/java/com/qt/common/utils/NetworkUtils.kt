/*
 * Reports whether the device's current default network is mobile, Wi-Fi, or any of Wi-Fi, cellular
 * and Ethernet. Each check asks ConnectivityManager about the active network only. On API 23 and
 * later it uses NetworkCapabilities; on older versions it uses the NetworkInfo type. A null
 * context, a missing service or any thrown error, such as a SecurityException without the
 * network-state permission, yields false.
 */
package com.qt.common.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build
import app.state.AppGlobals

object NetworkUtils {

    @JvmStatic
    fun isMobileConnected(context : Context?) : Boolean {
        var connected : Boolean = false
        if (context != null) {
            try {
                val mgr: ConnectivityManager? = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                if (mgr != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        val networkCapabilities  = mgr.getNetworkCapabilities(mgr.activeNetwork)
                        // With no active network the capabilities are null, and the elvis operator
                        // turns that into false.
                        connected = networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ?: false
                    } else {
                        val activeNetwork: NetworkInfo? = mgr.activeNetworkInfo
                        // Before API 23 the network must be both connected and of TYPE_MOBILE, so
                        // a network that is still connecting returns false.
                        connected = activeNetwork != null && activeNetwork.isConnected &&
                                activeNetwork.type == ConnectivityManager.TYPE_MOBILE
                    }
                }
            } catch (t: Throwable) {
                if (AppGlobals.isDebugMode()) {
                    t.printStackTrace()
                }
            }
        }

        return connected
    }

    @JvmStatic
    fun isWifiConnected(context : Context?) : Boolean {
        var connected : Boolean = false
        if (context != null) {
            try {
                val mgr: ConnectivityManager? = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                if (mgr != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        val networkCapabilities  = mgr.getNetworkCapabilities(mgr.activeNetwork)
                        connected = networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ?: false
                    } else {
                        val activeNetwork: NetworkInfo? = mgr.activeNetworkInfo
                        connected = activeNetwork != null && activeNetwork.isConnected &&
                                activeNetwork.type == ConnectivityManager.TYPE_WIFI
                    }
                }
            } catch (t: Throwable) {
                if (AppGlobals.isDebugMode()) {
                    t.printStackTrace()
                }
            }
        }

        return connected
    }


    @JvmStatic
    fun isNetworkConnected(context : Context?) : Boolean {
        var connected  = false
        if (context != null) {
            try {
                val mgr: ConnectivityManager? = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                if (mgr != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        val networkCapabilities  = mgr.getNetworkCapabilities(mgr.activeNetwork)
                        connected = (networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true ||
                                networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true ||
                                networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true)

                    } else {
                        val activeNetwork: NetworkInfo? = mgr.activeNetworkInfo
                        connected = activeNetwork?.isConnected!!
                    }
                }
            } catch (t: Throwable) {
                if (AppGlobals.isDebugMode()) {
                    t.printStackTrace()
                }
            }
        }

        return connected
    }

}
