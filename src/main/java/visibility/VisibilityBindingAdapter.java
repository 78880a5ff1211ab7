package visibility;

import android.view.View;

/**
 * Binding adapters that show and hide views.
 */
public class VisibilityBindingAdapter {

    /**
     * Shows the view when visible is true; false and null hide it (gone).
     */
    public static void setVisible(View view, Boolean visible) {
        view.setVisibility(Boolean.TRUE.equals(visible) ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets a View visibility constant as it is.
     */
    public static void setVisibility(View view, int visibility) {
        view.setVisibility(visibility);
    }
}
