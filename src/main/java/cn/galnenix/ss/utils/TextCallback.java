/*
 * One-method callback that hands a piece of text to the caller once it is ready.
 */
package cn.galnenix.ss.utils;

public interface TextCallback {
    void onTextReady(String text);
}
