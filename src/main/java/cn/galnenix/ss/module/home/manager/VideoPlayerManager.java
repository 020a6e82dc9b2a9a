/*
 * A lazily created singleton that owns at most one VideoView at a time. startPlay releases any
 * current player and builds a new muted, full-size player without a controller, which plays the
 * URL through the VideoProxyManager proxy. Pause, volume and destroy act on the current player and
 * do nothing when there is none.
 */
package cn.galnenix.ss.module.home.manager;

import android.content.Context;
import android.view.ViewGroup;

import com.pingan.baselibs.utils.VideoProxyManager;

import java.lang.ref.WeakReference;

import xyz.doikki.videoplayer.player.VideoView;

public class VideoPlayerManager {
    private final static String TAG=VideoPlayerManager.class.getName();
    private static VideoPlayerManager instance;
    /**
     * The listener is held weakly, so the manager does not keep it alive.
     */
    private WeakReference<PlayListener> playListener;
    private xyz.doikki.videoplayer.player.VideoView textureView;
    private boolean muted;

    public void setPlayListener(PlayListener playListener){
        this.playListener=new WeakReference<>(playListener);
    }

    public interface PlayListener {
    }

    VideoView startPlay(Context context, String url, boolean looping) {
        if(textureView!=null){
            // The old player is released before it is replaced, so only one player is active at a
            // time.
            textureView.release();
        }
        initPlayer(context,url,looping);
        return textureView;
    }

    public void setPaused(boolean paused) {
        if (textureView != null) {
            if (paused) {
                textureView.pause();
            } else {
                textureView.start();
            }
        }
    }

    public void onDestroy(){
        if (textureView != null) {
            textureView.release();
            // Nulling the player turns later pause and volume calls into no-ops and lets the next
            // startPlay skip the release.
            textureView = null;
        }
    }

    private void initPlayer(Context context, String url, Boolean looping) {
        textureView = new xyz.doikki.videoplayer.player.VideoView(context);
        // MATCH_PARENT parameters make the player fill the hosting frame.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        textureView.setLooping(looping);
        textureView.setLayoutParams(layoutParams);
        // Colour 0 is fully transparent.
        textureView.setBackgroundColor(0);
        String proxyUrl = getProxyUrl(context, url);
        textureView.setUrl(proxyUrl);
        textureView.setVideoController(null);
        // Every new player starts muted; sound needs a later setMute(false).
        textureView.setMute(true);
        // Playback starts right away, before the caller attaches the view.
        textureView.start();
    }

    public void setMute(boolean mute) {
        textureView.setMute(mute);
        this.muted = mute;
    }

    public String getProxyUrl(Context context, String url) {
        return VideoProxyManager.getInstance().getProxyUrl(context, url);
    }

    /**
     * The instance is created on the first call and reused after that.
     */
    public static VideoPlayerManager getInstance() {
        if (instance == null) {
            instance = new VideoPlayerManager();
        }
        return instance;
    }

    public void setVolume(float volume) {
        if (textureView != null) {
            textureView.setVolume(volume,volume);
        }
    }
}
