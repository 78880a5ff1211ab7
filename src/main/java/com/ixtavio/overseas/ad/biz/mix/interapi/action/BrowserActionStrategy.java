/*
 * Handles ad clicks when a template delegate is present, choosing between the OAPS download path
 * and the delegate's own download calls. The constructor subscribes to the delegate's status
 * changes and forwards them to whichever listener register stored. register and unregister both
 * update that field and then run the OAPS registration logic, which only acts when the OAPS path
 * applies. onClickAction uses the OAPS path only when the delegate asks for it and the entity is
 * supported.
 */
package com.ixtavio.overseas.ad.biz.mix.interapi.action;

import android.content.Context;

import com.cdo.oaps.api.download.DownloadStatus;
import com.ixtavio.ad.overseas.base.utils.MonitorTrackEvent;
import com.ixtavio.overseas.ad.api.IAdEntity;
import com.ixtavio.overseas.ad.api.delegate.IDownloadStatus;
import com.ixtavio.overseas.ad.api.delegate.IMixAdActionTemplateDelegate;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.api.utils.MixReportUtils;
import com.ixtavio.overseas.ad.biz.mix.interapi.utils.MixAdActionUtils;

public class BrowserActionStrategy extends OapsActionStrategy implements ActionStrategy {

    //初始化
    public BrowserActionStrategy(IAdEntity entity, IMixAdActionTemplateDelegate delegate) {
        super(entity);
        this.delegate = delegate;
        // Status changes from the delegate go to the listener given to register, until unregister.
        delegate.onDownloadStatus(new IDownloadStatus() {
            @Override
            public void onChange(int status, int errorCode, float percent) {
                AdLogUtils.d(getStrategyName(), "onChange:mProgressCallback=" + progressCallback);
                // Copied to a local so an unregister that nulls the field between the check and
                // the call cannot cause a null dereference.
                MixProgressListener callback = progressCallback;
                if (callback != null) {
                    callback.onProgressChanged(status, errorCode, percent);
                }
            }
        });
    }

    @Override
    public String getStrategyName() {
        return "BrowserActionStrategy";
    }

    @Override
    public void register(String currentPkgName, MixProgressListener callback) {
        // Stored before the OAPS registration so delegate status changes reach the callback even
        // when OAPS registration is skipped.
        progressCallback = callback;
        super.register(currentPkgName, callback);
    }

    @Override
    public void unregister(String currentPkgName, MixProgressListener callback) {
        progressCallback = null;
        super.unregister(currentPkgName, callback);
    }

    //默认的点击处理
    @Override
    public void onClickAction(Context context, int status, IAdEntity areaTypeListBean) {
        boolean justDelegateExecuteBrowserWeb = delegate.justDelegateExecuteBrowserWeb();
        boolean isSupportMarkDownload = isOapsSupported();
        AdLogUtils.d(getStrategyName(), "onClickAction...status=" + status + ",area=" + areaTypeListBean.getPkg() + " justDelegateExecuteBrowserWeb = " + justDelegateExecuteBrowserWeb + " isSupportMarkDownload = " + isSupportMarkDownload);
        // Same condition that gates OAPS registration, so clicks go through OapsManager exactly
        // when its listener was registered.
        if (justDelegateExecuteBrowserWeb && isSupportMarkDownload) {
            super.onClickAction(context, status, areaTypeListBean);
        } else {
            // Type codes "1" and "3", or store type 2, open the area through the delegate with no
            // download handling at all.
            if ("1".equals(areaTypeListBean.getTypeCode()) || "3".equals(areaTypeListBean.getTypeCode())
                    || 2 == areaTypeListBean.getStoreType()) {
                MixAdActionUtils.clickAreaWithTemplateDelegate(context, "3", areaTypeListBean, delegate);
            } else {
                DownloadStatus downloadStatus = DownloadStatus.valueOf(status);
                // Not started, failed or paused all (re)start the download through the delegate.
                // STARTED pauses it instead.
                if (downloadStatus == DownloadStatus.UNINITIALIZED || downloadStatus == DownloadStatus.FAILED || downloadStatus == DownloadStatus.PAUSED) {
                    delegate.onStart(areaTypeListBean.getPkg(), areaTypeListBean.getPosId(),
                            areaTypeListBean.getChannel(), areaTypeListBean.getTraceId(),
                            areaTypeListBean.getAppSize());
                } else if (downloadStatus == DownloadStatus.STARTED) {
                    delegate.onPause(areaTypeListBean.getPkg());
                } else if ((downloadStatus == DownloadStatus.INSTALLED) || (downloadStatus == DownloadStatus.INSTALLING) || (downloadStatus == DownloadStatus.FINISHED)) {
                    MixAdActionUtils.clickAreaWithTemplateDelegate(context, "3", areaTypeListBean, delegate);
                    // Installed, installing or finished downloads only open the area, so no click
                    // report is sent for them.
                    return;
                }
                // Any other status falls through to this report. For example, FAILED restarts the
                // download and reports jump result "-3", while PAUSED restarts it and reports "1".
                MonitorTrackEvent event = (new MonitorTrackEvent.Builder()).setClickResultType("5")
                        .setJumpRet(downloadStatus == DownloadStatus.FAILED ? "-3" : "1").build();
                MixReportUtils.reportClickArea(context, "3", "1", event.getMJumpRet(), event, areaTypeListBean, "");
            }

        }
    }

}
