package com.netease.nim.uikit.common.ui.drop;

/**
 * Tracks the unread bubble being dragged off (to clear a session's unread count). destroy
 * drops the bubble, its listener and the state, as on logout.
 */
public class DropManager {

    public interface IDropListener {
        void onDropBegin();

        void onDropEnd();
    }

    private static final DropManager INSTANCE = new DropManager();

    private Object currentId;
    private boolean touchable = true;
    private IDropListener listener;

    public static DropManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setDropListener(IDropListener listener) {
        this.listener = listener;
    }

    public synchronized void setCurrentId(Object id) {
        this.currentId = id;
    }

    public synchronized Object getCurrentId() {
        return currentId;
    }

    public synchronized boolean isTouchable() {
        return touchable;
    }

    public synchronized void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    public synchronized void destroy() {
        currentId = null;
        listener = null;
        touchable = true;
    }
}
