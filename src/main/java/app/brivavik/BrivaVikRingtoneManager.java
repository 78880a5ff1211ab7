/*
 * Plays the looping alert sound and vibration for a force alert and chooses how the alert is
 * shown. showBrivaVikUI checks its inputs and the power-save block, sets isBrivaVikShowing, calls
 * startRingtone, then opens a second-display activity, a lock-screen activity or BrivaVikWindow.
 * startRingtone fills the shared static mediaPlayer and vibrator. Once the player is prepared it
 * starts, and mHandler raises its volume every second. stopRingtoneAndVibrate undoes all of this
 * and has to run before a new alert can sound, because startRingtone does nothing while
 * isRingtoneStarted is true.
 */
package app.brivavik;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.coloros.calendar.business.forcealertbiz.component.ForceAlertActivitySecondDisplay;
import com.coloros.calendar.business.forcealertbiz.component.ForceAlertLockScreen;
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils;
import com.oplus.util.OplusChangeTextUtil;

import app.util.OplusCompatUtils;
import brivavik.BrivaVikInfo;
import com.garberex.appcompat.textutil.COUIChangeTextUtil;
import log.Logger2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrivaVikRingtoneManager {

    /**
     * Log tag used by every method here and, through getTag, by the prepared listener.
     */
    public static final String TAG = "j";
    /**
     * Shared player, created lazily in startRingtone and then released and set to null in
     * stopRingtoneAndVibrate. It is volatile so that readers on other threads see the latest
     * reference.
     */
    public static volatile MediaPlayer mediaPlayer;
    /**
     * Obtained once with double-checked locking on LOCK and dropped again on stop, so the next
     * start fetches the service anew.
     */
    public static volatile Vibrator vibrator;
    /**
     * Current player volume, from 0 to 1. startRingtone resets it to 0.5 and the handler raises
     * it.
     */
    public static float mCurrentRingtoneVolume = 0.5f;
    /**
     * Keeps startRingtone from setting up twice. It is set only after the vibration starts and is
     * cleared under the class lock on stop.
     */
    public static volatile boolean isRingtoneStarted;
    /**
     * Empty array used only as a monitor while the vibrator is created.
     */
    public static final byte[] LOCK = new byte[0];
    /**
     * Volume ramp on the main looper: message 1 raises the volume by 0.1 and reschedules itself
     * one second later until the volume reaches 1. Starting from 0.5 this takes five steps: 0.6,
     * 0.7, 0.8, 0.9 and 1.0. Float rounding past 1 is clamped back, and after that no further
     * message is sent.
     */
    public static Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Log.d(TAG, "handleMessage");
            // A message that arrives after the player has been released and nulled is ignored.
            if (msg != null && msg.what == 1 && mediaPlayer != null) {
                if (mCurrentRingtoneVolume < 1.0f) {
                    mCurrentRingtoneVolume += 0.1f;
                    if (mCurrentRingtoneVolume > 1.0f) {
                        mCurrentRingtoneVolume = 1.0f;
                    }
                    mediaPlayer.setVolume(mCurrentRingtoneVolume, mCurrentRingtoneVolume);
                    Log.d(TAG, "handleMessage mCurrentRingtoneVolume = " + mCurrentRingtoneVolume);
                    sendEmptyMessageDelayed(1, 1000);
                }
            }
        }
    };

    /**
     * Set true by showBrivaVikUI and overwritten by stopRingtoneAndVibrate with its argument;
     * dismissBrivaVikUI reads it.
     */
    public static volatile boolean isBrivaVikShowing = false;

    /**
     * True only when power-save mode is on and this package is not on that mode's app list;
     * showBrivaVikUI then refuses to show.
     */
    public static boolean isSuperPowerSaveBlocked(Context context) {
        return isSuperPowerSaveMode(context) && !isSuperPowerSaveApp(context);
    }

    /**
     * Picks one of two font-scaling helpers by SDK level, using the first from Android R on; both
     * take the same three arguments.
     */
    public static float getSuitableFontSize(float textSize, float fontScale, int maxLevel) {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R ? OplusChangeTextUtil.getSuitableFontSize(textSize, fontScale, maxLevel) : COUIChangeTextUtil.getSuitableFontSize(textSize, fontScale, maxLevel);
    }

    /**
     * Returns this package's label, or the empty string if the lookup throws.
     */
    public static synchronized String getAppLabel(Context context) {
        String res = "";
        try {
            PackageManager pm = context.getPackageManager();
            res = pm.getPackageInfo(context.getPackageName(), 0).applicationInfo.loadLabel(pm).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Scales a dimension resource by the configured font scale, limited by the helper to maxLevel.
     * Returns -1 when the context or its resources are null.
     */
    public static float getTextSizeForLevel(int resID, Context context, int maxLevelValue) {
        float numTextSize = -1.0f;
        if (context == null) {
            Log.w(TAG, "getTextSizeLargestToG3, context == null ");
            return -1.0f;
        }
        Resources localResources = context.getResources();
        float suitableFontSize;
        float fontScale;
        if (localResources != null) {
            fontScale = localResources.getConfiguration().fontScale;
            // getDimensionPixelSize rounds the dimension to whole pixels before it is scaled.
            numTextSize = localResources.getDimensionPixelSize(resID);
            suitableFontSize = getSuitableFontSize(numTextSize, fontScale, maxLevelValue);
        } else {
            fontScale = -1.0f;
            suitableFontSize = -1.0f;
        }
        Log.d(TAG, "textLevel = " + maxLevelValue + ", numTextSize = " + numTextSize + ", suitableFontSize = " + suitableFontSize + ", fontScale = " + fontScale);
        return suitableFontSize;
    }

    public static float getTextSizeLevel2(int resID, Context context) {
        return getTextSizeForLevel(resID, context, 2);
    }

    public static float getTextSizeLevel3(int resID, Context context) {
        return getTextSizeForLevel(resID, context, 3);
    }


    /**
     * Closes the alert by the route that showed it: on the lock screen it sends a finish broadcast
     * for the lock-screen alert, and otherwise it dismisses the overlay window.
     */
    public static void dismissBrivaVikUI(Context context) {
        Log.d(TAG, "showBrivaVikUI");
        // Does nothing unless an alert is showing. It does not clear isBrivaVikShowing.
        if (!isBrivaVikShowing) {
            Log.d(TAG, "hideBrivaVikUI not showing");
        } else if (isLockScreen(context)) {
            context.sendBroadcast(new Intent("action_finish_alert_lock_screen"));
        } else {
            BrivaVikWindow.dismiss();
        }
    }

    /**
     * Reads a device feature flag through a compat helper. startRingtone uses the result to decide
     * whether it can mute haptic channels.
     */
    public static boolean isHapticRingtoneSupported(Context context) {
        boolean isHapticRingtoneSupport = OplusCompatUtils.hasFeature3("oplus.software.audio.haptic_channel_support");
        Log.d(TAG, "isHapticRingtoneSupport " + isHapticRingtoneSupport);
        return isHapticRingtoneSupport;
    }

    /**
     * The device counts as locked when the keyguard restricts input; a missing KeyguardManager
     * counts as unlocked.
     */
    public static boolean isLockScreen(Context context) {
        boolean isLockScreen = false;
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (km != null && km.inKeyguardRestrictedInputMode()) {
            isLockScreen = true;
        }
        Log.d(TAG, "isLockScreen = " + isLockScreen);
        return isLockScreen;
    }

    public static boolean isBrivaVikShowing() {
        return isBrivaVikShowing;
    }

    /**
     * Reads a JSON array of objects from a system setting and returns true if any object's
     * packageName equals this app's package. An empty or missing setting, or malformed JSON, gives
     * false. The reverse scan order does not change the result.
     */
    public static boolean isSuperPowerSaveApp(Context context) {
        String desktopAppListJson = Settings.System.getString(context.getContentResolver(), "super_power_save_desktop_app_list");
        Log.i(TAG, "isSuperPowerSaveApp: desktopAppListJson = " + desktopAppListJson);
        if (TextUtils.isEmpty(desktopAppListJson)) {
            return false;
        }
        try {
            JSONArray jsonArray = new JSONArray(desktopAppListJson);
            for (int i = jsonArray.length() - 1; i >= 0; i--) {
                JSONObject object = jsonArray.getJSONObject(i);
                if (TextUtils.equals(context.getPackageName(), object.getString("packageName"))) {
                    Log.i(TAG, "Current app is a super power save desktop app");
                    return true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "Current app is not a super power save desktop app");
        return false;
    }

    public static boolean isSuperPowerSaveMode(Context context) {
        int superPowerSaveMode = 0;
        try {
            // Calls the hidden Settings.System.getIntForUser through reflection, with default 0
            // and user 0. Any reflection failure leaves the value at 0, which reports the mode as
            // off.
            superPowerSaveMode = ((Integer) Settings.System.class.getDeclaredMethod("getIntForUser", ContentResolver.class, String.class, int.class, int.class).invoke(null, context.getContentResolver(), "super_powersave_mode_state", 0, 0)).intValue();
        } catch (Exception e) {
            Log.e(TAG, "isSuperPowerSaveMode error. ", e);
        }
        Log.d(TAG, "superPowerSaveMode = " + superPowerSaveMode);
        if (superPowerSaveMode != 0) {
            return true;
        }
        return false;
    }

    public static void dismissActivity(Activity activity) {
        OplusCompatUtils.setHomeKeyLocked(activity);
    }

    /**
     * Returns false with no side effects when an argument is null or power save blocks the alert.
     * Otherwise it marks the alert showing and starts the sound before choosing a UI. The folded
     * small-device check comes first, so a folded device uses the second-display activity whether
     * or not it is locked. Both activities receive 58000 as a long.
     */
    public static boolean showBrivaVikUI(Context context, BrivaVikInfo dataBean, BrivaVikListener listener) {
        Log.d(TAG, "showBrivaVikUI");
        // These early returns leave isBrivaVikShowing unchanged.
        if (context == null || dataBean == null || listener == null) {
            Log.w(TAG, "context == null || dataBean == null || listener == null .");
            return false;
        }
        if (isSuperPowerSaveBlocked(context)) {
            Log.d(TAG, "showBrivaVikUI, isSuperPowerSaveMode & is not super power save desktopapp, so abort this show operation ");
            return false;
        }
        isBrivaVikShowing = true;
        startRingtone(context, dataBean.getRingtoneUri());
        if (CommonUtils.isSmallFoldDeviceFolded(context)) {
            ForceAlertActivitySecondDisplay.start(context, dataBean, listener, (long) 58000);
            return true;
        }
        if (isLockScreen(context)) {
            ForceAlertLockScreen.start(context, dataBean, listener, (long) 58000);
        } else {
            BrivaVikWindow.show(context, dataBean, listener);
        }
        return true;
    }


    public static float getVolume() {
        return mCurrentRingtoneVolume;
    }

    public static void setVolume(float volume) {
        mCurrentRingtoneVolume = volume;
    }

    public static Handler getHandler() {
        return mHandler;
    }

    public static String getTag() {
        return TAG;
    }

    public static MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /**
     * Synchronized on the class, which is the monitor stopRingtoneAndVibrate takes when it clears
     * isRingtoneStarted. In silent mode, haptic channels are muted where supported and the
     * vibrator is skipped.
     */
    public static synchronized void startRingtone(Context context, Uri uri) {
        Log.d(TAG, "startRingtoneAndVibrate");
        if (!isRingtoneStarted) {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                // Stream type 4 is AudioManager.STREAM_ALARM.
                mediaPlayer.setAudioStreamType(4);
            }
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            boolean isSilent = false;
            if (sp != null) {
                // Silent means the vibration preference is off; a missing preference counts as on,
                // so the default is not silent.
                isSilent = !sp.getBoolean("key_default_reminder_vibration", true);
            }
            if (CommonUtils.isTablet()) {
                // Tablets are always silent, whatever the preference says.
                isSilent = true;
            }
            if (isSilent && isHapticRingtoneSupported(context)) {
                Log.d(TAG, " stop vibrate");
                mediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setLegacyStreamType(4).setHapticChannelsMuted(true).build());
            }
            try {
                // The default-ringtone marker is played from the bundled asset only up to Android
                // Q; on later versions it goes to setDataSource as a Uri.
                if ("force_alert_default_ringtone".equals(uri.toString()) && Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    AssetFileDescriptor fileFd = context.getAssets().openFd("BrivaVikRingtone.ogg");
                    mediaPlayer.setDataSource(fileFd.getFileDescriptor(), fileFd.getStartOffset(), fileFd.getLength());
                    // setDataSource has taken the descriptor by this point, so it can be closed
                    // here.
                    fileFd.close();
                } else {
                    mediaPlayer.setDataSource(context, uri);
                }
                mediaPlayer.setLooping(true);
                mCurrentRingtoneVolume = 0.5f;
                mediaPlayer.setVolume(mCurrentRingtoneVolume, mCurrentRingtoneVolume);
                // Preparation is asynchronous, so playback and the volume ramp begin only in
                // onPrepared.
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        Log.e(BrivaVikRingtoneManager.getTag(), "mPlayer onPrepared.");
                        // If a stop released the player before preparation finished, the getter
                        // returns null and nothing starts.
                        if (BrivaVikRingtoneManager.getMediaPlayer() != null) {
                            BrivaVikRingtoneManager.getMediaPlayer().start();
                            BrivaVikRingtoneManager.getHandler().sendEmptyMessageDelayed(1, 1000);
                        }
                    }
                });
            } catch (Exception e) {
                Log.e(TAG, "startRingtoneAndVibrate error:", e);
                e.printStackTrace();
            }
            if (!isSilent) {
                if (vibrator == null) {
                    synchronized (LOCK) {
                        if (vibrator == null) {
                            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                        }
                    }
                }
                boolean useWaveform = false;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    try {
                        // The waveform path is used only from Android S on and only when a device
                        // feature flag is present. A failing check keeps the pattern path.
                        useWaveform = OplusCompatUtils.hasFeature3("oplus.software.vibrator_op7vibrator");
                    } catch (Exception e2) {
                        Logger2.warn(TAG, "getFeature error:" + e2.getMessage());
                    }
                }
                if (useWaveform) {
                    long[] timings = {500, 500, 0};
                    // A notice-intensity setting of 1 or 2 selects amplitude 113 or 147, and any
                    // other value keeps 43. Both 500 ms segments use that amplitude, the third has
                    // zero length, and the waveform repeats from index 0 until it is cancelled.
                    int amplitudes = Settings.System.getInt(context.getContentResolver(), "notice_vibrate_intensity", 0);
                    int intensity = 43;
                    if (amplitudes == 1) {
                        intensity = 113;
                    } else if (amplitudes == 2) {
                        intensity = 147;
                    }
                    VibrationEffect effect = VibrationEffect.createWaveform(timings, new int[]{intensity, intensity, 0}, 0);
                    Logger2.info(TAG, "vibrating for " + timings[0] + ", with amplitude " + intensity);
                    vibrator.vibrate(effect);
                } else {
                    AudioAttributes audioAttributes = new AudioAttributes.Builder().setContentType(4).setUsage(4).build();
                    try {
                        // Legacy pattern: wait 500 ms, vibrate 500 ms, and repeat from index 0. A
                        // device without support throws UnsupportedOperationException, which is
                        // only logged.
                        vibrator.vibrate(new long[]{500, 500}, 0, audioAttributes);
                    } catch (UnsupportedOperationException e3) {
                        Logger2.info(TAG, e3.toString());
                    }
                }
                // Set only on this vibrating path, so after a silent start the flag stays false.
                isRingtoneStarted = true;
                if (uri == null) {
                    return;
                }
            }
        }
    }

    /**
     * Stops sound and vibration and records the alert as not showing.
     */
    public static void stopRingtone(Context context) {
        stopRingtoneAndVibrate(context, false);
    }

    /**
     * Clears the showing flag first, then removes pending ramp messages so the handler no longer
     * calls a released player. Next it cancels and drops the vibrator, then stops and releases the
     * player. Nulling both lets the next startRingtone build fresh ones. Exceptions are logged and
     * swallowed.
     */
    public static void stopRingtoneAndVibrate(Context context, boolean isBrivaVikShow) {
        Log.d(TAG, "stopRingtoneAndVibrate, uiIsShowing = " + isBrivaVikShow);
        try {
            isBrivaVikShowing = isBrivaVikShow;
            mHandler.removeMessages(1);
            if (vibrator != null) {
                vibrator.cancel();
                vibrator = null;
            }
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            // Takes the class monitor so that this reset cannot interleave with a running
            // startRingtone.
            synchronized (BrivaVikRingtoneManager.class) {
                isRingtoneStarted = false;
            }
        } catch (Exception e) {
            Log.e(TAG, "stopRingtoneAndVibrate error", e);
        }
    }
}
