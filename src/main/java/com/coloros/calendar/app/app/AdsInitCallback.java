/*
 * Declares no members of its own, so it serves only as the listener object that the application
 * passes to AdSwitchChecker.init.
 */
package com.coloros.calendar.app.app;

import ads.AdSwitchChecker;

public final class AdsInitCallback implements AdSwitchChecker.AdsCallbackListener {
}
