/*
 * Drives ad clicks through the OAPS download API held by OapsManager. Registration is forwarded
 * only when no delegate is set or the delegate defers to it, and only for entities OapsManager
 * supports. A click maps the current download status to start, pause or open, then reports the
 * click unless the area was opened. This constructor never sets delegate, so a delegate is present
 * only when a subclass assigns it.
 */
package com.ixtavio.overseas.ad.biz.mix.interapi.action;

import android.content.Context;

import com.cdo.oaps.api.download.DownloadStatus;
import com.ixtavio.ad.overseas.base.utils.MonitorTrackEvent;
import com.ixtavio.overseas.ad.api.IAdEntity;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.api.utils.MixReportUtils;
import com.ixtavio.overseas.ad.biz.mix.interapi.utils.MixAdActionUtils;

public class OapsActionStrategy extends BaseActionStrategy {

    //初始化
    public OapsActionStrategy(IAdEntity entity) {
        super(entity);
    }

    @Override
    public String getStrategyName() {
        return "OapsActionStrategy";
    }

    @Override
    public void register(String currentPkgName, MixProgressListener callback) {
        // register and unregister share this condition so a listener added to OapsManager is
        // removed under the same rule.
        if ((null == delegate || delegate.justDelegateExecuteBrowserWeb())
                && isOapsSupported()) {
            OapsManager.getInstance().register(currentPkgName, callback);
        }
    }

    @Override
    public void unregister(String currentPkgName, MixProgressListener callback) {
        if ((null == delegate || delegate.justDelegateExecuteBrowserWeb()) && isOapsSupported()) {
            OapsManager.getInstance().unregister(currentPkgName, callback);
        }
    }

    //带oaps点击处理
    @Override
    public void onClickAction(Context context, int status, IAdEntity entity) {
        AdLogUtils.d(getStrategyName(), "onClickAction...status=" + status + ",area=" + entity.getPkg());
        DownloadStatus downloadStatus = DownloadStatus.valueOf(status);
        // Not started, failed or paused start the download, and STARTED pauses it. Both then fall
        // through to the report below.
        if (downloadStatus == DownloadStatus.UNINITIALIZED || downloadStatus == DownloadStatus.FAILED || downloadStatus == DownloadStatus.PAUSED) {
            OapsManager.getInstance().startDownload(entity.getPkg());
        } else if (downloadStatus == DownloadStatus.STARTED) {
            OapsManager.getInstance().pause(entity.getPkg());
        } else if ((downloadStatus == DownloadStatus.INSTALLED) || (downloadStatus == DownloadStatus.INSTALLING) || (downloadStatus == DownloadStatus.FINISHED)) {
            // delegate may be null here when this class is used directly.
            MixAdActionUtils.clickAreaWithTemplateDelegate(context, "3", entity, delegate);
            return;
        }
        // Jump result is "-3" only for FAILED and "1" otherwise. For example, clicking while
        // STARTED pauses the download and reports "1".
        MonitorTrackEvent event = (new MonitorTrackEvent.Builder()).setClickResultType("5")
                .setJumpRet(downloadStatus == DownloadStatus.FAILED ? "-3" : "1").build();
        MixReportUtils.reportClickArea(context, "3", "1", event.getMJumpRet(), event, entity, "");
    }

    /**
     * True only when the SDK is present, init reported support, and the entity has type code "2"
     * and store type 1.
     */
    public boolean isOapsSupported() {
        return OapsManager.getInstance().isEntitySupported(entity);
    }

}
