/*
 * Builds and runs a banner ad view for one ad record. It inflates a layout chosen by style, sizes
 * and loads the media image, and wires the click and close handlers. It then starts view
 * monitoring on the inner container, so exposure arrives through onExpose. Exposure records an
 * event and a frequency timestamp and then stops monitoring. Closing goes through destroy, which
 * collapses the views, reports the close and releases the ad data. Most getters forward to the
 * IAdData given to the constructor.
 */
package com.ixtavio.overseas.ad.biz.mix.interapi.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.ixtavio.acs.base.ad.api.utils.AcsAdUtils;
import com.ixtavio.overseas.ad.api.IAdData;
import com.ixtavio.overseas.ad.api.IViewMonitorListener;
import com.ixtavio.overseas.ad.api.delegate.IMixAdActionTemplateDelegate;
import com.ixtavio.overseas.ad.api.entity.MatData;
import com.ixtavio.overseas.ad.api.template.AbstractTemplateAd;
import com.ixtavio.overseas.ad.api.template.TemplateAdViewAttributes;
import com.ixtavio.overseas.ad.api.utils.AdImageUtils;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.api.utils.MixReportUtils;
import com.ixtavio.overseas.ad.biz.mix.interapi.utils.MixAdActionUtils;
import com.ixtavio.overseas.ad.biz.mix.interapi.utils.MixAdUtils;
import com.ixtavio.overseas.ad.cmn.base.R;
import com.ixtavio.overseas.ad.cmn.base.delegate.AdFrequencyDelegate;
import com.ixtavio.overseas.ad.cmn.base.utils.NoDoubleClickListener;
import com.ixtavio.overseas.ad.cmn.base.widget.AdFrameLayout;

import com.ixtavio.overseas.ad.strategy.api.StrategyConstants;
import java.util.Arrays;

public class MixTemplateBannerAd extends AbstractTemplateAd implements IViewMonitorListener {
    private static final String TAG = "MixTemplateBannerAdImpl";

    private final IAdData adData;
    /**
     * Captured once at construction and returned by getCreative. buildTemplateView reads
     * adData.getCreative() again to size the media.
     */
    private final int creative;
    /**
     * Set in buildTemplateView and cleared in destroy. onExpose records nothing while it is null,
     * but it still calls onAdExpose.
     */
    private AdFrameLayout adContainer = null;

    public MixTemplateBannerAd(Context context, IAdData adData) throws IllegalArgumentException {
        super(context);
        this.adData = adData;
        this.creative = adData.getCreative();
    }

    @Override
    public View buildTemplateView(Context context) {
        // Passing null attributes selects the default layout and skips the tint and background
        // steps below.
        return buildTemplateView(context, null);
    }

    @Override
    public View buildTemplateView(final Context context, final TemplateAdViewAttributes templateAdViewAttributes) {
        // Inflation happens only on the first call. Later calls reuse the root but rerun all the
        // wiring below: listeners are set again, the image reloads and monitoring reopens.
        if (this.templateAdViewRootContainer == null) {
            LayoutInflater inflater = LayoutInflater.from(context);

            if (templateAdViewAttributes != null) {
                // osStyle values 0 to 3 pick distinct layouts. Any other value, for example 7,
                // gets the same layout as 3 and as the null-attributes case.
                switch (templateAdViewAttributes.osStyle) {
                    case 0:
                        this.templateAdViewRootContainer = (ViewGroup) inflater.inflate(R.layout.templatead_banner_mix, null);
                        break;
                    case 1:
                        this.templateAdViewRootContainer = (ViewGroup) inflater.inflate(R.layout.templatead_banner_mix_13, null);
                        break;
                    case 2:
                        this.templateAdViewRootContainer = (ViewGroup) inflater.inflate(R.layout.templatead_banner_mix_14, null);
                        break;
                    case 3:
                        this.templateAdViewRootContainer = (ViewGroup) inflater.inflate(R.layout.templatead_banner_mix_15, null);
                        break;
                    default:
                        this.templateAdViewRootContainer = (ViewGroup) inflater.inflate(R.layout.templatead_banner_mix_15, null);
                }
            } else {
                this.templateAdViewRootContainer = (ViewGroup) inflater.inflate(R.layout.templatead_banner_mix_15, null);
            }
        }

        if (templateAdViewRootContainer != null) {
            adContainer = templateAdViewRootContainer.findViewById(R.id.ad_container);

            ImageView media = templateAdViewRootContainer.findViewById(R.id.ad_media_view);
            // The media height comes from the creative type, so different creatives give different
            // banner heights from one layout.
            media.getLayoutParams().height = MixAdUtils.getDipSizeByType(context, adData.getCreative());
            media.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    try {
                        AdLogUtils.d(TAG, "onViewClickListener..." + mMixAdActionTemplateDelegate);
                        // The template delegate path is taken when a delegate is set, otherwise
                        // the delegate-free path, both with the same area value. onAdClick runs
                        // after either. An exception skips onAdClick and is only logged.
                        if (mMixAdActionTemplateDelegate != null) {
                            MixAdActionUtils.clickAreaWithTemplateDelegate(mContext, "7", adData, mMixAdActionTemplateDelegate);
                        } else {
                            MixAdActionUtils.clickAreaWithoutDelegate(mContext, "7", adData);
                        }
                        onAdClick();
                    } catch (Exception e) {
                        AdLogUtils.w(TAG, "onViewClickListener...", e);
                    }
                }
            });

            // 设置素材
            String imgUrl = ((MatData) adData.getMats().get(0)).getUrl();
            // The URL comes from the first material alone, so an empty material list throws before
            // any image loads. The failure drawable is handed to the loader alongside the URL.
            Drawable fallbackDrawable = context.getDrawable(R.drawable.ad_bg_media_fail);
            AdImageUtils.loadImageIntoView(context, imgUrl, media, fallbackDrawable);
            AdLogUtils.d(TAG, "loadImageIntoView url >> " + imgUrl);
            //关闭按钮逻辑
            ImageView closeAdView = templateAdViewRootContainer.findViewById(R.id.ad_close);
            // The close button goes through onCloseClicked, so closing always ends in destroy.
            closeAdView.setOnClickListener(this::onCloseClicked);

            // setForceDarkAllowed exists from API 29. Here it is applied from Q on, so the
            // banner is not auto-darkened there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                templateAdViewRootContainer.setForceDarkAllowed(false);
            }

            // Monitoring is keyed by the position id with this object as listener, so onExpose and
            // isViewCover are called back here.
            adContainer.openViewMonitor(getPosId(), this);
        }

        if (templateAdViewRootContainer != null && templateAdViewAttributes != null) {
            int closeTintColor = templateAdViewAttributes.closeButtonTintColor;
            ImageView closeView = templateAdViewRootContainer.findViewById(R.id.ad_close);

            // Integer.MAX_VALUE marks the tint as unset. Any other value, including 0, is applied.
            if (closeView != null && closeTintColor != Integer.MAX_VALUE) {
                Drawable closeDrawable = closeView.getDrawable();
                Drawable closeBackground = closeView.getBackground();

                BitmapDrawable closeBitmapDrawable = null;
                // The image drawable is preferred, then the background. If neither is a
                // BitmapDrawable, no tint is applied.
                if (closeDrawable instanceof BitmapDrawable) {
                    closeBitmapDrawable = (BitmapDrawable) closeDrawable;
                } else if (closeBackground instanceof BitmapDrawable) {
                    closeBitmapDrawable = (BitmapDrawable) closeBackground;
                }
                if (closeBitmapDrawable != null) {
                    Bitmap closeBitmap = closeBitmapDrawable.getBitmap();
                    // The tint goes onto a new wrapper around the same bitmap, set as the
                    // background, rather than onto the drawable already on the view.
                    Drawable drawable = new BitmapDrawable(closeBitmap);
                    drawable.setTint(closeTintColor);
                    closeView.setBackground(drawable);
                }
            }

            int backgroundColor = templateAdViewAttributes.backgroundColor;
            // As with the tint, Integer.MAX_VALUE means no background color is applied.
            if (backgroundColor != Integer.MAX_VALUE && templateAdViewRootContainer != null) {
                View target = templateAdViewRootContainer;
                // The color goes to the root if it is a CardView, otherwise to the ad_container
                // found by id. If neither is a CardView, nothing changes.
                if (target instanceof CardView) {
                    ((CardView) target).setCardBackgroundColor(backgroundColor);
                } else {
                    target = target.findViewById(com.ixtavio.overseas.ad.biz.mix.R.id.ad_container);
                    if (target instanceof CardView) {
                        ((CardView) target).setCardBackgroundColor(backgroundColor);
                    }
                }
            }
        }

        return templateAdViewRootContainer;
    }

    private void onCloseClicked(final View view) {
        AdLogUtils.d(TAG, "click closeView...");
        // onAdClose runs before destroy, while the ad data is still in place.
        onAdClose();
        destroy();
    }

    @Override
    public void destroy() {
        try {
            if (adContainer != null) {
                // Monitoring is stopped before the children are removed. The container height is
                // zeroed so the slot collapses.
                adContainer.closeViewMonitor();
                adContainer.removeAllViews();
                adContainer.getLayoutParams().height = 0;
                adContainer = null;
            }
            if (templateAdViewRootContainer != null) {
                // The root is shrunk to zero by zero instead of being detached. Any exception here
                // is caught below, which skips the remaining teardown steps.
                templateAdViewRootContainer.getLayoutParams().width = 0;
                templateAdViewRootContainer.getLayoutParams().height = 0;
            }
            AdLogUtils.d(TAG, "destroy...");
            // The close report is sent only while the inherited mIsDestroy flag is false.
            if (!mIsDestroy) {
                MixReportUtils.reportClose(mContext, adData);
            }
            adData.destroy();
            super.destroy();
        } catch (Exception e) {
            AdLogUtils.d(TAG, "destroy..." + Arrays.toString(e.getStackTrace()));
        }
    }

    @Override
    public String getAdId() {
        return adData.getId();
    }

    @Override
    public String getAdUrl() {
        // Brand ads take their URL from AcsAdUtils. All other ads use the jump URL from
        // MixAdUtils.
        if (adData.isBrandAd()) {
            return AcsAdUtils.getAdUrl(adData);
        } else {
            return MixAdUtils.getJumpUrl(adData);
        }
    }

    @Override
    public String getChainId() {
        return adData.getChainId();
    }

    @Override
    public int getChannel() {
        // The channel is a fixed constant, whatever the ad data holds.
        return StrategyConstants.CHANNEL_ADSERVER;
    }

    @Override
    public int getCreative() {
        return creative;
    }

    @Override
    public String getPkg() {
        return adData.getPkg();
    }

    @Override
    public String getPosId() {
        return adData.getPosId();
    }

    @Override
    public int getUiType() {
        return adData.getUiType();
    }

    @Override
    public boolean isAdValid() {
        return adData.isAdValid();
    }

    @Override
    public void isViewCover(boolean isCover) {
        // Do nothing
    }

    @Override
    public void onExpose() {
        AdLogUtils.d(TAG, "onExpose...");
        try {
            if (adContainer != null) {
                if (adData != null) {
                    // The exposure event and the frequency timestamp for this position are
                    // recorded together.
                    MixReportUtils.recordAdExpEvent(mContext, adData);
                    AdFrequencyDelegate.INSTANCE.recordAdExpTime(mContext, getPosId());
                }
                // Monitoring stops after the first exposure, so one build records it once. Calling
                // buildTemplateView again reopens monitoring.
                adContainer.closeViewMonitor();
            }
            onAdExpose();
        } catch (Exception e) {
            AdLogUtils.d(TAG, "onExpose", e);
        }
    }
}
