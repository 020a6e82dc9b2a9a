/*
 * Counts null, empty and whitespace-only strings as blank, where whitespace is whatever
 * String.trim strips.
 */
package cn.galnenix.ss.utils;

public class StringUtils2 {

    public static boolean isBlank(String msg){
        return msg == null || msg.trim().length() == 0;
    }
}
