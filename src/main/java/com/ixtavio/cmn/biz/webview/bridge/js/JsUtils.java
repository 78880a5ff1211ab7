/*
 * Static helpers that report network state as a string and ask the system to open an APK address
 * with the APK MIME type; each catches any exception, logs a warning and returns its default.
 */
package com.ixtavio.cmn.biz.webview.bridge.js;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ixtavio.cmn.an.ext.StringTool;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.syssvc.conn.ConnMgrTool;

import java.util.concurrent.ExecutorService;

public final class JsUtils {
    
    private static ExecutorService executor = null;
    
    private static final byte[] lock = new byte[0];
    
    public static int getCode() {
        return 115;
    }
    
    /**
     * Empty string for a null context or a thrown lookup, nonet when no network is available,
     * otherwise the connection helper's value.
     */
    public static String getNetworkEnv(Context context){
        String env = "";
        try{
            if (context != null){
                if (ConnMgrTool.isNetAvailable(context)){
                    env = ConnMgrTool.getNetEnv(context);
                }else{
                    env = "nonet";
                }
            }
        }catch(Exception e){
            LogTool.w("JSUtils", "", e);
        }
        return env;
    }
    
    public static boolean openApkUri(Context context, String apkDownloadUrl){
        boolean ret = false;
        try{
            if (context != null && !StringTool.isNullOrEmpty(apkDownloadUrl)){
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri uri = Uri.parse(apkDownloadUrl);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                context.startActivity(intent);
                // Reached only if startActivity did not throw, for example when no activity
                // handles the intent.
                ret = true;
            }
        }catch(Exception e){
            LogTool.w("JSUtils", "", e);
        }
        return ret;
    }
}
