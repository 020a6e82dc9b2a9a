// Stand-in for com.opensource.svgaplayer.SVGAImageView of the SVGA player library, which is not
// served. It is a plain ImageView: as the stand-in parser yields no animation, there is nothing to
// play, and no playback event is sent to the callback.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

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
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
    }

    public void startAnimation() {
    }

    public void stopAnimation() {
    }
}
