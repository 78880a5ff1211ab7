package com.ixtavio.overseas.ad.api;

/**
 * The thread that an ad request's callbacks run on.
 */
public enum AdCallbackThreadType {
    THREAD_MAIN
}
