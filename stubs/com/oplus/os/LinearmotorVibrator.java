// Stands in for the vendor OS linear-motor vibrator service (com.oplus.os, a device): this host has
// no "linearmotor" service, so getSystemService never hands one out.
package com.oplus.os;

public abstract class LinearmotorVibrator {
    public abstract void vibrate(WaveformEffect effect);
}
