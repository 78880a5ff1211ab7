package com.ixtavio.acs.base.ad.api;

import android.content.Context;

import com.ixtavio.overseas.ad.api.IAdEntity;

/**
 * 品牌广告的基类：持有加载到的广告数据
 */
public abstract class BaseBrandAdImpl {
    protected final Context mContext;
    private final IAdEntity adEntity;

    public BaseBrandAdImpl(Context context, IAdEntity adEntity) {
        this.mContext = context;
        this.adEntity = adEntity;
    }

    public IAdEntity getAdEntity() {
        return adEntity;
    }

    /**
     * An ad is valid while its data is there and not expired.
     */
    public boolean isValid() {
        return adEntity != null && adEntity.isAdValid();
    }
}
