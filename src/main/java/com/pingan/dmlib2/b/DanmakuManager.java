/*
 * Scrolls danmaku bitmaps across a surface in one of four directions. Items go from add or
 * enqueueItem into a pending queue. On each frame, the DrawThread callback drawFrame advances one
 * shared offset and draws the active queue translated by it. It then moves at most one pending
 * item into a free slot chosen by tryPlaceNext. Active items keep fixed content coordinates and
 * only the canvas translation moves; an item is dropped once the offset carries it fully past the
 * far edge. setSurface must run before start, enqueueItem, pause, resume, reset or destroy, since
 * each of them uses drawThread.
 */
package com.pingan.dmlib2.b;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.View;

import com.pingan.dmlib2.Direction;
import com.pingan.dmlib2.DanmakuLog;
import com.pingan.dmlib2.a.DMAddListener;
import com.pingan.dmlib2.c.DanmakuItem;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DanmakuManager {

    private Direction direction = Direction.RIGHT_LEFT;//弹幕方向

    private DrawThread drawThread; // 绘制线程

    private volatile boolean paused;//是否已暂停

    private Handler mMainHandler;//主线程handler

    private int mWidth;//surface 宽
    private int mHeight;//surface 高

    /**
     * Written from pool threads through add and drained by the draw thread, so both queues are
     * concurrent.
     */
    private final Queue<DanmakuItem> pendingQueue = new ConcurrentLinkedQueue<>();//等待队列
    /**
     * Holds active items in placement order; tryPlaceNext relies on this order to find the newest
     * item in each lane.
     */
    private final Queue<DanmakuItem> activeQueue = new ConcurrentLinkedQueue<>();//正在显示的队列

    private boolean isHorizontal;//是否是水平方向

    private int spacingX = 20;//X轴方向弹幕间隔
    private int spacingY = 20;//Y轴方向弹幕间隔

    private float speed = 5;//弹幕移动速度
    /**
     * When above zero, movement is time based via speedPerMillis; otherwise speed is added once
     * per frame.
     */
    private int frameTime = 0;//一帧的间隔时间
    private float speedPerMillis = 0;

    /**
     * Scroll position in pixels, applied as the canvas translation. It starts at the entry edge
     * (see resetOffset) and moves by speed.
     */
    private float offset;//view 偏移

    private final ExecutorService executor = Executors.newCachedThreadPool();

    private long lastTime = 0L;//上一帧绘制的时间

    private DMAddListener addListener;

    private DanmakuManager() {
    }

    public void setSurface(SurfaceCanvas holder) {
        drawThread = new DrawThread(holder);
    }

    public void setSize(int width, int height) {
        mWidth = width;
        mHeight = height;
        resetOffset();
    }

    public void resetOffset() {
        // Puts offset back at the entry edge and sets the sign of speed to suit the direction. It
        // is negative for RIGHT_LEFT and DOWN_UP, which start at the far edge and count down, and
        // positive for the others, which start at 0.
        switch (direction) {
            case RIGHT_LEFT:
                offset = mWidth;
                if (speed > 0) {
                    speed = -speed;
                }
                break;
            case LEFT_RIGHT:
            case UP_DOWN:
                offset = 0;
                if (speed < 0) {
                    speed = -speed;
                }
                break;
            case DOWN_UP:
                offset = mHeight;
                if (speed > 0) {
                    speed = -speed;
                }
                break;
        }
        updateSpeedPerMillis();
    }

    public void start() {
        if (drawThread.isRunning())
            return;
        drawThread.setDrawCallback(new DrawThread.DrawCallback() {
            @Override
            public void onDraw(Canvas canvas) {
                drawFrame(canvas);
            }
        });
        drawThread.start();
    }

    /**
     * Returns mMainHandler, or builds a new Handler on the main looper when that field is null.
     */
    private Handler getMainHandler() {
        return mMainHandler == null ? new Handler(Looper.getMainLooper()) : mMainHandler;
    }

    private void drawFrame(Canvas canvas) {
        if (frameTime > 0) {
            long inTime = SystemClock.uptimeMillis();
            long disTime = inTime - lastTime;
            // Time-based step: with speedPerMillis -0.3125 and 16 ms since the last frame, offset
            // moves by -5 px. The first frame (lastTime 0) and gaps of 100 ms or more add nothing,
            // so items do not jump after a stall.
            if (lastTime != 0 && disTime < 100) {//补偿时间
                offset += speedPerMillis * disTime;
            }
            DanmakuLog.info("disTime = " + disTime + ", offset = " + offset + ", speed = " + speedPerMillis);
            lastTime = inTime;
        } else {
            // Frame-based step: speed pixels per frame, whatever time has passed.
            offset += speed;
        }
        drawItems(canvas, offset, false);
        // Nothing was placed and nothing is on screen, so drawing stops. If items still wait and
        // playback is not paused, offset restarts from the entry edge and drawing resumes.
        // onQueueEmpty is posted either way.
        if (!tryPlaceNext()) {
            if (activeQueue.size() == 0) {
                drawThread.setDrawEnabled(false);
                if (!paused && !pendingQueue.isEmpty()) {
                    resetOffset();
                    drawThread.setDrawEnabled(true);
                }
                if (addListener != null) {
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            addListener.onQueueEmpty();
                        }
                    });
                }
            }
        }
    }

    /**
     * Clears the whole canvas and, unless clear is set, translates it by scrollX along the scroll
     * axis and draws every active item at its content position. Items that the current offset has
     * carried fully off screen are removed from activeQueue.
     */
    private void drawItems(Canvas canvas, float scrollX, boolean clear) {
        if (canvas == null) {
            return;
        }
        //清空上一帧，合成当前帧
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        if (clear) {
            return;
        }
        canvas.save();
        if (isHorizontal) {
            canvas.translate(scrollX, 0);
        } else {
            canvas.translate(0, scrollX);
        }

        final Iterator<DanmakuItem> iterator = activeQueue.iterator();
        while (iterator.hasNext()) {
            DanmakuItem entity = iterator.next();
            boolean destroy = false;
            switch (direction) {
                case LEFT_RIGHT:
                    // LEFT_RIGHT items are drawn at screen x = offset - right. With mWidth 1080
                    // and right 200, removal starts once offset exceeds 1280, when the left edge
                    // is past the right screen edge.
                    destroy = offset > (mWidth + entity.rect.right);
                    break;
                case RIGHT_LEFT:
                    // The screen x of the right edge is offset + right, so the item is gone when
                    // that falls below 0.
                    destroy = offset < -(entity.rect.right);
                    break;
                case UP_DOWN:
                    destroy = offset > (mHeight + entity.rect.bottom);
                    break;
                case DOWN_UP:
                    destroy = offset < -entity.rect.bottom;
                    break;
                default:
                    break;
            }
            if (destroy) {
                iterator.remove();
            }
            switch (direction) {
                case LEFT_RIGHT:
                    // LEFT_RIGHT and UP_DOWN mirror the content coordinate along the scroll axis.
                    // For example, left 0 with width 100 draws at -100, just off screen, until
                    // offset grows.
                    canvas.drawBitmap(entity.bitmap, -entity.rect.left - entity.rect.width(), entity.rect.top, null);
                    break;
                case RIGHT_LEFT:
                case DOWN_UP:
                    canvas.drawBitmap(entity.bitmap, entity.rect.left, entity.rect.top, null);
                    break;
                case UP_DOWN:
                    canvas.drawBitmap(entity.bitmap, entity.rect.left, -entity.rect.top - entity.rect.height(), null);
                    break;
            }
        }
        canvas.restore();
    }

    /**
     * Builds a DanmakuItem from the view 1200 ms later. The delay runs on the main looper, then
     * construction and enqueueItem run on the cached thread pool.
     */
    public void add(final View view) {
        getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        DanmakuItem entity = new DanmakuItem(view);
                        enqueueItem(entity);
                    }
                });
            }
        }, 1200);
    }

    /**
     * 加入待绘制队列
     *
     * @param entity Entity
     */
    public void enqueueItem(DanmakuItem entity) {
        if (entity == null) {
            throw new RuntimeException("entity cannot null");
        }
        pendingQueue.add(entity);
        //第一个加入后修改偏移
        if (!paused && !drawThread.isDrawEnabled()) {
            // Drawing was idle (drained or reset) and not paused, so offset restarts from the
            // entry edge for this item before frames resume.
            resetOffset();
            drawThread.setDrawEnabled(true);
        }
    }

    /**
     * Tries to place the head of pendingQueue and returns true if it moved to activeQueue. It
     * returns false when nothing waits or nothing fits, leaving the item pending for a later
     * frame. Only the head is tried, so an item that does not fit holds back the ones behind it.
     */
    private boolean tryPlaceNext() {
        DanmakuItem dm = pendingQueue.peek();
        if (dm == null) {
            return false;
        }
        float start;
        float end;
        switch (direction) {
            case RIGHT_LEFT:
                // start is the content coordinate now at the entry edge, and end lies one screen
                // length beyond it. For example, mWidth 1080 and offset 700 give start 380 and end
                // 1460.
                start = mWidth - offset;
                end = mWidth + start;
                break;
            case LEFT_RIGHT:
                start = offset;
                end = mWidth + start;
                break;
            case UP_DOWN:
                start = offset;
                end = mHeight + start;
                break;
            case DOWN_UP:
                start = mHeight - offset;
                end = mHeight + start;
                break;
            default:
                start = 0;
                end = 0;
        }

        //没有正在显示的弹幕
        if (activeQueue.size() == 0) {
            // With nothing on screen, the item keeps its current rect unchanged.
            placeItem(dm);
            return true;
        }

        // 按 top（竖直方向按 left）分组弹幕，key 越小排越前面
        lanes.clear();
        // Lanes are rows keyed by top (columns keyed by left when vertical). SparseArray keeps
        // keys sorted, so lanes are visited from the smallest key up. addFirst makes getFirst the
        // item added to activeQueue last, that is, the newest item in that lane.
        if (isHorizontal) {
            for (final DanmakuItem shown : activeQueue) {
                if (lanes.get((int) shown.rect.top) == null) {
                    lanes.put((int) shown.rect.top, new LinkedList<DanmakuItem>());
                }
                lanes.get((int) shown.rect.top).addFirst(shown);
            }
        } else {
            for (final DanmakuItem shown : activeQueue) {
                if (lanes.get((int) shown.rect.left) == null) {
                    lanes.put((int) shown.rect.left, new LinkedList<DanmakuItem>());
                }
                lanes.get((int) shown.rect.left).addFirst(shown);
            }
        }
        DanmakuItem lastDm = null;

        for (int i = 0; i < lanes.size(); i++) {
            final LinkedList<DanmakuItem> dms = lanes.get(lanes.keyAt(i));
            if (dms.size() == 0) {
                continue;
            }
            DanmakuItem line = dms.getFirst();
            if (isHorizontal) {
                //如果第一行还没有弹幕且放得下
                if (lastDm == null && line.rect.top >= line.rect.height() + spacingY) {
                    dm.rect.offsetTo(start, 0);
                    placeItem(dm);
                    return true;
                }
            } else if (lastDm == null && line.rect.left >= line.rect.width() + spacingX) {//如果第一行还没有弹幕且放得下
                dm.rect.offsetTo(0, start);
                placeItem(dm);
                return true;
            }
            if (isHorizontal) {
                //与上一行间隙放得下
                if (lastDm != null && lastDm.rect.bottom + line.rect.height() < line.rect.top) {
                    dm.rect.offsetTo(start, lastDm.rect.bottom + spacingY);
                    placeItem(dm);
                    return true;
                }
            } else if (lastDm != null && lastDm.rect.right + line.rect.width() < line.rect.left) {//与上一行间隙放得下
                dm.rect.offsetTo(lastDm.rect.right + spacingX, start);
                placeItem(dm);
                return true;
            }
            //当前行放得下
            if (isHorizontal) {
                //已过起点
                if (line.rect.right < end) {
                    // The lane accepts while its newest item's far edge is before end. The new
                    // item follows that edge, or start if that edge has already passed the entry
                    // edge. For example, right 300, start 380 and spacingX 20 give 400.
                    dm.rect.offsetTo(Math.max(line.rect.right, start) + spacingX, line.rect.top);
                    placeItem(dm);
                    return true;
                }
            } else if (line.rect.bottom < end) {
                dm.rect.offsetTo(line.rect.left, Math.max(line.rect.bottom, start) + spacingY);
                placeItem(dm);
                return true;
            }
            // Nothing fit around this lane, so it becomes the previous lane for the next gap
            // check.
            lastDm = line;
        }
        //当前后都放不下
        if (lastDm == null) {
            // Reached only when the loop examined no lane at all.
            throw new RuntimeException("lastDm can not null");
        }
        if (isHorizontal) {
            // 底部还放得下新的一行
            if (lastDm.rect.bottom < mHeight - lastDm.rect.height()) {
                dm.rect.offsetTo(start, lastDm.rect.bottom + spacingY);
                placeItem(dm);
                return true;
            }
        } else if (lastDm.rect.right < mWidth - lastDm.rect.width()) {
            //右边还放得下新的一列
            dm.rect.offsetTo(lastDm.rect.right + spacingX, start);
            placeItem(dm);
            return true;
        }
        return false;
    }

    /**
     * Scratch map for tryPlaceNext, rebuilt on each call and also cleared in placeItem.
     */
    private final SparseArray<LinkedList<DanmakuItem>> lanes = new SparseArray<>();

    /**
     * Moves dm from pending to active and posts onEntityPlaced on the main looper. dm's rect must
     * already hold its final content position.
     */
    private synchronized void placeItem(final DanmakuItem dm) {
        if (dm == null) {
            return;
        }
        pendingQueue.remove(dm);
        activeQueue.add(dm);
        lanes.clear();

        if (addListener != null) {
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    addListener.onEntityPlaced(dm);
                }
            });
        }
    }

    public void setOnDMAddListener(DMAddListener listener) {
        this.addListener = listener;
    }

    /**
     * Restarts from the entry edge only when nothing is on screen, so visible items continue from
     * where they stopped.
     */
    public void resume() {
        paused = false;
        if (activeQueue.isEmpty()) {
            resetOffset();
        }
        drawThread.setDrawEnabled(true);
    }

    /**
     * Only stops frames; when drawing resumes, the first gap of 100 ms or more adds no movement.
     */
    public void pause() {
        paused = true;
        drawThread.setDrawEnabled(false);
    }

    /**
     * Drops every pending and visible item and stops drawing until the next enqueueItem or resume.
     */
    public void reset() {
        pendingQueue.clear();
        activeQueue.clear();
        drawThread.setDrawEnabled(false);
        resetOffset();
    }

    /**
     * Ends the draw loop after its current pass; interrupt cuts short any sleep it is in.
     */
    public void destroy() {
        reset();
        mMainHandler = null;
        drawThread.setRunning(false);
        drawThread.interrupt();
    }

    /**
     * isHorizontal is derived only here. Offset and the sign of speed stay as they are until
     * resetOffset runs, for example through setSize.
     */
    public void setDirection(Direction direction) {
        this.direction = direction;
        isHorizontal = direction == Direction.LEFT_RIGHT || direction == Direction.RIGHT_LEFT;
    }

    public void setSpacingX(int spacingX) {
        this.spacingX = spacingX;
    }

    public void setSpacingY(int spacingY) {
        this.spacingY = spacingY;
    }

    /**
     * A speed of 0 becomes 2, and the sign of the current speed is kept. For example, with speed
     * -5, setSpeed(8) stores -8.
     */
    public void setSpeed(int speed) {
        if (speed == 0) {
            speed = 2;
        }
        this.speed = this.speed < 0 ? -speed : speed;
        updateSpeedPerMillis();
    }

    public void setFrameTime(int frameTime) {
        this.frameTime = frameTime;
        updateSpeedPerMillis();
    }

    /**
     * Uses float division: speed -5 and frameTime 16 give -0.3125 px per ms. The previous value
     * stays when frameTime is not positive or speed is 0.
     */
    private void updateSpeedPerMillis() {
        if (frameTime > 0L && speed != 0) {
            this.speedPerMillis = speed / frameTime;
        }
    }

    /**
     * Collects settings and applies them in build, where span becomes the speed.
     */
    @SuppressWarnings("unused")
    public static class Builder {

        private int defaultFrameTime;
        private int frameTime;
        private Direction direction = Direction.RIGHT_LEFT;

        private int spacingY;
        private int spacingX;

        private int width;
        private int height;

        private int span;

        private SurfaceCanvas canvasHolder;

        private DMAddListener addListener;

        public Builder setCanvasHolder(SurfaceCanvas canvasHolder) {
            this.canvasHolder = canvasHolder;
            return this;
        }

        public Builder setDirection(Direction direction) {
            this.direction = direction;
            return this;
        }

        public Builder setSpan(int span) {
            this.span = span;
            return this;
        }

        public Builder setDefaultFrameTime(int defaultFrameTime) {
            this.defaultFrameTime = defaultFrameTime;
            return this;
        }

        public Builder setFrameTime(int frameTime) {
            this.frameTime = frameTime;
            return this;
        }

        public Builder setSpacingY(int spacingY) {
            this.spacingY = spacingY;
            return this;
        }

        public Builder setSpacingX(int spacingX) {
            this.spacingX = spacingX;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        /**
         * Returns void, unlike the other setters, so it cannot be chained.
         */
        public void setOnDMAddListener(DMAddListener listener) {
            this.addListener = listener;
        }

        /**
         * The surface is set first. setDirection runs before setSize so that setSize's resetOffset
         * uses the final direction's entry edge and speed sign. A frameTime of 0 falls back to
         * defaultFrameTime.
         */
        public DanmakuManager build() {
            DanmakuManager manager = new DanmakuManager();
            manager.setSurface(canvasHolder);
            manager.setDirection(direction);
            manager.setSpeed(span);
            manager.setFrameTime(frameTime == 0 ? defaultFrameTime : frameTime);
            manager.setSpacingY(spacingY);
            manager.setSpacingX(spacingX);
            manager.setSize(width, height);
            manager.setOnDMAddListener(addListener);
            return manager;
        }
    }
}
