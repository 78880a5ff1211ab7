package app.ui.message;

import android.content.Context;

/**
 * A tips dialog: given its text, then shown.
 */
public interface TipsDialog {

    TipsDialog setContent(Context context, String message, String title);

    void show();
}
