/*
 * An editable text view that detects taps on clickable spans and reports them by link kind.
 * setText runs LinkHelper.setAutoLink on spannable text before display. onTouchEvent passes each
 * touch to handleLinkTouch, which maps the touch point to a character offset and records
 * currentLink when the finger lifts over a span. The tapped text is then classified as email, web,
 * phone or generic hyperlink and sent to the listener. A long press in the same gesture suppresses
 * the link, and touches that hit no link go to normal EditText handling.
 */
package com.android.calendar.ui.widget;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import link.LinkHelper;
import log.Logger2;

public class CustomLinkedEditText extends AppCompatEditText {
    /**
     * Matches a display name, quoted or plain, followed by a part in angle brackets; group 2 is
     * the bracketed part, and the whole string must match.
     */
    public static final Pattern NAME_ADDRESS_PATTERN = Pattern.compile("\\s*(\"[^\"]*\"|[^<>\"]+)\\s*<([^<>]+)>\\s*");
    public static final Pattern PHONE_PATTERN = Pattern.compile("(\\+[0-9]+[\\- \\.]*)?" + "([^0-9\\+][0-9]+[\\- \\.]*)?" + "(\\([0-9]+\\)[\\- \\.]*)?" + "([0-9][0-9\\- \\.]+[0-9])");
    public LinkInfo currentLink = null;
    public boolean longPressed = false;
    public boolean autoLinkEnabled = true;
    public boolean linkTouched = false;
    public OnSuperLinkClickListener superLinkClickListener;


    public CustomLinkedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupLongClick();
    }

    public static String extractAddress(String text) {
        Matcher matcher = NAME_ADDRESS_PATTERN.matcher(text);
        // Text that does not fit the name-and-brackets form is returned unchanged.
        return matcher.matches() ? matcher.group(2) : text;
    }
    public static boolean isEmailAddress(String address) {
        if (TextUtils.isEmpty(address)) {
            return false;
        }

        String s = extractAddress(address);
        if (TextUtils.isEmpty(s)) {
            return false;
        }

        Matcher match = Patterns.EMAIL_ADDRESS.matcher(s);
        return match.matches();
    }

    public static boolean isPhoneNumber(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return false;
        }

        Matcher match = Patterns.PHONE.matcher(phoneNumber);
        return match.matches();
    }

    public static boolean isWebUrl(String webUrl) {
        if (TextUtils.isEmpty(webUrl)) {
            return false;
        }

        // Uses matches(), so the whole text must be a URL; text with words around a link gives
        // false.
        Matcher match = LinkHelper.WEB_URL_PATTERN.matcher(webUrl);
        return match.matches();
    }


    public final void setupLongClick() {
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longPressed = true;
                // Returning false lets the default long-click behaviour, such as text selection,
                // still run; the flag only blocks the link on the following ACTION_UP.
                return false;
            }
        });
    }

    // Records the touched link on ACTION_UP; returns true only when a link was clicked without a long press.
    public final boolean handleLinkTouch(TextView widget, Spannable buffer, MotionEvent event) {

        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts view coordinates into layout coordinates by removing padding and adding the
            // scroll offset, so scrolled text maps to the right line.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            Logger2.info("CustomLinkedEditText", "touchEvent line= " + line + ", off = " + off);

            // getOffsetForHorizontal clamps to the nearest character, so without these checks a
            // tap past the end of a short line, or below the last line, would hit that line's last
            // character.
            if (x > layout.getLineRight(line)) {
                return false;
            }

            if (y > layout.getLineBottom(line)) {
                return false;
            }

            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
            Logger2.info("CustomLinkedEditText", "touchEvent link.length = " + link.length + ", link = " + Arrays.toString(link));
            // Only ACTION_UP records a link; ACTION_DOWN always falls through to the reset below
            // and returns false, so the base class still receives the down event.
            if (link.length != 0 && action == MotionEvent.ACTION_UP) {
                int start = buffer.getSpanStart(link[0]);
                int end = buffer.getSpanEnd(link[0]);
                String text = buffer.toString().substring(start, end);

                if (text.length() != 0 && !this.longPressed) {
                    // url stays "" unless the span is a URLSpan.
                    LinkInfo linkInfo = currentLink = new LinkInfo(text, "");
                    if (link[0] instanceof URLSpan) {
                        linkInfo.url = ((URLSpan) link[0]).getURL();
                    }
                    return true;
                }
            }
            // Reached on every down and on any up not taken as a link, so a long press only
            // affects its own gesture.
            this.longPressed = false;

        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        CharSequence text = this.getText();
        // Plain non-spannable text cannot carry spans, so link handling is skipped.
        if ((!(text instanceof Spannable))) {
            return super.onTouchEvent(event);
        }

        linkTouched = handleLinkTouch(this, (Spannable) text, event);
        if (linkTouched) {
            // Hyperlink is the fallback. Email is checked first, then web, then phone, so text
            // that fits more than one pattern gets the earlier type.
            LINK_TYPE type = LINK_TYPE.TYPE_HYPERLINK;

            if (isEmailAddress(currentLink.text)) {
                type = LINK_TYPE.TYPE_EMAIL;
            } else if (isWebUrl(currentLink.text)) {
                type = LINK_TYPE.TYPE_WEB;
            } else if (isPhoneNumber(currentLink.text)) {
                type = LINK_TYPE.TYPE_PHONE;
            }

            Logger2.info("CustomLinkedEditText", "type = " + type);

            if (superLinkClickListener != null) {
                // A generic hyperlink reports the span's URL, which may be "" for non-URL spans;
                // the other types report the visible text.
                if (type == LINK_TYPE.TYPE_HYPERLINK) {
                    superLinkClickListener.onLinkClick(type, currentLink.url);
                } else {
                    superLinkClickListener.onLinkClick(type, currentLink.text);
                }
            }

            // The event is consumed even without a listener, so the base EditText does not also
            // handle this ACTION_UP.
            return true;

        } else {
            return super.onTouchEvent(event);
        }
    }

    public void setAutoLinkFlag(boolean enabled) {
        // The flag is only read in setText, so changing it does not alter text already shown.
        this.autoLinkEnabled = enabled;
    }

    public void setOnSuperLinkClickListener(OnSuperLinkClickListener listener) {
        this.superLinkClickListener = listener;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        boolean isSpan = text instanceof Spannable;
        Logger2.info("CustomLinkedEditText", "CharSequence = " + text + ", isSpan = " + isSpan);
        if (isSpan) {
            // Auto-linking runs on the spannable before super stores it, so the spans exist when
            // touches are later matched.
            LinkHelper.setAutoLink((Spannable) text, this.autoLinkEnabled);
        }
        super.setText(text, type);
    }

    public static class LinkInfo {
        public String text;
        public String url;

        public LinkInfo(String text, String url) {
            this.text = text;
            this.url = url;
        }
    }

    public enum LINK_TYPE {
        TYPE_PHONE, TYPE_HYPERLINK, TYPE_EMAIL, TYPE_WEB
    }

    public interface OnSuperLinkClickListener {
        /**
         * type is one of LINK_TYPE; data is a URL for TYPE_HYPERLINK and the tapped text
         * otherwise.
         */
        void onLinkClick(Enum<?> type, String data);
    }
}
