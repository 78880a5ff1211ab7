// Stands in for the vendor OS window attributes manager com.oplus.view.OplusWindowAttributesManager
// (not served): this host has no vendor window manager, so a window's home and menu keys keep their
// platform behaviour.
package com.oplus.view;

import android.view.Window;

public class OplusWindowAttributesManager {

    public static void setIgnoreHomeMenuKeyState(Window window, int state) {
    }
}
