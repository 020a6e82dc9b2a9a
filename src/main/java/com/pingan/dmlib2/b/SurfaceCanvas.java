/*
 * Wraps either a SurfaceHolder or a bare Surface behind one lock-and-post pair, preferring the
 * holder when it is set. The Surface path locks the whole area by passing a null dirty rect.
 */
package com.pingan.dmlib2.b;

import android.graphics.Canvas;
import android.view.Surface;
import android.view.SurfaceHolder;

public class SurfaceCanvas {

    private Surface mSurface;

    private SurfaceHolder surfaceHolder;

    public SurfaceCanvas(Surface surface) {
        this.mSurface = surface;
    }

    public SurfaceCanvas(SurfaceHolder holder) {
        surfaceHolder = holder;
    }

    public Canvas lockCanvas() {
        if (surfaceHolder != null) {
            return surfaceHolder.lockCanvas();
        } else {
            return mSurface.lockCanvas(null);
        }
    }

    public void unlockCanvasAndPost(Canvas canvas) {
        if (surfaceHolder != null) {
            surfaceHolder.unlockCanvasAndPost(canvas);
        } else {
            mSurface.unlockCanvasAndPost(canvas);
        }
    }
}
