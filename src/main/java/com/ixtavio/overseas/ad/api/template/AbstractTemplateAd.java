/*
 * Base for template ads that relays ad events to one registered IAdListener and manages a root
 * container and an optional window delegate. Subclasses supply buildTemplateView and the ad
 * property getters. refreshTemplateView reruns buildTemplateView only while
 * templateAdViewRootContainer is non-null, and destroy tears the shared state down. Each event
 * callback checks the listener for null and catches any exception the listener throws, logging it
 * so the caller's flow goes on. destroy nulls the container, so later refresh calls return early.
 */
package com.ixtavio.overseas.ad.api.template;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixtavio.overseas.ad.api.IAdListener;
import com.ixtavio.overseas.ad.api.delegate.IMixAdActionTemplateDelegate;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.cmn.base.utils.NoDoubleClickListener;

/**
 * @desc 变现模板广告
 */

public abstract class AbstractTemplateAd implements ITemplateAd, IAdListener {
    private final static String TAG = "AbstractTemplateAd";
    protected Context mContext;
    /**
     * 是否释放
     */
    protected boolean mIsDestroy = false;
    /**
     * Nothing in this class assigns it a view. It stays null, and both refresh methods do nothing,
     * until a subclass sets it.
     */
    protected ViewGroup templateAdViewRootContainer = null;

    protected IMixAdActionTemplateDelegate mMixAdActionTemplateDelegate = null;

    /**
     * Debounced click handler: NoDoubleClickListener calls onNoDoubleClick, which forwards to
     * onAdClick and so to the registered listener.
     */
    protected android.view.View.OnClickListener clickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            AdLogUtils.d(TAG, " onNoDoubleClick adView");
            onAdClick();
        }
    };

    /**
     * 广告监听
     */
    private IAdListener adListener;

    public AbstractTemplateAd(Context context) {
        this.mContext = context;
    }

    /**
     * Order matters here: onAdDismissed runs before adListener is cleared, so the listener still
     * hears the dismissal, and after that no further events reach it. A second destroy call skips
     * removeAllViews because the container is already null. It calls the delegate's onDestroy
     * again because the delegate is kept, and its onAdDismissed is a no-op because the listener is
     * gone.
     */
    @Override
    public void destroy() {
        mIsDestroy = true;
        if (templateAdViewRootContainer != null) {
            templateAdViewRootContainer.removeAllViews();
            templateAdViewRootContainer = null;
        }
        if (mMixAdActionTemplateDelegate != null) {
            mMixAdActionTemplateDelegate.onDestroy();
        }
        onAdDismissed();
        adListener = null;
    }

    @Override
    public void setAdListener(IAdListener adListener) {
        this.adListener = adListener;
    }


    @Override
    public String getPkg() {
        return null;
    }

    @Override
    public void setMixAdActionTemplateDelegate(IMixAdActionTemplateDelegate delegate) {
        AdLogUtils.d(TAG, "setMixAdActionTemplateDelegate...");
        mMixAdActionTemplateDelegate = delegate;
    }

    @Override
    public int getUiType() {
        return 1;
    }

    @Override
    public void switchUiMode(boolean isDarkMode) {
    }

    /**
     * Returns early with only a log when no container is set, for example before a subclass
     * assigns one or after destroy. Otherwise the view returned by buildTemplateView is not used
     * here.
     */
    @Override
    public void refreshTemplateView(Context context) {
        if (templateAdViewRootContainer == null) {
            AdLogUtils.i(TAG, "refreshTemplateView fail !!   templateAdViewRootContainer is null!! ");
            return;
        }
        buildTemplateView(context);
    }

    @Override
    public void refreshTemplateView(Context context, TemplateAdViewAttributes templateAdViewAttributes) {
        if (templateAdViewRootContainer == null) {
            AdLogUtils.i(TAG, "refreshTemplateView fail !!   templateAdViewRootContainer is null!! ");
            return;
        }

        buildTemplateView(context, templateAdViewAttributes);
    }

    /*****************************************************************************************************
     * 广告事件-回调
     ******************************************************************************************************/

    @Override
    public final void onAdExpose() {
        try {
            if (adListener != null) {
                adListener.onAdExpose();
            }
        } catch (Exception e) {
            AdLogUtils.e(TAG, e);
        }
    }

    @Override
    public final void onAdClick() {
        try {
            if (adListener != null) {
                adListener.onAdClick();
            }
        } catch (Exception e) {
            AdLogUtils.e(TAG, e);
        }
    }


    @Override
    public final void onAdDismissed() {
        try {
            if (adListener != null) {
                adListener.onAdDismissed();
            }
        } catch (Exception e) {
            AdLogUtils.e(TAG, e);
        }
    }

    /**
     * Unlike expose, click and dismissed, error and close are not final, so a subclass may
     * override them and change how these events reach the listener.
     */
    @Override
    public void onAdError(int code, String msg) {
        try {
            if (adListener != null) {
                adListener.onAdError(code, msg);
            }
        } catch (Exception e) {
            AdLogUtils.e(TAG, e);
        }
    }


    @Override
    public void onAdClose() {
        try {
            if (adListener != null) {
                adListener.onAdClose();
            }
        } catch (Exception e) {
            AdLogUtils.e(TAG, e);
        }
    }


}
