/*
 * Validates an ad entity before it is shown and reports the outcome as a numeric code plus
 * message. The two isValidAdEntity overloads write into a RetEntity or a NetResult and return a
 * boolean, while checkSplashAdValid builds its own RetEntity and returns it only on failure.
 * Checks run in a fixed order (entity present, picture URL present, then the local file), and the
 * first failure decides the code. The local-file check in isValidAdFile is shared by the RetEntity
 * overload and checkSplashAdValid.
 */
package com.ixtavio.acs.base.core.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.acs.base.core.entity.NetResult;
import com.ixtavio.acs.base.core.entity.RetEntity;
import com.ixtavio.cmn.an.io.file.FileTool;
import com.ixtavio.overseas.ad.api.IAdEntity;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.biz.mix.interapi.utils.MixAdUtils;

public class AdEntityUtils {
    private static final String TAG = "AdEntityUtils";

    /**
     * The first failing check sets its code and returns false: 10009 for a null entity, 10013 for
     * an empty picture URL, 10012 for a missing local file; success sets 0. The result may be
     * null, and then only the boolean is produced. The ad id is stored before the later checks, so
     * every failure after the null check still names the ad.
     */
    public static boolean isValidAdEntity(Context context, IAdEntity adEntity, RetEntity result) {
        if (null == adEntity) {
            if (null != result) {
                result.setRet(10009);
                result.setExtMsg("server return ad is null");
                result.setAdId("");
            }
            return false;
        }
        if (null != result) {
            result.setAdId(adEntity.getId());
        }
        if (TextUtils.isEmpty(adEntity.getPicUrl())) {
            if (null != result) {
                result.setRet(10013);
                result.setExtMsg("pic url or md5 is null");
            }
            return false;
        }
        // only this creative type needs a local file check
        if (MixAdUtils.isTypeSeventeen(adEntity.getCreative())&&!isValidAdFile(adEntity)) {
            if (null != result) {
                result.setRet(10012);
                result.setExtMsg("ad file not exit");
            }
            return false;
        }
        if (null != result) {
            result.setRet(0);
            result.setExtMsg("result ok");
        }
        return true;
    }

    /**
     * Null ad returns false without writing to response; a present ad only has its picture URL
     * checked, and success leaves response unchanged.
     */
    public static boolean isValidAdEntity(Context context,NetResult response, IAdEntity ad) {
        if (null == ad) {
            return false;
        }
        if (TextUtils.isEmpty(ad.getPicUrl())) {
            if (null != response) {
                response.code = 10013;
                response.msg = "pic url or md5 is null";
            }
            return false;
        }
        return true;
    }

    /**
     * True only when the entity is non-null and FileTool reports a file at its store URI.
     */
    public static boolean isValidAdFile(IAdEntity ad) {
        boolean ret = false;
        if (null != ad) {
            if (FileTool.isFileExists(ad.getStoreUri())) {
                ret = true;
            }
        }
        AdLogUtils.d(TAG, "isValidAdFile=" + ret);
        return ret;
    }

    /**
     * Inverted convention: null means valid, and a non-null entity carries the failure code.
     * adEntity must be non-null because its id is read at once. Unlike isValidAdEntity, the file
     * check here applies to every creative type.
     */
    public static RetEntity checkSplashAdValid(IAdEntity adEntity) {
        RetEntity retEntity = new RetEntity();
        retEntity.setAdId(adEntity.getId());

        if (TextUtils.isEmpty(adEntity.getPicUrl())) {
            retEntity.setRet(10013);
            retEntity.setExtMsg("pic url or md5 is null");
            return retEntity;
        }

        if (!isValidAdFile(adEntity)) {
            retEntity.setRet(10012);
            retEntity.setExtMsg("ad file not exit");
            return retEntity;
        }
        return null;
    }
}
