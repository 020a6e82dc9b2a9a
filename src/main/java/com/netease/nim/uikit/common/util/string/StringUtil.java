package com.netease.nim.uikit.common.util.string;

/**
 * Text helpers of the input panels.
 */
public class StringUtil {

    /**
     * The length of a text counting a non-ASCII character (e.g. Chinese) as two.
     */
    public static int counterChars(String str) {
        if (str == null) {
            return 0;
        }
        int count = 0;
        for (int i = 0; i < str.length(); i++) {
            count += str.charAt(i) > 127 ? 2 : 1;
        }
        return count;
    }

    /**
     * The text without whitespace at its ends; null stays null.
     */
    public static String removeBlanks(String content) {
        if (content == null) {
            return null;
        }
        int start = 0;
        int end = content.length();
        while (start < end && Character.isWhitespace(content.charAt(start))) {
            start++;
        }
        while (end > start && Character.isWhitespace(content.charAt(end - 1))) {
            end--;
        }
        return content.substring(start, end);
    }
}
