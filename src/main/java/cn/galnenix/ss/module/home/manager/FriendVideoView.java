/*
 * A frame that hosts the shared video player view. play swaps in a fresh player view from the
 * VideoPlayerManager singleton and shows the frame, while stop only removes the view and hides the
 * frame. The pause, volume and release calls go straight to the singleton, so they act on
 * whichever player was started last, even one started by another frame.
 */
package cn.galnenix.ss.module.home.manager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FriendVideoView extends FrameLayout {

    private int volume;

    public FriendVideoView(@NonNull Context context) {
        super(context);
    }

    public FriendVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FriendVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void play(String url, int volume, boolean loop){
        this.volume = volume;
        // Earlier child views are cleared first, so after play the new player view is the frame's
        // only child.
        removeAllViews();
        setVisibility(VISIBLE);

        View view = VideoPlayerManager.getInstance().startPlay(getContext(), url, loop);

        addView(view);
    }

    public void setPaused(boolean paused) {
        VideoPlayerManager.getInstance().setPaused(paused);
    }

    public void setVolume(float volume) {
        VideoPlayerManager.getInstance().setVolume(volume);
    }

    public void stop() {
        removeAllViews();
        setVisibility(GONE);
    }

    public void release() {
        VideoPlayerManager.getInstance().onDestroy();
    }
}
