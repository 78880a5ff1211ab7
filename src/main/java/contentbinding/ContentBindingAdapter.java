package contentbinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

/**
 * Binding adapter for the icon of the app that wrote an event.
 */
public class ContentBindingAdapter {

    /**
     * Shows the icon of the app named by mutators (a package name) when another installed app wrote
     * the event; hides the view for the calendar's own events and for unknown packages.
     */
    public static void bindMutatorsIcon(ImageView imageView, String mutators, String accountName, String subscribeUrl) {
        Context context = imageView.getContext();
        Drawable icon = null;
        if (!TextUtils.isEmpty(mutators) && !mutators.equals(context.getPackageName())) {
            try {
                icon = context.getPackageManager().getApplicationIcon(mutators);
            } catch (Exception e) {
                icon = null;
            }
        }
        imageView.setImageDrawable(icon);
        imageView.setVisibility(icon != null ? View.VISIBLE : View.GONE);
    }
}
