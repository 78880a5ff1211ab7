/*
 * A Handler that holds its target only through a WeakReference, so queued messages do not keep the
 * target alive. Each message goes to onMessage together with the live target, which subclasses
 * override; the default does nothing. Once the target has been collected, messages are dropped
 * with a warning.
 */
package com.android.calendar.oppo.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

import log.Logger2;

public class WeakHandler<T> extends Handler {

    public WeakReference<T> reference;

    public WeakHandler(T reference) {
        super();
        this.reference = new WeakReference<>(reference);
    }

    public WeakHandler(T reference, Looper looper) {
        super(looper);
        this.reference = new WeakReference<>(reference);
    }

    public void onMessage(Message m, T reference) {

    }


    @Override
    public void handleMessage(Message m) {
        T ref = reference.get();

        if (ref != null) {
            onMessage(m, ref);
        } else {
            Logger2.warn("StaticHandler", "ref.get is null");
            return;
        }

        // Reached only when the target is still alive. The base Handler.handleMessage does
        // nothing.
        super.handleMessage(m);
    }
}
