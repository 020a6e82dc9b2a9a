/*
 * Feeds a practically endless run of splash cells into a RecyclerView. Every cell is inflated from
 * item_splash, and binding sets nothing, so each cell shows what the layout defines. The item
 * count of Integer.MAX_VALUE keeps the list scrollable indefinitely.
 */
package cn.galnenix.ss.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.galnenix.ss.R;

public class SplashAdapter extends RecyclerView.Adapter {
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder is the only source of holders in this
        // adapter.
        this.bindItemViewHolder((ViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return this.createItemViewHolder(parent, viewType);
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_splash, parent, false);
        return new ViewHolder(v);
    }

    public void bindItemViewHolder(ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // Reports the largest int, so the list never reaches an end in practice.
        return Integer.MAX_VALUE;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView bgImage;

        public ViewHolder(View itemView) {
            super(itemView);
            // Keeps a reference to the item_bg image view in the inflated cell.
            bgImage = itemView.findViewById(R.id.item_bg);
        }
    }
}
