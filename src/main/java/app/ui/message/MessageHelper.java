/*
 * Shows toasts and snack bars by running all the work on one main-looper Handler. A single Toast
 * is kept and updated in place while reuseToast stays true; ToastResetTask clears that flag two
 * seconds after each new toast, so the next message builds a fresh one. A new snack bar replaces
 * the current one and appears after a short delay, and SnackBarDismissListener clears the stored
 * bar when it is dismissed.
 */
package app.ui.message;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.garberex.appcompat.snackbar.COUISnackBar;

import app.util.AppContextHolder;

public class MessageHelper {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static Toast toast = null;
    public static boolean reuseToast = true;
    public static COUISnackBar snackBar = null;
    /**
     * Kept as one instance so removeCallbacks can cancel a pending delayed show.
     */
    private static final Runnable showSnackBarTask = () -> showSnackBar();

    public static void setReuseToast(boolean reuseToast) {
        MessageHelper.reuseToast = reuseToast;
    }

    public static void setSnackBar(COUISnackBar snackBar) {
        MessageHelper.snackBar = snackBar;
    }

    public static void showToast(String str) {
        // The shown toast is reused until the reset task clears the flag
        if (toast == null || !reuseToast) {
            toast = Toast.makeText(AppContextHolder.getAppContext(), str, Toast.LENGTH_SHORT);
            toast.show();
            reuseToast = true;
            // Each new toast schedules its own reset two seconds later.
            mainHandler.postDelayed(new ToastResetTask(), 2000);
        } else {
            toast.setText(str);
        }
    }

    public static void showSnackBar() {
        snackBar.show();
    }

    public static void displaySnackBar(View view, String msg) {
        if (snackBar != null) {
            // The old listener is cleared before dismissing, so its onDismissed cannot null the
            // field that is about to hold the new bar.
            snackBar.setOnStatusChangeListener(null);
            snackBar.dismiss();
            // Cancels only the old bar's delayed show; queued toasts and toast resets stay
            // pending on the shared handler.
            mainHandler.removeCallbacks(showSnackBarTask);
        }
        snackBar = COUISnackBar.make(view, msg, 2000);
        snackBar.setOnStatusChangeListener(new SnackBarDismissListener());
        snackBar.setOnAction(null, null);
        // The bar appears 200 ms later through showSnackBarTask and lasts 2000 ms.
        mainHandler.postDelayed(showSnackBarTask, 200);
    }

    public static void showToastById(int resId) {
        String text = AppContextHolder.getAppContext().getString(resId);
        postToast(text);
    }

    public static void postToast(String str) {
        mainHandler.post(() -> showToast(str));
    }

    public static void postSnackBar(View view, int resId) {
        String text = AppContextHolder.getAppContext().getString(resId);
        mainHandler.post(() -> displaySnackBar(view, text));
    }
}
