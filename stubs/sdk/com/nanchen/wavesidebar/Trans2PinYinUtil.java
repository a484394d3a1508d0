// Stand-in for WaveSideBar (com.nanchen.wavesidebar, not served by any registry): only the members this app calls.
package com.nanchen.wavesidebar;

import android.icu.text.Transliterator;
import android.os.Build;

import java.util.Locale;

/** Han characters to toneless lower-case pinyin, run together ("北京" gives "beijing"). */
public class Trans2PinYinUtil {

    private static Transliterator transliterator;

    public static String trans2PinYin(String text) {
        if (text == null) return "";
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return text.toLowerCase(Locale.ROOT);
        synchronized (Trans2PinYinUtil.class) {
            if (transliterator == null) transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            return transliterator.transliterate(text).replace(" ", "").toLowerCase(Locale.ROOT);
        }
    }
}
