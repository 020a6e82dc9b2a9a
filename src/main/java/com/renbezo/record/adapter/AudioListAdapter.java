/*
 * Binds a list of AudioItem objects to list rows. getView inflates each row once, caches its four
 * child views in an AudioViewHolder stored as the view's tag, and on every call rewrites the name,
 * formatted size, formatted duration and a type icon. Because recycled rows reuse the same holder,
 * each field has to be set again on every bind.
 */
package com.renbezo.record.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalretec.record.R;
import com.dalretec.record.bean.AudioItem;
import com.dalretec.record.utils.AudioFormatUtils;

import java.util.List;

public class AudioListAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * The adapter holds the caller's list itself, not a copy, and indexes it directly in getItem
     * and getView.
     */
    private List<AudioItem> mData;

    public AudioListAdapter(Context context, List<AudioItem> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list never asks getItem or getView for a
        // position and they need no null check.
        if (mData != null && mData.size() > 0) {
            return mData.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AudioViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new AudioViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_media_audio, parent, false);
            holder.typeIcon = view.findViewById(R.id.audio_type);
            holder.nameText = view.findViewById(R.id.audio_name);
            holder.sizeText = view.findViewById(R.id.audio_size);
            holder.durationText = view.findViewById(R.id.audio_duration);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (AudioViewHolder) view.getTag();
        }

        AudioItem item = mData.get(position);
        holder.nameText.setText(item.getName());
        holder.sizeText.setText(item.getFormattedSize());
        holder.durationText.setText(AudioFormatUtils.formatDuration(item.getDuration()));

        // 设置类型图标
        String type = item.getType();
        // Matching is exact and case-sensitive: "aac" gets img_aac, while "AAC", "flac" or null
        // fall to the default icon. The final else is needed because a recycled row would
        // otherwise keep the previous item's icon.
        if ("mp3".equals(type)) {
            holder.typeIcon.setImageResource(R.mipmap.img_mp3);
        } else if ("aac".equals(type)) {
            holder.typeIcon.setImageResource(R.mipmap.img_aac);
        } else if ("wma".equals(type)) {
            holder.typeIcon.setImageResource(R.mipmap.img_wma);
        } else {
            holder.typeIcon.setImageResource(R.drawable.ic_logoaaa);
        }

        return view;
    }

    class AudioViewHolder {
        ImageView typeIcon;
        TextView nameText;
        TextView sizeText;
        TextView durationText;
    }
}
