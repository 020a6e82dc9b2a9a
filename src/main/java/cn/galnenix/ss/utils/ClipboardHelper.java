/*
 * Wraps the system ClipboardManager, fetched once in the constructor, so callers can put plain
 * text on the primary clipboard with one call.
 */
package cn.galnenix.ss.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardHelper {
    private ClipboardManager clipboardManager;
    private Context context;

    public ClipboardHelper(Context context) {
        this.context = context;
        this.clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /**
     * 复制文本到剪贴板
     *
     * @param text 要复制的文本
     */
    public void copyText(String text) {
        // "text" is the clip's label; setting it replaces whatever clip was primary before.
        ClipData clipData = ClipData.newPlainText("text", text);
        clipboardManager.setPrimaryClip(clipData);
    }

}
