/*
 * Fallback click strategy with no download handling. Every click opens the area without a
 * delegate, whatever the status. register and unregister do nothing, and release only logs.
 */
package com.ixtavio.overseas.ad.biz.mix.interapi.action;

import android.content.Context;

import com.ixtavio.overseas.ad.api.IAdEntity;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.biz.mix.interapi.utils.MixAdActionUtils;
import com.ixtavio.overseas.ad.cmn.base.AppManager;

public class NormalActionStrategy implements ActionStrategy {

    /**
     * The entity is not kept; clicks work only from the entity passed to onClickAction.
     */
    public NormalActionStrategy(IAdEntity areaTypeListBean) {
        AdLogUtils.d("NormalActionStrategy", "init... ");
    }

    @Override
    public void register(String currentPkgName, MixProgressListener callback) {
    }

    @Override
    public void release(String currentPkgName, MixProgressListener callback) {
        AdLogUtils.d("NormalActionStrategy", "release:" + currentPkgName);
        AppManager.Companion.getInstance().getContext();
    }

    @Override
    public void unregister(String currentPkgName, MixProgressListener callback) {
    }

    //默认的点击处理
    @Override
    public void onClickAction(Context context, int status, IAdEntity areaTypeListBean) {
        AdLogUtils.d("NormalActionStrategy", "onClickCtaAction... ");
        // The status argument is ignored here.
        MixAdActionUtils.clickAreaWithoutDelegate(context, "3", areaTypeListBean);
    }

}
