// Stands in for the account SDK's BaseApp (com.platform.usercenter), which holds the application
// context once the SDK has started: here it is the application of this process.
package com.platform.usercenter;

import android.app.ActivityThread;
import android.content.Context;

public class BaseApp {
    public static Context mContext = ActivityThread.currentApplication();
}
