/*
 * Runs a drawing loop on its own thread. While running, each pass either idles for 10 ms, when
 * drawing is disabled or there is no surface, or draws one frame. A frame locks a canvas, calls
 * the DrawCallback under a lock on the surface wrapper, pads the frame to at least frameInterval
 * ms, and posts the canvas. The owner toggles drawEnabled to pause frames and clears running to
 * end the loop.
 */
package com.pingan.dmlib2.b;

import android.graphics.Canvas;

public class DrawThread extends Thread {

    private volatile boolean running = false;//是否循环
    private volatile boolean drawEnabled = false;//是否可以绘制

    private final SurfaceCanvas canvasHolder;//surface
    private DrawCallback drawCallback;//绘制回调

    private FrameTimeListener timeListener;
    private final int frameInterval = 10;//控制帧率

    public DrawThread(SurfaceCanvas holder) {
        this.canvasHolder = holder;
    }

    /**
     * Both flags are set before super.start, so the first iteration draws instead of exiting or
     * idling.
     */
    public synchronized void start() {
        running = true;
        drawEnabled = true;//真正的绘制
        super.start();
    }

    public void run() {
        while (running) {
            draw();
        }
    }

    private void draw() {
        if (!drawEnabled || canvasHolder == null) {//没有surface 暂停绘制
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (timeListener != null) {
                timeListener.onFrameTime(1000);
            }
            return;
        }
        long frameStart = System.currentTimeMillis();
        final Canvas canvas = canvasHolder.lockCanvas();
        try {
            synchronized (canvasHolder) {
                drawCallback.onDraw(canvas);
                int framePeriod = (int) (System.currentTimeMillis() - frameStart);

                //一帧的绘制间隔 10ms
                if (framePeriod < frameInterval) {
                    // Pads short frames: a 4 ms draw sleeps 6 ms, which holds the loop to about
                    // 100 frames per second.
                    try {
                        Thread.sleep((frameInterval - framePeriod));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if (timeListener != null) {
                    timeListener.onFrameTime(System.currentTimeMillis() - frameStart);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // lockCanvas may return null, and then nothing is posted. Exceptions from the callback
            // are printed and the loop continues.
            if (canvas != null) {
                canvasHolder.unlockCanvasAndPost(canvas);
            }
        }
    }

    public void setDrawCallback(DrawCallback callback) {
        this.drawCallback = callback;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public void setDrawEnabled(boolean drawEnabled) {
        this.drawEnabled = drawEnabled;
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isDrawEnabled() {
        return drawEnabled;
    }

    public interface DrawCallback {

        void onDraw(Canvas canvas);
    }

    public interface FrameTimeListener {
        void onFrameTime(long frameTime);
    }
}
