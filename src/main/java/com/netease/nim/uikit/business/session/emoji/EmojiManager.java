package com.netease.nim.uikit.business.session.emoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The emoji of the chat texts: "[name]" in a text stands for the picture assets/emoji/name.png.
 * The table is read from the app's assets the first time it is needed.
 */
public class EmojiManager {

    private static final String EMOJI_DIR = "emoji";
    private static final Pattern PATTERN = Pattern.compile("\\[[^\\[\\]]{1,8}\\]");

    private static Map<String, String> emojiFiles;
    private static final LruCache<String, Bitmap> cache = new LruCache<>(64);

    /**
     * Matches the "[name]" texts that may be emoji.
     */
    public static Pattern getPattern() {
        return PATTERN;
    }

    public static synchronized boolean contains(Context context, String text) {
        return table(context).containsKey(text);
    }

    /**
     * The picture of the emoji text ("[name]"), or null when there is no such emoji.
     */
    public static synchronized Drawable getDrawable(Context context, String text) {
        String file = table(context).get(text);
        if (file == null) {
            return null;
        }
        Bitmap bitmap = cache.get(file);
        if (bitmap == null) {
            try (InputStream in = context.getAssets().open(file)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                return null;
            }
            if (bitmap == null) {
                return null;
            }
            cache.put(file, bitmap);
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    private static Map<String, String> table(Context context) {
        if (emojiFiles == null) {
            emojiFiles = new HashMap<>();
            try {
                String[] files = context.getApplicationContext().getAssets().list(EMOJI_DIR);
                if (files != null) {
                    for (String name : files) {
                        int dot = name.lastIndexOf('.');
                        String key = "[" + (dot > 0 ? name.substring(0, dot) : name) + "]";
                        emojiFiles.put(key, EMOJI_DIR + "/" + name);
                    }
                }
            } catch (IOException ignored) {
                // No emoji assets: no text is an emoji.
            }
        }
        return emojiFiles;
    }
}
