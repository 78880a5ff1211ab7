/*
 * Stand-in for the instant (quick-app) card platform's client (com.nearme.instant.xcard): asked
 * before a card opens a page (its router), and takes it over by answering true.
 */
package com.nearme.instant.xcard;

public interface IInterceptor {
    boolean routerIntercept(String appId, String url, String path);
}
