// Stands in for the launcher's graphics SDK (com.oplus.launcher.graphic), whose GaussianBlur blurs a
// picture for a window's background. Here a plain blur: three box-blur passes over the pixels, which
// come close to a Gaussian, with a radius of 20 screen pixels whatever the picture's scale.
package com.oplus.launcher.graphic;

import android.content.Context;
import android.graphics.Bitmap;

public final class GaussianBlur {
    private static final GaussianBlur INSTANCE = new GaussianBlur();
    private static final int RADIUS_ON_SCREEN = 20;
    private static int sScreenWidth;

    private GaussianBlur() {
    }

    public static GaussianBlur getInstance() {
        return INSTANCE;
    }

    /** The screen width, which the radius is measured against. */
    public static void setScreenWidth(Context context) {
        sScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The blurred picture: a new bitmap when copy is true, else the source itself when it can be changed. */
    public Bitmap generateGaussianBitmap(Bitmap source, boolean copy) {
        int width = source.getWidth();
        int height = source.getHeight();
        int radius = sScreenWidth > 0 ? Math.max(1, RADIUS_ON_SCREEN * width / sScreenWidth) : RADIUS_ON_SCREEN;
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] buffer = new int[pixels.length];
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, width, height, radius, true);
            boxBlur(buffer, pixels, width, height, radius, false);
        }
        Bitmap result = copy || !source.isMutable() ? source.copy(Bitmap.Config.ARGB_8888, true) : source;
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /** Averages each pixel with its neighbours within radius along rows (or columns), channel by channel. */
    private static void boxBlur(int[] in, int[] out, int width, int height, int radius, boolean rows) {
        int lines = rows ? height : width;
        int length = rows ? width : height;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int from = Math.max(0, i - radius);
                int to = Math.min(length - 1, i + radius);
                long a = 0, r = 0, g = 0, b = 0;
                for (int j = from; j <= to; j++) {
                    int color = in[rows ? line * width + j : j * width + line];
                    a += color >>> 24;
                    r += (color >> 16) & 0xff;
                    g += (color >> 8) & 0xff;
                    b += color & 0xff;
                }
                int n = to - from + 1;
                out[rows ? line * width + i : i * width + line] =
                        (int) (a / n) << 24 | (int) (r / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
            }
        }
    }
}
