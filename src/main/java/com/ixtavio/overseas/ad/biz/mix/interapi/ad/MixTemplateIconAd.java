/*
 * Builds and drives a small icon-style ad card: an image, a title, an optional corner mark and an
 * optional download button whose look follows both server position settings and caller-supplied
 * view attributes. buildTemplateView inflates the layout, wires every clickable view to one shared
 * click listener that dispatches on the view's string tag, and starts a view monitor whose expose
 * callback records the impression. When the install button is shown, an action strategy is chosen
 * and registered for download progress, and the host activity's resume and pause re-register and
 * unregister it. Progress callbacks update shared status fields and post button updates to the UI
 * thread. destroy tears all of this down in an order that keeps the ad data readable until the
 * end.
 */
package com.ixtavio.overseas.ad.biz.mix.interapi.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.config.listener.ColorResolver;

import com.ixtavio.acs.base.ad.api.utils.AcsAdUtils;
import com.ixtavio.cmn.an.syssvc.conn.ConnMgrTool;
import com.ixtavio.overseas.ad.api.IAdData;
import com.ixtavio.overseas.ad.api.IViewMonitorListener;
import com.ixtavio.overseas.ad.api.entity.MatData;
import com.ixtavio.overseas.ad.api.template.AbstractTemplateAd;
import com.ixtavio.overseas.ad.api.template.TemplateAdViewAttributes;
import com.ixtavio.overseas.ad.api.utils.AdImageUtils;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.api.utils.MixReportUtils;
import com.ixtavio.overseas.ad.biz.mix.R;
import com.ixtavio.overseas.ad.biz.mix.interapi.action.ActionStrategy;
import com.ixtavio.overseas.ad.biz.mix.interapi.action.BrowserActionStrategy;
import com.ixtavio.overseas.ad.biz.mix.interapi.action.MixProgressListener;
import com.ixtavio.overseas.ad.biz.mix.interapi.action.NormalActionStrategy;
import com.ixtavio.overseas.ad.biz.mix.interapi.action.OapsActionStrategy;
import com.ixtavio.overseas.ad.biz.mix.interapi.action.OapsManager;
import com.ixtavio.overseas.ad.biz.mix.interapi.utils.MixAdActionUtils;
import com.ixtavio.overseas.ad.biz.mix.interapi.utils.MixAdUtils;
import com.ixtavio.overseas.ad.cmn.base.delegate.AdFrequencyDelegate;
import com.ixtavio.overseas.ad.cmn.base.delegate.AdStrategyDelegate;
import com.ixtavio.overseas.ad.cmn.base.utils.NoDoubleClickListener;
import com.ixtavio.overseas.ad.cmn.base.widget.AdFrameLayout;
import com.ixtavio.overseas.ad.cmn.base.widget.DownloadProgressButton;
import com.ixtavio.overseas.ad.strategy.api.StrategyConstants;
import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData;

import java.lang.ref.WeakReference;
import java.util.Arrays;

/**
 * Acts as its own view-monitor listener, so the container opened in buildTemplateView calls back
 * into onExpose on this instance.
 */
public class MixTemplateIconAd extends AbstractTemplateAd implements IViewMonitorListener {
    private static final String TAG = "MixTemplateIconAdImpl";

    /**
     * Source of every value shown or reported; destroy calls its destroy last, after all other
     * steps that still read it.
     */
    private final IAdData adData;
    /**
     * Kept so onExpose and destroy can close the view monitor and clear the container; null before
     * the view is built and after destroy.
     */
    private AdFrameLayout adContainer = null;
    /**
     * Chosen in initActionHandler and used for install clicks and progress registration; it stays
     * null unless the install button was shown.
     */
    protected ActionStrategy actionHandler;
    /**
     * The same callback instance must be passed to register, unregister and release so the handler
     * can match it.
     */
    protected MixProgressListener progressCallback = null;
    /**
     * Set by an install-button click and cleared after the next posted button update, so the
     * offline fallback in status -1 reacts only to a click just made.
     */
    protected boolean installClicked;
    /**
     * Last status seen by onDownloadProgress; -1 is the starting value and is reset in
     * initActionHandler.
     */
    protected int downloadStatus = -1;
    /**
     * Guards the download report so it is sent once per run of status 0 updates, until a -1 status
     * clears it.
     */
    protected boolean downloadStarted;
    /**
     * Progress value stored from each callback and reapplied when the button is first bound.
     */
    protected float downloadProgress = 0;

    /**
     * Weak, so holding the ad does not keep the host activity alive; also used to find the
     * activity when unregistering.
     */
    private WeakReference<Activity> activityRef = null;
    /**
     * Only resume and pause do work; the rest log, since progress updates are wanted only while
     * the activity is in the foreground.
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
            // Re-registers the same callback that pause removed, so progress updates resume when
            // the activity returns.
            try {
                actionHandler.register(adData.getPkg(), progressCallback);
            } catch (Exception e) {
                AdLogUtils.w(TAG, "onActivityResumed:", e);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            AdLogUtils.d(TAG, "onActivityPaused...");
            // Any failure here, such as a handler already cleared, is logged and swallowed so the
            // host activity is not affected.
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

    public MixTemplateIconAd(Context context, IAdData data) throws IllegalArgumentException {
        super(context);
        this.adData = data;
    }

    /**
     * Every clickable view shares this listener and is told apart only by its string tag.
     */
    private final View.OnClickListener clickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            try {
                AdLogUtils.d(TAG, "onViewClickListener...");
                // Falls back to area "6" when the view has no tag or a tag that is not a String.
                String area = "6";
                if (view.getTag() != null && view.getTag() instanceof String) {
                    area = String.valueOf(view.getTag());
                }

                // Only the download button carries tag "3"; that path goes through the action
                // strategy with the current status, and every other tag is handled by
                // MixAdActionUtils, with the template delegate when one exists.
                if ("3".equals(area)) {
                    installClicked = true;
                    actionHandler.onClickAction(mContext, downloadStatus, adData);
                } else {
                    if (mMixAdActionTemplateDelegate != null) {
                        MixAdActionUtils.clickAreaWithTemplateDelegate(mContext, area, adData, mMixAdActionTemplateDelegate);
                    } else {
                        MixAdActionUtils.clickAreaWithoutDelegate(mContext, area, adData);
                    }
                }
                // Runs after either path, so the click is reported whichever area was hit, unless
                // the branch above threw.
                onAdClick();
            } catch (Exception e) {
                AdLogUtils.w(TAG, "onViewClickListener...", e);
            }
        }
    };

    @Override
    public View buildTemplateView(Context context) {
        return buildTemplateView(context, null);
    }

    /**
     * Reuses an already inflated root on later calls and re-applies data and attributes to it; any
     * exception is logged and null is returned.
     */
    @Override
    public View buildTemplateView(Context context, TemplateAdViewAttributes templateAdViewAttributes) {
        View icon = null;
        try {
            if (templateAdViewRootContainer == null) {
                templateAdViewRootContainer = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.templatead_iconads_mix, null);
            }

            if (templateAdViewRootContainer != null) {
                adContainer = templateAdViewRootContainer.findViewById(R.id.ad_container);
                ImageView mediaView = templateAdViewRootContainer.findViewById(R.id.ad_media_view);

                // The image height comes from the creative type, not from the attributes; iconSize
                // below resizes the card around it.
                mediaView.getLayoutParams().height = MixAdUtils.getDipSizeByType(context, adData.getCreative());
                // Takes the first material's URL; an empty material list throws and the method
                // returns null.
                String url = ((MatData) adData.getMats().get(0)).getUrl();

                AdImageUtils.loadImageIntoView(context, url, mediaView, context.getDrawable(R.drawable.ad_bg_media_fail));
                AdLogUtils.d(TAG, "loadImageIntoView url >> " + url);

                TextView title = templateAdViewRootContainer.findViewById(R.id.icon_ad_title);
                title.setText(adData.getTitle());

                LinearLayout ll = templateAdViewRootContainer.findViewById(R.id.ad_ll);

                // Each tag string is the area code the click listener dispatches on.
                mediaView.setTag("7");
                mediaView.setOnClickListener(clickListener);

                title.setTag("1");
                title.setOnClickListener(clickListener);
                // Default title color, which a titleTextColor attribute below can override.
                title.setTextColor(ColorResolver.getColor(context, R.color.ad_header_text_color));

                View removeIcon = templateAdViewRootContainer.findViewById(R.id.iv_ad_download);
                // Server position settings decide whether the corner mark and the install button
                // appear; with no settings both stay as the layout defines them.
                PosIdInfoData posIdInfoData = AdStrategyDelegate.INSTANCE.getPosIdInfoDataIgnoreInvalid(adData.getPosId());

                boolean showInstallButton = false;
                boolean showCornerMark = false;
                if (posIdInfoData != null) {
                    showInstallButton = posIdInfoData.isShowInstallButton != 0;
                    showCornerMark = posIdInfoData.isShowCornerMark != 0;
                    removeIcon.setVisibility(showCornerMark ? View.VISIBLE : View.GONE);
                    // Only when the button is shown is styleDownloadButton called, and with it
                    // initActionHandler, so no action strategy or lifecycle binding exists
                    // otherwise.
                    if (showInstallButton) {
                        DownloadProgressButton downloadProgressButton = templateAdViewRootContainer.findViewById(R.id.ad_cta_btn);
                        downloadProgressButton.setVisibility(View.VISIBLE);
                        styleDownloadButton(context, downloadProgressButton, templateAdViewAttributes);
                    }
                }


                // Each attribute equal to Integer.MAX_VALUE or Float.MAX_VALUE is skipped, so a
                // caller sets only the fields it wants and the layout keeps the rest.
                if (templateAdViewAttributes != null) {
                    int backgroundColor = templateAdViewAttributes.backgroundColor;
                    int titleLines = templateAdViewAttributes.titleTextLines;
                    int titleMinLines = templateAdViewAttributes.titleTextMinLines;
                    int titleMaxLines = templateAdViewAttributes.titleTextMaxLines;
                    int titleColor = templateAdViewAttributes.titleTextColor;
                    float titleSize = templateAdViewAttributes.titleTextSize;
                    int titleSizeUnit = templateAdViewAttributes.titleTextSizeUnit;
                    int titleTopMargin = templateAdViewAttributes.titleMarginTop;
                    int titleGravity = templateAdViewAttributes.titleTextGravity;

                    int iconSize = templateAdViewAttributes.iconSize;
                    int iconRadius = templateAdViewAttributes.iconRadius;

                    int adCardWidthSpace = templateAdViewAttributes.adCardWidth;
                    int adCardHeightSpace = templateAdViewAttributes.adCardHeight;
                    int adCardGravity = templateAdViewAttributes.adCardGravity;

                    // For example backgroundColor 0xFFFFFFFF is applied, while MAX_VALUE leaves
                    // the layout background.
                    if (backgroundColor != Integer.MAX_VALUE) {
                        adContainer.setBackgroundColor(backgroundColor);
                    }
                    if (titleLines != Integer.MAX_VALUE) {
                        title.setLines(titleLines);
                    }
                    if (titleMinLines != Integer.MAX_VALUE) {
                        title.setMinLines(titleMinLines);
                    }
                    if (titleMaxLines != Integer.MAX_VALUE) {
                        title.setMaxLines(titleMaxLines);
                    }
                    if (titleColor != Integer.MAX_VALUE) {
                        title.setTextColor(titleColor);
                    }
                    if (titleSize != Float.MAX_VALUE) {
                        // The size unit is passed straight to setTextSize, so it must be a
                        // TypedValue unit constant such as COMPLEX_UNIT_SP.
                        title.setTextSize(titleSizeUnit, titleSize);
                    }
                    // The cast requires the title to sit inside a LinearLayout; changing its
                    // parent in the layout would throw here.
                    if (titleTopMargin != Integer.MAX_VALUE) {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) title.getLayoutParams();
                        params.topMargin = titleTopMargin;
                    }
                    if (titleGravity != Integer.MAX_VALUE) {
                        title.setGravity(titleGravity);
                    }
                    // The card is cast to FrameLayout params, so its parent in the layout must
                    // stay a FrameLayout.
                    if (adCardWidthSpace != Integer.MAX_VALUE) {
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ll.getLayoutParams();
                        params.width = adCardWidthSpace;
                    }
                    if (adCardHeightSpace != Integer.MAX_VALUE) {
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ll.getLayoutParams();
                        params.height = adCardHeightSpace;
                    }
                    if (adCardGravity != Integer.MAX_VALUE) {
                        ll.setGravity(adCardGravity);
                    }

                    CardView cardView = templateAdViewRootContainer.findViewById(R.id.icon_ad_card);

                    // One value sets both width and height, so the icon card stays square.
                    if (iconSize != Integer.MAX_VALUE) {
                        ViewGroup.LayoutParams params = cardView.getLayoutParams();
                        params.width = iconSize;
                        params.height = iconSize;
                    }
                    if (iconRadius != Integer.MAX_VALUE) {
                        cardView.setRadius(iconRadius);
                    }

                }

                // setForceDarkAllowed exists from API 29, so API 29 and above apply it.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                    templateAdViewRootContainer.setForceDarkAllowed(false);
                }
                // Monitoring starts only after the view is fully configured; onExpose closes it
                // again once an impression is recorded.
                adContainer.openViewMonitor(getPosId(), this);
                icon = templateAdViewRootContainer;
                return icon;
            }
        } catch (Exception e) {
            AdLogUtils.w(TAG, "buildTemplateView...", e);
        }

        return icon;
    }

    /**
     * Applies button attributes with the same MAX_VALUE skip rule, then sets up the action
     * handler.
     */
    private void styleDownloadButton(Context context, DownloadProgressButton downloadProgressButton, TemplateAdViewAttributes templateAdViewAttributes) {
        if (downloadProgressButton != null) {
            // Binding is posted, so it runs after initActionHandler below has set the handler and
            // reset the status, and it reads whatever status and progress arrived meanwhile.
            downloadProgressButton.post(() -> {
                bindCallToAction(downloadProgressButton);
            });
            if (templateAdViewAttributes != null) {
                int buttonWidth = templateAdViewAttributes.buttonWidth;
                int buttonHeight = templateAdViewAttributes.buttonHeight;
                if (buttonWidth != Integer.MAX_VALUE) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) downloadProgressButton.getLayoutParams();
                    params.width = buttonWidth;
                }
                if (buttonHeight != Integer.MAX_VALUE) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) downloadProgressButton.getLayoutParams();
                    params.height = buttonHeight;
                }
                int buttonTextUnit = templateAdViewAttributes.buttonTextSizeUnit;
                float buttonTextSize = templateAdViewAttributes.buttonTextSize;
                if (buttonTextSize != Float.MAX_VALUE) {
                    downloadProgressButton.setTextSize(buttonTextUnit, buttonTextSize);
                }
                int buttonBackgroundColorNormal = templateAdViewAttributes.buttonBackgroundColorNormal;
                if (buttonBackgroundColorNormal != Integer.MAX_VALUE) {
                    downloadProgressButton.setBackgroundColorNormal(buttonBackgroundColorNormal);
                }
                int buttonBackgroundColorFinish = templateAdViewAttributes.buttonBackgroundColorFinish;
                if (buttonBackgroundColorFinish != Integer.MAX_VALUE) {
                    downloadProgressButton.setBackgroundColorFinish(buttonBackgroundColorFinish);
                }
                int buttonBackgroundColor = templateAdViewAttributes.buttonBackgroundColor;
                if (buttonBackgroundColor != Integer.MAX_VALUE) {
                    downloadProgressButton.setProgressBackgroundColor(buttonBackgroundColor);
                }
                int buttonBackgroundSecondColor = templateAdViewAttributes.buttonBackgroundSecondColor;
                if (buttonBackgroundSecondColor != Integer.MAX_VALUE) {
                    downloadProgressButton.setProgressBackgroundSecondColor(buttonBackgroundSecondColor);
                }
                int buttonTextColorNormal = templateAdViewAttributes.buttonTextColorNormal;
                if (buttonTextColorNormal != Integer.MAX_VALUE) {
                    downloadProgressButton.setTextColorNormal(buttonTextColorNormal);
                }
                int buttonTextColorFinish = templateAdViewAttributes.buttonTextColorFinish;
                if (buttonTextColorFinish != Integer.MAX_VALUE) {
                    downloadProgressButton.setTextColorFinish(buttonTextColorFinish);
                }
                int buttonTextColor = templateAdViewAttributes.buttonTextColor;
                if (buttonTextColor != Integer.MAX_VALUE) {
                    downloadProgressButton.setTextNotCoverColor(buttonTextColor);
                }
                int buttonTextCoverColor = templateAdViewAttributes.buttonTextCoverColor;
                if (buttonTextCoverColor != Integer.MAX_VALUE) {
                    downloadProgressButton.setTextCoverColor(buttonTextCoverColor);
                }

            }
        }
        // Runs even when downloadProgressButton is null; progress updates then only change the
        // stored fields.
        initActionHandler(context, downloadProgressButton);
    }

    /**
     * Sets the button's first state from the stored status: status 2 shows "Resume" in paused
     * state, any other value shows the ad's button text in normal state, and the stored progress
     * is applied in both cases.
     */
    private void bindCallToAction(DownloadProgressButton downloadProgressButton) {
        downloadProgressButton.setIsNormal(false);
        AdLogUtils.d(TAG, "setCallToActionView..." + adData.getBtnText() + ", mStatus=" + downloadStatus);

        // Tag "3" routes this button's clicks to the action strategy in the click listener.
        downloadProgressButton.setTag("3");
        downloadProgressButton.setOnClickListener(clickListener);

        if (downloadStatus == 2) {
            downloadProgressButton.setCurrentText("Resume");
            downloadProgressButton.setState(DownloadProgressButton.STATE_PAUSE);
        } else {
            downloadProgressButton.setCurrentText(adData.getBtnText());
            downloadProgressButton.setState(DownloadProgressButton.STATE_NORMAL);
        }

        downloadProgressButton.setProgress(downloadProgress);

    }

    private void initActionHandler(Context context, DownloadProgressButton downloadProgressButton) {
        try {
            // Resets status so a rebuilt view does not inherit the previous run's state before the
            // new handler reports.
            downloadStatus = -1;
            AdLogUtils.d(TAG, "buildTemplateView-->mMixAdActionTemplateDelegate>>" + mMixAdActionTemplateDelegate);
            // A template delegate takes priority; otherwise OapsActionStrategy is used when
            // OapsManager supports the ad data, and NormalActionStrategy when it does not.
            if (mMixAdActionTemplateDelegate != null) {
                actionHandler = new BrowserActionStrategy(adData, mMixAdActionTemplateDelegate);
            } else {
                if (OapsManager.getInstance().isEntitySupported(adData)) {
                    actionHandler = new OapsActionStrategy(adData);
                } else {
                    actionHandler = new NormalActionStrategy(adData);
                }
            }

            // The lambda captures this button, so updates target the view built in this pass.
            progressCallback = (status, percent, installT) -> onDownloadProgress(downloadProgressButton, status, percent, installT);
            actionHandler.register(adData.getPkg(), progressCallback);

            // Lifecycle binding needs an Activity; with any other context registration stays
            // active and is never paused or resumed.
            if (context != null && context instanceof Activity) {
                bindActivityLifecycle((Activity) context);
            } else {
                AdLogUtils.w(TAG, "context is not activity, can not register oaps!");
            }

        } catch (Exception e) {
            AdLogUtils.w(TAG, "buildTemplateView:", e);
        }
    }

    /**
     * Called from the action handler with a status code, a percent used in reports and a float
     * used as the button's progress.
     */
    private void onDownloadProgress(DownloadProgressButton ctaView, int status, int percent, float installTiming) {
        AdLogUtils.d(TAG, "onProgressCallback...status>>" + status + ", percent>>" + installTiming);
        // For example status 3 arriving twice updates the button once, while status 0 arriving
        // twice updates it both times so the progress keeps moving.
        if (ctaView != null) {
            // Ignore a repeated status unless it is one that must always refresh the button
            if (downloadStatus == status && status != 0 &&
                    status != -1 && status != 8 && status != 2) {
                AdLogUtils.d(TAG, "has sam status>>" + downloadStatus);
                return;
            }
            // Captured before the field is overwritten below, because the posted update runs later
            // and needs the status that came before this one.
            final int previousStatus = downloadStatus;
            ctaView.post(() -> {
                updateButtonForStatus(status, ctaView, installTiming, percent, previousStatus);
            });
        }
        // Stored even when the button is null or the update was skipped, so the next callback
        // compares against the newest status.
        downloadStatus = status;
        downloadProgress = installTiming;
    }

    /**
     * Runs on the UI thread via post; each status sets the button text, state and progress and may
     * send one report.
     */
    private void updateButtonForStatus(int status, DownloadProgressButton ctaView, float installTiming, int percent, int previousStatus) {
        switch (status) {
            // Returns before the final reset, so status 1 also leaves installClicked as it was.
            case 1:
                return;
            // Back to the normal state; if the install button was just tapped, the Oaps strategy
            // is in use and there is no network, the click is replayed as area "3" through
            // MixAdActionUtils.
            case -1:
                downloadStarted = false;
                ctaView.setCurrentText(adData.getBtnText());
                ctaView.setState(DownloadProgressButton.STATE_NORMAL);
                if (installClicked) {
                    if (actionHandler != null && (actionHandler instanceof OapsActionStrategy)) {
                        if (!ConnMgrTool.isNetAvailable(mContext)) {
                            installClicked = false;
                            MixAdActionUtils.clickAreaWithoutDelegate(mContext, "3", adData);
                        }
                    }
                }
                break;
            // The download report is sent only on the first status 0 after a reset, not on each
            // progress tick.
            case 0:
                ctaView.setProgressText("", installTiming);
                ctaView.setProgress(installTiming);
                ctaView.setState(DownloadProgressButton.STATE_DOWNLOADING);
                // For example statuses 0, 0, -1, 0 send two download reports: one for the first 0
                // and one after -1 clears the flag.
                if (!downloadStarted) {
                    downloadStarted = true;
                    MixReportUtils.reportDownload(mContext, adData);
                }
                break;
            // Same look as a status-2 first bind: "Resume" in paused state.
            case 2:
                ctaView.setCurrentText("Resume");
                ctaView.setState(DownloadProgressButton.STATE_PAUSE);
                ctaView.setProgress(installTiming);
                break;
            // Reports download success with the given percent and shows the finished state.
            case 3:
                ctaView.setProgress(installTiming);
                ctaView.setState(DownloadProgressButton.STATE_FINISH);
                MixReportUtils.reportDownloadResult(mContext, "1", percent, adData);
                break;
            case 4:
                // Download success is reported only when moving into status 4 from another status,
                // so going from 3 to 4 reports it again.
                if (previousStatus != 4) {
                    MixReportUtils.reportDownloadResult(mContext, "1", percent, adData);
                }

                ctaView.setCurrentText("Installing…");
                ctaView.setProgress(installTiming);
                ctaView.setState(DownloadProgressButton.STATE_FINISH);


                // Sent on every status 4 update that reaches this point.
                MixReportUtils.reportInstall(mContext, adData);
                break;
            // Reports install success with a percent of 0 and shows "Open".
            case 5:
                ctaView.setCurrentText("Open");
                ctaView.setProgress(installTiming);
                ctaView.setState(DownloadProgressButton.STATE_FINISH);
                MixReportUtils.reportInstallRes(mContext, "1", 0, adData);
                break;
            // After status 4 this reports an install failure; after any status other than 4 or 8
            // it reports a download failure; a repeated 8 only refreshes the button.
            case 8:
                if (previousStatus == 4) {
                    MixReportUtils.reportInstallRes(mContext, "0", percent, adData);
                } else if (previousStatus != 8) {
                    MixReportUtils.reportDownloadResult(mContext, "0", percent, adData);
                }
                ctaView.setCurrentText("Resume");
                ctaView.setState(DownloadProgressButton.STATE_PAUSE);
                ctaView.setProgress(installTiming);
                break;
            default:
                break;
        }
        // Clears the click flag after every handled status except 1.
        installClicked = false;
    }

    /**
     * Unbinds first so the callbacks are never registered twice on the same or an earlier
     * activity.
     */
    private void bindActivityLifecycle(Activity activity) {
        unbindActivityLifecycle();
        activityRef = new WeakReference<>(activity);
        activity.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        AdLogUtils.d(TAG, "bindActivityLifecycle...activity=" + activity);
    }

    /**
     * Safe to call when nothing is bound; if the activity has already been collected there is
     * nothing to unregister.
     */
    private void unbindActivityLifecycle() {
        Activity activity = null;
        if (activityRef != null) {
            activity = activityRef.get();
            activityRef.clear();
            activityRef = null;
        }
        if (activity != null) {
            activity.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }
        AdLogUtils.d(TAG, "unBindActivityLifecycle...activity=" + activity);
    }

    /**
     * Records an exposure event and its time only when both the container and data exist, then
     * closes the monitor; onAdExpose runs even without a container.
     */
    @Override
    public void onExpose() {
        AdLogUtils.d(TAG, "onExpose...");
        try {
            if (adContainer != null) {
                if (adData != null) {
                    MixReportUtils.recordAdExpEvent(mContext, adData);
                    AdFrequencyDelegate.INSTANCE.recordAdExpTime(mContext, getPosId());
                }
                adContainer.closeViewMonitor();
            }
            onAdExpose();
        } catch (Exception e) {
            AdLogUtils.d(TAG, "onExpose", e);
        }
    }

    /**
     * Delegates to the ad data; used as the view-monitor key and for frequency records.
     */
    @Override
    public String getPosId() {
        return adData.getPosId();
    }

    /**
     * Always reports the ad server channel.
     */
    @Override
    public int getChannel() {
        return StrategyConstants.CHANNEL_ADSERVER;
    }

    @Override
    public int getCreative() {
        return adData.getCreative();
    }

    @Override
    public String getChainId() {
        return adData.getChainId();
    }

    /**
     * Order matters: the monitor closes and the lifecycle unbinds before the handler is released
     * and cleared, so resume or pause cannot reach a null handler, and adData is destroyed last
     * because earlier steps read its package.
     */
    @Override
    public void destroy() {
        try {
            if (adContainer != null) {
                adContainer.closeViewMonitor();
                adContainer.removeAllViews();
                // Setting the height to 0 collapses the container in its parent before the
                // reference is dropped.
                adContainer.getLayoutParams().height = 0;
                adContainer = null;
            }
            unbindActivityLifecycle();
            // Release uses the same package and callback that were registered, then clears both so
            // later lifecycle or click paths find nothing.
            if (actionHandler != null) {
                actionHandler.release(adData.getPkg(), progressCallback);
                actionHandler = null;
                progressCallback = null;
            }
            // The close report and the data destroy follow the parent's teardown; any exception
            // stops the remaining steps and is only logged.
            super.destroy();
            AdLogUtils.d(TAG, "destroy..." + adData.getPkg());
            MixReportUtils.reportClose(mContext, adData);
            adData.destroy();
        } catch (Exception e) {
            AdLogUtils.d(TAG, "destroy..." + Arrays.toString(e.getStackTrace()));
        }

    }

    @Override
    public int getUiType() {
        return adData.getUiType();
    }

    @Override
    public String getPkg() {
        return adData.getPkg();
    }

    @Override
    public String getAdId() {
        return adData.getId();
    }

    @Override
    public String getAdUrl() {
        // Brand ads build their URL through AcsAdUtils; all other ads use the jump URL from
        // MixAdUtils.
        return adData.isBrandAd() ? AcsAdUtils.getAdUrl(adData) : MixAdUtils.getJumpUrl(adData);
    }

    @Override
    public boolean isAdValid() {
        return adData.isAdValid();
    }

    @Override
    public void isViewCover(boolean b) {

    }

}
