package com.renbezo.record.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.GridView;

import com.renbezo.record.adapter.VideoSelectAdapter;

/**
 * Picks one local video: a grid of the device's videos with their lengths; a tap returns its file
 * path ("path") and content uri ("uri").
 */
public class VideoSelectActivityRecord extends RecordBaseActivity implements VideoSelectAdapter.VideoClickListener {
    public static final String RESULT_PATH = "path";
    public static final String RESULT_URI = "uri";

    private VideoSelectAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GridView gridView = new GridView(this);
        gridView.setNumColumns(4);
        setContentView(gridView);
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null,
                    MediaStore.Video.Media.DATE_ADDED + " DESC");
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        adapter = new VideoSelectAdapter(this, cursor);
        adapter.setActivity(this);
        adapter.setVideoClickListener(this);
        gridView.setAdapter(adapter);
    }

    @Override
    public void onVideoClick(String path, String uri) {
        Intent data = new Intent();
        data.putExtra(RESULT_PATH, path);
        data.putExtra(RESULT_URI, uri);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (adapter != null && adapter.getCursor() != null) {
            adapter.getCursor().close();
        }
        super.onDestroy();
    }
}
