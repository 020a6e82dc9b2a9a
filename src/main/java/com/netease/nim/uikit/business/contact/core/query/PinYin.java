package com.netease.nim.uikit.business.contact.core.query;

import android.content.Context;

import java.text.Collator;
import java.util.Locale;

/**
 * Sorting of names by their pinyin. The platform's Chinese collator sorts Han characters by their
 * reading, so it stands in for a pinyin table; init makes it and validate tells whether it works.
 */
public class PinYin {

    private static Collator collator;

    public static synchronized void init(Context context) {
        init();
    }

    public static synchronized void init() {
        if (collator == null) {
            collator = Collator.getInstance(Locale.CHINA);
        }
    }

    public static synchronized boolean validate() {
        return collator != null && collator.compare("啊", "波") < 0;
    }

    public static synchronized int compare(String a, String b) {
        init();
        return collator.compare(a == null ? "" : a, b == null ? "" : b);
    }
}
