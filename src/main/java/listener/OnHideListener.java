package listener;

/**
 * Told when the colour picker hides its popup because a colour was picked.
 */
public interface OnHideListener {
    void onHide();
}
