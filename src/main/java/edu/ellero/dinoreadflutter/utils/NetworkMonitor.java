/*
 * Bridges the system ConnectivityManager to a two-method listener and answers polls about the
 * active network. register builds one default-network callback that forwards network arrival and
 * loss to the caller, and unregister hands that same object back to the system. The stored
 * callback is the only mutable state. Call unregister before registering again, because the field
 * keeps only the latest callback. isNetworkAvailable and getNetworkType read the active network
 * afresh on every call and do not depend on registration.
 */
package edu.ellero.dinoreadflutter.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Network state from the system's connectivity: the default network's arrival and loss reach the
 * registered callback.
 */
public class NetworkMonitor {

    public interface INetworkStateCallback {
        void onAvailable();

        void onDisconnect();
    }

    private final ConnectivityManager connectivityManager;
    /**
     * Null until register runs and again after unregister; unregister relies on it to know whether
     * there is anything to remove.
     */
    private ConnectivityManager.NetworkCallback networkCallback;

    public NetworkMonitor(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public void register(INetworkStateCallback callback) {
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                callback.onAvailable();
            }

            @Override
            public void onLost(Network network) {
                callback.onDisconnect();
            }
        };
        connectivityManager.registerDefaultNetworkCallback(networkCallback);
    }

    public void unregister() {
        // The null check makes unregister a no-op when register never ran or unregister is called
        // twice. Clearing the field afterwards keeps a later call from passing the system a
        // callback it no longer holds.
        if (networkCallback != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
            networkCallback = null;
        }
    }

    public boolean isNetworkAvailable() {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // A null NetworkInfo means there is no active network. One that exists but is not
        // connected, for example still connecting, also counts as unavailable.
        return info != null && info.isConnected();
    }

    /**
     * 0 none, 1 wifi, 2/3/4 mobile 2G/3G/4G (or newer).
     */
    public int getNetworkType() {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Every other connected type, not only mobile, goes on to the subtype switch below. Any
        // subtype not listed there ends in the default branch and reports 4.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 2;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return 3;
            // The default branch covers every subtype not named above, including unknown values,
            // so they all report 4.
            default:
                return 4;
        }
    }
}
