/*
 * Builds the icon-style native template view by choosing among the banner template classes by the
 * style code in the attributes. Each call returns a new, non-null view on the caller's context.
 */
package com.ixtavio.overseas.ad.cmn.interapi.factory;

import android.content.Context;

import com.ixtavio.overseas.ad.api.template.AbstractTemplateViewFactory;
import com.ixtavio.overseas.ad.api.template.ITemplateAdView;
import com.ixtavio.overseas.ad.api.template.TemplateAdViewAttributes;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.cmn.base.utils.StringUtil;
import com.ixtavio.overseas.ad.cmn.interapi.TemplateNativeBanner;
import com.ixtavio.overseas.ad.cmn.interapi.TemplateNativeBanner13;
import com.ixtavio.overseas.ad.cmn.interapi.TemplateNativeBanner14;
import com.ixtavio.overseas.ad.cmn.interapi.TemplateNativeBanner15;

public class IconTemplateViewFactory extends AbstractTemplateViewFactory {
    private static final String TAG = "TemplateNativeIconFactory";

    @Override
    public ITemplateAdView createTemplateView(Context context, TemplateAdViewAttributes tmpAttrs) {
        AdLogUtils.i(TAG, "createTemplateView: " + StringUtil.safe2Str(tmpAttrs));
        if (tmpAttrs != null) {
            // Style 0 gives the base banner, 1 gives Banner13 and 2 gives Banner14. Style 3 shares
            // the default branch, so an unknown value such as 9 also gives Banner15.
            switch (tmpAttrs.osStyle) {
                case 0:
                    return new TemplateNativeBanner(context);
                case 1:
                    return new TemplateNativeBanner13(context);
                case 2:
                    return new TemplateNativeBanner14(context);
                case 3:
                default:
                    return new TemplateNativeBanner15(context);
            }
        } else {
            // With no attributes, the result is the same as for style 3.
            return new TemplateNativeBanner15(context);
        }
    }
}
