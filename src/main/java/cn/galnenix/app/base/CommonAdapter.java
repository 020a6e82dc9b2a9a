/*
 * Base for ListView adapters over a List<T> with a single item layout: getView gets a ViewHolder
 * for the row, recycled or newly inflated, and passes it to convert() together with the item at
 * that position.
 */
package cn.galnenix.app.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;

import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context context;
    private List<T> datas;
    private int layoutId;

    public CommonAdapter(Context context, List<T> datas) {
        this.datas = datas;
        this.context = context;
    }

    @Override
    public int getViewTypeCount() {
        // layoutId is read from getLayoutId() only here, so getView relies on the list asking for
        // the view type count first; before that layoutId is 0.
        layoutId = getLayoutId();
        return super.getViewTypeCount();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list asks for no items and getItem is not called on
        // a null datas.
        return datas == null || datas.isEmpty() ? 0 : datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = ViewHolder.obtain(context, convertView, layoutId);
        convert(viewHolder, position, getItem(position));
        return viewHolder.getConvertView();
    }

    public abstract int getLayoutId();

    public abstract void convert(ViewHolder holder, int position, T item);
}
