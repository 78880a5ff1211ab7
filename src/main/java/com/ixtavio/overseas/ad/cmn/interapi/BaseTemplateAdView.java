/*
 * Base for template ad views. The constructor inflates a layout resource into an AdFrameLayout
 * root and passes it to initView. Each subclass finds its child views there and stores them in the
 * shared package-private fields that its ITemplateAdView getters return.
 */
package com.ixtavio.overseas.ad.cmn.interapi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtavio.overseas.ad.api.template.ITemplateAdView;
import com.ixtavio.overseas.ad.cmn.base.widget.AdFrameLayout;
import com.ixtavio.overseas.ad.cmn.base.widget.DownloadProgressButton;

public abstract class BaseTemplateAdView implements ITemplateAdView {
    TextView headline;
    TextView desc;
    DownloadProgressButton callToAction;
    TextView advertiser;
    TextView logo;
    ImageView close;
    TextView moreBtn;
    AdFrameLayout rootView;
    ViewGroup mediaContainer;
    ViewGroup adChoicesContainer;
    ViewGroup container;

    public BaseTemplateAdView(Context context, int resId) {
        // The cast requires the layout's root element to be an AdFrameLayout. With a null parent
        // the view is inflated unattached, so the caller must add it to a parent.
        rootView = (AdFrameLayout) LayoutInflater.from(context).inflate(resId,null);
        // initView runs inside this constructor, before any subclass constructor body executes.
        initView(rootView);
    }

    public abstract void initView(AdFrameLayout rootView);
}
