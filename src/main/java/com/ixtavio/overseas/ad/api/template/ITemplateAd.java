/*
 * Contract for a template ad. Callers build its view, optionally styled by a
 * TemplateAdViewAttributes, and rebuild it through refreshTemplateView after the material changes.
 * They also read ad identifiers and validity, register one IAdListener for events, attach an
 * optional window delegate, and call destroy to release it. AbstractTemplateAd implements the
 * listener relay, refresh and destroy parts and leaves view building and the identifier getters to
 * subclasses.
 */
package com.ixtavio.overseas.ad.api.template;

import android.content.Context;
import android.view.View;

import com.ixtavio.overseas.ad.api.IAdListener;
import com.ixtavio.overseas.ad.api.delegate.IMixAdActionTemplateDelegate;

/**
 * @desc 变现模板广告
 */

public interface ITemplateAd {

    /**
     * create ad view 创建模板view
     */
    View buildTemplateView(Context context);


    /**
     * 创建模板view,并对素材部分广告view自定义
     *
     * @param templateAdViewAttributes 需要设置的素材部分广告view内的属性
     * @return 素材view
     */
    View buildTemplateView(Context context, TemplateAdViewAttributes templateAdViewAttributes);


    /*****************************************************************************************************
     * 内部属性获取
     ******************************************************************************************************/


    int getUiType();

    /********************************************************************************
     * 切换ui模式
     ********************************************************************************/
    @Deprecated
    void switchUiMode(boolean isDarkMode);

    /**
     * 切换素材，重新调ui接口
     */
    void refreshTemplateView(Context context);


    /**
     * 切换素材，重新调ui接口
     *
     * @param templateAdViewAttributes 需要设置的素材ui属性
     */
    void refreshTemplateView(Context context, TemplateAdViewAttributes templateAdViewAttributes);


    /*****************************************************************************************************
     * 外部api获取广告属性
     ******************************************************************************************************/
    String getAdId();

    String getPosId();

    String getChainId();

    int getChannel();

    int getCreative();

    String getPkg();

    boolean isAdValid();

    /*****************************************************************************************************
     * 广告事件-监听设置
     ******************************************************************************************************/

    void setAdListener(IAdListener adListener);

    /**
     * In AbstractTemplateAd, destroy also reports onAdDismissed to the listener and then drops it,
     * so no events follow a destroy.
     */
    void destroy();

    String getAdUrl();
    
    /*****************************************************************************************************
     * 窗口化ui组件
     ******************************************************************************************************/
    void setMixAdActionTemplateDelegate(IMixAdActionTemplateDelegate iMixAdActionTemplateDelegate);
}
