/*
 * Builds an InputFilter that limits text by weighted width instead of character count: characters
 * in the ASCII range count one unit and all others count two. Existing text outside the span being
 * replaced is measured first, and the incoming text is then cut so the total stays within max.
 */
package com.caldador.yujianapp.activity.UserActivity.editinfo;

import android.text.InputFilter;
import android.text.Spanned;

public class LengthFilter {
    public static InputFilter lengthResult(int max) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                int dindex = 0;
                int count = 0;
                // Measures the text that will remain; the loop stops early once count passes max.
                while (count <= max && dindex < dest.length()) {
                    char c = dest.charAt(dindex++);
                    // dindex has already been advanced, so this skips the character at index
                    // dindex-1 when it lies in the replaced span [dstart, dend), which is text
                    // that will be overwritten.
                    if (dindex > dstart && dindex <= dend) {
                        continue;
                    }
                    if (c <= 128) {
                        count = count + 1;
                    } else {
                        count = count + 2;
                    }
                }
                // If the remaining text alone already exceeds max, the whole insertion is
                // rejected.
                if (count > max) {
                    return "";
                }
                int sindex = 0;
                // Example with max 4 and existing "ab": count is 2, the first two-unit character
                // raises it to 4, and a second two-unit character raises it to 6 with sindex at 2.
                while (count <= max && sindex < source.length()) {
                    char c = source.charAt(sindex++);
                    if (c < 128) {
                        count = count + 1;
                    } else {
                        count = count + 2;
                    }
                }
                // The character that pushed count over max is dropped, so in the example sindex
                // falls back to 1 and only the first character is kept; if the existing text
                // already uses exactly max, sindex drops to 0 and nothing is inserted.
                if (count > max) {
                    sindex--;
                }
                return source.subSequence(0, sindex);

            }
        };
        return filter;
    }
}
