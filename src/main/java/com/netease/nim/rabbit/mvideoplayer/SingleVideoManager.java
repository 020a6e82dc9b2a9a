/*
 * Holds a single player VideoView for the whole process, shared by all SingleVideoView cells.
 * prepare releases any earlier player and builds a new one for a url passed through
 * VideoProxyManager. The new player starts at once, is muted and is returned for the caller to add
 * to a layout. The player's play-state changes go to one listener, held weakly and replaced by
 * each setPlayListener call, so only the latest registrant hears them.
 */
package com.netease.nim.rabbit.mvideoplayer;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.pingan.baselibs.utils.VideoProxyManager;

import java.lang.ref.WeakReference;

import xyz.doikki.videoplayer.player.VideoView;

public class SingleVideoManager {

    private static SingleVideoManager instance;
    private VideoView textureView;
    private static final String TAG = SingleVideoManager.class.getName();

    /**
     * Weak so the singleton does not keep a list screen alive; once the listener is collected,
     * events are dropped.
     */
    private WeakReference<MeDiaPlayListener> playListener;


    public VideoView getTextureView() {
        return textureView;
    }

    public void setPlayListener(MeDiaPlayListener listener) {
        this.playListener = new WeakReference<>(listener);
    }

    public MeDiaPlayListener getListener() {
        return playListener != null ? playListener.get() : null;
    }



    /**
     * Each call creates a new VideoView, so any view returned earlier is released and should be
     * removed by its container.
     */
    VideoView prepare(Context context, String url) {
        if (textureView != null)
            textureView.release();
        initVideoView(context, url);
        // Muting happens after initVideoView has already called start.
        textureView.setMute(true);
        return textureView;
    }


    public void start() {
        if(textureView != null)
            textureView.start();
    }


 public void pause() {

     textureView.pause();
 }


 public void resume(){
     textureView.start();
 }

    public void reLoad(String videoUrl,long position) {

        if(textureView != null  && textureView.getContext() != null ){
            // Seeks only for a positive position; with 0 it just calls start.
            if (position > 0) {
                textureView.seekTo(position);
            }
            textureView.start();
        }
    }

    public void stop() {

       textureView.release();

    }


    /**
     * Safe to call more than once: the reference is cleared after release.
     */
    public void onDestroy() {
        if (textureView != null) {
            textureView.release();
            textureView = null;
        }

    }

    private void initVideoView(Context context, String url) {

        // A new player object on every prepare; nothing is reused across urls.
        textureView = new VideoView(context);


        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        textureView.setLayoutParams(lp);
        String proxyUrl = getProxyUrl(context, url);
        textureView.setUrl(proxyUrl);
        // A null controller leaves the player with no on-screen controls.
        textureView.setVideoController(null);
        // Captured so the pause position is read from this player, even after textureView points
        // to a newer one.
        final VideoView view = textureView;
        view.addOnStateChangeListener(new VideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {
            }

            @Override
            public void onPlayStateChanged(int playState) {
                // The listener is looked up per event, so a re-registered listener also gets
                // events from a player that is already running.
                MeDiaPlayListener listener = getListener();
                if (listener == null) {
                    return;
                }
                switch (playState) {
                    case VideoView.STATE_PREPARED:
                        listener.onPrepared();
                        break;
                    case VideoView.STATE_PAUSED:
                        listener.onPaused(view.getCurrentPosition());
                        break;
                    case VideoView.STATE_PLAYBACK_COMPLETED:
                        listener.onCompletion();
                        break;
                    case VideoView.STATE_ERROR:
                        listener.onError();
                        break;
                    default:
                        break;
                }
            }
        });
        textureView.start();

    }

    public String getProxyUrl(Context context, String originUrl) {
        return VideoProxyManager.getInstance().getProxyUrl(context, originUrl);
    }

    public interface MeDiaPlayListener {
        void onPrepared();
        void onPaused(long seek);
        void onCompletion();
        void onError();
        void onInfo();

    }

    /**
     * Created lazily on first use, with no locking.
     */
    public static SingleVideoManager getInstance() {
        if (instance == null) {
            instance = new SingleVideoManager();
        }
        return instance;
    }

}
