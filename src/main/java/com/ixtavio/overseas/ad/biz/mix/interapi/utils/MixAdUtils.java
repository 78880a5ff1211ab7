/*
 * Static helpers for mixed ad results that keep no state: checks on position types, template ids,
 * HTML style and coordinates, a mapping from style code strings to integers, pixel sizes for a few
 * types, a report built from a list of ads, and the choice of jump URL for an ad. Every method
 * except getJumpUrl works only on its arguments. getJumpUrl also asks PkgMgrTool, through the
 * application context, whether the ad's package is installed.
 */
package com.ixtavio.overseas.ad.biz.mix.interapi.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.ad.overseas.base.utils.ContextHelper;
import com.ixtavio.cmn.an.syssvc.pkg.PkgMgrTool;
import com.ixtavio.cmn.an.syssvc.win.WinMgrTool;
import com.ixtavio.overseas.ad.api.IAdData;
import com.ixtavio.overseas.ad.api.IMultipleAd;
import com.ixtavio.overseas.ad.api.entity.MixReportData;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.biz.mix.api.IMixAdData;
import com.ixtavio.overseas.ad.biz.mix.interapi.entity.AdData;
import com.ixtavio.overseas.ad.biz.mix.interapi.entity.AdPosData;
import com.ixtavio.overseas.ad.biz.mix.interapi.entity.MixAdData;

import java.util.List;
import java.util.Map;

public class MixAdUtils {


    /**
     * True only for 3 to 9 with 8 left out, so 3, 4, 5, 6, 7 and 9 pass while 2, 8 and 10 fail.
     */
    public static boolean isSupportedPosType(int posType) {
        if (posType == 8) {
            return false;
        } else if (posType >= 3
                && posType <= 9) {
            return  true;
        } else {
            return  false;
        }
    }
    public static boolean isTypeSixteen(int posType) {
        if (posType == 16) {
            return true;
        }
        return false;
    }

    public static boolean isTypeSeventeen(int posType) {
        if (posType == 17) {
            return true;
        }
        return false;
    }

    /**
     * Both bounds are inclusive, so -90 and 90 pass; longitude below works the same way with 180.
     */
    public static boolean isValidLatitude(Double latitude) {
        return latitude >= -90 && latitude <= 90;
    }

    public static boolean isValidLongitude(Double longitude) {
        return longitude >= -180 && longitude <= 180;
    }

    /**
     * A null or empty code, and any code not listed, gives 0. Listed codes map one to one, for
     * example "11" gives 3 and "105" gives 16. Matching uses exact string equality, so "011" also
     * gives 0.
     */
    public static int toStyleType(String code) {
        int styleType = 0;
        if (TextUtils.isEmpty(code)) {
            return styleType;
        }
        if ("1".equals(code)) {
            return 2;
        } else if ("2".equals(code)) {
            return 1;
        } else if ("5".equals(code)) {
            return 8;
        } else if ("8".equals(code)) {
            return 10;
        } else if ("11".equals(code)) {
            return 3;
        } else if ("12".equals(code)) {
            return 4;
        } else if ("13".equals(code)) {
            return 5;
        } else if ("102".equals(code)) {
            return 12;
        } else if ("103".equals(code)) {
            return 13;
        } else if ("105".equals(code)) {
            return 16;
        } else if ("106".equals(code)) {
            return 17;
        }

        return styleType;
    }

    public static boolean isTemplateTwo(IAdData adData) {
        if(adData == null) {
            return false;
        }
        // Calling equals on the literal means a null template id yields false.
        return "2".equals(adData.getTemplateId());
    }

    public static boolean isPosTemplateTwo(IMixAdData adData, String posId) {
        if(adData == null) {
            return false;
        }
        return "2".equals(adData.getPosData(posId).getTemplateId());
    }

    public static boolean isMixTemplateTwo(IMultipleAd iMultipleAd) {
        if(iMultipleAd == null) {
            return false;
        }
        Object obj = iMultipleAd.getRawData();
        if(obj instanceof MixAdData) {
            MixAdData mixAdData = (MixAdData) obj;
            Map<String,AdPosData> map = mixAdData.getPosMap();
            if(map==null) {
                return false;
            }
            if(map.isEmpty()) {
                return false;
            }
            // 只检查第一个广告位
            for(Map.Entry<String,AdPosData> entry : map.entrySet()) {
                // The loop returns on its first entry, so only one position is checked. For a
                // HashMap built by setPosData, that entry follows hash order, not the order in
                // which positions were added.
                return isPosTemplateTwo(mixAdData,entry.getKey());
            }
            return false;
        }
        return false;
    }


    /**
     * Types 3, 4 and 5 pass 50, 100 and 250 to WinMgrTool.dip2px with the given context. Every
     * other type returns 0 without using the context.
     */
    public static int getDipSizeByType(Context context, int type) {
        if(type == 3) {
            return WinMgrTool.dip2px(context, 50);
        } else if(type == 4) {
            return WinMgrTool.dip2px(context, 100);
        } else if(type == 5) {
            return WinMgrTool.dip2px(context, 250);
        } else {
            return 0;
        }
    }

    /**
     * A null or non-IAdData argument fails the instanceof test and yields null rather than a cast
     * error.
     */
    public static IAdData toAdData(Object obj) {
        try {
            if(obj instanceof IAdData) {
                return (IAdData)obj;
            }
        } catch (Exception e) {
            AdLogUtils.w("MixUtils", "getMixAdData",e);
        }
        return null;
    }


    /**
     * True when the style code is "8" or "103" and the markup is non-empty, so "8" with null or
     * empty markup gives false.
     */
    public static boolean isHtmlStyle(AdData adData) {
        String markup = adData.getAdMarkup();
        String styleCode = adData.getStyleCode();
        if(("8".equals(styleCode)
            || "103".equals(styleCode))
                && !TextUtils.isEmpty(markup)) {
            return true;
        }
        return false;
    }


    /**
     * Joins ids, admSource values and offline flags, one entry per ad in list order, separated by
     * "|" with the trailing separator removed. For two ads with ids a and b, offline true then
     * false, the result holds "a|b" and "1|0". A null or empty list gives three empty strings.
     */
    public static MixReportData buildReportData(List<AdData> list) {
        String ids = "";
        String admSource = "";
        String offlineShowTimes = "";
        if (list != null && !list.isEmpty()) {
            StringBuilder idBuilder = new StringBuilder();
            StringBuilder admSourceBuilder = new StringBuilder();
            StringBuilder offlineShowTimesBuilder = new StringBuilder();
            for (AdData data : list) {
                idBuilder.append(data.getId()).append("|");
                admSourceBuilder.append(data.getAdmSource()).append("|");
                offlineShowTimesBuilder.append(data.getOfflineShow() ? "1" : "0").append("|");
            }
            ids = idBuilder.length() != 0 ? idBuilder.deleteCharAt(idBuilder.length() - 1).toString() :  "";
            admSource = admSourceBuilder.length() != 0 ? admSourceBuilder.deleteCharAt(admSourceBuilder.length() - 1).toString() :  "";
            offlineShowTimes = offlineShowTimesBuilder.length() != 0 ? offlineShowTimesBuilder.deleteCharAt(offlineShowTimesBuilder.length() - 1).toString() :  "";
        }
        MixReportData mixReportData = new MixReportData(ids, admSource, offlineShowTimes);
        return mixReportData;
    }

    /**
     * Null values from the getters become empty strings, so the targetUrl fallback may itself be
     * "". Type code "2" returns from inside the switch. Every other code, including "1" and "3",
     * falls through to prefer a non-empty getDplUrl value and otherwise returns targetUrl.
     */
    public static String getJumpUrl(IAdData adData) {
        if(adData == null) {
            return "";
        }
        String download = adData.getDplUrl();
        String deepLinkUrl = adData.getEdlUrl();
        String targetUrl = adData.getTargetUrl();

        String realUrl = "";

        if (download == null) {
            download = "";
        }
        if (deepLinkUrl == null) {
            deepLinkUrl = "";
        }
        if (targetUrl != null) {
            realUrl = targetUrl;
        }


        String interactionType = adData.getTypeCode();

        switch (interactionType) {
            case "1":
                break;
            case "2":
                // 已安装时优先dplUrl，未安装时优先edlUrl，否则用targetUrl
                String pkg = adData.getPkg();
                // With the package installed but an empty getDplUrl value, getEdlUrl is not tried
                // and targetUrl is returned.
                if (PkgMgrTool.hasPkgInstalled(ContextHelper.INSTANCE.getAppContext(), pkg)) {
                    if (!TextUtils.isEmpty(download)) {
                        return download;
                    }
                } else {
                    if (!TextUtils.isEmpty(deepLinkUrl)) {
                        return deepLinkUrl;
                    }
                }
                return realUrl;
            case "3":
                break;
            default:
                break;
        }
        if (!TextUtils.isEmpty(download)) {
            return download;
        }
        return realUrl;
    }




}
