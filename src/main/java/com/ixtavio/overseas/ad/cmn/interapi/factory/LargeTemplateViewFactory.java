/*
 * Builds the large native template view from two attribute fields: the style code picks the
 * variant, and scene 1 switches the numbered variants to their feed forms. Each call returns a
 * new, non-null view on the caller's context.
 */
package com.ixtavio.overseas.ad.cmn.interapi.factory;

import android.content.Context;

import com.ixtavio.overseas.ad.api.template.AbstractTemplateViewFactory;
import com.ixtavio.overseas.ad.api.template.ITemplateAdView;
import com.ixtavio.overseas.ad.api.template.TemplateAdViewAttributes;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.cmn.base.utils.StringUtil;
import com.ixtavio.overseas.ad.cmn.interapi.TemplateNativeLargeFeed13;
import com.ixtavio.overseas.ad.cmn.interapi.TemplateNativeLargeFeed14;
import com.ixtavio.overseas.ad.cmn.interapi.TemplateNativeLargeFeed15;
import com.ixtavio.overseas.ad.cmn.interapi.TemplateNativeLarge;
import com.ixtavio.overseas.ad.cmn.interapi.TemplateNativeLarge13;
import com.ixtavio.overseas.ad.cmn.interapi.TemplateNativeLarge14;
import com.ixtavio.overseas.ad.cmn.interapi.TemplateNativeLarge15;

public class LargeTemplateViewFactory extends AbstractTemplateViewFactory {

    private static final String TAG = "TemplateNativeLargeFactory";

    @Override
    public ITemplateAdView createTemplateView(Context context, TemplateAdViewAttributes tmpAttrs) {
        AdLogUtils.i(TAG, "createTemplateView: " + StringUtil.safe2Str(tmpAttrs));
        if (tmpAttrs != null) {
            // Style 0 always gives the plain large template, whatever the scene. Styles 1 to 3 and
            // unknown styles also check the scene.
            switch (tmpAttrs.osStyle) {
                case 0:
                    return new TemplateNativeLarge(context);
                case 1:
                    // Only scene 1 gives the feed form. Any other scene, including 0 or 2, gives
                    // the non-feed view of the same style.
                    if (tmpAttrs.scene == 1) {
                        return new TemplateNativeLargeFeed13(context);
                    } else {
                        return new TemplateNativeLarge13(context);
                    }
                case 2:
                    if (tmpAttrs.scene == 1) {
                        return new TemplateNativeLargeFeed14(context);
                    } else {
                        return new TemplateNativeLarge14(context);
                    }
                case 3:
                // Style 3 and any unrecognised style, such as 5, share this branch. So style 5
                // with scene 1 gives LargeFeed15.
                default:
                    if (tmpAttrs.scene == 1) {
                        return new TemplateNativeLargeFeed15(context);
                    } else {
                        return new TemplateNativeLarge15(context);
                    }
            }
        } else {
            // With no attributes, the result is TemplateNativeLarge15.
            if (tmpAttrs != null && tmpAttrs.scene == 1) {
                return new TemplateNativeLargeFeed15(context);
            } else {
                return new TemplateNativeLarge15(context);
            }
        }
    }
}
