// Stand-in for WaveSideBar (com.nanchen.wavesidebar, not served by any registry): only the members this app calls.
package com.nanchen.wavesidebar;

import java.util.Locale;

public class FirstLetterUtil {

    /** Upper-case first letter of the text's pinyin, or "#" when that is not a letter A-Z. */
    public static String getFirstLetter(String text) {
        String pinyin = Trans2PinYinUtil.trans2PinYin(text == null ? "" : text.trim());
        if (pinyin.isEmpty()) return "#";
        String letter = pinyin.substring(0, 1).toUpperCase(Locale.ROOT);
        return letter.charAt(0) >= 'A' && letter.charAt(0) <= 'Z' ? letter : "#";
    }
}
