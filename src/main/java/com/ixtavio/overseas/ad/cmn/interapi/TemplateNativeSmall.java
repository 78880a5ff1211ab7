/*
 * Small template built from templatead_native_small through TemplateNativeSmallView. super
 * inflates and binds the views before this log line.
 */
package com.ixtavio.overseas.ad.cmn.interapi;

import android.content.Context;

import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.cmn.base.R;

public class TemplateNativeSmall extends TemplateNativeSmallView {
    public TemplateNativeSmall(Context context) {
        super(context, R.layout.templatead_native_small);
        AdLogUtils.d("TemplateNativeSmallO12", "templatead_native_small");
    }
}
