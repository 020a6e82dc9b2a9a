package com.netease.nim.uikit.business.recent.qmui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemQuickAdapter;

import java.util.List;

/**
 * A multi-item adapter whose rows are swipeable QMUISwipeViewHolders.
 */
public abstract class QMUIMultiItemQuickAdapter<T, K extends QMUISwipeViewHolder> extends BaseMultiItemQuickAdapter<T, K> {

    public QMUIMultiItemQuickAdapter(RecyclerView recyclerView, List<T> data) {
        super(recyclerView, data);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new QMUISwipeViewHolder(view);
    }
}
