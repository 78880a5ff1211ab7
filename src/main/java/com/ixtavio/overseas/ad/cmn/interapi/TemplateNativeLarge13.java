/*
 * Passes templatead_native_large_13_normal to the large-view base, which inflates it and fills the
 * fields. The debug log follows once that completes.
 */
package com.ixtavio.overseas.ad.cmn.interapi;

import android.content.Context;

import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.cmn.base.R;

public class TemplateNativeLarge13 extends TemplateNativeLargeView {
    public TemplateNativeLarge13(Context context) {
        super(context, R.layout.templatead_native_large_13_normal);
        AdLogUtils.d("TemplateNativeLargeO13", "templatead_native_large_13_normal");
    }
}
