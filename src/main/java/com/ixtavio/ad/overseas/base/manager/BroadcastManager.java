/*
 * Keeps one application-wide network-change receiver behind a lazily created singleton. Callers
 * first pass a Context to init, then call registerNetworkReceiver, and only after that do added or
 * removed listeners reach the receiver. unregisterNetworkReceiver releases the listeners and drops
 * the receiver, so a later register builds a new one. A shared lock guards the receiver field for
 * register, unregister and listener changes.
 */
package com.ixtavio.ad.overseas.base.manager;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

public final class BroadcastManager {
    private static final byte[] BROAD_LOCK = new byte[0];
    private static final byte[] LOCK = new byte[0];
    /**
     * Set only once, by the first init call with a non-null context; later calls keep the first
     * value.
     */
    private Context mApplication;
    private NetworkReceiver mReceiver;

    /**
     * Silently does nothing if the receiver is not registered yet, so the listener is lost and
     * must be added again after registration.
     */
    public void addNetworkListener(NetworkReceiver.NetworkListener networkListener) {
        if (this.mReceiver != null) {
            synchronized (LOCK) {
                if (this.mReceiver != null) {
                    this.mReceiver.addNetworkListener(networkListener);
                }
            }
        }
    }

    public void init(Context context) {
        if (context != null && this.mApplication == null) {
            this.mApplication = context.getApplicationContext();
        }
    }

    /**
     * Checks outside and again inside the lock, so concurrent callers create and register at most
     * one receiver.
     */
    public void registerNetworkReceiver() {
        if (this.mApplication != null && this.mReceiver == null) {
            synchronized (LOCK) {
                if (this.mApplication != null && this.mReceiver == null) {
                    this.mReceiver = new NetworkReceiver();
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                    // Only broadcasters holding the given permission can deliver to this receiver;
                    // the null handler means it runs on the main thread.
                    this.mApplication.registerReceiver(this.mReceiver, intentFilter, "android.permission.CHANGE_NETWORK_STATE", null);
                }
            }
        }
    }

    public void removeNetworkListener(NetworkReceiver.NetworkListener networkListener) {
        if (this.mReceiver != null) {
            synchronized (LOCK) {
                if (this.mReceiver != null) {
                    this.mReceiver.removeNetworkListener(networkListener);
                }
            }
        }
    }

    public void unregisterNetworkReceiver() {
        if (this.mApplication != null && this.mReceiver != null) {
            synchronized (LOCK) {
                if (this.mApplication != null && this.mReceiver != null) {
                    // Listeners are released before unregistering, and the field is nulled last so
                    // a later register call creates a fresh receiver.
                    this.mReceiver.releaseNetworkListener();
                    this.mApplication.unregisterReceiver(this.mReceiver);
                    this.mReceiver = null;
                }
            }
        }
    }

    /**
     * Only the holder calls this, passing null, since the no-argument constructor is private.
     */
    BroadcastManager(ConstructorMarker constructorMarker) {
        this();
    }

    public static BroadcastManager getInstance() {
        return SingleHolder.getInstance();
    }

    /**
     * The instance is built when this holder class is first loaded, so the JVM's class
     * initialization makes creation lazy and thread-safe without locking.
     */
    public static final class SingleHolder {
        private static final BroadcastManager INSTANCE = new BroadcastManager(null);

        private SingleHolder() {
        }

        public static BroadcastManager getInstance() {
            return INSTANCE;
        }
    }

    private BroadcastManager() {
    }
}
