/*
 * Small variant over templatead_native_small_14. All view fields are already filled by the super
 * call when this constructor logs.
 */
package com.ixtavio.overseas.ad.cmn.interapi;

import android.content.Context;

import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.cmn.base.R;

public class TemplateNativeSmall14 extends TemplateNativeSmallView {
    public TemplateNativeSmall14(Context context) {
        super(context, R.layout.templatead_native_small_14);
        AdLogUtils.d("TemplateNativeSmallO14", "templatead_native_small_14");
    }
}
