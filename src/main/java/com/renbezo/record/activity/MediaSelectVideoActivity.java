package com.renbezo.record.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.GridView;

import com.renbezo.record.adapter.MediaSelectAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks several local videos: a grid of the device's videos with a check box each. Back returns
 * the checked file paths ("paths") and content uris ("uris"). Extra "max_size" limits a video's
 * size in megabytes.
 */
public class MediaSelectVideoActivity extends RecordBaseActivity implements MediaSelectAdapter.OnSelectionChangeListener {
    public static final String EXTRA_MAX_SIZE = "max_size";
    public static final String RESULT_PATHS = "paths";
    public static final String RESULT_URIS = "uris";

    private MediaSelectAdapter adapter;
    private final ArrayList<String> paths = new ArrayList<>();
    private final ArrayList<String> uris = new ArrayList<>();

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
        adapter = new MediaSelectAdapter(this, cursor);
        adapter.setActivity(this);
        adapter.setMaxSize(getIntent().getIntExtra(EXTRA_MAX_SIZE, -1));
        adapter.setSelectListener(this);
        gridView.setAdapter(adapter);
    }

    @Override
    public void onSelectionChanged(List paths, List uris) {
        this.paths.clear();
        this.uris.clear();
        for (Object path : paths) {
            this.paths.add(String.valueOf(path));
        }
        for (Object uri : uris) {
            this.uris.add(String.valueOf(uri));
        }
    }

    @Override
    public void onBackPressed() {
        if (!paths.isEmpty()) {
            Intent data = new Intent();
            data.putStringArrayListExtra(RESULT_PATHS, paths);
            data.putStringArrayListExtra(RESULT_URIS, uris);
            setResult(RESULT_OK, data);
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (adapter != null && adapter.getCursor() != null) {
            adapter.getCursor().close();
        }
        super.onDestroy();
    }
}
