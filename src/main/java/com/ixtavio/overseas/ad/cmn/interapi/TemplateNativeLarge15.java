/*
 * Supplies templatead_native_large_15_normal to TemplateNativeLargeView for inflation and binding.
 * The log call runs after every view field is assigned.
 */
package com.ixtavio.overseas.ad.cmn.interapi;

import android.content.Context;

import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.cmn.base.R;

public class TemplateNativeLarge15 extends TemplateNativeLargeView {
    public TemplateNativeLarge15(Context context) {
        super(context, R.layout.templatead_native_large_15_normal);
        AdLogUtils.d("TemplateNativeLargeViewO15", "templatead_native_large_15_normal");
    }
}
