/*
 * Large feed template built from templatead_native_large_15_feed. Inflation and the initView
 * lookups happen in super before the log line runs.
 */
package com.ixtavio.overseas.ad.cmn.interapi;

import android.content.Context;

import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.cmn.base.R;

public class TemplateNativeLargeFeed15 extends TemplateNativeLargeView {
    public TemplateNativeLargeFeed15(Context context) {
        super(context, R.layout.templatead_native_large_15_feed);
        AdLogUtils.d("TemplateNativeLargeViewFeedO15", "templatead_native_large_15_feed");
    }
}
