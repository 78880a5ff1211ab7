/*
 * Feed variant of the large template using templatead_native_large_13_feed. It binds the same view
 * ids, and super completes before the debug log.
 */
package com.ixtavio.overseas.ad.cmn.interapi;

import android.content.Context;

import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.cmn.base.R;

public class TemplateNativeLargeFeed13 extends TemplateNativeLargeView {
    public TemplateNativeLargeFeed13(Context context) {
        super(context, R.layout.templatead_native_large_13_feed);
        AdLogUtils.d("TemplateNativeLargeFeedO13", "templatead_native_large_13_feed");
    }
}
