/*
 * A frame layout that hosts at most one video view from the shared VideoPlayerManager. play clears
 * the frame, makes it visible and adds a freshly recreated view with the stored volume and mute
 * state. pause and stop remove that view and hide the frame before telling the manager.
 * onVideoPause and onVideoResume only set the manager's paused flag and leave the view in place.
 */
package cn.galnenix.ss.module.video;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import xyz.doikki.videoplayer.player.VideoView;

public class SingleVCView extends FrameLayout {
  /**
   * Passed to recreateVideoView on every play; nothing in this class changes it.
   */
  private int volume = 100;
  /**
   * Kept here so that each view built in play starts with the latest mute choice.
   */
  private boolean isMute = false;
  private Fragment bingFragment;


  public SingleVCView(Context context) {
    super(context);
  }

  public SingleVCView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SingleVCView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }


  public void pause() {
    Log.e("videoView", "pause");
    removeAllViews();
    setVisibility(View.GONE);
    VideoPlayerManager.getInstance().pause();
  }

  /**
   * Unlike pause, this leaves the view attached and visible and only marks the manager as paused.
   */
  public void onVideoPause() {
    VideoPlayerManager.getInstance().setPaused(true);
  }


  public void onVideoResume() {
    VideoPlayerManager.getInstance().setPaused(false);
  }

  public void stop() {
    removeAllViews();
    setVisibility(View.GONE);
    VideoPlayerManager.getInstance().stop();
  }


  public void setMute(boolean mute) {
    isMute = mute;
    VideoPlayerManager.getInstance().setMuted(mute);
  }

  public boolean isPlaying() {
    return VideoPlayerManager.getInstance().isPlaying();
  }

  public void play(String path) {
    removeAllViews();
    setVisibility(View.VISIBLE);
    VideoView view = VideoPlayerManager.getInstance().recreateVideoView(getContext(), path, volume);
    // Without a controller, no playback controls are drawn over the video.
    view.setVideoController(null);
    view.setMute(isMute);
    view.onPrepared();
    addView(view);
  }

  /**
   * The listener is handed to the shared manager; this view does not keep it.
   */
  public void setListener(VideoPlayerManager.PauseListener listener) {
    VideoPlayerManager.getInstance().setPauseListener(listener);

  }

  /**
   * Stored and returned only; nothing in this class uses it.
   */
  public void setBingFragment(Fragment bingFragment) {
    this.bingFragment = bingFragment;
  }

  public Fragment getmBingFragment() {
    return bingFragment;
  }
}
