// Stand-in for the ad SDK's common library (com.ixtavio.cmn.biz.interaction), which no registry serves:
// deep links and app home pages open through the platform; no app is downloaded here.
package com.ixtavio.cmn.biz.interaction;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class InteractionTools {
    private InteractionTools() {
    }

    public static boolean executeDeepLink(Context context, String deepLink) {
        if (context == null || deepLink == null || deepLink.isEmpty()) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void executeAppDownload(Context context, String packageName, String url, String md5, String appName) {
    }

    public static boolean executeAppHome(Context context, String pkgName) {
        if (context == null || pkgName == null) {
            return false;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkgName);
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
