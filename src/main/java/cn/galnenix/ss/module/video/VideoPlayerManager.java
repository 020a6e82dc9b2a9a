/*
 * Holds one shared video player view at a time and controls its playback. recreateVideoView
 * releases any current view, then builds a new full-size view that plays the URL through the proxy
 * manager, starting muted and playing at once. pause, stop and setMuted then act on that stored
 * view, and pause first reports the current playback position to a registered listener.
 * getInstance lazily creates one shared manager on first use.
 */
package cn.galnenix.ss.module.video;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.pingan.baselibs.utils.VideoProxyManager;

import xyz.doikki.videoplayer.player.VideoView;

public class VideoPlayerManager {
    private static final String TAG = VideoPlayerManager.class.getName();
    private static VideoPlayerManager instance;
    private VideoView videoView;
    private PauseListener pauseListener;

    public interface PauseListener{
        void onPaused(long currentPosition);
    }

    public void setPauseListener(PauseListener pauseListener){
        this.pauseListener = pauseListener;
    }

    public PauseListener getPauseListener() {
        if (pauseListener == null) {
            return null;
        }else{
            return pauseListener;
        }
    }

    public VideoPlayerManager(){

    }

    /**
     * Releasing first means only the newest view stays active; the returned view is only given
     * RelativeLayout params here, so callers must add it to a layout themselves.
     */
    VideoView recreateVideoView(Context context, String videoUrl, int surfaceIndex) {
        if (videoView != null) {
            videoView.release();
        }
        initVideoView(context, videoUrl, surfaceIndex);
        return videoView;
    }

    public void pause() {
        if (videoView != null && videoView.isPlaying()) {
            if (getPauseListener() != null) {
                // The position is read before pause is called, so the listener gets the point
                // where playback stopped.
                getPauseListener().onPaused(videoView.getCurrentPosition());
            }
            videoView.pause();
        }
    }

    public void setPaused(boolean isPaused) {
        if(isPaused){
            videoView.pause();
        }else{
            videoView.start();
        }
    }

    public boolean isPlaying(){
        // Reports true when no view has been created yet, so false comes only from an existing
        // view that is not playing.
        return videoView == null || videoView.isPlaying();
    }

    public void stop() {
        if (videoView != null) {
            videoView.release();
        }
    }

    public void setMuted(boolean muted) {
        if (videoView != null) {
            videoView.setMute(muted);
        }
    }

    private void initVideoView(Context context, String videoUrl, float surfaceIndex) {
        Log.i("hush", "errorInitVideoView");
        videoView = new VideoView(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        videoView.setLayoutParams(lp);
        // The source URL is replaced by the proxy manager's URL before it is handed to the player.
        String url = getProxyUrl(context,videoUrl);
        videoView.setUrl(url);
        videoView.setVideoController(null);
        videoView.setMute(true);
        videoView.start();
        Log.i("hush", "1111111111errorInitVideoView");
    }

    public String getProxyUrl(Context context, String originUrl) {
        return VideoProxyManager.getInstance().getProxyUrl(context,originUrl);
    }

    public static VideoPlayerManager getInstance() {
        if (instance == null) {
            instance = new VideoPlayerManager();
        }
        return instance;
    }
}
