package com.netease.nim.uikit.business.recent.qmui;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lets the rows of a RecyclerView be swiped to the start. Which rows may swipe is the callback's
 * getSwipeDirection (0 = not at all); a finished swipe calls onSwiped, and a row's first action
 * is passed to onClickAction.
 */
public class QMUIRVItemSwipeAction {

    public static final int SWIPE_NONE = 0;
    public static final int SWIPE_LEFT = 1;
    public static final int SWIPE_RIGHT = 2;

    private final boolean swipeDeleteIfOnlyOneAction;
    private final Callback callback;

    public QMUIRVItemSwipeAction(boolean swipeDeleteIfOnlyOneAction, Callback callback) {
        this.swipeDeleteIfOnlyOneAction = swipeDeleteIfOnlyOneAction;
        this.callback = callback;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(@NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder viewHolder) {
                int direction = callback.getSwipeDirection(rv, viewHolder);
                int flags = 0;
                if (direction == SWIPE_LEFT) {
                    flags = ItemTouchHelper.START;
                } else if (direction == SWIPE_RIGHT) {
                    flags = ItemTouchHelper.END;
                }
                return makeMovementFlags(0, flags);
            }

            @Override
            public boolean onMove(@NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder viewHolder,
                                  @NonNull RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                // A row with one action runs it when swiped; otherwise the swipe itself is reported.
                if (swipeDeleteIfOnlyOneAction && viewHolder instanceof QMUISwipeViewHolder
                        && ((QMUISwipeViewHolder) viewHolder).mSwipeActions.size() == 1) {
                    callback.onClickAction(QMUIRVItemSwipeAction.this, viewHolder,
                            ((QMUISwipeViewHolder) viewHolder).mSwipeActions.get(0));
                } else {
                    callback.onSwiped(viewHolder, direction);
                }
            }
        }).attachToRecyclerView(recyclerView);
    }

    public abstract static class Callback {
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        public int getSwipeDirection(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            return SWIPE_NONE;
        }

        public void onClickAction(QMUIRVItemSwipeAction swipeAction, RecyclerView.ViewHolder selected, QMUISwipeAction action) {
        }
    }
}
