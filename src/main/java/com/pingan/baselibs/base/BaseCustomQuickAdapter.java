package com.pingan.baselibs.base;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A quick adapter whose rows can tell a partial update from a full one: each holder is an
 * MViewHolder, and during convert its getPayloads() holds the payloads of the notifyItemChanged
 * that caused the bind (empty for a full bind).
 */
public abstract class BaseCustomQuickAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    public BaseCustomQuickAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    public BaseCustomQuickAdapter(@LayoutRes int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new MViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (holder instanceof MViewHolder) {
            ((MViewHolder) holder).payloads = payloads == null ? Collections.emptyList() : new ArrayList<>(payloads);
        }
        try {
            onBindViewHolder(holder, position);
        } finally {
            if (holder instanceof MViewHolder) {
                ((MViewHolder) holder).payloads = Collections.emptyList();
            }
        }
    }

    public static class MViewHolder extends BaseViewHolder {

        private List<Object> payloads = Collections.emptyList();

        public MViewHolder(@NonNull View view) {
            super(view);
        }

        public List<Object> getPayloads() {
            return payloads;
        }
    }
}
