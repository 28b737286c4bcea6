/*
 * Tracks connectivity as one of three states in a static field shared across the process. The
 * field is updated from broadcasts and, after requestNetworkState is called, from a
 * ConnectivityManager callback. Below API 23, onReceive reads per-type NetworkInfo; from API 23 it
 * reads the active network's capabilities. Every path ends in onNetworkStateChanged, which stores
 * the new state and logs only when the state changes. isNoneNetwork reads that stored state.
 */
package com.dalletia.app.updater.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.dalletia.app.updater.utils.base.LogUtils;
import com.dalletia.app.updater.utils.msconfig.ThreadManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class NetworkStateReceiver extends BroadcastReceiver {
    public static final String TAG = "NetworkStateReceiver";
    /**
     * Starts as NONE, so isNoneNetwork returns true until the first update arrives.
     */
    public static int currentNetworkState = NetworkState.NONE;
    /**
     * Replaced on each call to requestNetworkState.
     */
    public static ConnectivityManager.NetworkCallback networkCallback;

    @Override
    public void onReceive(Context context, Intent intent) {
        print("网络状态发生变化");
        // getActiveNetwork needs API 23, so older devices inspect the WIFI and MOBILE NetworkInfo
        // instead.
        if (Build.VERSION.SDK_INT < 23) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            // When both are null the state is NONE; when exactly one is null, only the other one
            // decides.
            if (wifi == null && mobile == null) {
                print("WIFI已断开,移动数据已断开");
                onNetworkStateChanged(NetworkState.NONE);
            } else if (wifi == null || mobile == null) {
                if (wifi != null && wifi.isConnected()) {
                    print("WIFI已连接,移动数据已断开");
                    onNetworkStateChanged(NetworkState.WIFI);
                } else if (mobile != null && mobile.isConnected()) {
                    print("WIFI已断开,移动数据已连接");
                    onNetworkStateChanged(NetworkState.MOBILE);
                } else {
                    print("WIFI已断开,移动数据已断开");
                    onNetworkStateChanged(NetworkState.NONE);
                }
            } else if (wifi.isConnected() && mobile.isConnected()) {
                print("WIFI已连接,移动数据已连接");
                onNetworkStateChanged(NetworkState.WIFI);
            } else if (wifi.isConnected() && !mobile.isConnected()) {
                print("WIFI已连接,移动数据已断开");
                onNetworkStateChanged(NetworkState.WIFI);
            } else if (!wifi.isConnected() && mobile.isConnected()) {
                print("WIFI已断开,移动数据已连接");
                onNetworkStateChanged(NetworkState.MOBILE);
            } else {
                print("WIFI已断开,移动数据已断开");
                onNetworkStateChanged(NetworkState.NONE);
            }
        } else {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // If no network is active, the capabilities are null and checkNetworkState reports
            // NONE.
            checkNetworkState(connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork()));
        }
    }

    public static void logE(String msg) {
        LogUtils.e(TAG, msg);
    }

    /**
     * Writes to standard output, apart from logE, which goes through LogUtils.
     */
    public static void print(String msg) {
        System.out.println(msg);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public static void requestNetworkState(final Context context) {
        // onLost sets NONE directly without checking whether another network remains;
        // onCapabilitiesChanged derives the state again from the new capabilities.
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onLost(Network network) {
                super.onLost(network);
                onNetworkStateChanged(NetworkState.NONE);
            }

            @Override
            public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                super.onCapabilitiesChanged(network, networkCapabilities);
                checkNetworkState(networkCapabilities);
            }
        };

        // The current state is read once before the callback is registered, so it is set even if
        // no callback fires yet.
        ThreadManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                checkNetworkState(connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork()));
                // A request with both transport types matches a network that has either one.
                connectivityManager.requestNetwork(new NetworkRequest.Builder()
                        .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build(), networkCallback);
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void checkNetworkState(NetworkCapabilities networkCapabilities) {
        // Only a validated network counts: connected but unvalidated gives NONE. With both
        // transports, MOBILE is set and then WIFI, so WIFI wins. A validated network with neither
        // transport changes nothing.
        if (null != networkCapabilities && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                onNetworkStateChanged(NetworkState.MOBILE);
            }
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                onNetworkStateChanged(NetworkState.WIFI);
            }
        } else {
            onNetworkStateChanged(NetworkState.NONE);
        }
    }

    /**
     * Same-state updates are ignored, so repeated callbacks do not log. On a change to NONE, the
     * else branch covers a previous state of WIFI.
     */
    public static void onNetworkStateChanged(@NetworkState int newNetworkState) {
        if (currentNetworkState != newNetworkState) {
            int beforeNetworkState = currentNetworkState;
            currentNetworkState = newNetworkState;
            switch (currentNetworkState) {
                case NetworkState.NONE:
                    if (beforeNetworkState == NetworkState.MOBILE) {
                        logE("之前的网络状态是蜂窝数据，当前网络是无网状态");
                    } else {
                        logE("之前的网络状态是WIFI，当前网络是无网状态");
                    }
                    break;
                case NetworkState.WIFI:
                    logE("当前网络是WIFI");
                    break;
                case NetworkState.MOBILE:
                    logE("当前网络是蜂窝数据");
                    break;
            }
        }
    }

    public static boolean isNoneNetwork() {
        return currentNetworkState == NetworkState.NONE;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface NetworkState {
        int WIFI = 1;
        int MOBILE = 0;
        int NONE = 2;
    }
}
