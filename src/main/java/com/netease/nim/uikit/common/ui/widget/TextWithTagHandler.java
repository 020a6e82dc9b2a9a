/*
 * Turns notice text into a SpannableString. Each <tag ...>label</tag> is replaced by its label and
 * remembered as a TagSpan holding an optional url and color; emoji codes matched by EmojiManager's
 * pattern get image spans scaled to 45 percent; when clickable is true the TagSpans are attached
 * over their labels. Clicking a span that has a url passes it to the app bridge's checkPermission.
 * makeSpannableString wraps a whole string in one such span.
 */
package com.netease.nim.uikit.common.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.netease.nim.uikit.business.session.emoji.EmojiManager;
import com.netease.nim.uikit.business.session.emoji.ImageSpanAlignCenter;
import com.dalretec.apppublicmodule.c.AppBridgeHolder;
import com.dalretec.apppublicmodule.c.AppModuleBridge;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextWithTagHandler {
    /**
     * Reluctant quantifiers make each match end at the first closing tag, so two tags on one line
     * are matched separately.
     */
    private static final Pattern mTagPattern = Pattern.compile("<tag.*?>.*?</tag>");


      public static SpannableString makeSpannableStringTags(Context context,String text, boolean clickable) {

        // Links default to blue when no color is given.
        return makeSpannableStringTags(context,text, clickable, Color.BLUE);
    }

    public static SpannableString makeSpannableStringTags(Context context,String text, boolean clickable, int color) {

        int start;
        int stop;
        TagSpan tagSpan;

        ArrayList<TagSpan> arrayList = new ArrayList<TagSpan>();
        Matcher tagMatcher;

        // Find "<tag>." and "</tag>" pairs; remove the "<tag..." and store span
        if (TextUtils.isEmpty(text)) {
            // Null or empty input becomes "", giving an empty SpannableString.
            text = "";
        }
        tagMatcher = mTagPattern.matcher(text);
        // Each replacement shortens the text, so the matcher is rebuilt on the new string and
        // searches from its start; earlier tags are already gone, so recorded ranges are in
        // final-text positions. Example: a<tag url="x">bc</tag>d becomes abcd with the span at 1
        // to 3.
        while (tagMatcher.find()) {
            start = tagMatcher.start();
            stop = tagMatcher.end();
            //try to get link position
            tagSpan = getTagSpan(text.substring(start, stop), color);
            text = text.substring(0, start) + tagSpan.getTag() + text.substring(stop);
            tagSpan.setRange(start, start + tagSpan.getTag().length());
            arrayList.add(tagSpan);
            tagMatcher=mTagPattern.matcher(text);
        }


        SpannableString spannableString = new SpannableString(text);

        // Emoji are matched on the final text, so codes inside tag labels also become images.
        Matcher matcher = EmojiManager.getPattern().matcher(text);
        while (matcher.find()) {
            int matcherStart = matcher.start();
            int matcherEnd = matcher.end();

            Drawable drawable = getEmotDrawable(context, text.substring(matcherStart, matcherEnd), 0.45f);
            // Codes with no drawable stay as plain text.
            if (drawable == null) {
                continue;
            }
            ImageSpanAlignCenter span = new ImageSpanAlignCenter(drawable);
            spannableString.setSpan(span, matcherStart, matcherEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        }

        // When clickable is false, tag labels remain in the text but carry no span.
        if (clickable) {
            TagSpan clickableSpan;
            // Now iterate thru the array of tagSpan and iniialize the new spannedTag
            for (int i = 0; i < arrayList.size(); i++) {
                clickableSpan = arrayList.get(i);  //get a span
                spannableString.setSpan(clickableSpan, clickableSpan.start, clickableSpan.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }


        return spannableString;
    }

    private static TagSpan getTagSpan(String tag, int colorDefault) {
        String tagLink = null;
        String tagLabel = null;
        int color = colorDefault;

        //detect url
        if (tag.toLowerCase().contains("url")) {
            // The link is whatever sits between the first two double quotes of the tag, whichever
            // attribute they belong to.
            int startIndex = tag.indexOf("\"");
            int stopIndex = startIndex + 1;
            stopIndex = tag.indexOf("\"", stopIndex);
            if (stopIndex > startIndex) {
                tagLink = tag.substring(startIndex + 1, stopIndex);
            }
        }

        // detect color
        if (tag.toLowerCase().contains("color")) {
            // Reads exactly seven characters after color=", so only the #RRGGBB form works. A bad
            // format or out-of-range read leaves the default color.
            int startIndex = tag.indexOf("color=\"") + 7;
            int stopIndex = startIndex + 7;
            try {
                color = Color.parseColor(tag.substring(startIndex, stopIndex));
            } catch (Exception e) {
            }
        }

        // The label is the text between the first '>' and the next '<'; if no '<' follows, the
        // label stays null.
        int startIndex = tag.indexOf(">");
        int stopIndex = tag.indexOf("<", startIndex);
        if (stopIndex > startIndex) {

            tagLabel = tag.substring(startIndex + 1, stopIndex);
        }

        return new TagSpan(tagLabel, tagLink, color);
    }

    private static class TagSpan extends ClickableSpan {
        private final String mUrl;
        private final String tag;
        private int start;
        private int end;
        /**
         * White is the default only for the two-argument constructor.
         */
        private int color = Color.WHITE;

        TagSpan(String tag, String url) {
            this.tag = tag;
            mUrl = url;
        }

        TagSpan(String tag, String url, int color) {
            this.tag = tag;
            mUrl = url;
            this.color = color;

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            try {
                ds.setColor(Color.WHITE);
                if (!TextUtils.isEmpty(mUrl)) {
                    ds.setUnderlineText(true);
                    ds.setColor(color);
                } else {
                    ds.setUnderlineText(false);
                }
            } catch (Exception e) {
                ds.setColor(Color.WHITE);
            }
        }

        public String getTag() {
            return tag;
        }

        /**
         * Positions are offsets in the final text after all tags were replaced.
         */
        public void setRange(int start, int end) {
            this.start = start;
            this.end = end;
        }

        @Override
        public void onClick(View widget) {

            try {
                if (TextUtils.isEmpty(mUrl)) {
                    return;
                }
                AppModuleBridge bridge = AppBridgeHolder.getBridge();
                if (bridge != null) {
                    bridge.checkPermission((Activity) widget.getContext(), mUrl);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Scales the emoji's intrinsic size by ratio; a 64 by 64 drawable at 0.45 gives 28.8,
     * truncated to 28 by 28.
     */
    private static Drawable getEmotDrawable(Context context, String text, float ratio) {
        Drawable drawable = EmojiManager.getDrawable(context, text);
        if (drawable == null) {
            return null;
        }

        int w = (int) (drawable.getIntrinsicWidth() * ratio);
        int h = (int) (drawable.getIntrinsicHeight() * ratio);
        drawable.setBounds(0, 0, w, h);
        return drawable;
    }

    /**
     * Returns null for null or empty text; otherwise the whole string carries one clickable span
     * with the given color and url.
     */
    public static SpannableString makeSpannableString(String txt, int color, String url) {
        if (TextUtils.isEmpty(txt)) {
            return null;
        }
        SpannableString txtSpannableString = new SpannableString(txt);
        TagSpan clickableSpan = new TagSpan(txt, url, color);
        txtSpannableString.setSpan(clickableSpan, 0, txt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return txtSpannableString;
    }


}
