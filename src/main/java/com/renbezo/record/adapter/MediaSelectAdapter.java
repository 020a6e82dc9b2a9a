/*
 * Shows media-store videos from a cursor, each row with a thumbnail and a toggle image. bindView
 * builds a content uri from the row's _ID and reads its file path from DATA, then attaches a click
 * handler that adds or removes both strings in two parallel selection lists and passes the lists
 * to the listener. The selection lives in the adapter rather than the views, so each bind
 * recomputes the toggle image from selectedPaths. setMaxSize sets a limit in megabytes, where -1
 * means no limit.
 */
package com.renbezo.record.adapter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.pingan.baselibs.AppContextHolder;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.dalretec.record.R;
import com.renbezo.record.activity.MediaSelectVideoActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaSelectAdapter extends CursorAdapter {
    MediaSelectVideoActivity activity;
    OnSelectionChangeListener selectListener;
    /**
     * selectedUris and selectedPaths are kept in step: each toggle adds to or removes from both
     * together.
     */
    List<String> selectedUris = new ArrayList<>();
    List<String> selectedPaths = new ArrayList<>();
    /**
     * Size limit in megabytes; -1 turns the check off.
     */
    int maxSize = -1;

    public MediaSelectAdapter(Context context, Cursor c) {
        super(context, c);
    }

    public void setActivity(MediaSelectVideoActivity activity) {
        this.activity = activity;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        MediaViewHolder holder = new MediaViewHolder();
        View view = View.inflate(context, R.layout.item_media_video, null);
        holder.thumbnail = view.findViewById(R.id.iv_media_video);
        holder.checkBox = view.findViewById(R.id.is_true);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        MediaViewHolder holder = (MediaViewHolder) view.getTag();

        // 获取视频信息
        final Uri uri = getVideoUri(cursor);
        final String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));

        // A fresh listener is attached on each bind so the click acts on this row's uri and path,
        // not on those of the item the recycled view showed before.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 超过大小限制
                if (isOverMaxSize(path)) {
                    Toast.makeText(AppContextHolder.getContext(), "选择的视频不能超过" + maxSize + "M~", Toast.LENGTH_SHORT).show();
                    return;
                }

                // 取消选中
                if (selectedUris.contains(uri.toString()) && selectedPaths.contains(path)) {
                    selectedUris.remove(uri.toString());
                    selectedPaths.remove(path);
                    holder.checkBox.setImageResource(R.mipmap.icon_choice_nor);
                } else { // 选中
                    selectedUris.add(uri.toString());
                    selectedPaths.add(path);
                    holder.checkBox.setImageResource(R.mipmap.icon_choice_selected);
                }

                if (selectListener != null) {
                    selectListener.onSelectionChanged(selectedPaths, selectedUris);
                }
            }
        });

        // Recycled views are reset from the stored selection here, since the view keeps whatever
        // image it last showed.
        if (!selectedPaths.contains(path)) {
            holder.checkBox.setImageResource(R.mipmap.icon_choice_nor);
        } else {
            holder.checkBox.setImageResource(R.mipmap.icon_choice_selected);
        }

        GlideLoader.load(uri, holder.thumbnail);
    }

    /**
     * 获取视频对应uri
     */
    public Uri getVideoUri(Cursor cursor) {
        String id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID));
        Uri baseUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // Example: an _ID of "42" gives the external video content uri with "/42" appended.
        return Uri.withAppendedPath(baseUri, id);
    }

    @Override
    public Object getItem(int position) {
        return super.getItem(position);
    }

    public void setSelectListener(OnSelectionChangeListener selectListener) {
        this.selectListener = selectListener;
    }

    private boolean isOverMaxSize(String path) {
        // With no limit set, the file is never read.
        if (maxSize == -1) {
            return false;
        }

        try {
            // The limit is turned into bytes, e.g. maxSize 50 gives 52,428,800. File.length
            // returns 0 for a missing file, so such a path never counts as too large.
            return new File(path).length() > maxSize * 1024 * 1024;
        } catch (Exception e) {
            return false;
        }
    }

    class MediaViewHolder {
        public ImageView thumbnail;
        public ImageView checkBox;
    }

    public interface OnSelectionChangeListener {
        /**
         * Called with the paths list first and the uris list second.
         */
        void onSelectionChanged(List paths, List uris);
    }
}
