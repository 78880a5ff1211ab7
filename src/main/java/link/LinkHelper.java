package link;

import android.text.Spannable;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.Patterns;

import java.util.regex.Pattern;

/**
 * Finds web addresses, e-mail addresses and phone numbers in text and marks them as links.
 */
public final class LinkHelper {
    public static final Pattern WEB_URL_PATTERN = Patterns.WEB_URL;

    private LinkHelper() {
    }

    /**
     * Old link spans are removed; with enabled set the links are found again.
     */
    public static void setAutoLink(Spannable text, boolean enabled) {
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            text.removeSpan(span);
        }
        if (enabled) {
            Linkify.addLinks(text, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
        }
    }
}
