/*
 * Builds the full-screen native template view that matches the style code in the given attributes.
 * Each call creates a new view on the caller's context, and every path returns a non-null view.
 */
package com.ixtavio.overseas.ad.cmn.interapi.factory;

import android.content.Context;

import com.ixtavio.overseas.ad.api.template.AbstractTemplateViewFactory;
import com.ixtavio.overseas.ad.api.template.ITemplateAdView;
import com.ixtavio.overseas.ad.api.template.TemplateAdViewAttributes;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.cmn.base.utils.StringUtil;
import com.ixtavio.overseas.ad.cmn.interapi.TemplateNativeFullScreen;
import com.ixtavio.overseas.ad.cmn.interapi.TemplateNativeFullScreen13;
import com.ixtavio.overseas.ad.cmn.interapi.TemplateNativeFullScreen14;
import com.ixtavio.overseas.ad.cmn.interapi.TemplateNativeFullScreen15;

public class FullScreenTemplateViewFactory extends AbstractTemplateViewFactory {
    private static final String TAG = "TemplateNativeFullScreenFactory";

    @Override
    public ITemplateAdView createTemplateView(Context context, TemplateAdViewAttributes tmpAttrs) {
        AdLogUtils.i(TAG, "createTemplateView: " + StringUtil.safe2Str(tmpAttrs));
        if (tmpAttrs != null) {
            // Style 0 gives the base template and styles 1 to 2 give the numbered variants. Case 3
            // falls through into default, so style 3 and any other value, such as 7 or -1, give
            // the 15 view.
            switch (tmpAttrs.osStyle) {
                case 0:
                    return new TemplateNativeFullScreen(context);
                case 1:
                    return new TemplateNativeFullScreen13(context);
                case 2:
                    return new TemplateNativeFullScreen14(context);
                case 3:
                default:
                    return new TemplateNativeFullScreen15(context);
            }
        } else {
            // Null attributes get the same view as style 3.
            return new TemplateNativeFullScreen15(context);
        }
    }
}
