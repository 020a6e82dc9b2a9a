/*
 * Shows one user's album as a full-screen, snap-to-page horizontal pager with a thumbnail strip
 * above it, and plays the video of whichever page comes to rest in view. init wires up both lists
 * and the listeners, then asks UserGiftPresenter for the user. The presenter answers through
 * showGiftUser, which stores userInfo and fills both adapters with the same album list. From then
 * on the pager's scroll listener finds the current page, points videoView and playButton at that
 * page's views, starts or pauses playback and moves the strip's highlight. Mute, tap-to-pause,
 * onStop and swipe-down all act on those two shared fields.
 */
package cn.galnenix.ss.module.home;

import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.galnenix.ss.Navigator;
import cn.galnenix.ss.R;
import cn.galnenix.ss.module.home.adapter.FriendPhotoVideoAdapter;
import cn.galnenix.ss.module.home.adapter.FriendvidoAdapter;
import cn.galnenix.ss.module.home.manager.HorizontalRecyclerView;
import cn.galnenix.ss.module.home.manager.VideoPlayerManager;
import cn.galnenix.ss.mvp.presenter.UserGiftPresenter;
import cn.galnenix.ss.mvp.view.GiftView;
import cn.galnenix.ss.session.CallHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvishew.xlog.XLog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.pingan.baselibs.base.ActivityStack;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.DisplayUtils;
import com.pingan.baselibs.utils.StatusBarUtil;
import com.pingan.baselibs.utils.TitleBarConfig;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.db.DbCacheManager;
import com.dalretec.modellib.data.model.IconInfo;
import com.dalretec.modellib.data.model.MyGift;
import com.dalretec.modellib.data.model.Plist;
import com.dalretec.modellib.data.model.UserInfo;

import java.util.List;

/**
 * 查看视频
 */
public class FriendVideoActivity extends BaseActivity implements View.OnClickListener, 
        HorizontalRecyclerView.OnSwipeDownListener, VideoPlayerManager.PlayListener, GiftView, BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Each bound view below is looked up by id and assigned by FriendVideoActivity_ViewBinding.
     */
    @BindView(R.id.iv_hander)
    RoundedImageView ivHander;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.friend_vieorlview)
    RecyclerView friendVieorlview;
    @BindView(R.id.iv_vido)
    TextView ivVido;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.recyclerView)
    HorizontalRecyclerView recyclerView;
    @BindView(R.id.flag_layout)
    LinearLayout flagLayout;
    @BindView(R.id.rl_hander)
    RelativeLayout rlHander;
    @BindView(R.id.iv_mute)
    ImageView iv_mute;
    private FriendvidoAdapter friendVideoAdapter;
    private FriendPhotoVideoAdapter photoVideoAdapter;
    /**
     * Starts true, so the first scroll onto a page without video pauses whatever videoView holds;
     * onScrolled sets it on each start and clears it on each pause.
     */
    private boolean videoPlaying = true;
    /**
     * Points at the video view of the page last found fully visible in onScrolled, not at one
     * fixed view.
     */
    private cn.galnenix.ss.module.home.manager.FriendVideoView videoView;
    private String friendId;
    private UserGiftPresenter presenter;
    private UserInfo userInfo;
    // 播放/暂停
    private ImageView playButton;
    /**
     * Changed only by taps on a page's child views; it starts false, so the first tap pauses.
     */
    private boolean isPlaying;
    /**
     * Static, so the one-second click window is shared by every instance of this screen.
     */
    private static long lastClickTime;

    @Override
    public int getContentViewId() {
        // The status bar is made translucent before the layout is inflated, which is why initView
        // pushes the content down by the bar's height.
        StatusBarUtil.setTranslucent(this);
        isStatusBarTextBlack = false;
        return R.layout.activity_friend_video;
    }

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    @Override
    public void initView() {
        View rl = findViewById(R.id.content_rl);
        RelativeLayout.LayoutParams rl_lp = (RelativeLayout.LayoutParams) rl.getLayoutParams();
        // Without this margin the header would sit under the translucent status bar.
        rl_lp.topMargin= DisplayUtils.getStatusBarHeight(getMContext());
        rl.setLayoutParams(rl_lp);
    }

    @Override
    public void init() {
        Intent intent = getIntent();
        if (intent != null) {
            // Stays null when there is no intent or the extra is missing; the call button then
            // returns early.
            friendId = intent.getStringExtra("friendid");
        }
        presenter = new UserGiftPresenter(this);
        // The shared player manager reports playback events back to this screen.
        VideoPlayerManager.getInstance()
                .setPlayListener(this);
        friendVideoAdapter = new FriendvidoAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        friendVieorlview.setLayoutManager(layoutManager);
        friendVieorlview.setAdapter(friendVideoAdapter);
        photoVideoAdapter = new FriendPhotoVideoAdapter();
        photoVideoAdapter.setOnItemChildClickListener(this);
        final LinearLayoutManager recyclerLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(recyclerLayoutManager);
        recyclerView.setUpGlideListener(this);
        recyclerView.setAdapter(photoVideoAdapter);
        // Snaps each fling to exactly one page, so a single item is fully visible once scrolling
        // settles.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Gives -1 while no page is fully visible, for example mid-swipe, and the listener
                // then bails out.
                final int position = recyclerLayoutManager.findFirstCompletelyVisibleItemPosition();
                if (position < 0) {
                    return;
                }
                final BaseViewHolder viewHolderForLayoutPosition = (BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
                if (viewHolderForLayoutPosition == null) {
                    return;
                }
                // Re-points the shared fields at the page now in view, so later pause, mute and
                // tap handling act on that page.
                videoView = viewHolderForLayoutPosition.getView(R.id.videoView);
                playButton = viewHolderForLayoutPosition.getView(R.id.iv_video_play);
                // The adapter holds the same album list as userInfo, so this position indexes
                // both.
                final boolean noVideo = TextUtils.isEmpty(userInfo.realmGet$album_photo().realmGet$album().get(position).realmGet$avatar_video());
                if (!noVideo && videoView != null) {
                    videoView.setVisibility(View.VISIBLE);
                    // Volume follows the mute button: selected means sound on (100), unselected
                    // means silent (0).
                    videoView.play(userInfo.realmGet$album_photo().realmGet$album().get(position).realmGet$avatar_video(), iv_mute.isSelected() ? 100 : 0, true);
                    playButton.setVisibility(View.GONE);
                    Log.d(" videoView", " videoView.start");
                    videoPlaying = true;
                } else if ((playButton != null && videoView != null)) {
                    if (videoPlaying) {
                        videoView.setPaused(true);
                        Log.d(" videoView", " videoView.pause");
                        videoPlaying = false;
                    }
                } else {
                    return;
                }
                // Keeps the thumbnail strip's highlight in step with the pager.
                friendVideoAdapter.setSelectedPosition(position);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                XLog.d("onScrollStateChanged", newState + "");
            }
        });
        // The result arrives later in showGiftUser, and until then userInfo is null.
        presenter.loadUserGifts(friendId, false);
        friendVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final Plist plist = userInfo.realmGet$album_photo().realmGet$album().get(position);
                if (plist == null) {
                    return;
                }

                // Tapping the thumbnail that is already highlighted does nothing. Otherwise the
                // pager jumps, and its scroll callback then moves the highlight.
                if (friendVideoAdapter.getSelectedPosition() == position) {
                    return;
                }
                recyclerView.scrollToPosition(position);
            }
        });
        ivClose.setOnClickListener(this);
        rlHander.setOnClickListener(this);
        ivVido.setOnClickListener(this);
        iv_mute.setOnClickListener(this);
        findViewById(R.id.more_detail_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Drops any click that comes within one second of the last accepted one, whichever button
        // it hits.
        if (!isFastClick()) return;
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.rl_hander:
                //进入好友主页
                Navigator.openFriendHome(FriendVideoActivity.this, friendId);
                break;
            case R.id.iv_vido:
                UserInfo user = UserBiz.getUserInfo();
                String id = this.friendId;
                if (id == null) return;
                // Starts a video call to the friend whose id came in with the intent.
                CallHelper.startCall(FriendVideoActivity.this, id, AVChatType.VIDEO);
                break;
            case R.id.iv_mute:
                // Worked example: the button starts unselected, so the first tap selects it,
                // unmutes the manager and sets the current video to volume 100. The next tap
                // reverses all three.
                iv_mute.setSelected(!iv_mute.isSelected());
                VideoPlayerManager.getInstance()
                        .setMute(!iv_mute.isSelected());
                if (videoView != null)
                    videoView.setVolume(iv_mute.isSelected() ? 100 : 0);
                friendVideoAdapter.setMute(!iv_mute.isSelected());
                // A full refresh, so that every thumbnail picks up the new mute flag.
                friendVideoAdapter.notifyDataSetChanged();
                break;
            case R.id.more_detail_tv:
                // The details link takes the same path as a swipe down.
                onSwipeDown();
                break;
        }
    }

    /**
     * 距上次有效点击满一秒时返回 true 并记录本次点击时间
     */
    private static boolean isFastClick() {
        // Example: an accepted click at 5000 ms followed by one at 5600 ms gives 600 < 1000, so
        // the second is rejected and lastClickTime stays 5000. A click at 6000 ms is then
        // accepted.
        if (System.currentTimeMillis() - lastClickTime >= 1000) {
            lastClickTime = System.currentTimeMillis();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Fills the header from the user, then builds the album list that both adapters share, editing
     * userInfo's own album list in place.
     */
    private void updateUserInfo(UserInfo userInfo) {
        addFlagIcons(userInfo.realmGet$tags());
        GlideLoader.load2(userInfo.realmGet$avatar(), ivHander);
        // Gender 1 picks the male badge and icon; any other value gets the female ones.
        tvAge.setBackgroundResource(userInfo.realmGet$gender() == 1 ? R.drawable.bg_male_age : R.drawable.bg_female_age);
        tvName.setText(userInfo.realmGet$nickname());
        tvAge.setCompoundDrawablesWithIntrinsicBounds(userInfo.realmGet$gender() == 1 ? R.drawable.ic_sex_male : R.drawable.ic_sex_female, 0, 0, 0);
        tvAge.setText(String.valueOf(userInfo.realmGet$age()));
        tvAge.setVisibility(View.VISIBLE);
        // When limited() is true, the call button leaves out the rate text.
        if (DbCacheManager.getInstance().limited()) {
            ivVido.setText("开始约会");
        } else {
            ivVido.setText("开始约会 （" + userInfo.realmGet$videoRateText() + "）");
        }
        ivVido.setVisibility(View.VISIBLE);
        // Hides the call button when the profile shown belongs to the signed-in user.
        if (UserBiz.getUserInfo().realmGet$userid().equals(userInfo.realmGet$userid())) {
            ivVido.setVisibility(View.GONE);
        }
        // The profile video becomes page 0, using its cover pictures and the avatar.
        if (!TextUtils.isEmpty(userInfo.realmGet$avatar_video())) {
            Plist plist = new Plist();
            plist.realmSet$avatar_video(userInfo.realmGet$avatar_video());
            plist.realmSet$src(userInfo.realmGet$avatar_video_pictures());
            plist.realmSet$avatar(userInfo.realmGet$avatar());
            userInfo.realmGet$album_photo().realmGet$album().add(0, plist);
        }
        // With no album and no video, the avatar alone makes up a single page.
        if (userInfo.realmGet$album_photo().realmGet$album().isEmpty()) {
            Plist plist = new Plist();
            plist.realmSet$src(userInfo.realmGet$avatar());

            userInfo.realmGet$album_photo().realmGet$album().add(plist);
        }
        if (!userInfo.realmGet$album_photo().realmGet$album().isEmpty()) {
            friendVideoAdapter.setNewData(userInfo.realmGet$album_photo().realmGet$album());
            // A single page needs no thumbnail strip, so the strip is hidden in that case.
            if (userInfo.realmGet$album_photo().realmGet$album().size() > 1) {
            } else {
                friendVieorlview.setVisibility(View.GONE);
            }
            // Both adapters get the same list instance, so a position in one matches the other.
            photoVideoAdapter.setNewData(userInfo.realmGet$album_photo().realmGet$album());
        } else {
            friendVieorlview.setVisibility(View.GONE);
        }
    }

    /***
     * 添加用户标记
     */
    private void addFlagIcons(List<IconInfo> icons) {
        // Clears earlier icons first, so a second call does not stack them.
        flagLayout.removeAllViews();
        if (icons == null || icons.isEmpty()) {
            return;
        }
        DisplayMetrics dm = getResources().getDisplayMetrics();
        for (int i = 0; i < icons.size(); i++) {
            ImageView imageView = new ImageView(this);
            IconInfo iconInfo = icons.get(i);
            // Icon sizes are given in dp; for example, 16 dp at density 2.0 gives 32 px.
            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, iconInfo.realmGet$w(), dm);
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, iconInfo.realmGet$h(), dm);

            TitleBarConfig.loadImage(iconInfo.realmGet$url(), imageView, width, height);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Leaves a 5 dp gap after each icon.
            layoutParams.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, dm);
            flagLayout.addView(imageView, layoutParams);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the current page's video and drops the reference to it.
        if (videoView != null) {
            videoView.stop();
        }
        videoView = null;
    }

    @Override
    public void showGiftUser(UserInfo userInfo) {
        // Stored before updateUserInfo runs, because the scroll and thumbnail listeners read this
        // field.
        this.userInfo = userInfo;
        updateUserInfo(userInfo);
    }

    /**
     * The gift list is not shown on this screen.
     */
    @Override
    public void showGifts(List<MyGift> gifts) {
    }

    /**
     * A tap on a child view of a video page toggles pause on the current videoView and shows the
     * play button while paused. Pages without video ignore the tap.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter == null) {
            return;
        }
        final Plist plist = (Plist) adapter.getItem(position);
        if (plist == null) {
            return;
        }
        if (!TextUtils.isEmpty(((Plist) adapter.getItem(position)).realmGet$avatar_video())) {
            if (videoView != null) {
                if (isPlaying) {
                    videoView.setPaused(false);
                    playButton.setVisibility(View.GONE);
                } else {
                    playButton.setVisibility(View.VISIBLE);
                    videoView.setPaused(true);
                }
                // Worked example: isPlaying starts false, so the first tap pauses and shows the
                // button, and the second resumes and hides it.
                isPlaying = !isPlaying;
            }
        }
    }



    @Override
    protected void onStop() {
        super.onStop();
        // Pauses playback when the screen leaves view.
        pause();
    }

    /**
     * Acts only when page 0 has a video, its holder is laid out and the play button is hidden,
     * meaning the video is running. It then pauses the video and shows the button.
     */
    private void pause() {
        final BaseViewHolder viewHolderForLayoutPosition = (BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(0);
        if (photoVideoAdapter.getData().size() == 0 || viewHolderForLayoutPosition == null || TextUtils.isEmpty(photoVideoAdapter.getData().get(0).realmGet$avatar_video()) || playButton.getVisibility() != View.GONE) {
            return;
        }
        videoView.setPaused(true);
        playButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSwipeDown() {
        // If no details screen is open below this one, one is opened for this friend before
        // closing. Otherwise this screen closes onto the existing one with the open animation.
        if (!ActivityStack.getInstance().hasActivity(FriendDetailsActivity.class)) {
            Navigator.openFriendDetails(FriendVideoActivity.this, friendId);
            if (videoView != null) {
                // Stops and releases the video before finish, so playback does not carry on during
                // the transition.
                videoView.stop();
                videoView.release();
            }
            finish();
        } else {
            if (videoView != null) {
                videoView.stop();
                videoView.release();
            }
            finish();
            overridePendingTransition(R.anim.activity_open, 0);
        }
    }

    /**
     * Tip messages are ignored on this screen.
     */
    @Override
    public void onTipMsg(int msgid) {

    }

    @Override
    public void onTipMsg(String msg) {

    }

}
