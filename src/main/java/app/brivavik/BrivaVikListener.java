package app.brivavik;

/**
 * Receives start, stop, cancel and click events for a force alert passed to showBrivaVikUI.
 */
public interface BrivaVikListener {
    void onStart();

    void onStop();

    void onCancel();

    void onClick();

    boolean isCrossWindowBlurEnabled();
}
