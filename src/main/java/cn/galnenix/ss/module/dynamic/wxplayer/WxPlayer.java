package cn.galnenix.ss.module.dynamic.wxplayer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * The post video player: plays one path in a loop, and restart() starts a new or finished video
 * from the beginning or resumes a paused one.
 */
public class WxPlayer extends VideoView {

    public WxPlayer(@NonNull Context context) {
        super(context);
    }

    public WxPlayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WxPlayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMediaController(WxMediaController controller) {
        setVideoController(controller);
    }

    public void setVideoPath(String path) {
        setUrl(path);
        setLooping(true);
    }

    public void restart() {
        int state = getCurrentPlayState();
        if (state == STATE_IDLE || state == STATE_ERROR) {
            start();
        } else if (state == STATE_PLAYBACK_COMPLETED) {
            replay(true);
        } else {
            resume();
        }
    }
}
