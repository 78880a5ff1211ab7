/*
 * Binds small template layouts, including the small video scene. The inherited constructor
 * inflates the given resource, and initView copies the children found by id into the shared fields
 * that the getters return. The lookup ids are the same as in the icon and large bases.
 */
package com.ixtavio.overseas.ad.cmn.interapi;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.cmn.base.R;
import com.ixtavio.overseas.ad.cmn.base.widget.AdFrameLayout;
import com.ixtavio.overseas.ad.cmn.base.widget.DownloadProgressButton;

public class TemplateNativeSmallView extends BaseTemplateAdView {
    public TemplateNativeSmallView(Context context, int resId) {
        super(context,resId);
    }

    @Override
    public void initView(AdFrameLayout rootView) {
        AdLogUtils.d("TemplateNativeSmall","initView...");
        // findViewById yields null for an absent id, so callers must expect null from any getter.
        // A view of the wrong type throws ClassCastException at its cast.
        container = (ViewGroup) rootView.findViewById(R.id.ad_container);
        headline = (TextView) rootView.findViewById(R.id.ad_title);
        callToAction = (DownloadProgressButton) rootView.findViewById(R.id.ad_cta_btn);
        advertiser = (TextView) rootView.findViewById(R.id.ad_advertiser);
        logo = (TextView) rootView.findViewById(R.id.ad_logo_text);
        close = (ImageView) rootView.findViewById(R.id.ad_close);
        mediaContainer = rootView.findViewById(R.id.ad_media_container);
        adChoicesContainer = rootView.findViewById(R.id.ad_choices_container);
    }

    @Override
    public AdFrameLayout getAdRootView() {
        return rootView;
    }

    @Override
    public ViewGroup getContainerView() {
        return container;
    }

    @Override
    public TextView getHeadlineView() {
        return headline;
    }

    @Override
    public TextView getAdDescView() {
        // initView leaves desc unassigned, so this returns null unless other package code sets it.
        return desc;
    }

    @Override
    public ViewGroup getMediaView() {
        return mediaContainer;
    }

    @Override
    public DownloadProgressButton getCallToActionView() {
        return callToAction;
    }

    @Override
    public TextView getAdvertiserView() {
        return advertiser;
    }

    @Override
    public ViewGroup getAdChoicesView() {
        return adChoicesContainer;
    }

    @Override
    public ImageView getCloseView() {
        return close;
    }

    @Override
    public TextView getAdLogoView() {
        return logo;
    }

    @Override
    public TextView getMoreBtnView() {
        // moreBtn is also left unassigned by initView.
        return moreBtn;
    }

    /**
     * Empty: the class holds only view references and has no other state to release.
     */
    @Override
    public void destroy() {

    }
}
