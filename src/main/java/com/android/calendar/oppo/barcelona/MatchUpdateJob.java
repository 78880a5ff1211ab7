/*
 * Job service that posts a JSON match-info request and saves the parsed reply in MatchInfoStore,
 * but only when BarcelonaSupport reports the feature as supported. The request callbacks end the
 * job, and onDestroy cancels OkHttp calls tagged with this service.
 */
package com.android.calendar.oppo.barcelona;

import android.app.job.JobParameters;
import android.app.job.JobService;

import com.android.calendar.oppo.barcelona.entity.MatchInfoEntity;
import com.android.calendar.oppo.barcelona.entity.MatchInfoRequest;
import com.coloros.calendar.foundation.networklib.okhttp.OkHttpUtils;
import com.coloros.calendar.foundation.networklib.okhttp.callback.EntityCallback;
import com.coloros.calendar.foundation.networklib.utils.HttpHelper;
import com.coloros.calendar.utils.CommonUtils;
import com.google.gson.Gson;

import kotlin.Unit;

import app.datetime.DateUtils2;

import log.Logger2;

import barcelona.BarcelonaSupport;
import matchinfo.MatchApi;
import matchinfo.MatchInfoStore;

/**
 * Job that requests match info and stores the reply. The request runs asynchronously, so
 * onStartJob returns true when it is made and each callback ends the job itself without rescheduling.
 */
public class MatchUpdateJob extends JobService {
    private static final String TAG = "MatchUpdateJob";
    /**
     * Kept from onStartJob because both callbacks need it to call jobFinished.
     */
    public JobParameters jobParams;

    @Override
    public void onCreate() {
        super.onCreate();
        Logger2.log(TAG, "onCreate: ==");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger2.log(TAG, "onDestroy: ==");
        // Cancels OkHttp calls tagged with this service instance.
        OkHttpUtils.getInstance().cancelByTag(this);
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        Logger2.log(TAG, "onStartJob: ==");
        this.jobParams = jobParameters;
        if (BarcelonaSupport.isSupported()) {
            requestMatchInfo();
            return true;
        }
        // Returning false tells the scheduler that no work is in progress, so jobFinished is not
        // needed.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        Logger2.log(TAG, "onStopJob: ==");
        // Returning false means a job the system stops is not rescheduled.
        return false;
    }

    public void requestMatchInfo() {
        MatchInfoRequest.DataBean dataBean = new MatchInfoRequest.DataBean(1);
        // The request carries the current time as formatted by DateUtils2 and the device's
        // time-zone offset in hours, and Gson serializes it to JSON below.
        MatchInfoRequest requestEntity = new MatchInfoRequest(DateUtils2.formatTimestamp(System.currentTimeMillis()), CommonUtils.getTimeZoneOffsetHours(), 0, 2, dataBean);
        // The callback leaves its type open, so it hands on the reply's JSON text.
        EntityCallback success = HttpHelper.INSTANCE.getEntityCallback(json -> onMatchInfoSuccess(new Gson().fromJson((String) json, MatchInfoEntity.class)), () -> onMatchInfoError());
        HttpHelper.INSTANCE.execute("application/json; charset=utf-8", MatchApi.MATCH_INFO_URL, new Gson().toJson(requestEntity), success);
    }

    public final Unit onMatchInfoSuccess(MatchInfoEntity entity) {
        Logger2.log(TAG, "getMatchInfo==onResponse: ==success==");
        // The reply is stored before jobFinished ends the job.
        MatchInfoStore.getInstance().updateMatchInfo(entity);
        jobFinished(this.jobParams, false);
        return null;
    }

    public final Unit onMatchInfoError() {
        Logger2.log(TAG, "getMatchInfo==onError: ==request error==");
        // The error path ends the job without a retry.
        jobFinished(this.jobParams, false);
        return null;
    }
}
