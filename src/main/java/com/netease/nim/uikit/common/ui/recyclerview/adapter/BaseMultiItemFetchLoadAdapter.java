package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;

import java.util.List;

/**
 * A multi-item adapter that fetches older items when its list is scrolled to the top (a chat
 * history): the listener loads them and hands them to fetchMoreComplete, or calls fetchMoreEnd
 * when there are none left.
 */
public abstract class BaseMultiItemFetchLoadAdapter<T, K extends BaseViewHolder> extends BaseMultiItemQuickAdapter<T, K> {

    public interface RequestFetchMoreListener {
        void onFetchMoreRequested();
    }

    private RequestFetchMoreListener fetchMoreListener;
    private boolean fetching;
    private boolean fetchMoreEnd;

    public BaseMultiItemFetchLoadAdapter(RecyclerView recyclerView, List<T> data) {
        super(recyclerView, data);
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                    if (dy < 0) {
                        requestFetchIfAtTop(rv);
                    }
                }
            });
        }
    }

    public void setOnFetchMoreListener(RequestFetchMoreListener listener) {
        this.fetchMoreListener = listener;
    }

    private void requestFetchIfAtTop(RecyclerView rv) {
        if (fetchMoreListener == null || fetching || fetchMoreEnd) {
            return;
        }
        RecyclerView.LayoutManager manager = rv.getLayoutManager();
        if (manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).findFirstVisibleItemPosition() <= 0) {
            fetching = true;
            fetchMoreListener.onFetchMoreRequested();
        }
    }

    /**
     * Older items were fetched: they go before the current ones.
     */
    public void fetchMoreComplete(List<T> older) {
        fetching = false;
        if (older == null || older.isEmpty()) {
            fetchMoreEnd = true;
            return;
        }
        getData().addAll(0, older);
        notifyItemRangeInserted(getHeaderLayoutCount(), older.size());
    }

    public void fetchMoreEnd() {
        fetching = false;
        fetchMoreEnd = true;
    }

    public void resetFetchMore() {
        fetching = false;
        fetchMoreEnd = false;
    }
}
