// Stand-in for com.opensource.svgaplayer.SVGAImageView of the SVGA player library, which is not
// served. It is a plain ImageView: as the stand-in parser yields no animation, there is nothing to
// play; a started playback of nothing is over at once, so the callback hears onFinished.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    private SVGACallback callback;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLoops(int loops) {
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
    }

    public void startAnimation() {
        final SVGACallback listener = callback;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(listener::onFinished);
        }
    }

    public void stopAnimation() {
    }
}
