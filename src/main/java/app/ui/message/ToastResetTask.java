/*
 * Clears the reuse flag, so the next toast is built fresh.
 */
package app.ui.message;

public class ToastResetTask implements Runnable {
    @Override
    public void run() {
        MessageHelper.setReuseToast(false);
    }
}
