/*
 * Lets the user drag the floating new-message card around the screen and snaps it to the nearer
 * side on release. The card it moves is the PopNewMsgView's contentView, which is this same
 * layout, and the touch anchor lastX/lastY and the screen bounds are read from and written to that
 * PopNewMsgView, so init() must be called before any touch arrives. Moves are clamped to
 * left_margin on both sides, the status bar height at the top and viewBottom above the window
 * bottom; a release after more than 200 ms picks a side, stores it in leftOrRight and animates the
 * card there through animatorReturn.
 */
package com.netease.nim.uikit.common.ui.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class DragLinearLayout extends LinearLayout {

    private int left;
    private int top;
    private int right;
    private int bottom;
    private long clickTime;
    private PopNewMsgView popNewMsgView;

    public DragLinearLayout(Context context) {
        this(context, null);
    }

    public void init(PopNewMsgView popNewMsgView){
        this.popNewMsgView = popNewMsgView;
    }

    public DragLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Coordinates are relative to this view, which itself moves with each offset, so
        // lastX/lastY are never updated during a move: x - lastX is the finger's distance from the
        // point first pressed, which is how far the card must move to sit under the finger again.
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                popNewMsgView.lastX = x;
                popNewMsgView.lastY = y;
                clickTime = event.getEventTime();
                // The down event still reaches the children so that a short tap can become a
                // click.
                return super.dispatchTouchEvent(event);
            case MotionEvent.ACTION_MOVE:
                int dx = x - popNewMsgView.lastX;
                int dy = y - popNewMsgView.lastY;
                int top = popNewMsgView.contentView.getTop();
                int left = popNewMsgView.contentView.getLeft();
                int right = popNewMsgView.contentView.getRight();
                int bottom = popNewMsgView.contentView.getBottom();
                int dxLocal = dx;
                int dyLocal = dy;
                // Clamp example: left_margin 36, left 50 and dx -30 give 20, past the margin, so
                // dxLocal becomes -14 and the card stops with its left edge at 36.
                if (left + dxLocal <= popNewMsgView.left_margin) {
                    dxLocal = popNewMsgView.left_margin - left;
                }
                if ((right + dxLocal) >= (popNewMsgView.windowWidth - popNewMsgView.left_margin)) {
                    dxLocal = (popNewMsgView.windowWidth - popNewMsgView.left_margin) - right;
                }
                if (top + dyLocal <= popNewMsgView.viewTop) {
                    dyLocal = popNewMsgView.viewTop - top;
                }
                if ((bottom + dyLocal) >= (popNewMsgView.windowHeight - popNewMsgView.viewBottom)) {
                    dyLocal = (popNewMsgView.windowHeight - popNewMsgView.viewBottom) - bottom;
                }
                popNewMsgView.contentView.offsetLeftAndRight(dxLocal);
                popNewMsgView.contentView.offsetTopAndBottom(dyLocal);
                // Moves are consumed here and never reach the children.
                return true;
            case MotionEvent.ACTION_UP:
                // 按下不超过200毫秒视为点击，交给子View处理
                if ((event.getEventTime() - clickTime) <= (2 * 100)) {
                    return super.dispatchTouchEvent(event);
                }
                // A card whose centre is left of the screen's midpoint snaps left, otherwise
                // right. Example: left 200 and left_margin 36 give distance 164, animated over 328
                // ms; a card already at the margin has distance 0 and no animation runs.
                if ((popNewMsgView.contentView.getRight() - popNewMsgView.contentView.getLeft()) / 2 + popNewMsgView.contentView.getLeft() < popNewMsgView.windowWidth / 2) {
                    int distance = popNewMsgView.contentView.getLeft() - popNewMsgView.left_margin;
                    popNewMsgView.leftOrRight = false;
                    if (distance > 0)
                        popNewMsgView.animatorReturn(true, distance);
                } else {
                    int distance = popNewMsgView.windowWidth - popNewMsgView.contentView.getRight() - popNewMsgView.left_margin;
                    popNewMsgView.leftOrRight = true;
                    if (distance > 0)
                        popNewMsgView.animatorReturn(false, distance);
                }
                return true;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Records the current bounds in this view's own fields; PopNewMsgView calls it when a snap
     * animation ends.
     */
    public void setPosition() {
        this.left = getLeft();
        this.top = getTop();
        this.right = getRight();
        this.bottom = getBottom();
    }

}
