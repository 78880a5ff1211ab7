/*
 * VAST ad that is shown from an Activity once loaded, with a single listener slot.
 */
package com.ixtavio.overseas.ad.api;

import android.app.Activity;

/**
 * VAST广告
 */
public interface IVastAd extends IBaseAd {

    void show(Activity activity);

    boolean isLoaded();

    void registerVastAdListener(IVastAdListener vastAdListener);

    void unRegisterVastAdListener();

    IVastAdListener getVastAdListener();
}
