/*
 * Rejects edits to a money field when the resulting text would not be digits with an optional
 * point and at most two decimals.
 */
package com.alreto.school.teacherClient.utils;

import android.text.InputFilter;
import android.text.Spanned;

/** Money input: digits with at most one point and two decimals. */
public class CashierInputFilter implements InputFilter {

    private static final int DECIMAL_DIGITS = 2;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Builds the text as it would look after the edit, so every check applies to the whole
        // value, not just the typed characters.
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) {
            // An edit that empties the field is always accepted.
            return null;
        }
        // Returning "" drops the insertion; "1.2.3" or "a" fail here.
        if (!result.matches("\\d*(\\.\\d*)?")) {
            return "";
        }
        int point = result.indexOf('.');
        // "12.345" has three digits after the point and is rejected, while "12." is allowed.
        if (point >= 0 && result.length() - point - 1 > DECIMAL_DIGITS) {
            return "";
        }
        // Typing "." into an empty field, or in front of "5", gives "0." or "0.5".
        if (point == 0 && end > start && dstart == 0) {
            // a point typed first becomes "0."
            return "0" + source.subSequence(start, end);
        }
        return null;
    }
}
