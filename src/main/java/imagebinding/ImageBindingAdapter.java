package imagebinding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import calendar.settings.CalendarPreferences;

/**
 * Binding adapter that loads a picture from the network into an image view.
 */
public class ImageBindingAdapter {

    /**
     * Shows the picture at url, with placeholder while it loads and when it fails. Without a url,
     * or before the user agrees to internet use, only the placeholder shows.
     */
    public static void setImageUrl(ImageView imageView, String url, Drawable placeholder) {
        if (TextUtils.isEmpty(url) || !CalendarPreferences.Companion.getInstance().getAgreeInternet()) {
            imageView.setImageDrawable(placeholder);
            return;
        }
        Glide.with(imageView.getContext()).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }
}
