/*
 * Hands templatead_native_large_14_feed to the large-view base, which inflates and binds it. This
 * constructor then writes its debug message.
 */
package com.ixtavio.overseas.ad.cmn.interapi;

import android.content.Context;

import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.cmn.base.R;

public class TemplateNativeLargeFeed14 extends TemplateNativeLargeView {
    public TemplateNativeLargeFeed14(Context context) {
        super(context, R.layout.templatead_native_large_14_feed);
        AdLogUtils.d("TemplateNativeLargeFeedO14", "templatead_native_large_14_feed");
    }
}
