// Stand-in for com.opensource.svgaplayer.SVGACallback of the SVGA player library, which is not
// served: the playback events of an SVGAImageView.
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
