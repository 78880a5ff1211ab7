/*
 * Accessors for the parts of one built template ad view, from the outer AdFrameLayout wrapper and
 * media area down to title, description, logo, call-to-action button, close button and ad choices
 * container, plus destroy to release it. TemplateViewManager returns instances of it from the
 * factory chosen for a creative type.
 */
package com.ixtavio.overseas.ad.api.template;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtavio.overseas.ad.cmn.base.widget.AdFrameLayout;
import com.ixtavio.overseas.ad.cmn.base.widget.DownloadProgressButton;

public interface ITemplateAdView {

    /**
     * 获取容器区域
     */
    ViewGroup getContainerView();

    /**
     * 获取广告外层包装视图
     */
    AdFrameLayout getAdRootView();

    /**
     * 获取视频（含大图）素材区域
     */
    ViewGroup getMediaView();

    /**
     * 获取广告主
     */
    TextView getAdvertiserView();

    /**
     * 获取标题
     */
    TextView getHeadlineView();

    /**
     * 按钮
     */
    DownloadProgressButton getCallToActionView();

    /**
     * 获取广告描述
     */
    TextView getAdDescView();

    /**
     * AdLogo
     */
    TextView getAdLogoView();

    /**
     * More button view
     */
    TextView getMoreBtnView();


    /**
     * 获取关闭按钮
     */
    ImageView getCloseView();

    /**
     * 获取ad choice容器
     */
    ViewGroup getAdChoicesView();

    /**
     * 释放
     */
    void destroy();

}
