/*
 * Spaces RecyclerView items by setting their offsets, choosing grid or linear rules from the
 * layout manager's type. Any other layout manager gets no offsets. Both spacing values go straight
 * into the offset rect, so they share its pixel units.
 */
package cn.galnenix.ss.module.dynamic;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int horizontalSpacing;
    private int verticalSpacing;

    public SpaceItemDecoration(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    /**
     * 在绘制Item之前进行绘制，而且绘制的内容会被之后的item所遮盖
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

    }


    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {

        // GridLayoutManager is checked first because it extends LinearLayoutManager and would
        // otherwise take the linear branch.
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            getGridOffsets(outRect, view, parent, state);
        } else if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            // 第一个和最后一个的间隔也会被计算
            getLinearOffsets(outRect, view, parent, state);
        }

    }

    /**
     * In vertical lists every item gets top, left and right spacing, and only the last item also
     * gets bottom. The gap between two items is therefore one verticalSpacing. Horizontal lists do
     * the same along the other axis, with right spacing added only to the last item.
     */
    private void getLinearOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        if (layoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {
            int childPosition = parent.getChildAdapterPosition(view);
            if (childPosition == layoutManager.getItemCount() - 1) {
                outRect.bottom = verticalSpacing;
            }
            outRect.top = verticalSpacing;
            outRect.left = horizontalSpacing;
            outRect.right = horizontalSpacing;
        } else {
            int childPosition = parent.getChildAdapterPosition(view);
            if (childPosition == layoutManager.getItemCount() - 1) {
                outRect.right = horizontalSpacing;
            }
            outRect.top = verticalSpacing;
            outRect.left = horizontalSpacing;
            outRect.bottom = verticalSpacing;
        }
    }

    /**
     * childCount is the number of items in the last, partly filled line, for example 10 % 3 = 1.
     * Vertical grids give left spacing only where position % spanCount == 1, which with span 3
     * means positions 1, 4, 7, and every item gets bottom spacing. Horizontal grids give every
     * item top and left spacing, and add right spacing to the last line. With 9 items and span 3
     * that means positions above 5, so 6, 7 and 8; with 10 items it means only position 9.
     */
    private void getGridOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        int totalCount = layoutManager.getItemCount();
        int childCount = totalCount % layoutManager.getSpanCount();
        int childPosition = parent.getChildAdapterPosition(view);

        if (layoutManager.getOrientation() == GridLayoutManager.VERTICAL) {
            if (childPosition % layoutManager.getSpanCount() == 1) {
                outRect.left = horizontalSpacing;
            }
            else {
                outRect.left = 0;
            }
            outRect.right = 0;
            outRect.bottom = verticalSpacing;
            outRect.top = 0;

        } else {
            if (childCount == 0) {
                // 如果正好占满
                if (childPosition > totalCount - layoutManager.getSpanCount() - 1) {
                    outRect.right = horizontalSpacing;
                }
            } else {
                // 不是占满的情况下，倒数几个应该留出空白
                if (childPosition > totalCount - childCount - 1) {
                    outRect.right = horizontalSpacing;
                }
            }
            outRect.top = verticalSpacing;
            outRect.left = horizontalSpacing;
        }
    }

}
