package fileutil;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

/**
 * Handlers registered under a name, so that a view can message the screen that shows it (the music
 * file list tells its picker "msg_handler_picker_button" what was tapped).
 */
public final class HandlerRegistry {
    private static final Map<String, Handler> HANDLERS = new HashMap<>();

    private HandlerRegistry() {
    }

    public static synchronized void registerHandler(String name, Handler handler) {
        HANDLERS.put(name, handler);
    }

    /** Sends what, arg1 and obj to the handler registered under name; nothing when there is none. */
    public static synchronized void sendMessage(String name, int what, int arg1, Object obj) {
        Handler handler = HANDLERS.get(name);
        if (handler != null) {
            handler.obtainMessage(what, arg1, 0, obj).sendToTarget();
        }
    }
}
