// Stand-in for the ad SDK's common system-service library (com.ixtavio.cmn.an.syssvc.win):
// screen size, density and rotation from the context's display metrics.
package com.ixtavio.cmn.an.syssvc.win;

import android.content.Context;
import android.view.Surface;
import android.view.WindowManager;

public final class WinMgrTool {
    private WinMgrTool() {
    }

    public static int dip2px(Context context, float dip) {
        return (int) (dip * getDensity(context) + 0.5f);
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The display's rotation in degrees, clockwise. */
    public static int getOriByClockWise(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int rotation = manager == null ? Surface.ROTATION_0 : manager.getDefaultDisplay().getRotation();
        return rotation * 90;
    }
}
