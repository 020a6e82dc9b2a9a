// Stand-in for com.opensource.svgaplayer.SVGAParser of the SVGA player library, which is not
// served. It loads nothing: every decode reports failure to the callback's onError, on the main
// thread as the library does.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
    }

    /**
     * Decodes the animation asset called name.
     */
    public void decodeFromAssets(String name, ParseCompletion callback) {
        fail(callback);
    }

    /**
     * Decodes an animation from inputStream, closing it when closeInputStream is true.
     */
    public void decodeFromInputStream(InputStream inputStream, String cacheKey, ParseCompletion callback,
                                      boolean closeInputStream) {
        if (closeInputStream && inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException ignored) {
                // nothing was read, so there is nothing to lose
            }
        }
        fail(callback);
    }

    private static void fail(final ParseCompletion callback) {
        if (callback == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onError();
            }
        });
    }
}
