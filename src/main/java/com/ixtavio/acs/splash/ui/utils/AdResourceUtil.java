/*
 * Decodes an ad's picture from the file stored for its entity and returns it as a Bitmap, or null
 * when there is no picture URL, the stored file is missing or empty, or decoding fails. A file
 * that exists but does not decode is deleted, so the next call does not try the same bad file
 * again.
 */
package com.ixtavio.acs.splash.ui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.ixtavio.acs.splash.ad.api.IBrandAd;
import com.ixtavio.cmn.an.io.file.FileTool;
import com.ixtavio.overseas.ad.api.IAdEntity;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;

import java.io.File;

public class AdResourceUtil {
    private static final String TAG = "AdResourceUtil";

    /**
     * adData and the entity it returns are used without null checks, so both must be non-null. The
     * URL is only checked and logged here; the bitmap always comes from the local store path.
     */
    public static Bitmap loadBitmap(Context context, IBrandAd adData){
        IAdEntity material = adData.getAdEntity();
        int picId = material.getPicId();
        String url = material.getPicUrl();
        String path = material.getStoreUri();
        AdLogUtils.i(TAG, "getBitmapFromFile picUrl:" + url + " picId:" + picId + " path:" + path);
        // An empty URL returns null even when a valid file is already stored at the path.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // A zero-length file is skipped without being deleted and falls through to the null
        // result.
        if (FileTool.isFileExists(path) && FileTool.getFolderOrFileSize(new File(path)) > 0) {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                AdLogUtils.i(TAG, "getBitmapFromFile success picUrl:" + url + " picId:" + picId);
                return bitmap;
            } else { //因为得到的图片为空，故删除掉有问题的下载文件
                FileTool.deleteFile(new File(path));
                AdLogUtils.i(TAG, "delFile filePath=" + path);
            }
        }
        // Reached when the file is missing or empty, or after a file that failed to decode was
        // deleted.
        AdLogUtils.d(TAG, "load image error " +  url);
        return null;
    }
}
