/*
 * Callback for effect animation loading: frame files with a limit, a parsed SVGA entity, or an
 * error.
 */
package com.dalretec.modellib.util;

import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.File;
import java.util.List;

public interface EffectGiftAnimListener {
    void onFrameFileSuccess(List<File> list, int limit);
    void onSVGAnimSuccess(SVGAVideoEntity mSVGAnimEntity);
    void onEffectError();
}
