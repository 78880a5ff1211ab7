/*
 * Declares a callback with one no-argument method for completion and one for cancellation.
 */
package app.listeners;

public interface CancelableCallback {
    void onComplete();

    void onCancel();
}
