/*
 * Renders a native template ad from one IAdData and runs its click, download and exposure flow.
 * The setter methods fill the template views and give each clickable view a String click-area tag,
 * which a debounced listener reads to route the click. buildTemplateView picks an ActionStrategy
 * and registers onDownloadProgress with it, so it must run before the call-to-action button can be
 * used. Download status then comes back through onDownloadProgress, which redraws the button on
 * its UI thread and sends download and install reports. Activity resume and pause re-register and
 * unregister the progress callback, and destroy releases the strategy, the lifecycle callbacks and
 * the view monitor, then reports the close.
 */
package com.ixtavio.overseas.ad.biz.mix.interapi.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtavio.acs.base.ad.api.utils.AcsAdUtils;
import com.ixtavio.cmn.an.syssvc.conn.ConnMgrTool;
import com.ixtavio.overseas.ad.api.IAdData;
import com.ixtavio.overseas.ad.api.IViewMonitorListener;
import com.ixtavio.overseas.ad.api.delegate.IMixAdActionTemplateDelegate;
import com.ixtavio.overseas.ad.api.entity.MatData;
import com.ixtavio.overseas.ad.api.template.AbstractNativeTemplateAd;
import com.ixtavio.overseas.ad.api.template.TemplateAdViewAttributes;
import com.ixtavio.overseas.ad.api.utils.AdImageUtils;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.api.utils.MixReportUtils;
import com.ixtavio.overseas.ad.biz.mix.interapi.action.ActionStrategy;
import com.ixtavio.overseas.ad.biz.mix.interapi.action.BrowserActionStrategy;
import com.ixtavio.overseas.ad.biz.mix.interapi.action.MixProgressListener;
import com.ixtavio.overseas.ad.biz.mix.interapi.action.NormalActionStrategy;
import com.ixtavio.overseas.ad.biz.mix.interapi.action.OapsActionStrategy;
import com.ixtavio.overseas.ad.biz.mix.interapi.action.OapsManager;
import com.ixtavio.overseas.ad.biz.mix.interapi.utils.MixAdActionUtils;
import com.ixtavio.overseas.ad.biz.mix.interapi.utils.MixAdUtils;
import com.ixtavio.overseas.ad.cmn.base.R;
import com.ixtavio.overseas.ad.cmn.base.delegate.AdFrequencyDelegate;
import com.ixtavio.overseas.ad.cmn.base.utils.NoDoubleClickListener;
import com.ixtavio.overseas.ad.cmn.base.widget.AdFrameLayout;
import com.ixtavio.overseas.ad.cmn.base.widget.DownloadProgressButton;

import com.ixtavio.overseas.ad.strategy.api.StrategyConstants;
import java.lang.ref.WeakReference;
import java.util.Arrays;

/**
 * Implements IViewMonitorListener so the AdFrameLayout monitor opened in bindViewMonitor can
 * deliver onExpose and isViewCover.
 */
public class MixTemplateAdImpl extends AbstractNativeTemplateAd implements IViewMonitorListener {
    private static final String TAG = "MixTemplateAdImpl";

    private final IAdData adData;
    /**
     * Stays -1 if adData.getCreative() throws inside initCreative, and getCreative returns it as
     * is.
     */
    private int cachedCreative = -1; //缓存的creative
    /**
     * Null until buildTemplateView runs and null again after destroy. A call-to-action click at
     * those times throws, and the click listener catches it.
     */
    private ActionStrategy actionHandler; //action处理类
    /**
     * The same instance must be passed to register, unregister and release, so it is kept in a
     * field.
     */
    private MixProgressListener progressCallback = null; //下载回调
    /**
     * Set once by bindViewMonitor. A non-null value also means the monitor has already been
     * opened.
     */
    private AdFrameLayout adFrameLayout = null;
    /**
     * Reset on status -1 and set on the first status 0, so reportDownload fires once for each
     * download run.
     */
    private boolean downloadReported; //下载信息是否已上报

    //download status
    private int downloadStatus = -1; //按钮下载状态
    /**
     * Stored even while no button exists, so setCallToActionView can restore the current pause
     * state and progress on a rebuilt view.
     */
    private float downloadPercent = 0.0F; //按钮下载进度

    //防暴点击
    private final View.OnClickListener clickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            // A view without a String tag counts as area "6". For example, the headline's tag "1"
            // with no delegate goes to clickAreaWithoutDelegate with "1". Area "3" goes to the
            // strategy with the current downloadStatus and sets pendingNetCheck, which arms the
            // offline fallback in updateDownloadButton. onAdClick runs for every branch except the
            // early return, and any exception is only logged.
            try {
                AdLogUtils.d(TAG, "onViewClickListener...");
                String clickArea = "6"; //默认点击区域
                if (null != v.getTag() && v.getTag() instanceof String) {
                    clickArea = String.valueOf(v.getTag());
                }
                //如果是全面屏不允许点击广告图片
                if (creative == 12 && "2".equals(clickArea)) {
                    AdLogUtils.d(TAG, "onViewClickListener...creative == AdConstants.CREATIVE_FULL_SCREEN && IAdData.CLICK_AREA_PIC");
                    return;
                }
                if ("3".equals(clickArea)) {
                    pendingNetCheck = true;
                    actionHandler.onClickAction(mContext, downloadStatus, adData);
                } else if (null != mMixAdActionTemplateDelegate) {
                    MixAdActionUtils.clickAreaWithTemplateDelegate(mContext, clickArea, adData, mMixAdActionTemplateDelegate);
                } else {
                    MixAdActionUtils.clickAreaWithoutDelegate(mContext, clickArea, adData);
                }
                onAdClick();  //回调广告点击
            } catch (Exception e) {
                AdLogUtils.w(TAG, "onViewClickListener...", e);
            }
        }
    };
    //Oaps需要生命周期可见
    private boolean pendingNetCheck;
    /**
     * A weak reference keeps the activity collectable. The reference is needed later only to
     * unregister the callbacks.
     */
    private WeakReference<Activity> activityRef = null;
    /**
     * Registered on one Activity, so these callbacks follow only that activity. Only resume and
     * pause do work; the others just log.
     */
    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            AdLogUtils.d(TAG, "onActivityCreated...");
        }

        @Override
        public void onActivityStarted(Activity activity) {
            AdLogUtils.d(TAG, "onActivityStarted...");
        }

        @Override
        public void onActivityResumed(Activity activity) {
            AdLogUtils.d(TAG, "onActivityResumed...");
            try {
                // Re-registers after a pause so progress reaches the button again while the page
                // is visible. After destroy actionHandler is null, and the resulting exception is
                // caught here.
                actionHandler.register(adData.getPkg(), progressCallback);
            } catch (Exception e) {
                AdLogUtils.w(TAG, "onActivityResumed:", e);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            AdLogUtils.d(TAG, "onActivityPaused...");
            try {
                actionHandler.unregister(adData.getPkg(), progressCallback);
            } catch (Exception e) {
                AdLogUtils.w(TAG, "onActivityPaused:", e);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            AdLogUtils.d(TAG, "onActivityStopped...");
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            AdLogUtils.d(TAG, "onActivitySaveInstanceState...");
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            AdLogUtils.d(TAG, "onActivityDestroyed...");
        }
    };

    public MixTemplateAdImpl(Context context, IAdData adData) throws IllegalArgumentException {
        // Passes 0 when adData is null so the super call itself does not throw
        // NullPointerException. The explicit check below then reports the bad argument.
        super(context, null == adData ? 0 : adData.getCreative());
        if (null == context || null == adData) {
            throw new IllegalArgumentException("context == null || adData == null");
        }
        this.adData = adData;
        initCreative();
    }

    @Override
    public View buildTemplateView(Context context) {
        return buildTemplateView(context, null);
    }

    @Override
    public View buildTemplateView(Context context, TemplateAdViewAttributes attributes) {
        try {
            // A fresh view starts from status -1, so earlier button state is not carried into a
            // rebuild.
            downloadStatus = -1;
            AdLogUtils.d(TAG, "buildTemplateView-->mMixAdActionTemplateDelegate>>" + mMixAdActionTemplateDelegate);
            // Strategy choice: a template delegate always means BrowserActionStrategy, then
            // OapsActionStrategy if OapsManager supports the entity, otherwise
            // NormalActionStrategy.
            if (null != mMixAdActionTemplateDelegate) {
                actionHandler = new BrowserActionStrategy(adData, mMixAdActionTemplateDelegate);
            } else if (OapsManager.getInstance().isEntitySupported(adData)) {
                actionHandler = new OapsActionStrategy(adData);
            } else {
                //正常处理
                actionHandler = new NormalActionStrategy(adData);
            }
            progressCallback = this::onDownloadProgress;
            actionHandler.register(adData.getPkg(), progressCallback);
            // Without an Activity no lifecycle callbacks are bound, so the progress callback stays
            // registered through pauses.
            if (null != context && context instanceof Activity) {
                bindActivityLifecycle((Activity) context);
            } else {
                AdLogUtils.w(TAG, "context is not activity, can not register oaps!");
            }
        } catch (Exception e) {
            // A failure here is only logged and the base view is still built, which can leave
            // actionHandler null.
            AdLogUtils.w(TAG, "buildTemplateView:", e);
        }
        return super.buildTemplateView(context, attributes);
    }

    @Override
    public ViewGroup generateAdViewRootContainer(Context context) {
        return null;
    }

    @Override
    public void setAdChoicesView(ViewGroup view) {
        if (null != view) {
            // INVISIBLE hides the choices view but keeps its space in the layout.
            view.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setAdDescView(TextView view) {
        if (null != view) {
            String desc = adData.getAdDesc();
            // An empty description hides the view entirely and never gives it a click listener.
            if (TextUtils.isEmpty(desc)) {
                view.setVisibility(View.GONE);
            } else {
                view.setText(desc);
                view.setTag("8");
                view.setOnClickListener(clickListener);
            }
        }
    }

    @Override
    public void setAdTextView(TextView view) {
        if (null != view) {
            view.setText(adData.getAdText());
        }
    }

    @Override
    public void setAdvertiserView(TextView view) {
        if (null != view) {
            view.setText(adData.getAdvertiser());
        }
    }

    @Override
    public void setCallToActionView(DownloadProgressButton view, TemplateAdViewAttributes attrs) {
        if (null != view) {
            // Deferred through post so it runs on the view's message queue. Only status 2 is
            // restored as paused. Any other status, including 8 and 0, shows the button text in
            // the normal state, but the last percent is still applied.
            view.post(new Runnable() {
                @Override
                public void run() {
                    view.setIsNormal(false);
                    AdLogUtils.d(TAG, "setCallToActionView..." + adData.getBtnText() + ", mStatus=" + downloadStatus);
                    view.setTag("3");
                    view.setOnClickListener(clickListener);
                    if (downloadStatus == 2) { //如果下载暂停
                        view.setCurrentText("Resume");
                        view.setState(DownloadProgressButton.STATE_PAUSE);
                    } else {
                        view.setCurrentText(adData.getBtnText());
                        view.setState(DownloadProgressButton.STATE_NORMAL);
                    }
                    view.setProgress(downloadPercent);
                }
            });
        }
    }

    @Override
    public void setCloseView(ImageView view) {
        if (null != view) {
            // A close click calls onAdClose before destroy, so listeners hear of the close while
            // the ad is still intact.
            view.setOnClickListener(this::onCloseClick);
        }
    }

    @Override
    public void setHeadlineView(TextView view) throws IllegalArgumentException {
        if (null != view) {
            view.setText(adData.getTitle());
            view.setEllipsize(TextUtils.TruncateAt.END);
            view.setTag("1");
            view.setOnClickListener(clickListener);
        }
    }

    @Override
    public void setMediaView(ViewGroup view) throws IllegalArgumentException {
        if (null != view) {
            // Video ads add nothing to the container here; the branch only logs.
            if (adData.isVideo()) {
                AdLogUtils.d(TAG, "setMediaView isVideo >> " + adData.isVideo());
            } else {
                ImageView imageView = new ImageView(view.getContext());
                imageView.setAdjustViewBounds(true);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setTag("2");
                view.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                imageView.setOnClickListener(clickListener);
                // Uses only the first material's URL, and ad_bg_media_fail is passed as the
                // fallback drawable.
                String mediaUrl = ((MatData) adData.getMats().get(0)).getUrl(); // 取第一个素材的图片
                AdImageUtils.loadImageIntoView(view.getContext(), mediaUrl, imageView, view.getContext().getDrawable(R.drawable.ad_bg_media_fail));
                AdLogUtils.d(TAG, "setMediaView url >> " + mediaUrl);
            }
        }
        // Runs even when view is null. bindViewMonitor opens the monitor at most once.
        bindViewMonitor();
    }

    @Override
    public void setMoreBtnView(TextView view) {
        if (null != view) {
            view.setText(adData.getMoreBtnText());
            view.setTag("9");
            view.setOnClickListener(clickListener);
        }
    }

    @Override
    public void destroy() {
        // The monitor is closed first so no exposure arrives mid-teardown, and the lifecycle is
        // unbound before the strategy is released. Any exception is logged at debug level with its
        // stack trace.
        try {
            AdLogUtils.d(TAG, "destroy..." + adData.getPkg());
            closeExposeMonitor();
            unbindActivityLifecycle();
            if (null != actionHandler) {
                actionHandler.release(adData.getPkg(), progressCallback);
                actionHandler = null;
                progressCallback = null;
            }
            animClickListener = null;
            // The close is reported only while the base flag mIsDestroy is still false.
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
    public int getChannel() {
        return StrategyConstants.CHANNEL_ADSERVER;
    }

    @Override
    public int getCreative() {
        return cachedCreative;
    }

    @Override
    public String getAdId() {
        return adData.getId();
    }


    @Override
    public String getPosId() {
        return adData.getPosId();
    }

    @Override
    public String getChainId() {
        return adData.getChainId();
    }

    @Override
    public String getAdUrl() {
        // Brand ads take their URL from AcsAdUtils; all others use the MixAdUtils jump URL.
        if (adData.isBrandAd()) {
            return AcsAdUtils.getAdUrl(adData);
        } else {
            return MixAdUtils.getJumpUrl(adData);
        }
    }

    @Override
    public String getPkg() {
        return adData.getPkg();
    }

    @Override
    public boolean isAdValid() {
        return adData.isAdValid();
    }

    @Override
    public int getUiType() {
        return adData.getUiType();
    }

    @Override
    public void onExpose() {
        AdLogUtils.d(TAG, "onExpose...");
        // Records the exposure and the exposure time per position ID, closes the monitor, then
        // calls onAdExpose. An exception in a report skips the later steps, including onAdExpose.
        try {
            if (null != adData) {
                MixReportUtils.recordAdExpEvent(mContext, adData);
                AdFrequencyDelegate.INSTANCE.recordAdExpTime(mContext, getPosId());
            }
            closeExposeMonitor();
            onAdExpose();
        } catch (Exception e) {
            // 曝光异常忽略
        }
    }

    @Override
    public void isViewCover(boolean isCover) {
    }

    private void onCloseClick(View v) {
        // Any view can be the source; the argument is ignored.
        AdLogUtils.d(TAG, "click closeView...");
        onAdClose();
        destroy();
    }

    private void initCreative() {
        // The try keeps a throwing getCreative from failing construction.
        try {
            AdLogUtils.w(TAG, "init...");
            this.cachedCreative = this.adData.getCreative();
        } catch (Exception e) {
            AdLogUtils.w(TAG, "init:", e);
        }
    }

    private void bindViewMonitor() {
        // Needs templateAdViewImpl from the superclass. If it is still null, nothing opens, and a
        // later setMediaView call tries again.
        if (null == adFrameLayout && null != templateAdViewImpl) {
            adFrameLayout = templateAdViewImpl.getAdRootView();
            adFrameLayout.openViewMonitor(getPosId(), this);
        }
    }

    private void closeExposeMonitor() {
        if (null != adFrameLayout) {
            adFrameLayout.closeViewMonitor();
        }
    }

    /**
     * Called by the strategy through progressCallback. Updates the button only when
     * mDownloadButton exists, but always stores status and percent unless the call is dropped as a
     * duplicate.
     */
    private void onDownloadProgress(int status, int resultCode, float percent) {
        AdLogUtils.d(TAG, "onProgressCallback...status>>" + status + ", percent>>" + percent);
        if (null != mDownloadButton) {
            // A repeated status is dropped unless it is 0, -1, 8 or 2, which pass so progress
            // keeps updating. For example, 3 followed by 3 drops the second call before
            // downloadStatus and downloadPercent are stored.
            if (downloadStatus == status && status != 0 && status != -1 && status != 8 && status != 2) {
                AdLogUtils.d(TAG, "has sam status>>" + downloadStatus);
                return;
            }
            // Captured before downloadStatus is overwritten below, because the posted runnable
            // runs later and needs the status as it was before this call.
            final int previousStatus = downloadStatus;
            mDownloadButton.post(() -> updateDownloadButton(status, percent, resultCode, previousStatus));
        }
        downloadStatus = status;
        downloadPercent = percent;
    }

    private void updateDownloadButton(final int status, final float mProgress, final int resultCode, final int previousStatus) {
        // Runs on the button's UI thread. Status 1 returns at once, so it alone leaves
        // pendingNetCheck untouched.
        switch (status) {
            case 1:
                return;
            case -1:
                downloadReported = false;
                mDownloadButton.setCurrentText(adData.getBtnText());
                mDownloadButton.setState(DownloadProgressButton.STATE_NORMAL);
                //无网络时按按钮区域点击处理
                if (pendingNetCheck && null != actionHandler
                        && (actionHandler instanceof OapsActionStrategy || actionHandler instanceof BrowserActionStrategy ) && !ConnMgrTool.isNetAvailable(mContext)) {
                    pendingNetCheck = false;
                    MixAdActionUtils.clickAreaWithoutDelegate(mContext, "3", adData);
                }
                break;
            case 0: //上报下载链接
                mDownloadButton.setProgressText("", mProgress);
                mDownloadButton.setProgress(mProgress);
                mDownloadButton.setState(DownloadProgressButton.STATE_DOWNLOADING);
                if (!downloadReported) {
                    downloadReported = true;
                    MixReportUtils.reportDownload(mContext, adData);
                }
                break;
            case 2:
                mDownloadButton.setCurrentText("Resume");
                mDownloadButton.setState(DownloadProgressButton.STATE_PAUSE);
                mDownloadButton.setProgress(mProgress);
                break;
            case 8:
                // Which report a status 8 sends depends on the previous status. From 4 it reports
                // a failed install result; from any status other than 8 it reports a failed
                // download result. For example, 0 then 8 calls reportDownloadResult with "0",
                // while a second 8 in a row reports nothing.
                if (previousStatus == 4) {
                    MixReportUtils.reportInstallRes(mContext, "0", resultCode, adData);
                } else if (previousStatus != 8) {
                    MixReportUtils.reportDownloadResult(mContext, "0", resultCode, adData);
                }
                mDownloadButton.setCurrentText("Resume");
                mDownloadButton.setState(DownloadProgressButton.STATE_PAUSE);
                mDownloadButton.setProgress(mProgress);
                break;
            case 3://上报下载结果
                mDownloadButton.setProgress(mProgress);
                mDownloadButton.setState(DownloadProgressButton.STATE_FINISH);
                MixReportUtils.reportDownloadResult(mContext, "1", resultCode, adData);
                break;
            case 4: //上报安装链接
                // A repeated 4 is already dropped in onDownloadProgress. So arriving at 4 reports
                // download success and then reportInstall once for each change into 4.
                if (previousStatus != 4) {
                    MixReportUtils.reportDownloadResult(mContext, "1", resultCode, adData);
                }
                mDownloadButton.setCurrentText("Installing\u2026");
                mDownloadButton.setProgress(mProgress);
                mDownloadButton.setState(DownloadProgressButton.STATE_FINISH);
                MixReportUtils.reportInstall(mContext, adData);
                break;
            case 5: //上报安装结果
                mDownloadButton.setCurrentText("Open");
                mDownloadButton.setProgress(mProgress);
                mDownloadButton.setState(DownloadProgressButton.STATE_FINISH);
                // Success is reported with result code 0 rather than the resultCode passed in.
                MixReportUtils.reportInstallRes(mContext, "1", 0, adData);
                break;
            default:
                break;
        }
        // Clearing the flag after any handled status keeps a later offline -1 from firing a stale
        // click fallback.
        pendingNetCheck = false;
    }

    private void bindActivityLifecycle(Activity activity) {
        // Unbinding first means a rebuild against another activity does not leave the old
        // registration behind.
        unbindActivityLifecycle();
        activityRef = new WeakReference<>(activity);
        activity.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        AdLogUtils.d(TAG, "bindActivityLifecycle...activity=" + activity);
    }

    private void unbindActivityLifecycle() {
        // If the activity was already collected, the reference yields null and nothing is
        // unregistered, but the reference is still cleared.
        Activity activity = null;
        if (null != activityRef) {
            activity = activityRef.get();
            activityRef.clear();
            activityRef = null;
        }
        if (null != activity) {
            activity.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }
        AdLogUtils.d(TAG, "unBindActivityLifecycle...activity=" + activity);
    }
}
