package com.pingan.dmlib2.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.pingan.dmlib2.Direction;
import com.pingan.dmlib2.b.DanmakuManager;
import com.pingan.dmlib2.b.SurfaceCanvas;

/**
 * A transparent surface that shows danmaku moving from right to left. Its DanmakuManager
 * (getController) exists while the surface does; add views to it to show them.
 */
public class DMSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    private static final int SPEED = 3;
    private static final int FRAME_TIME = 10;
    private static final int SPACING = 20;

    private DanmakuManager controller;

    public DMSurfaceView(Context context) {
        this(context, null);
    }

    public DMSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DMSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        getHolder().addCallback(this);
    }

    /**
     * Null while there is no surface.
     */
    public DanmakuManager getController() {
        return controller;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A manager's draw thread runs once, so each new surface gets a new manager.
        releaseController();
        controller = new DanmakuManager.Builder()
                .setCanvasHolder(new SurfaceCanvas(holder))
                .setDirection(Direction.RIGHT_LEFT)
                .setSpan(SPEED)
                .setDefaultFrameTime(FRAME_TIME)
                .setSpacingX(SPACING)
                .setSpacingY(SPACING)
                .setWidth(getWidth())
                .setHeight(getHeight())
                .build();
        controller.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (controller != null) {
            controller.setSize(width, height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The draw thread must stop before the surface goes away.
        releaseController();
    }

    /**
     * Stops the danmaku and drops the ones still waiting.
     */
    public void destroy() {
        releaseController();
    }

    private void releaseController() {
        if (controller != null) {
            controller.destroy();
            controller = null;
        }
    }
}
