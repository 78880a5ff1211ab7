/*
 * Shared state for strategies: the ad entity, an optional template delegate and a progress
 * listener. Subclasses supply a name used as the log tag. The base release only logs the package
 * name.
 */
package com.ixtavio.overseas.ad.biz.mix.interapi.action;

import com.ixtavio.overseas.ad.api.IAdEntity;
import com.ixtavio.overseas.ad.api.delegate.IMixAdActionTemplateDelegate;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.cmn.base.AppManager;

abstract class BaseActionStrategy implements ActionStrategy {

    protected IAdEntity entity;

    /**
     * Stays null unless a subclass assigns it, so code here and in OapsActionStrategy must allow
     * for null.
     */
    protected IMixAdActionTemplateDelegate delegate;

    protected MixProgressListener progressCallback;

    public BaseActionStrategy(IAdEntity entity) {
        this.entity = entity;
    }

    public abstract String getStrategyName();

    @Override
    public void release(String currentPkgName, MixProgressListener callback) {
        AdLogUtils.d(getStrategyName(), "release:" + currentPkgName);
        AppManager.Companion.getInstance().getContext();
    }
}
