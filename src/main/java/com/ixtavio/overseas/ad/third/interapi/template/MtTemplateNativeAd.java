/*
 * Binds a myTarget native ad, either a full NativeAd or a NativeBannerAd, to the template's views
 * inside a NativeAdContainer root. generateAdViewRootContainer creates the container once and
 * converts the raw data into one of the two SDK objects, chosen by the creative value. The view
 * setters fill the text, add a media or icon view, and collect the headline, call to action and
 * media container into clickableViews. buildTemplateView then runs the base build and calls
 * registerViews, which registers those views with the SDK object and, for some creatives, adds the
 * ad choices icon. destroy unregisters the views and drops the containers and the list.
 */
package com.ixtavio.overseas.ad.third.interapi.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.my.target.common.models.ImageData;
import com.my.target.nativeads.NativeAd;
import com.my.target.nativeads.NativeBannerAd;
import com.my.target.nativeads.banners.NativePromoBanner;
import com.my.target.nativeads.factories.NativeViewsFactory;
import com.my.target.nativeads.views.IconAdView;
import com.my.target.nativeads.views.MediaAdView;
import com.my.target.nativeads.views.NativeAdContainer;
import com.ixtavio.overseas.ad.api.INativeAd;
import com.ixtavio.overseas.ad.api.template.TemplateAdViewAttributes;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.biz.third.nv.R;
import com.ixtavio.overseas.ad.cmn.base.widget.DownloadProgressButton;
import com.ixtavio.overseas.ad.third.interapi.ThirdPartyAdUtils;

import java.util.ArrayList;
import java.util.List;

public class MtTemplateNativeAd extends BaseTemplateNativeAd {

    private NativeAdContainer adContainer; //MT集成自渲染所需

    /**
     * Set only when the creative is 8; for any other value nativeAd3 is tried instead. At most one
     * of the two is set, and neither is set when the raw data is null or the conversion throws.
     */
    private NativeBannerAd nativeBannerAd;
    private NativeAd nativeAd3;
    /**
     * Media view that setMediaView adds for a full NativeAd and that registerViews passes to
     * registerView.
     */
    private MediaAdView mediaAdView;
    /**
     * Container remembered by setMediaView; registerViews uses it as the registration root for
     * creatives 1 and 2.
     */
    private View mediaContainer;
    /**
     * Stored by setAdChoicesView; setAdChoiceView returns early while it is null.
     */
    private ViewGroup adChoicesContainer;

    /**
     * Views handed to the SDK as clickable. Every addition checks contains first, so each view
     * appears at most once even when a setter runs again.
     */
    private List<View> clickableViews = new ArrayList<>(8);

    public MtTemplateNativeAd(Context context, INativeAd thirdNativeAd) {
        super(context, thirdNativeAd);
    }

    @Override
    public ViewGroup generateAdViewRootContainer(Context context) {
        //自渲染集成
        if (nativeAd == null) {
            AdLogUtils.d("MtTemplateNativeAdImpl", "buildTemplateView: NativeAd is null!");
            return null;
        }
        // The container and the SDK object are built on the first call only; later calls return
        // the same container.
        if (adContainer == null) {
            adContainer = new NativeAdContainer(context); //MT自渲染集成
            // With no raw data no SDK object is created, so setMediaView adds no inner view and
            // registerViews registers nothing.
            if (nativeAd.getRawData() != null) {
                // Creative 8 takes the banner conversion and every other value takes the full
                // NativeAd conversion. A failed conversion is logged and leaves its field null.
                if (nativeAd.getCreative() == 8) {
                    try{
                        nativeBannerAd = ThirdPartyAdUtils.toMyTargetNativeBannerAd(nativeAd.getRawData());
                    } catch (Exception e) {
                        AdLogUtils.w("MtTemplateNativeAdImpl", "", e);
                    }
                } else {
                    try{
                        nativeAd3 = ThirdPartyAdUtils.toMyTargetNativeAd(nativeAd.getRawData());
                    } catch (Exception e) {
                        AdLogUtils.w("MtTemplateNativeAdImpl", "", e);
                    }
                }
            }
        }

        return adContainer;
    }

    @Override
    public String getAdUrl() {
        return "";
    }

    @Override
    public void setAdDescView(TextView descView) {
    }

    @Override
    public void setAdTextView(TextView adTextView) {
        if (adTextView == null) {
            AdLogUtils.d("MtTemplateNativeAdImpl", "setAdTextView: adTextView == null");
            return;
        }
        try {
            if (TextUtils.isEmpty(nativeAd.getAdTranslation())) {
                adTextView.setText("AD");
            } else {
                adTextView.setText(nativeAd.getAdTranslation());
            }

            // The label is kept to one line and cut with an ellipsis at the end.
            adTextView.setMaxLines(1);
            adTextView.setEllipsize(TextUtils.TruncateAt.END);
        } catch (Exception e) {
            AdLogUtils.d("MtTemplateNativeAdImpl", "setAdText>>" + e.getMessage());
        }
    }

    @Override
    public void setAdvertiserView(TextView advertiserView) {
        if (nativeAd == null) {
            AdLogUtils.d("MtTemplateNativeAdImpl", "setAdvertiserView: mNativeAd == null");
            return;
        }
        try {
            // Advertiser text is shown on one ellipsized line; unlike the headline, this view is
            // not added to clickableViews.
            advertiserView.setText(nativeAd.getAdvertiser());
            advertiserView.setMaxLines(1);
            advertiserView.setEllipsize(TextUtils.TruncateAt.END);
        } catch (Exception e) {
            AdLogUtils.d("MtTemplateNativeAdImpl", "setAdvertiserView>>" + e.getMessage());
        }
    }

    @Override
    public void setCallToActionView(DownloadProgressButton ctaButton, TemplateAdViewAttributes attributes) {
        super.setCallToActionView(ctaButton, attributes);
        //补充点击列表
        if (!clickableViews.contains(ctaButton)) {
            clickableViews.add(ctaButton);
        }
    }

    @Override
    public void setCloseView(ImageView closeView) {
        // The handler reports the close and then destroys the ad.
        closeView.setOnClickListener(v -> handleCloseClick(v));
    }

    @Override
    public void setHeadlineView(TextView headlineView) {
        if (nativeAd == null) {
            AdLogUtils.d("MtTemplateNativeAdImpl", "setHeadlineView: mNativeAd == null");
            return;
        }
        try {
            // Headline text is set and the view is made clickable once.
            headlineView.setText(nativeAd.getHeadline());
            //补充点击列表
            if (!clickableViews.contains(headlineView)) {
                clickableViews.add(headlineView);
            }
        } catch (Exception e) {
            AdLogUtils.w("MtTemplateNativeAdImpl", "", e);
        }
    }

    @Override
    public void setMediaView(ViewGroup mediaContainer) {
        if (nativeAd == null) {
            AdLogUtils.d("MtTemplateNativeAdImpl", "setMediaView: mNativeAd == null");
            return;
        }
        // The container is kept even when no SDK object exists, since registerViews reads it for
        // creatives 1 and 2.
        this.mediaContainer = mediaContainer;
        try {
            // Old children are removed so repeated calls do not stack media or icon views.
            mediaContainer.removeAllViews();
            // A full NativeAd gets a MediaAdView that fills the container, and a banner ad gets an
            // IconAdView with default layout params. In both cases the container itself, not the
            // inner view, is what becomes clickable.
            if (nativeAd3 != null) {
                mediaAdView = NativeViewsFactory.getMediaAdView(mediaContainer.getContext());
                mediaContainer.addView(mediaAdView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                //补充点击列表
                if (!clickableViews.contains(mediaContainer)) {
                    clickableViews.add(mediaContainer);
                }
            } else if (nativeBannerAd != null) {
                IconAdView iconAdView = new IconAdView(mediaContainer.getContext());
                mediaContainer.addView(iconAdView);
                //补充点击列表
                if (!clickableViews.contains(mediaContainer)) {
                    clickableViews.add(mediaContainer);
                }
            }
            //根据creative，设置宽高
            int creative = nativeAd.getCreative();
            // For creative 2 with an SDK object present, the container takes the parent's width
            // and wraps its height, so its height follows the media content.
            if (2 == creative &&
                    (nativeAd3 != null || nativeBannerAd != null)) {
                ViewGroup.LayoutParams layoutParams = mediaContainer.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mediaContainer.setLayoutParams(layoutParams);
                }
            }
        } catch (Exception e) {
            AdLogUtils.w("MtTemplateNativeAdImpl", "", e);
        }
    }

    @Override
    public void setMoreBtnView(TextView moreBtnView) {

    }

    @Override
    public void setAdChoicesView(ViewGroup adChoicesContainer) {
        this.adChoicesContainer = adChoicesContainer;
    }

    @Override
    public View buildTemplateView(Context context) {
        super.buildTemplateView(context);
        // registerViews reads mediaContainer, mediaAdView, adChoicesContainer and clickableViews,
        // so the setters that fill them must already have run. Passing null attributes here makes
        // setAdChoiceView treat the style as osStyle 3.
        registerViews(context, null);
        return templateAdViewRootContainer;
    }

    @Override
    public View buildTemplateView(Context context, TemplateAdViewAttributes attributes) {
        super.buildTemplateView(context, attributes);
        registerViews(context, attributes);
        return templateAdViewRootContainer;
    }

    @Override
    public void destroy() {
        // Base teardown runs first. The SDK object then releases its registered views, and the
        // full NativeAd is unregistered in preference to the banner ad.
        super.destroy();
        try {
            if (nativeAd3 != null) {
                nativeAd3.unregisterView();
            } else if (nativeBannerAd != null) {
                nativeBannerAd.unregisterView();
            }
            if (mediaAdView != null) {
                mediaAdView.removeAllViews();
                mediaAdView = null;
            }
            if (adContainer != null) {
                adContainer.removeAllViews();
                adContainer = null;
            }
            // Clearing the list drops the references to template views that were held for
            // registration.
            if (clickableViews != null) {
                clickableViews.clear();
                clickableViews = null;
            }
        } catch (Exception e) {
            AdLogUtils.w("MtTemplateNativeAdImpl", "", e);
        }
    }

    //点击关闭按钮逻辑
    private void handleCloseClick(View view) {
        AdLogUtils.d("MtTemplateNativeAdImpl", "click closeView...");
        // The close is reported before destroy unregisters and drops the views.
        onAdClose();
        //销毁广告自渲染布局
        this.destroy();
    }

    private void registerViews(Context context, TemplateAdViewAttributes attributes) {
        try {
            AdLogUtils.d("MtTemplateNativeAdImpl", "registerView...");
            // Only one SDK object is registered: the full NativeAd if present, otherwise the
            // banner ad.
            if (nativeAd3 != null) {
                //根据creative，选择注册的容器
                int creative = nativeAd.getCreative();
                // Creatives 1 and 2 first set up the ad choices icon and then register with
                // mediaContainer as the root; any other creative registers with adContainer. For
                // example, creative 2 uses mediaContainer while creative 5 uses adContainer. A
                // banner ad always registers with adContainer and gets no ad choices icon.
                if (1 == creative || 2 == creative) {
                    setAdChoiceView(context, attributes);
                    nativeAd3.registerView(mediaContainer, clickableViews, mediaAdView);
                } else {
                    nativeAd3.registerView(adContainer, clickableViews, mediaAdView);
                }
            } else if (nativeBannerAd != null){
                nativeBannerAd.registerView(adContainer, clickableViews);
            }
        } catch (Exception e) {
            AdLogUtils.w("MtTemplateNativeAdImpl", "", e);
        }
    }

    /**
     * Static accessor for the full NativeAd; the ad choices click listener below uses it to read
     * nativeAd3 at click time rather than at setup.
     */
    public static NativeAd getNativeAd(MtTemplateNativeAd mtTemplateNativeAd) {
        return mtTemplateNativeAd.nativeAd3;
    }

    private void setAdChoiceView(Context context, TemplateAdViewAttributes attributes) {
        try {
            // Null attributes count as osStyle 3, which selects the 16 dp margin below; every
            // other style uses 12 dp.
            int osStyle = (null == attributes ? 3 : attributes.osStyle);
            boolean isSmallPicTemplateStyle = (3 == osStyle);
            int creative = nativeAd.getCreative();
            boolean isCreativeFormatExpect = (1 == creative || 2 == creative);
            AdLogUtils.d("MtTemplateNativeAdImpl", "setMyTargetAdChoiceView" + "...adCreative=" + creative + ", adChoiceViewGroup=" + adChoicesContainer);
            // Nothing is shown unless the creative is 1 or 2 and setAdChoicesView has supplied a
            // container.
            if (!isCreativeFormatExpect || adChoicesContainer == null) {
                //需要图片和广告选择视图满足条件
                return;
            }
            NativePromoBanner banner = nativeAd3.getBanner();
            AdLogUtils.d("MtTemplateNativeAdImpl", "setMyTargetAdChoiceView" + "...banner=" + banner);

            if (null != banner) {
                ImageData adChoicesIcon = banner.getAdChoicesIcon();
                AdLogUtils.d("MtTemplateNativeAdImpl", "setMyTargetAdChoiceView" + "...adChoicesIcon=" + adChoicesIcon + ", bitmap=" + (adChoicesIcon != null ? adChoicesIcon.getBitmap() : null));
                // The icon is shown only when the banner has an ad choices icon whose bitmap is
                // already loaded; otherwise the container is left untouched.
                if (adChoicesIcon != null && adChoicesIcon.getBitmap() != null) {
                    Bitmap adChoicesBitmap = adChoicesIcon.getBitmap();
                    //设置广告选择图标位置
                    nativeAd3.setAdChoicesPlacement(5);
                    final ImageView adChoicesImageView = new ImageView(context);
                    adChoicesImageView.setImageBitmap(adChoicesBitmap);
                    //点击事件交给NativeAd处理
                    adChoicesContainer.addView(adChoicesImageView);
                    // Clicks anywhere on the container, not only on the image, are forwarded to
                    // the SDK's ad choices handling.
                    adChoicesContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MtTemplateNativeAd.getNativeAd(MtTemplateNativeAd.this).handleAdChoicesClick(v.getContext());
                        }
                    });
                    // The layout counts as a feed layout only when attributes are present with
                    // osStyle above 0 and scene 1.
                    boolean isFeedAd = attributes != null && attributes.osStyle > 0 && attributes.scene == 1;
                    adChoicesContainer.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams adChoiceLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // For example, at density 2.0 the small picture style gives a 32 px start
                    // margin and other styles give 24 px.
                    int adChoiceMargin = dipToPx(mContext, isSmallPicTemplateStyle ? 16 : 12);
                    // Creative 1 or a feed layout pins the icon to the top start with an 8 dp top
                    // margin. Otherwise the icon sits below the media view, and the logo text and
                    // title are moved around it.
                    if (1 == creative || isFeedAd) {
                        AdLogUtils.d("MtTemplateNativeAdImpl", "setMyTargetAdChoiceView" + "...isFeedAd=" + isFeedAd);
                        //creative为1 或 feed广告布局在顶部起始位置
                        adChoiceLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
                        adChoiceLayoutParams.setMarginStart(adChoiceMargin);
                        adChoiceLayoutParams.topMargin = dipToPx(mContext, 8);
                        adChoicesContainer.setLayoutParams(adChoiceLayoutParams);
                    } else {
                        //默认布局
                        adChoiceLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
                        adChoiceLayoutParams.addRule(RelativeLayout.BELOW, R.id.cl_media);
                        adChoiceLayoutParams.topMargin = dipToPx(mContext, 12);
                        adChoiceLayoutParams.bottomMargin = dipToPx(mContext, 20);
                        adChoiceLayoutParams.setMarginStart(adChoiceMargin);
                        adChoicesContainer.setLayoutParams(adChoiceLayoutParams);
                        //修改赞助商标签位置
                        View adLogoText = adContainer.findViewById(R.id.ad_logo_text);
                        // ad_logo_text must exist in adContainer's layout; if the lookup finds
                        // nothing, this line throws and the catch below ends the method.
                        ViewGroup.LayoutParams adTextParams = adLogoText.getLayoutParams();
                        if (adTextParams instanceof RelativeLayout.LayoutParams) {
                            RelativeLayout.LayoutParams adTextLayoutParams = (RelativeLayout.LayoutParams) adTextParams;
                            // The logo text drops its start alignment and is placed after the ad
                            // choices container with an 8 dp start margin.
                            adTextLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
                            adTextLayoutParams.setMarginStart(dipToPx(mContext, 8));
                            adTextLayoutParams.addRule(RelativeLayout.END_OF, R.id.ad_choices_container);
                            adLogoText.setLayoutParams(adTextLayoutParams);
                        }
                        //修改标题位置
                        TextView adTitleText = adContainer.findViewById(R.id.ad_title);
                        ViewGroup.LayoutParams adTitleParams = adTitleText.getLayoutParams();
                        if (adTitleParams instanceof RelativeLayout.LayoutParams) {
                            RelativeLayout.LayoutParams adTitleTextLayoutParams = (RelativeLayout.LayoutParams) adTitleParams;
                            // Removing START_OF before adding it again replaces whatever anchor
                            // the title had with ad_close.
                            adTitleTextLayoutParams.removeRule(RelativeLayout.START_OF);
                            adTitleTextLayoutParams.addRule(RelativeLayout.START_OF, R.id.ad_close);
                            adTitleText.setLayoutParams(adTitleTextLayoutParams);
                        }
                    }
                }
            }
        } catch (Exception e) {
            AdLogUtils.e("MtTemplateNativeAdImpl", "setMyTargetAdChoiceView  error !!!  ", e);
        }
    }

    /**
     * Converts dp to pixels by the display density and truncates toward zero. For example, 12 dp
     * at density 2.75 gives 33 px, and 16 dp at density 1.5 gives 24 px.
     */
    public static int dipToPx(Context context, int dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale);
    }
}
