/*
 * Holds one inflated row view and caches lookups of its child views by id. The holder is stored as
 * the row's tag so obtain() can recover it when the list hands back a recycled row.
 */
package cn.galnenix.app.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class ViewHolder {
    private final SparseArray<View> views;
    private final View convertView;

    public ViewHolder(Context context, int layoutId) {
        views = new SparseArray<>();
        // Inflated with no parent, so the layout root's own layout params are not applied.
        convertView = LayoutInflater.from(context).inflate(layoutId, null);
        convertView.setTag(this);
    }

    public static ViewHolder obtain(Context context, View convertView, int layoutId) {
        if (convertView == null) {
            return new ViewHolder(context, layoutId);
        } else {
            // Assumes the recycled view was made by this class; a view with another tag gives a
            // ClassCastException, and one with no tag gives null.
            return (ViewHolder) convertView.getTag();
        }
    }

    public <T extends View> T findViewById(int id) {
        // Each id is searched in the row only once; a missing id caches null and is searched again
        // on the next call.
        View v = views.get(id);
        if (v == null) {
            v = convertView.findViewById(id);
            views.put(id, v);
        }
        return (T) v;
    }

    public View getConvertView() {
        return convertView;
    }

    public ViewHolder setText2(int id, String text) {
        TextView t = findViewById(id);
        t.setText(text);
        return this;
    }
}
