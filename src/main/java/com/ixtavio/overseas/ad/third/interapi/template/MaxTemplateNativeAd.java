/*
 * Renders a native ad through the AppLovin MAX native SDK on top of the template layout built by
 * the base class. Instead of filling each view itself, the class hands the template's root view to
 * a MaxNativeAdViewBinder keyed by resource ids. The ad's own loader then renders into a
 * MaxNativeAdView, and most view setters here do nothing. buildTemplateView runs the base build
 * first and returns that rendered view. A close click reports the close and then releases the view
 * and the base state.
 */
package com.ixtavio.overseas.ad.third.interapi.template;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.ixtavio.ad.overseas.base.utils.ScreenUtil;
import com.ixtavio.overseas.ad.api.INativeAd;
import com.ixtavio.overseas.ad.api.template.TemplateAdViewAttributes;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.cmn.base.R;
import com.ixtavio.overseas.ad.cmn.base.widget.DownloadProgressButton;
import com.ixtavio.overseas.ad.third.interapi.ThirdPartyAdUtils;
import com.ixtavio.overseas.ad.third.interapi.vungle.MaxNativeAd;

public class MaxTemplateNativeAd extends BaseTemplateNativeAd {

    /**
     * Rendered ad view returned from buildTemplateView; null until rendering succeeds and again
     * after destroy.
     */
    private MaxNativeAdView maxNativeAdView;

    public MaxTemplateNativeAd(Context context, INativeAd thirdNativeAd) {
        super(context, thirdNativeAd);
    }

    @Override
    public ViewGroup generateAdViewRootContainer(Context context) {
        // No container of its own is supplied; rendering uses the base class's
        // templateAdViewRootContainer instead.
        return null;
    }

    @Override
    public String getAdUrl() {
        return null;
    }

    @Override
    public void setAdDescView(TextView descView) {

    }

    @Override
    public void setAdTextView(TextView adTextView) {

    }

    @Override
    public void setAdvertiserView(TextView advertiserView) {

    }

    @Override
    public void setCallToActionView(DownloadProgressButton ctaButton, TemplateAdViewAttributes attributes) {
        super.setCallToActionView(ctaButton, attributes);
    }

    @Override
    public void setCloseView(ImageView closeView) {
        // A missing close view is skipped, which leaves the ad without a close action.
        if (null == closeView) {
            AdLogUtils.d("MaxTemplateNativeAdImpl", "closeView == null");
            return;
        }
        closeView.setOnClickListener(v -> handleCloseClick(v));
    }

    @Override
    public void setHeadlineView(TextView headlineView) {

    }

    @Override
    public void setMediaView(ViewGroup mediaContainer) {

    }

    @Override
    public void setMoreBtnView(TextView moreBtnView) {

    }

    @Override
    public void setAdChoicesView(ViewGroup adChoicesContainer) {
        ViewGroup.LayoutParams adChoisesParams = adChoicesContainer.getLayoutParams();
        // Both sides are set to 16 dp on the container's existing layout params object, so the
        // container must already have params when this runs.
        adChoisesParams.width = ScreenUtil.dp2px(mContext, 16);
        adChoisesParams.height = ScreenUtil.dp2px(mContext, 16);
        adChoicesContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public View buildTemplateView(Context context) {
        super.buildTemplateView(context);
        // The base build must run first so that templateAdViewRootContainer holds the template
        // whose ids the binder looks up.
        return buildMaxNativeAdView(context, templateAdViewRootContainer);
    }

    @Override
    public View buildTemplateView(Context context, TemplateAdViewAttributes attributes) {
        super.buildTemplateView(context, attributes);
        return buildMaxNativeAdView(context, templateAdViewRootContainer);
    }

    @Override
    public void destroy() {
        try {
            // The rendered view is cleared and released before the base teardown. An exception at
            // any step skips the rest, including super.destroy, and is only logged as a warning.
            if (maxNativeAdView != null) {
                maxNativeAdView.removeAllViews();
                maxNativeAdView.destroyDrawingCache();
                maxNativeAdView = null;
            }
            super.destroy();
        } catch (Exception e) {
            AdLogUtils.w("MaxTemplateNativeAdImpl", "", e);
        }
        AdLogUtils.d("MaxTemplateNativeAdImpl", "destroy...");
    }

    private View buildMaxNativeAdView(Context context, View rootView) {
        try {
            if (null != nativeAd) {
                // The cast requires the wrapped ad to be a MaxNativeAd; any other type throws, is
                // caught below, and leaves maxNativeAdView unchanged.
                MaxNativeAd maxNativeAd = (MaxNativeAd) nativeAd;
                MaxAd maxAd = ThirdPartyAdUtils.toMaxAd(maxNativeAd.getRawData());
                MaxNativeAdLoader maxNativeAdLoader = maxNativeAd.getLoader();
                if (null != maxAd && null != maxNativeAdLoader) {
                    // getRootView climbs to the top of rootView's hierarchy, so the ids are
                    // resolved against that whole tree. The binder tells the SDK which views hold
                    // the title, advertiser, call to action, media and ad options.
                    MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(rootView.getRootView())
                            .setTitleTextViewId(R.id.ad_title)
                            .setAdvertiserTextViewId(R.id.ad_advertiser)
                            .setCallToActionButtonId(R.id.ad_cta_btn)
                            .setMediaContentViewGroupId(R.id.ad_media_container)
                            .setOptionsContentViewGroupId(R.id.ad_choices_container)
                            .build();
                    maxNativeAdView = new MaxNativeAdView(binder, context);
                    // The loader fills the bound views with the ad's assets.
                    maxNativeAdLoader.render(maxNativeAdView, maxAd);
                } else {
                    AdLogUtils.d("MaxTemplateNativeAdImpl", "buildMaxNativeAdView...maxAd = " + maxAd + ", maxNativeAdLoader = " + maxNativeAdLoader);
                }
            } else {
                AdLogUtils.d("MaxTemplateNativeAdImpl", "buildMaxNativeAdView...mNativeAd == null!");
            }
        } catch (Exception e) {
            AdLogUtils.w("MaxTemplateNativeAdImpl", "", e);
        }
        AdLogUtils.d("MaxTemplateNativeAdImpl", "buildMaxNativeAdView>>" + maxNativeAdView);
        // This may return null, or a view left from an earlier call, when any step above fails.
        return maxNativeAdView;
    }

    //点击关闭按钮逻辑
    private void handleCloseClick(View view) {
        AdLogUtils.d("MaxTemplateNativeAdImpl", "click closeView...");

        // The close is reported before destroy releases the rendered view.
        onAdClose();

        //销毁广告自渲染布局
        this.destroy();
    }
}
