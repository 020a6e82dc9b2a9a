/*
 * Lists media-store videos from a cursor, each row showing a thumbnail and duration and reporting
 * a click with the file path and content uri. bindView resets the row, skips rows whose file is
 * missing, reads the duration through one shared MediaMetadataRetriever, and only after every
 * check passes sets the click listener, duration text and thumbnail. A row that fails a check
 * keeps no click handler and shows no duration.
 */
package com.renbezo.record.adapter;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.baselibs.utils.image.GlideLoader;
import com.dalretec.record.R;
import com.dalretec.record.utils.TimeUtils;
import com.renbezo.record.activity.VideoSelectActivityRecord;

import java.io.File;

/**
 * @description 本地视频选择器
 */
public class VideoSelectAdapter extends CursorAdapter {
    VideoSelectActivityRecord activity;
    VideoClickListener videoClickListener;
    /**
     * One retriever serves every row; each bind points it at a new file with setDataSource before
     * reading metadata.
     */
    MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();

    public VideoSelectAdapter(Context context, Cursor c) {
        super(context, c);
    }

    public void setActivity(VideoSelectActivityRecord activity) {
        this.activity = activity;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        VideoViewHolder holder = new VideoViewHolder();
        View view = View.inflate(context, R.layout.item_video_select, null);
        holder.itemView = view;
        holder.thumbnail = view.findViewById(R.id.iv_media_video);
        holder.durationText = view.findViewById(R.id.tv_duration);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        VideoViewHolder holder = (VideoViewHolder) view.getTag();

        // 获取视频信息
        final Uri uri = getVideoUri(cursor);
        // DATA holds the file path. The row is cleared first, so one with an empty path, or whose
        // file no longer exists, keeps no click or duration of the video it showed before.
        final String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
        view.setOnClickListener(null);
        holder.durationText.setText("");

        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return;
        }

        // setDataSource throws for a file it cannot open; the row is then left blank like a
        // missing file.
        try {
            metadataRetriever.setDataSource(path);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // 获取视频时长
        String duration = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        // A missing duration, or the literal string "null", stops the bind before parseInt is
        // reached.
        if (TextUtils.isEmpty(duration) || "null".equals(duration)) {
            return;
        }

        // METADATA_KEY_DURATION is in milliseconds, so TimeUtils.formatTime receives milliseconds.
        final String formatDuration = TimeUtils.formatTime(Integer.parseInt(duration));
        // The listener captures this row's path and uri, so a recycled view reports its current
        // video.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoClickListener != null) {
                    videoClickListener.onVideoClick(path, uri.toString());
                }
            }
        });
        holder.durationText.setText(formatDuration);
        // Centre crop, with the same default video image shown while loading and on error.
        GlideLoader.loadWithOptions(uri, holder.thumbnail, ImageView.ScaleType.CENTER_CROP, R.mipmap.editor_img_def_video, R.mipmap.editor_img_def_video);
    }


    /**
     * 获取视频对应uri
     */
    public Uri getVideoUri(Cursor cursor) {
        String id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID));
        Uri baseUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // Example: an _ID of "7" yields the external video content uri with "/7" appended.
        return Uri.withAppendedPath(baseUri, id);
    }

    @Override
    public Object getItem(int position) {
        return super.getItem(position);
    }

    public void setVideoClickListener(VideoClickListener videoClickListener) {
        this.videoClickListener = videoClickListener;
    }

    public interface VideoClickListener {
        void onVideoClick(String path, String uri);
    }

    class VideoViewHolder {
        View itemView;
        ImageView thumbnail;
        TextView durationText;
    }
}
