/*
 * Drives autoplay of one video at a time inside a RecyclerView list, using the shared
 * SingleVideoManager player. The host reports the visible range through onScroll and scroll states
 * through onScrollStateChanged. When scrolling stops, the helper takes the cell at the first
 * visible position, offset by the adapter's header count, and reads its url from the
 * SingleVideoView tag. It starts that cell, or else the next visible cell that has a url.
 * Registered as the manager's play listener, it gets completion events that move playback to the
 * next cell. currentVideoView and lastPosition record what is playing, so an unchanged choice is
 * not restarted.
 */
package com.netease.nim.rabbit.mvideoplayer;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class HomeSingleRecyclerHelper implements SingleVideoManager.MeDiaPlayListener {

    /**
     * Counter for the call-end rotation in onNextVideo, where it is taken modulo 3.
     */
    private int play_index = 0;
    /**
     * Set only by playVideoCallEnd and cleared by every playVideo; chooses which branch
     * onNextVideo follows after a completion.
     */
    private boolean is_call_end = false;
    private RecyclerView recyclerView;

    /**
     * Adapter header count, cached on each idle scroll and added to list positions to get adapter
     * positions, including in playNextVideo.
     */
    private int head;

    /**
     * Last playback position reported through onPaused.
     */
    private long seekTo;
    private final int videoViewRid;
    /**
     * Visible range from onScroll; lastPosition is the list position, without the header offset,
     * of the cell last started.
     */
    private int firstVisible, lastVisible, visibleCount, lastPosition;

    private BaseQuickAdapter adapter;
    private SingleVideoView currentVideoView;

    /**
     * The adapter must already be set on the RecyclerView, otherwise adapter stays null and
     * onScrollStateChanged always returns early. The manager keeps this listener only through a
     * weak reference, so the caller has to hold on to the helper.
     */
    public HomeSingleRecyclerHelper(RecyclerView recyclerView, @IdRes int viewRid) {
        this.recyclerView = recyclerView;
        this.videoViewRid = viewRid;
        adapter = (BaseQuickAdapter) recyclerView.getAdapter();
        SingleVideoManager.getInstance().setPlayListener(this);
    }

    /**
     * The manager has a single listener slot, so another registrant such as
     * SingleVideoView.setListener replaces this helper until this is called again.
     */
    public void reSetPlayListener(){
        SingleVideoManager.getInstance().setPlayListener(this);
    }

    /**
     * recyclerview scroll state listener
     */
    public void onScrollStateChanged(int state) {

        // Playback is only chosen once the list settles, not while it moves.
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            if (adapter == null || recyclerView == null) {
                return;
            }
            head = adapter.getHeaderLayoutCount();
            BaseViewHolder viewHolder = (BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(firstVisible + head);
            if (viewHolder == null) {
                return;
            }
            SingleVideoView videoView = viewHolder.getView(videoViewRid);
            if (videoView == null) {
                return;
            }
            // An idle event with no real movement (same view, same first position) leaves the
            // running video alone.
            if (currentVideoView != null && currentVideoView == videoView && lastPosition == firstVisible) {
                return;
            }
            String url = getUrl(videoView);
            playVideo(videoView, url);
        }
    }


    /**
     * Example: first 2 and last 5 give visibleCount 4; a last position of 0 gives 0, and then
     * playNextVideo scans nothing.
     */
    public void onScroll(int first, int lastVisibleposition) {
        firstVisible = first;
        lastVisible = lastVisibleposition;
        visibleCount = lastVisible == 0 ? 0 : lastVisible - firstVisible + 1;
    }


    /**
     * Detaches the old player view and hides the cell that was playing.
     */
    private void removeLast() {
        if (currentVideoView != null) {
            currentVideoView.removeAllViews();
            currentVideoView.setVisibility(View.GONE);
        }
    }

    /**
     * The flag is set after playVideo because playVideo clears it; the rotation restarts at 0.
     */
    public void playVideoCallEnd(SingleVideoView videoView, String url) {
        playVideo(videoView, url);
        is_call_end = true;
        play_index = 0;

    }



    /**
     * Plays the given video, or the next visible one when it has no url.
     */
    private void playVideo(SingleVideoView videoView, String url) {
        is_call_end = false;
        if (videoView == null) {
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            // The previous cell is emptied first, so the player that prepare releases does not
            // stay in the old cell.
            removeLast();
            currentVideoView = videoView;
            videoView.start(url);
            lastPosition = firstVisible;
        } else {
            // A cell without a url is hidden and the search goes on past the first visible
            // position.
            videoView.setVisibility(View.GONE);
            videoView.removeAllViews();
            playNextVideo(firstVisible);
        }
    }

    /**
     * Plays the first visible video after the given position that has a url.
     */
    private void playNextVideo(int position) {
        // Checks visibleCount positions after the given one. For example, position 3 with
        // visibleCount 4 checks list positions 4 to 7 (plus head), hides cells without a url and
        // starts the first cell that has one.
        for (int index = 0; index < visibleCount; index++) {
            position++;
            BaseViewHolder viewHolder = (BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(head + position);
            if (viewHolder != null) {
                SingleVideoView videoView = viewHolder.getView(videoViewRid);
                if (videoView != null) {
                    String url = getUrl(videoView);
                    if (!TextUtils.isEmpty(url)) {
                        if (currentVideoView != null) {
                            // The same view already started at this position keeps playing.
                            if (currentVideoView == videoView && lastPosition == position) {
                                return;
                            }
                        }
                        removeLast();
                        currentVideoView = videoView;
                        currentVideoView.start(url);
                        lastPosition = position;
                        return;
                    } else {
                        videoView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * The url lives in the view's tag; a null tag gives "", which callers treat as having no
     * video.
     */
    private String getUrl(SingleVideoView videoView) {
        return videoView.getTag() == null ? "" : videoView.getTag().toString();
    }


    /**
     * Only drops references; it does not stop the player.
     */
    public void destroy() {
        currentVideoView = null;
        recyclerView = null;
        adapter = null;
    }

    /**
     * Clearing currentVideoView means the check in onScrollStateChanged no longer matches, so the
     * next idle scroll starts a video again.
     */
    public void pause() {
        if (currentVideoView != null) {
            currentVideoView.pause();
            currentVideoView = null;
        }
    }


    /**
     * Rebuilds the player for the current cell from its tag url through SingleVideoView.reload.
     */
    public void reload() {
        if (currentVideoView != null) {
            String url = getUrl(currentVideoView);
            if (!TextUtils.isEmpty(url))
                currentVideoView.reload(url,0);
        }
    }

    /**
     * Moves on to the next video once the current one has completed.
     */
    private void onNextVideo() {
        // The finished cell is emptied and hidden before the next one is picked.
        if (currentVideoView != null) {
            currentVideoView.removeAllViews();
            currentVideoView.setVisibility(View.GONE);
            currentVideoView = null;
        }
        if (is_call_end) {
            if(recyclerView == null){
                return;
            }
            // After playVideoCallEnd resets play_index to 0, successive completions use adapter
            // positions 1, 2, 0, 1 and so on, with no header offset.
            play_index++;
            int index =  play_index % 3;
            BaseViewHolder viewHolder = (BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(index);
            if (viewHolder == null) {
                return;
            }
            SingleVideoView videoView = viewHolder.getView(videoViewRid);
            if(videoView != null){
                String url = getUrl(videoView);

                if (!TextUtils.isEmpty(url)) {
                    removeLast();
                    currentVideoView = videoView;
                    currentVideoView.start(url);
                } else {
                    videoView.setVisibility(View.GONE);
                }
            }

        } else {
            // Normal mode continues with the cells after the one that just finished.
            playNextVideo(lastPosition);
        }

    }


    @Override
    public void onPrepared() {
    }

    @Override
    public void onPaused(long position) {
        seekTo = position;
    }

    @Override
    public void onCompletion() {

        // Each completed video hands playback on to the next eligible cell.
        onNextVideo();
    }

    @Override
    public void onError() {

    }

    @Override
    public void onInfo() {

    }
}
