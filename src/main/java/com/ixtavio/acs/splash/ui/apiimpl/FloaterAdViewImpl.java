/*
 * Shows a float ad as one square image inside a FrameLayout, built entirely in the constructor.
 * After the arguments are checked, initView loads the bitmap, adds the image, sets up clicks and
 * reports exposure start. Any failure leaves isValid false, which callers can test before showing
 * the view. destroy only removes the child views.
 */
package com.ixtavio.acs.splash.ui.apiimpl;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixtavio.acs.splash.ad.api.IFloatAd;
import com.ixtavio.acs.splash.ui.api.ISplashAdView;
import com.ixtavio.acs.splash.ui.utils.AdResourceUtil;
import com.ixtavio.cmn.an.syssvc.win.WinMgrTool;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;

/**
 * 浮标广告View
 */
public class FloaterAdViewImpl extends FrameLayout implements ISplashAdView {
    private static final String TAG = "FloaterAdViewImpl";

    private Context mContext;

    private static final int DEFAULT_WIDTH = 80;
    private ImageView mediaView;
    private Bitmap mediaBitmap;
    private IFloatAd floatAd;
    /**
     * Starts true. A bad argument, a missing bitmap or an exception from initView clears it.
     */
    private boolean mIsValid;

    public FloaterAdViewImpl(Context context, IFloatAd floatAd) {
        super(context);
        this.mContext = context;
        this.floatAd = floatAd;
        mIsValid = true;

        // Returning here skips initView, so no bitmap is loaded and no exposure is reported.
        if (context == null || floatAd == null || !floatAd.isValid()) {
            AdLogUtils.e(TAG, "param error! splashAd == null or splashAd is not valid!");
            mIsValid = false;
            return;
        }

        try {
            initView();
        } catch (Exception e) {
            mIsValid = false;
            AdLogUtils.e(TAG, "create floater view, but occured unknown error!", e);
        }

    }


    private boolean addMediaView() {

        mediaBitmap = AdResourceUtil.loadBitmap(getContext(), floatAd);
        if (mediaBitmap == null) {
            AdLogUtils.e(TAG, "media bitmap is null!");
            mIsValid = false;
            return false;
        }

        mediaView = new ImageView(getContext());
        mediaView.setScaleType(ImageView.ScaleType.FIT_XY);
        mediaView.setImageBitmap(mediaBitmap);
        // 80 dp converted to pixels is used for both sides, so the image is square. FIT_XY
        // stretches the bitmap to fill it whatever its aspect ratio.
        int width = WinMgrTool.dip2px(getContext(), DEFAULT_WIDTH);
        FrameLayout.LayoutParams frameLayoutParams = new LayoutParams(width, width);
        addView(mediaView, frameLayoutParams);
        mIsValid = true;
        return true;
    }

    private void initView() {
        // addMediaView sets mIsValid together with its return value, so a missing bitmap stops
        // here under either test.
        if (!addMediaView() || !mIsValid) {
            return;
        }

        mediaView.setOnClickListener(view -> {
            AdLogUtils.i(TAG, "click floater ad!");
            // A click is forwarded only when type code "1" has a non-blank target URL or type code
            // "10" has a non-blank onelink URL. For example, type "1" with targetUrl "  " only
            // logs a warning.
            if (("1".equals(floatAd.getAdEntity().getTypeCode()) && floatAd.getAdEntity().getTargetUrl() != null && !floatAd.getAdEntity().getTargetUrl().trim().isEmpty()) || ("10".equals(floatAd.getAdEntity().getTypeCode()) && floatAd.getAdEntity().getOnelinkUrl() != null && !floatAd.getAdEntity().getOnelinkUrl().trim().isEmpty())) {
                floatAd.handleAdClick(view);
            } else {
                AdLogUtils.w(TAG, "targetUrl/onelinkUrl is null or empty!");
            }

        });


        // Exposure start is reported once, when the view is built, not when it is attached.
        floatAd.handleAdExposeStart(mediaView);

    }

    @Override
    public void destroy() {
        AdLogUtils.d(TAG, "destroy");
        // Only the children are removed; this view still holds mediaBitmap and floatAd.
        removeAllViews();
    }

    @Override
    public boolean isValid() {
        return mIsValid;
    }
}
