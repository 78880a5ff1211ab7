/*
 * Limits the text an editable field can hold to a byte budget, where ASCII characters count as one
 * byte and all others as two. On each edit it works out the bytes left once the replaced range is
 * removed. It then rejects the input with a toast, accepts it unchanged, or cuts it to the longest
 * prefix that fits.
 */
package com.android.calendar.oppo.utils;

import android.text.InputFilter;
import android.text.Spanned;

import com.oplus.calendar.R;

import log.Logger2;
import app.ui.message.MessageHelper;

public class ByteLengthFilter implements InputFilter {
    public final int maxBytes;

    public ByteLengthFilter(int maxBytes) {
        this.maxBytes = maxBytes;
    }

    // ASCII characters count as one byte, all others as two.
    public final int getByteLength(CharSequence text) {
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            length += text.charAt(i) < 128 ? 1 : 2;
        }
        return length;
    }

    @Override
    public CharSequence filter(CharSequence charSequence, int start, int end, Spanned dest, int dstart, int dend) {
        Logger2.debug("ByteLengthFilter", "src:" + charSequence + " start:" + start + " end:" + end + " dest:" + dest + " dstart:" + dstart + " dend" + dend);
        // The replaced range dstart..dend is taken off first, so overwriting a selection frees its
        // bytes before the new text is measured.
        int currLength = getByteLength(dest) - getByteLength(dest.subSequence(dstart, dend));
        int freeSpace = this.maxBytes - currLength;
        if (freeSpace <= 0) {
            MessageHelper.showToastById(R.string.input_out_of_range);
            return "";
        }
        // Returning null keeps the source unchanged, while returning an empty string drops it.
        if (freeSpace >= getByteLength(charSequence.subSequence(start, end))) {
            return null;
        }
        int i2 = start;
        int filterLength = 0;
        // Adds whole characters until the budget is reached or passed. For example, with freeSpace
        // 2 and source "a中" (3 bytes), 'a' gives 1 and '中' gives 3, so i2 stops after the second
        // character.
        while (filterLength < freeSpace) {
            filterLength += charSequence.charAt(i2) < 128 ? 1 : 2;
            i2++;
        }
        // If the last character overshot the budget it is dropped, so the example above keeps only
        // "a".
        return charSequence.subSequence(start, filterLength > freeSpace ? i2 - 1 : i2);
    }
}
