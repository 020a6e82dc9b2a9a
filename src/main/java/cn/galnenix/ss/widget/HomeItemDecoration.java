package cn.galnenix.ss.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Gaps for the home friend grid. Headers (the first headerCount positions) and items that span the
 * whole row (banners, footers) get no gap; the other cells get even gaps by their column, as
 * GridSpacingItemDecoration does with the edges included.
 */
public class HomeItemDecoration extends RecyclerView.ItemDecoration {

    private final BaseQuickAdapter adapter;
    private final int spanCount;
    private final int leftSpacing;
    private final int topSpacing;
    private final int rightSpacing;
    private final int bottomSpacing;
    private int headerCount;

    public HomeItemDecoration(BaseQuickAdapter adapter, int spanCount, int spacing) {
        this(adapter, spanCount, spacing, spacing, spacing, spacing);
    }

    public HomeItemDecoration(BaseQuickAdapter adapter, int spanCount, int leftSpacing, int topSpacing,
                              int rightSpacing, int bottomSpacing) {
        this.adapter = adapter;
        this.spanCount = Math.max(1, spanCount);
        this.leftSpacing = leftSpacing;
        this.topSpacing = topSpacing;
        this.rightSpacing = rightSpacing;
        this.bottomSpacing = bottomSpacing;
    }

    public void setHeaderCount(int headerCount) {
        this.headerCount = Math.max(0, headerCount);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 0);
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || position < headerCount) {
            return;
        }
        int dataCount = adapter == null ? Integer.MAX_VALUE : adapter.getData().size();
        if (position - headerCount >= dataCount) {
            // Footer, load-more or empty view.
            return;
        }
        int column;
        int spanSize = 1;
        if (view.getLayoutParams() instanceof GridLayoutManager.LayoutParams) {
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            column = lp.getSpanIndex();
            spanSize = lp.getSpanSize();
        } else {
            column = (position - headerCount) % spanCount;
        }
        if (spanCount > 1 && spanSize >= spanCount) {
            // A full-row item in a grid keeps its own width.
            return;
        }
        outRect.left = leftSpacing - column * leftSpacing / spanCount;
        outRect.right = (column + 1) * rightSpacing / spanCount;
        if (position - headerCount < spanCount) {
            outRect.top = topSpacing;
        }
        outRect.bottom = bottomSpacing;
    }
}
