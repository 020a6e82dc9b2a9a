package com.pingan.dmlib2.c;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

/**
 * One danmaku: a snapshot of a view and the rectangle it takes on the surface. The rectangle
 * starts at (0, 0) with the view's measured size; DanmakuManager moves it into a lane.
 */
public class DanmakuItem {

    public final Bitmap bitmap;

    public final RectF rect;

    /**
     * Measures and lays out the view at its wanted size and draws it into a bitmap. May run off
     * the main thread, as the view is not attached to a window.
     */
    public DanmakuItem(View view) {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        int width = Math.max(1, view.getMeasuredWidth());
        int height = Math.max(1, view.getMeasuredHeight());
        view.layout(0, 0, width, height);
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        rect = new RectF(0, 0, width, height);
    }
}
