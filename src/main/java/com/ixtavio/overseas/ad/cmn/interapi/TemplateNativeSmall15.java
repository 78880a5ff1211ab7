/*
 * Supplies templatead_native_small_15 to TemplateNativeSmallView, which inflates and binds it. The
 * debug log follows once super returns.
 */
package com.ixtavio.overseas.ad.cmn.interapi;

import android.content.Context;

import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.cmn.base.R;

public class TemplateNativeSmall15 extends TemplateNativeSmallView {
    public TemplateNativeSmall15(Context context) {
        super(context, R.layout.templatead_native_small_15);
        AdLogUtils.d("TemplateNativeSmallViewO15", "templatead_native_small_15");
    }
}
