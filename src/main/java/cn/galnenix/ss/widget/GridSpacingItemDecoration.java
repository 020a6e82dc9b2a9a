package cn.galnenix.ss.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the cells of a grid of spanCount columns. The first headerCount adapter
 * positions (list headers) get no gap and are not counted as cells.
 * With includeEdge the outer edges of the grid get the gap too.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int leftSpacing;
    private final int topSpacing;
    private final int rightSpacing;
    private final int bottomSpacing;
    private final boolean includeEdge;
    private int headerCount;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this(spanCount, spacing, spacing, spacing, spacing, includeEdge);
    }

    /**
     * Separate gaps per side: left and right between columns (and at the side edges), top and
     * bottom between rows (and at the top and bottom edges).
     */
    public GridSpacingItemDecoration(int spanCount, int leftSpacing, int topSpacing, int rightSpacing,
                                     int bottomSpacing, boolean includeEdge) {
        this.spanCount = Math.max(1, spanCount);
        this.leftSpacing = leftSpacing;
        this.topSpacing = topSpacing;
        this.rightSpacing = rightSpacing;
        this.bottomSpacing = bottomSpacing;
        this.includeEdge = includeEdge;
    }

    public void setHeaderCount(int headerCount) {
        this.headerCount = Math.max(0, headerCount);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || position < headerCount) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        position -= headerCount;
        int column = position % spanCount;
        if (includeEdge) {
            // Each column keeps an equal share of the side edges and the gaps between.
            outRect.left = leftSpacing - column * leftSpacing / spanCount;
            outRect.right = (column + 1) * rightSpacing / spanCount;
            if (position < spanCount) {
                outRect.top = topSpacing;
            }
            outRect.bottom = bottomSpacing;
        } else {
            outRect.left = column * leftSpacing / spanCount;
            outRect.right = rightSpacing - (column + 1) * rightSpacing / spanCount;
            if (position >= spanCount) {
                outRect.top = topSpacing;
            }
        }
    }
}
