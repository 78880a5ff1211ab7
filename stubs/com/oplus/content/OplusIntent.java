// Stands in for the vendor OS intent extension (com.oplus.content): this host's platform has no
// vendor intent flags, so setting them changes nothing.
package com.oplus.content;

import android.content.Intent;

public class OplusIntent {
    public static void setOplusFlags(Intent intent, int flags) {
    }
}
