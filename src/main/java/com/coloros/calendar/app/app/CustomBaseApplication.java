/*
 * Base application class that stores itself in a static field once its base context is attached.
 * In onCreate it mirrors activity creation and destruction into AppManager's shared activity list.
 * attachBaseContext runs before onCreate, so getApplication already returns this object when the
 * lifecycle callback is registered. initLifecycleCallbacks also sets up AppContextHolder, which
 * getAppContext reads.
 */
package com.coloros.calendar.app.app;

import me.goldze.mvvmhabit.base.AppManager;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import app.util.AppContextHolder;

public class CustomBaseApplication extends Application {

    /**
     * Set from attachBaseContext and null before that point; the subclass's static helpers read it
     * through getApplication.
     */
    public static Application sharedApplication;

    public static synchronized void setApplication(Application application) {
        sharedApplication = application;
    }

    public static Application getApplication() {
        return sharedApplication;
    }

    public static Context getAppContext() {
        return AppContextHolder.getAppContext();
    }

    /**
     * Each call registers another callback, and onCreate calls it once. Activities are added when
     * created and removed when destroyed, so AppManager's stack holds the activities not yet
     * destroyed.
     */
    public static synchronized void initLifecycleCallbacks(Application application) {
        AppContextHolder.init(application);
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                AppManager.getAppManager().addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Keeps the stack that changeHomeActivity walks in step with destruction, so a
                // finished activity does not linger in it.
                AppManager.getAppManager().removeActivity(activity);
            }
        });
    }


    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        CustomBaseApplication.setApplication(this);
    }


    @Override
    public Context getApplicationContext() {
        // Returns the application object itself rather than whatever the base context reports, so
        // the code below that passes getApplicationContext() hands over this instance.
        return this;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        initLifecycleCallbacks(this);
    }

}
