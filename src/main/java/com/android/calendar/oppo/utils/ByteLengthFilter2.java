/*
 * Limits an edit field to maxBytes, counting each char below 128 as one byte and every other char
 * as two. For each edit it sums the bytes of the current text outside the range being replaced and
 * works out how many bytes are left. With no room left it shows a toast and drops the input. If
 * the whole input fits it is kept unchanged. Otherwise only the longest prefix of the input that
 * fits is kept.
 */
package com.android.calendar.oppo.utils;

import android.text.InputFilter;
import android.text.Spanned;

import app.ui.message.MessageHelper;
import com.oplus.calendar.R;
import log.Logger2;

public class ByteLengthFilter2 implements InputFilter {
    public final int maxBytes;

    public ByteLengthFilter2(int maxBytes) {
        this.maxBytes = maxBytes;
    }

    @Override
    public CharSequence filter(CharSequence src, int start, int end, Spanned dest,
                               int dstart, int dend) {


        Logger2.info("ByteLengthFilter", "src:" + src + " start:" + start + " end:" + end + " dest:" + dest + " dstart:" + dstart + " dend" + dend);

        // This is dest's length in bytes, excluding the range being replaced.
        int destTextLength = byteCount(dest, 0, dstart) + byteCount(dest, dend, dest.length());

        // Room left for the new text. It can be zero or negative when the kept text already fills
        // or passes the limit.
        int allowByteCount = maxBytes - destTextLength;

        // No room at all: the toast tells the user, and the empty string drops the typed text.
        if (allowByteCount <= 0) {
            MessageHelper.showToastById(R.string.input_out_of_range);
            return "";
        } else if (allowByteCount >= byteCount(src, start, end)) {
            // Returning null tells the framework to keep the input as typed.
            return null;
        }

        // 非ASCII字符按两个字节计算
        int i = start;
        int byteCountInput = 0;
        char character;
        while (i < end) {
            character = src.charAt(i++);

            if (character < 128) {
                byteCountInput += 1;
            } else {
                byteCountInput += 2;
            }

            // The loop stops once the allowance is reached or passed, so i is one past the last
            // char counted.
            if (byteCountInput >= allowByteCount) {
                break;
            }
        }

        // A two-byte char that passes the limit by one is cut. With allow 2 and input "a中", the
        // count goes 1 then 3, so i drops back from 2 to 1 and only "a" is kept. With allow 3 the
        // count stops at exactly 3 and "a中" is kept.
        if (byteCountInput > allowByteCount) {
            --i;
        }

        return src.subSequence(start, i);
    }

    /**
     * Counts chars in [from, to) with the same one-or-two rule as the loop above.
     */
    private static int byteCount(CharSequence s, int from, int to) {
        int count = 0;
        for (int k = from; k < to; k++) {
            count += s.charAt(k) < 128 ? 1 : 2;
        }
        return count;
    }
}
