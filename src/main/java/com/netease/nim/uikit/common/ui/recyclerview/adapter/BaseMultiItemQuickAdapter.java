package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A RecyclerView adapter whose rows come in several types. Each type has a layout and a
 * RecyclerViewHolder class (made by reflection with this adapter as argument) that binds it;
 * subclasses tell the type of an item (getViewType) and its key (getItemKey), one binder per key
 * and type being kept.
 */
public abstract class BaseMultiItemQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    private static final int HEADER_VIEW = 0x10000111;

    protected Context mContext;
    protected final RecyclerView mRecyclerView;
    protected List<T> mData;

    private final SparseArray<Integer> layouts = new SparseArray<>();
    private final SparseArray<Class<? extends RecyclerViewHolder>> holderClasses = new SparseArray<>();
    private final Map<Integer, Map<String, RecyclerViewHolder>> multiTypeViewHolders = new HashMap<>();
    private View mHeaderLayout;

    public BaseMultiItemQuickAdapter(RecyclerView recyclerView, List<T> data) {
        this.mRecyclerView = recyclerView;
        this.mContext = recyclerView != null ? recyclerView.getContext() : null;
        this.mData = data == null ? new ArrayList<T>() : data;
    }

    public void addItemType(int type, int layoutResId, Class<? extends RecyclerViewHolder> viewHolderClass) {
        layouts.put(type, layoutResId);
        holderClasses.put(type, viewHolderClass);
    }

    protected abstract int getViewType(T item);

    protected abstract String getItemKey(T item);

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void setNewData(List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void remove(int position) {
        if (position < 0 || position >= mData.size()) {
            return;
        }
        mData.remove(position);
        notifyItemRemoved(position + getHeaderLayoutCount());
    }

    public View getHeaderLayout() {
        return mHeaderLayout;
    }

    public void setHeaderView(View header) {
        mHeaderLayout = header;
        notifyDataSetChanged();
    }

    public int getHeaderLayoutCount() {
        return mHeaderLayout == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return mData.size() + getHeaderLayoutCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderLayoutCount()) {
            return HEADER_VIEW;
        }
        return getViewType(mData.get(position - getHeaderLayoutCount()));
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == HEADER_VIEW) {
            return createBaseViewHolder(mHeaderLayout);
        }
        Integer layout = layouts.get(viewType);
        if (layout == null) {
            throw new IllegalStateException("no layout for item type " + viewType);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return createBaseViewHolder(view);
    }

    /**
     * The row holder of a view. Subclasses whose rows use another BaseViewHolder class make it here.
     */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull K holder, int position) {
        if (position < getHeaderLayoutCount()) {
            return;
        }
        int index = position - getHeaderLayoutCount();
        T item = mData.get(index);
        int viewType = getViewType(item);
        RecyclerViewHolder binder = binderOf(viewType, getItemKey(item));
        if (binder != null) {
            binder.convert(holder, item, index, isScrolling());
        }
    }

    protected boolean isScrolling() {
        return mRecyclerView != null && mRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE;
    }

    private RecyclerViewHolder binderOf(int viewType, String key) {
        Map<String, RecyclerViewHolder> byKey = multiTypeViewHolders.get(viewType);
        if (byKey == null) {
            byKey = new HashMap<>();
            multiTypeViewHolders.put(viewType, byKey);
        }
        RecyclerViewHolder binder = byKey.get(key);
        if (binder == null) {
            binder = newBinder(holderClasses.get(viewType));
            if (binder != null) {
                byKey.put(key, binder);
            }
        }
        return binder;
    }

    private RecyclerViewHolder newBinder(Class<? extends RecyclerViewHolder> clazz) {
        if (clazz == null) {
            return null;
        }
        for (Constructor<?> constructor : clazz.getDeclaredConstructors()) {
            Class<?>[] params = constructor.getParameterTypes();
            if (params.length == 1 && params[0].isInstance(this)) {
                try {
                    constructor.setAccessible(true);
                    return (RecyclerViewHolder) constructor.newInstance(this);
                } catch (Exception e) {
                    throw new IllegalStateException("cannot make " + clazz.getName(), e);
                }
            }
        }
        throw new IllegalStateException(clazz.getName() + " needs a constructor taking the adapter");
    }
}
