/*
 * Large template over templatead_native_large_14_normal. The abstract base does all inflation and
 * lookup inside super, and this constructor only logs afterwards.
 */
package com.ixtavio.overseas.ad.cmn.interapi;

import android.content.Context;

import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.cmn.base.R;

public class TemplateNativeLarge14 extends TemplateNativeLargeView {
    public TemplateNativeLarge14(Context context) {
        super(context, R.layout.templatead_native_large_14_normal);
        AdLogUtils.d("TemplateNativeLargeO14", "templatead_native_large_14_normal");
    }
}
