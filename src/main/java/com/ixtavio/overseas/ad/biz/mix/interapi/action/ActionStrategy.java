/*
 * Contract for ad click handling by download status, and for attaching, detaching and releasing a
 * progress listener keyed by package name.
 */
package com.ixtavio.overseas.ad.biz.mix.interapi.action;

import android.content.Context;

import com.ixtavio.overseas.ad.api.IAdEntity;

public interface ActionStrategy {

    void register(String currentPkgName, MixProgressListener callback);

    void onClickAction(Context context, int status, IAdEntity areaTypeListBean);

    void unregister(String currentPkgName, MixProgressListener callback);

    void release(String currentPkgName, MixProgressListener callback);
}
