package com.netease.nim.uikit.business.ait;

/**
 * The input box AitManager edits: it inserts "@name " texts and deletes them whole.
 */
public interface AitTextChangeListener {

    void onTextAdd(String content, int start, int length);

    void onTextDelete(int start, int length);
}
