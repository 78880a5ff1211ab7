/*
 * Shows a brand ad as a rounded card holding a square image and, when the ad has a title, a
 * two-line white caption along the bottom. Everything is built in the constructor. After the
 * arguments are checked, initView sets the corner radius, loads the bitmap, sets up the click
 * rule, adds the title, and then reports exposure start. Any failure leaves isValid false. destroy
 * only removes the child views.
 */
package com.ixtavio.acs.splash.ui.apiimpl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.ixtavio.acs.splash.ad.api.IBrandAd;
import com.ixtavio.acs.splash.ui.api.ISplashAdView;
import com.ixtavio.acs.splash.ui.utils.AdResourceUtil;
import com.ixtavio.cmn.an.ext.StringTool;
import com.ixtavio.cmn.an.syssvc.win.WinMgrTool;
import com.ixtavio.overseas.ad.api.IAdEntity;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;

/**
 * 高光时刻广告View
 */
public class HLCardAdViewImpl extends CardView implements ISplashAdView {
    private static final String TAG = "HLCardAdViewImpl";

    private Context mContext;

    private static final int DEFAULT_WIDTH = 156;
    private static final int DEFAULT_RADIUS = 16;

    private ImageView mediaView;
    private TextView titleView;
    private Bitmap mediaBitmap;
    private IBrandAd splashAd;
    /**
     * Starts true. A bad argument, a missing bitmap or an exception while building the view clears
     * it.
     */
    private boolean mIsValid;

    public HLCardAdViewImpl(Context context, IBrandAd splashAd) {
        super(context);
        this.mContext = context;
        this.splashAd = splashAd;
        mIsValid = true;

        // Returning here skips initView, so no child views are added and no exposure is reported.
        if (context == null || splashAd == null || !splashAd.isValid()) {
            AdLogUtils.e(TAG, "param error! splashAd == null or splashAd is not valid!");
            mIsValid = false;
            return;
        }

        // Building errors are caught here, logged and turned into an invalid view instead of
        // leaving the constructor.
        try {
            initView();
        } catch (Exception e) {
            mIsValid = false;
            AdLogUtils.w(TAG, "create hlcard view, but occured unknown error!", e);
        }

    }


    private boolean addMediaView() {

        mediaBitmap = AdResourceUtil.loadBitmap(getContext(), splashAd);
        if (mediaBitmap == null) {
            AdLogUtils.e(TAG, "media bitmap is null!");
            mIsValid = false;
            return false;
        }

        mediaView = new ImageView(getContext());
        mediaView.setScaleType(ImageView.ScaleType.FIT_XY);
        mediaView.setImageBitmap(mediaBitmap);
        int width = WinMgrTool.dip2px(getContext(), DEFAULT_WIDTH);
        // LayoutParams resolves to FrameLayout.LayoutParams, inherited through CardView. The same
        // pixel value is used for width and height, so 156 dp gives a square.
        FrameLayout.LayoutParams frameLayoutParams = new LayoutParams(width, width );
        addView(mediaView, frameLayoutParams);
        mIsValid = true;
        return true;
    }

    private void addTitleView() {
        IAdEntity adEntity = splashAd.getAdEntity();
        // If the entity or its title is missing or empty, no caption is added and the card shows
        // only the image.
        if (adEntity == null || StringTool.isNullOrEmpty(adEntity.getTitle())) {
            return;
        }
        titleView = new TextView(getContext());
        // Setting the maximum, minimum and fixed line counts to 2 reserves two lines even for a
        // short title. A longer title is cut off with an ellipsis at the end.
        titleView.setMaxLines(2);
        titleView.setMinLines(2);
        titleView.setLines(2);

        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // The unit is raw pixels, not sp or dp, so the text is 12 px on every screen density.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12f);
        titleView.setTextColor(Color.parseColor("#FFFFFF"));
        titleView.setText(adEntity.getTitle());
        FrameLayout.LayoutParams frameLayoutParams = new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The caption sits at the bottom, inset 8 dp on each side and raised 16 dp from the bottom
        // edge. It overlaps the image because FrameLayout children are stacked.
        frameLayoutParams.gravity = Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM;
        int hPadding = WinMgrTool.dip2px(getContext(), 8);
        int vPadding = WinMgrTool.dip2px(getContext(), 16);
        frameLayoutParams.setMargins(hPadding, 0, hPadding, vPadding);
        addView(titleView, frameLayoutParams);

    }

    private void initView() {
        setRadius(WinMgrTool.dip2px(getContext(), DEFAULT_RADIUS));
        if (addMediaView()) {
            mediaView.setOnClickListener(view -> {
                AdLogUtils.i(TAG, "click highlight card ad!");
                // Same rule as the float view: "1" needs a non-blank target URL, "10" needs a
                // non-blank onelink URL, and any other type code only logs a warning.
                if (("1".equals(splashAd.getAdEntity().getTypeCode()) && splashAd.getAdEntity().getTargetUrl() != null && !splashAd.getAdEntity().getTargetUrl().trim().isEmpty()) || ("10".equals(splashAd.getAdEntity().getTypeCode()) && splashAd.getAdEntity().getOnelinkUrl() != null && !splashAd.getAdEntity().getOnelinkUrl().trim().isEmpty())) {
                    splashAd.handleAdClick(view);
                } else {
                    AdLogUtils.w(TAG, "targetUrl/onelinkUrl is null or empty!");
                }

            });
            // The title is added after the image, so it is drawn on top of it.
            addTitleView();
        }
        // At this point mIsValid is false only when the bitmap failed to load. Exposure start is
        // therefore reported only for a card whose image was added.
        if (mIsValid) {
            splashAd.handleAdExposeStart(mediaView);
        }
    }

    @Override
    public void destroy() {
        AdLogUtils.d(TAG, "destroy");
        removeAllViews();
    }

    @Override
    public boolean isValid() {
        return mIsValid;
    }
}
