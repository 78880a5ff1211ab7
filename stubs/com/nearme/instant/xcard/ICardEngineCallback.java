/*
 * Stand-in for the instant (quick-app) card platform's client (com.nearme.instant.xcard): told
 * whether the card engine started.
 */
package com.nearme.instant.xcard;

public interface ICardEngineCallback {
    void onInitSuccess();

    void onInitFailure(int code, Throwable throwable);
}
