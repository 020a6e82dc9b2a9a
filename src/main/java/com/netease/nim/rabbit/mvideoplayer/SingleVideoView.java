/*
 * A FrameLayout cell that hosts the shared manager's player. Each start path clears the cell,
 * makes it visible and adds a freshly prepared player for the url. pause and stop remove the
 * player, hide the cell and then pause or release the shared player. Since the manager keeps one
 * player, starting any cell releases the player shown in another.
 */
package com.netease.nim.rabbit.mvideoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import xyz.doikki.videoplayer.player.VideoView;

public class SingleVideoView extends FrameLayout {

    public SingleVideoView(@NonNull Context context) {
        super(context);
    }

    public SingleVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void start(String url) {

        this.removeAllViews();
        setVisibility(VISIBLE);
        this.addView(SingleVideoManager.getInstance().prepare(getContext(), url));

    }

    /**
     * Same as start, but the new player repeats the video.
     */
    public void startWithLoop(String url) {

        this.removeAllViews();
        setVisibility(VISIBLE);
        VideoView videoView = SingleVideoManager.getInstance().prepare(getContext(), url);
        videoView.setLooping(true);
        this.addView(videoView);

    }



    /**
     * Acts on whatever player the manager currently holds, not only one added to this cell.
     */
    public void pause() {
        Log.e("videoView", "pause");
        this.removeAllViews();
        setVisibility(GONE);
        SingleVideoManager.getInstance().pause();

    }

    /**
     * Builds a new player through prepare, the same way start does.
     */
    public void reload(String videoUrl,long position) {
        Log.e("videoView", "start:"+videoUrl);
        setVisibility(VISIBLE);
        this.removeAllViews();
        addView(SingleVideoManager.getInstance().prepare(getContext(), videoUrl));

    }


    public void stop() {
        this.removeAllViews();
        setVisibility(GONE);
        SingleVideoManager.getInstance().stop();

    }

    /**
     * Replaces the manager's only listener; a HomeSingleRecyclerHelper stops getting events until
     * its reSetPlayListener runs.
     */
    public void setListener(SingleVideoManager.MeDiaPlayListener listener) {
        SingleVideoManager.getInstance().setPlayListener(listener);
    }

}
