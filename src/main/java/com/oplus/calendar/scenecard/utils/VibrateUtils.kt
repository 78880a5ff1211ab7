/*
 * Plays a waveform effect on the linear motor vibrator when the "linearmotor" system service is
 * available, and returns whether a vibration was started. A null context, or a service of another
 * type, gives false without vibrating.
 */
package com.oplus.calendar.scenecard.utils

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import com.oplus.os.LinearmotorVibrator
import com.oplus.os.WaveformEffect

object VibrateUtils {
    @JvmStatic
    @SuppressLint("WrongConstant")
    fun vibrateLinear(context: Context?, effectType: Int = 1): Boolean {

        val linearVibrator = (context?.getSystemService("linearmotor") as? LinearmotorVibrator) ?: run {
            // 不支持线性马达振动器
            Log.d("VibrateProxy", "not support linearmotor vibrator")
            return false
        }
        // 支持线性马达振动器
        Log.d("VibrateProxy", "support linearmotor vibrator. Vibrate with it.")
        // effectType is passed through unchanged. Enabling the strength setting lets the effect
        // take the system vibration-strength setting into account.
        val vibrationEffect = WaveformEffect.Builder()
            .setEffectType(effectType)
            .setStrengthSettingEnabled(true)
            .build()
        linearVibrator.vibrate(vibrationEffect)
        return true
    }
}
