/*
 * Keeps at most one connectivity receiver, registered on the application context, for the whole
 * process. registerNetworkReceiver creates and registers it, and unregisterNetworkReceiver drops
 * it. Listeners reach it only while it exists: addNetworkListener and removeNetworkListener do
 * nothing before registration or after unregistration. Every receiver method is synchronized on
 * the one instance, so registering, unregistering and listener changes never interleave.
 */
package com.ixtavio.acs.base.ad.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.ixtavio.acs.base.ad.api.utils.NetworkReceiver;

/**
 * Holds the brand ad SDK's one connectivity receiver on the application context.
 */
public final class AcsBroadcastManager {
    @SuppressLint("StaticFieldLeak")
    private static volatile AcsBroadcastManager instance;
    private final Context appContext;
    private NetworkReceiver receiver;

    private AcsBroadcastManager(Context context) {
        // Only the application context is kept, so an activity passed in is not held by this
        // static instance.
        appContext = context.getApplicationContext();
    }

    /**
     * Double-checked locking on a volatile field. Only the first caller's context is used;
     * contexts passed in later calls are ignored.
     */
    public static AcsBroadcastManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AcsBroadcastManager.class) {
                if (instance == null) {
                    instance = new AcsBroadcastManager(context);
                }
            }
        }
        return instance;
    }

    public synchronized void registerNetworkReceiver() {
        // A second call while registered does nothing, so the receiver is never registered twice.
        if (receiver == null) {
            receiver = new NetworkReceiver();
            appContext.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public synchronized void unregisterNetworkReceiver() {
        if (receiver != null) {
            appContext.unregisterReceiver(receiver);
            // Clearing the field lets a later register build a fresh receiver; listeners added to
            // the old one are not carried over.
            receiver = null;
        }
    }

    public synchronized void addNetworkListener(NetworkReceiver.NetworkListener listener) {
        if (receiver != null) {
            receiver.addNetworkListener(listener);
        }
    }

    public synchronized void removeNetworkListener(NetworkReceiver.NetworkListener listener) {
        if (receiver != null) {
            receiver.removeNetworkListener(listener);
        }
    }
}
