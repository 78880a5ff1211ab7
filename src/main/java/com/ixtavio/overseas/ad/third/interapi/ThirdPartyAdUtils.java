/*
 * Static helpers for ad network SDKs: type-checked downcasts of raw ad objects to each network's
 * native-ad types, a channel filter, mapping of creative codes to each SDK's banner size, and a
 * Facebook setup step. The downcasts return null for an object of another type or for null.
 * getAdSize and getFixedAdSize fall back to an anchored adaptive banner sized from a view width or
 * the screen width. initFacebookSdk copies a dex file from assets, keeps its class loader in a
 * static field and then calls into a class loaded from it by reflection.
 */
package com.ixtavio.overseas.ad.third.interapi;

import android.content.Context;
import android.hardware.SensorEventListener;
import android.util.DisplayMetrics;

import com.applovin.mediation.MaxAd;
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.nativead.NativeAd;
import com.my.target.ads.MyTargetView;
import com.my.target.nativeads.NativeBannerAd;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ThirdPartyAdUtils {
    /**
     * Set by the first initFacebookSdk call whose setup succeeds and reused afterwards; if setup
     * fails it stays null and the next call tries again.
     */
    private static DexClassLoader dexClassLoader;

    public static NativeAd toGoogleNativeAd(Object obj){
        try {
            // instanceof is false for null, so a null argument falls through to the null return,
            // as in every to... helper below.
            if(obj instanceof NativeAd){
                return (NativeAd) obj;
            }
        }catch(Exception e){}

        return null;
    }

    public static com.facebook.ads.NativeAd toFacebookNativeAd(Object obj){
        try {
            if(obj instanceof com.facebook.ads.NativeAd){
                return (com.facebook.ads.NativeAd) obj;
            }
        }catch(Exception e){}

        return null;
    }

    public static boolean isSupportedChannel(int channel) {
        // Channel 8 is rejected before the range test, so only 3 to 7, 9 and 15 pass; for example,
        // 8 gives false, 9 true and 16 false.
        if (channel == 8) {
            return false;
        }
        if ((channel >= 3 && channel <= 9) || (channel == 15)) {
            return true;
        }
        return false;
    }

    public static MaxAd toMaxAd(Object obj) {
        try {
            if (obj instanceof MaxAd) {
                return (MaxAd) obj;
            }
        } catch (Exception e) {
            AdLogUtils.w("ThirdUtils", "", e);
        }

        return null;
    }

    public static com.my.target.nativeads.NativeAd toMyTargetNativeAd(Object obj) {
        try {
            if (obj instanceof com.my.target.nativeads.NativeAd) {
                return (com.my.target.nativeads.NativeAd) obj;
            }
        } catch (Exception e) {
            AdLogUtils.w("ThirdUtils", "", e);
        }

        return null;
    }
    public static NativeBannerAd toMyTargetNativeBannerAd(Object obj) {
        try {
            if (obj instanceof NativeBannerAd) {
                return (NativeBannerAd) obj;
            }
        } catch (Exception e) {
            AdLogUtils.w("ThirdUtils", "", e);
        }

        return null;
    }

    public static com.vungle.ads.NativeAd toVungleNativeAd(Object obj) {
        try {
            if (obj instanceof com.vungle.ads.NativeAd) {
                return (com.vungle.ads.NativeAd) obj;
            }
        } catch (Exception e) {
            AdLogUtils.w("ThirdUtils", "", e);
        }

        return null;
    }

    public static com.facebook.ads.NativeBannerAd toFacebookNativeBannerAd(Object obj) {
        try {
            if (obj instanceof com.facebook.ads.NativeBannerAd) {
                return (com.facebook.ads.NativeBannerAd) obj;
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static AdSize getAdSize(Context context, int adSize, int viewWidth) {
        // Codes 3, 4 and 5 map to the stock banner, large banner and medium rectangle. Code 15
        // gets an adaptive size from the given view width, and any other code gets one from the
        // full screen width, because 0 makes getAdaptiveAdSize use the display.
        if (adSize == 3) {
            return AdSize.BANNER;
        } else if(adSize == 5){
            return AdSize.MEDIUM_RECTANGLE;
        } else if (adSize == 4) {
            return AdSize.LARGE_BANNER;
        } else if (adSize == 15) {
            return getAdaptiveAdSize(context, viewWidth);
        }
        return getAdaptiveAdSize(context, 0);
    }

    public static AdSize getFixedAdSize(Context context, int adSize, int viewWidth) {
        // Takes the same codes as getAdSize, but 3, 4 and 5 get custom sizes 312 dp wide instead
        // of the stock constants; 15 and other codes take the same adaptive path.
        if (adSize == 3) {
            return new AdSize(312, 48);
        } else if(adSize == 5){
            return new AdSize(312, 256);
        } else if (adSize == 4) {
            return new AdSize(312, 97);
        } else if(adSize == 15){
            return getAdaptiveAdSize(context, viewWidth);
        }

        return getAdaptiveAdSize(context, 0);
    }

    private static AdSize getAdaptiveAdSize(Context context, int viewWidth) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // viewWidth is in pixels and is divided by density to give the dp width the adaptive API
        // takes; for example, 1080 px at density 2.75 gives 392 dp, because the cast drops 0.727.
        int widthPx = viewWidth > 0 ? viewWidth : displayMetrics.widthPixels;
        int adWidth = (int) (widthPx / displayMetrics.density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

    public static MyTargetView.AdSize getMyTargetAdSize(int creative){
        // Code 3 gives 320x50, 5 gives 300x250, and every other code, including 4, gives 728x90.
        if(creative == 3){
            return MyTargetView.AdSize.ADSIZE_320x50;
        } else if(creative == 5){
            return MyTargetView.AdSize.ADSIZE_300x250;
        } else {
            return MyTargetView.AdSize.ADSIZE_728x90;
        }
    }

    public static void initFacebookSdk(Context context){
        SensorEventListener a02SensorEventListener;
        SensorEventListener a03SensorEventListener;
        Field field;
        Method method;

        // The copy and class-loader setup run only while the static loader is null; once it
        // exists, later calls go straight to the reflection step.
        if (dexClassLoader == null) {

            try {
                //audience_network.dex in asset file
                dexClassLoader = createDexClassLoader(context);
            } catch (Exception e){
                AdLogUtils.d("ThirdUtils", "makeLegacyAdsSdkClassLoader..."+e.getMessage());
            }
            
            // createDexClassLoader returns null instead of throwing on failure, so this check, not
            // the catch above, is what normally stops the method here.
            if(dexClassLoader == null){
                AdLogUtils.d("ThirdUtils", "dexClassLoader == null!");
                return;
            }
        }

        try {
            // For each of two static fields, a non-null value triggers the paired no-argument
            // static method: A02 gates A06 and A03 gates A07. The second pair is checked even when
            // the first was skipped, but any exception ends the method before the remaining steps.
            Class cls = dexClassLoader.loadClass("com.facebook.ads.redexgen.X.7u");
            field = cls.getField("A02");
            a02SensorEventListener = (SensorEventListener) field.get(null);
            if(a02SensorEventListener == null){
                AdLogUtils.d("ThirdUtils", "A02 sensorEventListener is null!");
            } else {
                method = cls.getMethod("A06");
                method.invoke(null);
                AdLogUtils.d("ThirdUtils", "run facebook A06 success!");
            }

            field = cls.getField("A03");
            a03SensorEventListener = (SensorEventListener) field.get(null);
            if(a03SensorEventListener == null){
                AdLogUtils.d("ThirdUtils", "A03 sensorEventListener is null!");
            } else {
                method = cls.getMethod("A07");
                method.invoke(null);
                AdLogUtils.d("ThirdUtils", "run facebook A07 success!");
            }

        } catch (ClassNotFoundException e) {
            // Each failure is only logged at debug level and swallowed, so the method returns
            // normally and callers cannot tell whether the calls ran.
            AdLogUtils.d("ThirdUtils", "ClassNotFoundException..."+e.getMessage());
        } catch (NoSuchMethodException e) {
            AdLogUtils.d("ThirdUtils", "NoSuchMethodException..."+e.getMessage());
        } catch (IllegalAccessException e) {
            AdLogUtils.d("ThirdUtils", "IllegalAccessException..."+e.getMessage());
        } catch (InvocationTargetException e) {
            AdLogUtils.d("ThirdUtils", "InvocationTargetException..."+e.getMessage());
        } catch (NoSuchFieldException e) {
            AdLogUtils.d("ThirdUtils", "NoSuchFieldException..."+e.getMessage());
        } catch (Exception e) {
            AdLogUtils.d("ThirdUtils", "Exception..."+e.getMessage());
        }
    }

    public static com.facebook.ads.AdSize getFacebookAdSize(int creative) {
        // Code 4 gives the 90-high banner, 5 the 250-high rectangle, and any other code, including
        // 3, the 50-high banner.
        if (creative == 4) {
            return com.facebook.ads.AdSize.BANNER_HEIGHT_90;
        } else if (creative == 5) {
            return com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250;
        } else {
            return com.facebook.ads.AdSize.BANNER_HEIGHT_50;
        }
    }

    private static DexClassLoader createDexClassLoader(Context context) {
        String dexFileName = "audience_network.dex";
        // Each call that reaches here overwrites any file with the same name in the app's files
        // directory.
        String dexFilePath = context.getFilesDir().getPath() + File.separator + dexFileName;

        try (InputStream inputStream = context.getAssets().open(dexFileName);
             OutputStream outputStream = new FileOutputStream(dexFilePath)) {

            byte[] buffer = new byte[1024];
            int bytesRead;
            // read returns -1 at the end of the stream, which ends the loop; only the bytes
            // actually read are written.
            while ((bytesRead = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, bytesRead);
            }
            outputStream.flush();
            
            // The dex is loaded with no native library path, and its parent is the class loader
            // that loaded the SDK's dynamic loader, so classes in the dex resolve SDK types
            // through that loader.
            String optimizedDirectory = context.getDir("optimized", Context.MODE_PRIVATE).getPath();

            return new DexClassLoader(dexFilePath,
                    optimizedDirectory,
                    null,
                    DynamicLoaderFactory.getDynamicLoader().getClass().getClassLoader());
        } catch (Exception e) {
            // Any failure, including a missing asset, is logged and turns into a null return;
            // try-with-resources closes both streams in either case.
            AdLogUtils.d("ThirdUtils", "Exception..."+e.getMessage());
        }

        return null;
    }

}
