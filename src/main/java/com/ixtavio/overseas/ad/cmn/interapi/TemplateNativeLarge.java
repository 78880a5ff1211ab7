/*
 * Builds the large template from templatead_native_large through TemplateNativeLargeView. super
 * inflates and binds the views before this log call.
 */
package com.ixtavio.overseas.ad.cmn.interapi;

import android.content.Context;

import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.cmn.base.R;

public class TemplateNativeLarge extends TemplateNativeLargeView {
    public TemplateNativeLarge(Context context) {
        super(context, R.layout.templatead_native_large);
        AdLogUtils.d("TemplateNativeLargeO12", "templatead_native_large");
    }
}
