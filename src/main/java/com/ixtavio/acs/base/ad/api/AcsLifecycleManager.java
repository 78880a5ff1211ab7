/*
 * Keeps one flag telling whether one of the app's activities is in the foreground, by registering
 * activity lifecycle callbacks on the Application. A resume sets the flag, a pause clears it, and
 * every other callback only logs. getInstance creates one shared instance with double-checked
 * locking. registerLifecycleCallback must be called before isAppFront can report true, and
 * unregisterLifecycleCallback detaches the same callback object.
 */
package com.ixtavio.acs.base.ad.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.ixtavio.overseas.ad.api.utils.AdLogUtils;

public class AcsLifecycleManager {
    private static final String TAG = "AcsLifecycleManager";
    /**
     * Set between onActivityResumed and onActivityPaused. When activity A opens activity B, A's
     * pause clears it before B's resume sets it again, so it is briefly false during the switch.
     */
    private boolean mIsAppFront;
    private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            AdLogUtils.d(TAG, "onActivityCreated..." + "activity=" + activity.getLocalClassName());
        }

        @Override
        public void onActivityStarted(Activity activity) {
            AdLogUtils.d(TAG, "onActivityStarted..." + "activity=");
        }

        @Override
        public void onActivityResumed(Activity activity) {
            mIsAppFront = true;
            AdLogUtils.d(TAG, "onActivityResumed..." + "activity=" + activity.getLocalClassName() + ",mIsAppFront=" + mIsAppFront);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            mIsAppFront = false;
            AdLogUtils.d(TAG, "onActivityPaused" + " " + activity.getLocalClassName() + ",mIsAppFront=" + mIsAppFront);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            AdLogUtils.d(TAG, "onActivityStopped" + " " + activity.getLocalClassName() + ",mIsAppFront=" + mIsAppFront);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            AdLogUtils.d(TAG, "onActivitySaveInstanceState..." + "activity=" + activity.getLocalClassName());
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            AdLogUtils.d(TAG, "onActivityDestroyed..." + "activity=" + activity.getLocalClassName());
        }
    };
    /**
     * volatile so that a thread which sees a non-null reference outside the lock also sees a fully
     * constructed object.
     */
    private static volatile AcsLifecycleManager instance = null;
    private static final byte[] LOCK = new byte[0];

    private Context mApplication;

    /**
     * The context is used only by the call that creates the instance. Later calls return the
     * existing object whatever they pass. A null first context leaves mApplication null for good,
     * which makes register and unregister no-ops.
     */
    public static AcsLifecycleManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new AcsLifecycleManager(context);
                }
            }
        }

        return instance;
    }

    public AcsLifecycleManager(Context context) {
        if (context != null) {
            mApplication = context.getApplicationContext();
        }
    }

    /**
     * The cast requires the application context to be an Application.
     */
    public void registerLifecycleCallback() {
        if (mApplication != null) {
            ((Application) mApplication).registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        }
    }
    public Context getApplication() {
        return mApplication;
    }

    /**
     * Stays false until the first resume after registration.
     */
    public boolean isAppFront() {
        return mIsAppFront;
    }

    public void unregisterLifecycleCallback() {
        if (mApplication != null) {
            ((Application) mApplication).unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
        }
    }
}
