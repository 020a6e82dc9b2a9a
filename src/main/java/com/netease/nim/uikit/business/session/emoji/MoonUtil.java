package com.netease.nim.uikit.business.session.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import java.util.regex.Matcher;

/**
 * Shows the "[name]" emoji of a text as their pictures.
 */
public class MoonUtil {

    /**
     * Sets value on textView with its emoji as pictures aligned as align (an ImageSpan
     * alignment; 0 centres them).
     */
    public static void identifyFaceExpression(Context context, TextView textView, String value, int align) {
        textView.setText(makeSpannable(context, value == null ? "" : value, textView.getTextSize(), align));
    }

    /**
     * Turns the emoji typed into editable between start and start + count into pictures.
     */
    public static void replaceEmoticons(Context context, Editable editable, int start, int count) {
        if (count <= 0 || editable.length() < start + count) {
            return;
        }
        CharSequence typed = editable.subSequence(start, start + count);
        Matcher matcher = EmojiManager.getPattern().matcher(typed);
        while (matcher.find()) {
            int from = start + matcher.start();
            int to = start + matcher.end();
            Drawable drawable = EmojiManager.getDrawable(context, matcher.group());
            if (drawable != null) {
                int size = (int) (20 * context.getResources().getDisplayMetrics().density);
                drawable.setBounds(0, 0, size, size);
                editable.setSpan(new ImageSpanAlignCenter(drawable), from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    private static SpannableString makeSpannable(Context context, String value, float textSize, int align) {
        SpannableString spannable = new SpannableString(value);
        Matcher matcher = EmojiManager.getPattern().matcher(value);
        while (matcher.find()) {
            Drawable drawable = EmojiManager.getDrawable(context, matcher.group());
            if (drawable == null) {
                continue;
            }
            int size = (int) (textSize * 1.3f);
            drawable.setBounds(0, 0, size, size);
            ImageSpan span = align == 0 ? new ImageSpanAlignCenter(drawable) : new ImageSpan(drawable, align);
            spannable.setSpan(span, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
