/*
 * Passes templatead_native_small_13 to the small-view base for inflation and lookup. The debug
 * message is written only afterwards.
 */
package com.ixtavio.overseas.ad.cmn.interapi;

import android.content.Context;

import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.cmn.base.R;

public class TemplateNativeSmall13 extends TemplateNativeSmallView {
    public TemplateNativeSmall13(Context context) {
        super(context, R.layout.templatead_native_small_13);
        AdLogUtils.d("TemplateNativeSmallO13", "templatead_native_small_13");
    }
}
