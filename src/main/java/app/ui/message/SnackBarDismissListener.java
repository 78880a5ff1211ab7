/*
 * Clears MessageHelper's stored snack bar on dismissal, so the next display has no old bar to
 * dismiss.
 */
package app.ui.message;

import com.garberex.appcompat.snackbar.COUISnackBar;

public class SnackBarDismissListener implements COUISnackBar.OnStatusChangeListener {
    @Override
    public void onShown(COUISnackBar cuiSnackBar) {

    }

    @Override
    public void onDismissed(COUISnackBar cuiSnackBar) {
        MessageHelper.setSnackBar(null);
    }
}
