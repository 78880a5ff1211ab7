/*
 * Binds full-screen template layouts. The inherited constructor inflates the resource, initView
 * fills the shared view fields by id, and the getters return those fields to the ad rendering
 * code. Unlike the icon, large and small bases, it looks up description and more-text views and
 * does not assign a container.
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

public class TemplateNativeFullScreenView extends BaseTemplateAdView {
    public TemplateNativeFullScreenView(Context context, int resId) {
        super(context,resId);
    }

    @Override
    public void initView(AdFrameLayout rootView) {
        AdLogUtils.d("TemplateNativeFullScreen","initView...");
        // findViewById returns null for an id the layout lacks, so each field, and the getter that
        // returns it, can be null.
        headline = (TextView) rootView.findViewById(R.id.ad_title);
        callToAction = (DownloadProgressButton) rootView.findViewById(R.id.ad_cta_btn);
        advertiser = (TextView) rootView.findViewById(R.id.ad_advertiser);
        logo = (TextView) rootView.findViewById(R.id.ad_logo_text);
        close = (ImageView) rootView.findViewById(R.id.ad_close);
        desc = (TextView) rootView.findViewById(R.id.ad_desc);
        moreBtn = (TextView) rootView.findViewById(R.id.more_text);
        // No cast is written here because the generic findViewById infers ViewGroup from the
        // field's type.
        mediaContainer = rootView.findViewById(R.id.ad_media_container);
        adChoicesContainer = rootView.findViewById(R.id.ad_choices_container);
    }

    @Override
    public AdFrameLayout getAdRootView() {
        return rootView;
    }

    @Override
    public ViewGroup getContainerView() {
        // This method always returns null, because this class exposes no outer container view.
        return null;
    }

    @Override
    public TextView getHeadlineView() {
        return headline;
    }

    @Override
    public TextView getAdDescView() {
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
        return moreBtn;
    }

    /**
     * Nothing to release: the class holds only references into rootView.
     */
    @Override
    public void destroy() {

    }
}
