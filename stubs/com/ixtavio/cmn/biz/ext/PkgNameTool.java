// Stand-in for the ad SDK's common business helpers (com.ixtavio.cmn.biz.ext): the package of the
// browser that handles web links, or "" when none does.
package com.ixtavio.cmn.biz.ext;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

public final class PkgNameTool {
    private PkgNameTool() {
    }

    public static String getBrowserName(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        if (info == null || info.activityInfo == null) {
            return "";
        }
        return info.activityInfo.packageName;
    }
}
