/*
 * Runs a vertically paged feed of user videos in which one shared SingleVCView is moved from page
 * to page and plays the current entry. The presenter's loadHomeVideos(offset, "10", type) results
 * arrive in showVideos: the first page builds a fresh adapter and item views, and later pages are
 * appended. The page listener tracks currentPosition, prefetches as the user nears the loaded end
 * and pauses on a page change. When scrolling settles it moves the player to the new page through
 * playAt. views is shared with the inner adapter and kept index-aligned with its list, so every
 * views.get(position) assumes both were filled together. onTouch adds a short drag on the last
 * page that reveals the no-more hint.
 */
package cn.galnenix.ss.module.video;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.galnenix.ss.R;
import cn.galnenix.ss.utils.DensityUtils;
import cn.galnenix.ss.utils.RxBus;
import cn.galnenix.ss.utils.ToggleState;

import com.pingan.baselibs.pagerfragment.BasePagerFragment;
import com.dalretec.modellib.data.model.UserVideoEntity;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;

public class VideoPagerFragment extends BasePagerFragment implements View.OnTouchListener, VideoPlayerManager.PauseListener, VideoListView {
    @BindView(R.id.view_pager)
    VerticalViewPager view_pager;
    @BindView(R.id.empty_view)
    View empty_view;
    @BindView(R.id.nomore_tv)
    View nomore_tv;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.iv_mute)
    ImageView iv_mute;

    /**
     * Index of the selected page; also the index into views for the page that icon and cover
     * changes apply to.
     */
    private int currentPosition = 0;
    /**
     * playAt is called with currentPosition, so afterwards this equals the page being played. The
     * listener compares it with currentPosition to see whether the player must move.
     */
    private int lastPlayedPosition = 0;
    private final List<VideoChatItemView> views = new ArrayList<>();
    /**
     * Set from showVideos when a page comes back empty and reset when data arrives.
     */
    private boolean noMoreData = false;
    private boolean isFirstPage = true;
    /**
     * Start index for the next page request. It is 10 after the first request of 10 and grows by
     * 10 with each prefetch.
     */
    private int offset = 0;
    /**
     * touchDownY and scrollYAtTouchDown are reset on every move event, so each move measures only
     * the change since the previous event. A value of 0 means no touch is in progress.
     */
    private float touchDownY;
    private float scrollYAtTouchDown;
    /**
     * Furthest distance, in pixels (120 dp), that the pager can be dragged up past the last page.
     */
    private int pullLimit;
    private VideoListPresenter presenter;
    private VerticalViewPagerAdapter pagerAdapter;

    private SingleVCView singleVideoView;
    private rx.Subscription toggleSubscription;

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_video_chat_page;
    }

    /**
     * Sent with every load request, so setType only affects requests made after it is called.
     */
    private String type = "hot";

    @Override
    public void init() {

    }

    private boolean isHidden = false;

    @Override
    public void onRealVisible(boolean isVisible, boolean isUserVisible) {
        isHidden = !isUserVisible;
        if (isVisible) {
            presenter.loadHomeVideos("0", "10", type);
            if (isUserVisible) {
                singleVideoView.setListener(VideoPagerFragment.this);
            }
        } else {
            // When leaving view the player is paused and the current page's cover is restored
            // after the delay.
            if (!isUserVisible) {
                if (singleVideoView != null) {
                    singleVideoView.pause();
                }
                if (views.size() > currentPosition) {
                    views.get(currentPosition).showFirstImageDelayed();
                }
            } else {
                singleVideoView.setListener(VideoPagerFragment.this);
                // If the player is not attached to any page there is nothing to resume. Otherwise
                // the current page's icon and cover are hidden and its video is played again.
                if (singleVideoView == null
                        || singleVideoView.getParent() == null) {
                    return;
                }
                if (views.size() > currentPosition) {
                    VideoChatItemView videoChatItemView = views.get(currentPosition);
                    videoChatItemView.setPlayIconVisible(false);
                    videoChatItemView.hideFirstImageDelayed();
                }
                singleVideoView.play(pagerAdapter.getVideoEntity(currentPosition).new_iconurl);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPaused(long finishMillis) {

    }

    @Override
    public void initView() {
        // One player view is created for the whole feed and moved between item views; only clicks
        // on it reach onClick.
        singleVideoView = new SingleVCView(getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        singleVideoView.setLayoutParams(layoutParams);
        singleVideoView.setOnClickListener(this::onClick);
        // The button's selected state is the opposite of the flag passed to setMute, so a click
        // toggles it and mutes when it becomes unselected.
        iv_mute.setSelected(true);
        view_pager.setOnTouchListener(this);
        pullLimit = DensityUtils.dp2px(getContext(), 120);
        presenter = new VideoListPresenter(this);
        isFirstPage = true;
        // The first request in reloadData and onRealVisible covers items 0 to 9, so the next page
        // starts at 10.
        offset = 10;
        refreshLayout.setOnRefreshListener(() -> reloadData());
        refreshLayout.setEnabled(true);
        singleVideoView.setBingFragment(this);
        iv_mute.setOnClickListener(v -> {
            iv_mute.setSelected(!iv_mute.isSelected());
            setMute(!iv_mute.isSelected());
        });
    }

    public void stopVideo() {
        // Any exception from stopping the player or updating the cover is printed and swallowed.
        try {
            VideoPlayerManager.getInstance().stop();
            if (views.size() > currentPosition) {
                views.get(currentPosition).showFirstImageDelayed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reloadData() {
        // Resetting isFirstPage makes showVideos rebuild the adapter instead of appending, and
        // offset returns to just past the first page.
        isFirstPage = true;
        offset = 10;
        presenter.loadHomeVideos("0", "10", type);
    }

    public void setMute(boolean mute) {
        if (null != singleVideoView) {
            singleVideoView.setMute(mute);
        }
    }

    public void onClick(View v) {
        if (v != singleVideoView) {
            return;
        }
        // A pending toggle wait from an earlier click is dropped, so at most one is waiting.
        if (toggleSubscription != null) {
            toggleSubscription.unsubscribe();
        }
        // The click itself toggles nothing: take(1) waits for the next ToggleState posted on
        // RxBus, handles it once and then completes.
        toggleSubscription = RxBus.getInstance().toObservable(ToggleState.class).take(1).subscribe(toggleState -> {
            togglePlayback(v, toggleState);
        });
    }

    private void togglePlayback(View v, ToggleState toggleState) {
        // Both branches do the same thing: pausing shows the current page's play icon and resuming
        // hides it.
        if (toggleState.getValue()) {
            if (singleVideoView.isPlaying()) {
                singleVideoView.onVideoPause();
                views.get(currentPosition).setPlayIconVisible(true);
            } else {
                singleVideoView.onVideoResume();
                views.get(currentPosition).setPlayIconVisible(false);
            }
        } else {
            if (v != singleVideoView) {
                return;
            }
            if (singleVideoView.isPlaying()) {
                singleVideoView.onVideoPause();
                views.get(currentPosition).setPlayIconVisible(true);
            } else {
                singleVideoView.onVideoResume();
                views.get(currentPosition).setPlayIconVisible(false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (singleVideoView != null) {
            singleVideoView.pause();
        }
    }

    @Override
    public void onDestroyView() {
        // Drops any toggle wait still pending so it cannot run against destroyed views.
        super.onDestroyView();
        if (toggleSubscription != null) {
            toggleSubscription.unsubscribe();
        }
    }

    /**
     * The player must already be detached, because addView throws IllegalStateException for a
     * child that has a parent. The callers in the page listener remove it first.
     */
    public void playAt(int position) {
        lastPlayedPosition = currentPosition;
        singleVideoView.stop();
        views.get(position).addVideoView(singleVideoView);
        Log.e("singleVideoView", "onPlay: " + position);
        singleVideoView.play(pagerAdapter.getVideoEntity(position).new_iconurl);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownY = event.getY();
            scrollYAtTouchDown = view_pager.getScrollY();
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float y = event.getY();
            float dy = touchDownY != 0 ? (y - touchDownY) : 0;
            // When scrollYAtTouchDown is 0, dScrolledY becomes 100 and fails the == 0 test, so the
            // drag only works when a scroll offset was recorded and has not changed since.
            float dScrolledY = scrollYAtTouchDown != 0 ? ((float) view_pager.getScrollY() - scrollYAtTouchDown) : 100;
            // On the last item with no further pages, drag the pager up to reveal the "no more" hint
            if (dy < 0 && dScrolledY == 0
                    && currentPosition == views.size() - 1
                    && views.size() < offset
                    && view_pager.getTranslationY() >= -pullLimit) {
                view_pager.setTranslationY(view_pager.getTranslationY() + dy);
                nomore_tv.setTranslationY(nomore_tv.getTranslationY() + dy);
            }
            scrollYAtTouchDown = view_pager.getScrollY();
            touchDownY = event.getY();
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Lifting the finger snaps the pager back and pushes the hint pullLimit below its
            // resting place.
            scrollYAtTouchDown = 0;
            touchDownY = 0;
            view_pager.setTranslationY(0);
            nomore_tv.setTranslationY(pullLimit);
        }
        return false;
    }

    @Override
    public void showVideos(List<UserVideoEntity> entityList) {
        // Any finished load stops the refresh spinner, whether or not it brought data.
        refreshLayout.setRefreshing(false);
        if (isFirstPage) {
            // 首次加载
            noMoreData = false;
            // An empty first page leaves the old adapter in place but pauses playback and covers
            // it with the empty view.
            if (entityList == null || entityList.isEmpty()) {
                if (singleVideoView != null) {
                    singleVideoView.pause();
                }
                noMoreData = true;
                empty_view.setVisibility(View.VISIBLE);
                return;
            } else {
                empty_view.setVisibility(View.GONE);
            }
            // The player is detached from its old page before the old item views are discarded, so
            // playAt can re-add it.
            ViewGroup parent = (ViewGroup) singleVideoView.getParent();
            if (parent instanceof VideoChatItemView) {
                parent.removeView(singleVideoView);
            }
            // A new adapter starts with mHasPostPlay true, so its first instantiateItem call plays
            // position 0.
            pagerAdapter = new VerticalViewPagerAdapter();
            pagerAdapter.setList(entityList);
            view_pager.removeAllViews();
            view_pager.setAdapter(pagerAdapter);
            view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Pull-to-refresh is allowed only on the top page, so on any other page a
                    // downward swipe pages back.
                    refreshLayout.setEnabled(position == 0);
                    VideoChatItemView itemView = views.get(currentPosition);
                    if (itemView != null) {
                        itemView.setPlayIconVisible(false);
                    }
                    currentPosition = position;
                    // Prefetch example: with offset 10, selecting position 8 gives 10-8 = 2, so
                    // items from 10 are requested and offset becomes 20. The next request fires at
                    // position 18.
                    if (offset - currentPosition <= 2) {
                        presenter.loadHomeVideos(String.valueOf(offset), "10", type);
                        offset += 10;
                    }
                    // Leaving the page being played pauses it at once; playback moves only after
                    // the scroll settles.
                    if (lastPlayedPosition != currentPosition) {
                        if (null != singleVideoView) {
                            singleVideoView.pause();
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // No move is needed while the player is already on the selected page.
                    if (lastPlayedPosition == currentPosition) {
                        return;
                    }
                    // Only once scrolling is idle is the cover hidden, the player detached from
                    // its previous page and playback started on the new one.
                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        VideoChatItemView itemView = views.get(currentPosition);
                        if (itemView != null) {
                            itemView.setPlayIconVisible(false);
                            itemView.hideFirstImageDelayed();
                        }
                        ViewGroup parent = (ViewGroup) singleVideoView.getParent();
                        if (parent instanceof VideoChatItemView) {
                            parent.removeView(singleVideoView);
                        }
                        playAt(currentPosition);
                    }
                }
            });

            // Positions reset with the new adapter so the listener's comparisons start from page
            // 0.
            view_pager.setCurrentItem(0);
            currentPosition = 0;
            lastPlayedPosition = 0;
            isFirstPage = false;
        } else {
            //下一页
            if (entityList == null || entityList.isEmpty()) {
                noMoreData = true;
            } else {
                noMoreData = false;
                pagerAdapter.appendList(entityList);
                pagerAdapter.notifyDataSetChanged();
            }
        }
    }

    public class VerticalViewPagerAdapter extends PagerAdapter {
        /**
         * setList stores the caller's list itself, so appendList adds to that same list object.
         */
        public List<UserVideoEntity> list = new ArrayList<>();

        public UserVideoEntity getVideoEntity(int position) {
            return list.get(position);
        }

        /**
         * A null list is ignored and leaves both list and views unchanged. Otherwise every entry
         * gets a new VideoChatItemView built up front.
         */
        public void setList(List<UserVideoEntity> entityList) {
            if (entityList == null) {
                return;
            }
            list = entityList;
            views.clear();
            for (UserVideoEntity userVideoEntity : entityList) {
                VideoChatItemView itemView = new VideoChatItemView(getContext(), userVideoEntity);
                views.add(itemView);
            }
        }

        public void appendList(List<UserVideoEntity> entityList) {
            list.addAll(entityList);
            for (UserVideoEntity model : entityList) {
                VideoChatItemView itemView = new VideoChatItemView(getContext(), model);
                views.add(itemView);
            }
        }

        /**
         * One-shot flag per adapter: only the first page it instantiates starts playback, and it
         * plays position 0.
         */
        private boolean mHasPostPlay = true;

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are not created here; the prebuilt view at the same index is attached, which
            // keeps views and list aligned.
            VideoChatItemView itemView = views.get(position);
            container.addView(itemView);
            if (mHasPostPlay) {
                mHasPostPlay = false;
                playAt(0);
                itemView.hideFirstImageDelayed();
            }
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The size check skips removal when views has since been cleared or shortened by
            // setList.
            if (views.size() > position) {
                container.removeView(views.get(position));
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // While isFirstPage is true every page reports POSITION_NONE, so a data change
            // rebuilds all pages. After the first page is shown the default keeps them.
            if (isFirstPage) {
                return PagerAdapter.POSITION_NONE;
            }
            return super.getItemPosition(object);
        }
    }
}
