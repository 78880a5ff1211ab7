/*
 * Stand-in for the instant (quick-app) card platform's client (com.nearme.instant.xcard). The
 * platform is another app on the device; none is installed here, so the engine never starts:
 * initAsync reports a failure and no card is created.
 */
package com.nearme.instant.xcard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import org.hapjs.card.api.Card;

public class CardClient {
    public static final int ERROR_NO_PLATFORM = -1;

    private static final CardClient INSTANCE = new CardClient();

    private LaunchInterceptor launchInterceptor;
    private LaunchInterceptorV1 launchInterceptorV1;
    private IInterceptor routerInterceptor;

    /** Starts a card's page: the intent the card asked for, and the card's name. */
    public interface LaunchInterceptor {
        void onLaunch(Intent intent, String cardName);
    }

    /** As LaunchInterceptor, with the click's extras ("__view__": the clicked view). */
    public interface LaunchInterceptorV1 {
        void onLaunch(Intent intent, String cardName, Bundle extras);
    }

    public static CardClient getInstance() {
        return INSTANCE;
    }

    public static void initAsync(Context context, ICardEngineCallback callback) {
        callback.onInitFailure(ERROR_NO_PLATFORM, new IllegalStateException("no instant card platform"));
    }

    public Card createCard(Context context) {
        return null;
    }

    public void setRouterInterceptor(IInterceptor interceptor) {
        routerInterceptor = interceptor;
    }

    public void setLaunchInterceptor(LaunchInterceptor interceptor) {
        launchInterceptor = interceptor;
    }

    public void setLaunchInterceptorV1(LaunchInterceptorV1 interceptor) {
        launchInterceptorV1 = interceptor;
    }

    public void destroy() {
        launchInterceptor = null;
        launchInterceptorV1 = null;
        routerInterceptor = null;
    }
}
