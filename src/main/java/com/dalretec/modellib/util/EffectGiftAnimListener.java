package com.dalretec.modellib.util;

import com.opensource.svgaplayer.n;

import java.io.File;
import java.util.List;

public interface EffectGiftAnimListener {
    void onFrameFileSuccess(List<File> list, int limit);
    void onSVGAnimSuccess(n mSVGAnimEntity);
    void onEffectError();
}
