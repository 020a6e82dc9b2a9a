/*
 * Shows a two-party video call as one full-size renderer and one small overlay renderer. Each
 * renderer becomes the local canvas when its account equals the signed-in account, and a remote
 * canvas for that numeric uid otherwise. init creates both renderers, and setupVideo attaches
 * canvases to them once. A tap on the small frame swaps the two accounts, rebuilds both renderers
 * and flips localPreviewInSmallSize. The peer and local on/off handlers share that flag and the
 * two off flags to decide which container and cover image to show. pauseVideo and resumeVideo pair
 * up through restore flags, and release detaches the renderers before the view is destroyed.
 */
package cn.galnenix.ss.module.fastav;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.galnenix.ss.R;

import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.video.NERtcVideoView;
import com.netease.nim.demo.DemoCache;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.pingan.baselibs.utils.ScreenUtils;
import com.pingan.baselibs.utils.ToastUtil;
import com.pingan.baselibs.utils.image.GlideLoader;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class FastNertcView extends BaseFastView {
    // 视图
    private boolean init;//是否已经初始化过了
    @BindView(R.id.large_size_preview)
    LinearLayout largeSizePreviewLayout;
    @BindView(R.id.small_size_preview)
    LinearLayout smallSizePreviewLayout;
    @BindView(R.id.small_size_preview_layout)
    FrameLayout smallSizePreviewFrameLayout;
    @BindView(R.id.smallSizePreviewCoverImg)
    ImageView smallSizePreviewCoverImg;
    @BindView(R.id.notificationLayout)
    TextView tvTips;
    @BindView(R.id.touch_zone)
    View touchLayout;
    @BindView(R.id.iv_large_cover)
    ImageView ivLargeCover;

    /**
     * Created in init and replaced on every swap. release sets them to null, so setup and swap
     * calls belong between init and release.
     */
    private NERtcVideoView largeVideoView;
    private NERtcVideoView smallVideoView;
    /**
     * Account rendered in each slot. Both stay null until setupVideo runs, and until then the
     * tap-to-swap paths do nothing.
     */
    private String largeAccount;
    private String smallAccount;


    //视图2
    private boolean localPreviewInSmallSize = true;// 是否是小视图预览
    /**
     * Set by pauseVideo only when it disabled the camera itself, so resumeVideo re-enables only
     * what pauseVideo turned off.
     */
    private boolean needRestoreLocalVideo = false;// 最小化时是否需要恢复视频
    private boolean needRestoreLocalAudio = false;// 最小化时是否需要恢复音频
    private boolean isLocalVideoOff = false;// 自己是否關閉視頻显示
    /**
     * Consumes every touch it receives by returning true, so a view given this listener passes no
     * events on.
     */
    private final OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return true;
        }
    };
    /**
     * Guards setupVideo so canvases are attached only once. Unlike init, release never resets it.
     */
    private boolean hasInit = false;
    private boolean isPeerVideoOff = false;// 对方是否關閉視頻显示


    /**
     * 获取 xml的ID
     *
     * @return
     */
    @Override
    protected int getViewId() {
        return R.layout.view_fast_video_render;
    }

    //---------------------------------------------------------------------------------------------1 初始化
    public FastNertcView(Context context) {
        super(context);
    }

    public FastNertcView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FastNertcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Creates both renderers and marks the view initialized; setupVideo and release depend on
     * these objects existing.
     */
    @Override
    protected void init() {
        super.init();
        init = true;
        largeVideoView = new NERtcVideoView(getContext());
        smallVideoView = new NERtcVideoView(getContext());
    }

    /**
     * Skipped until both accounts are set and while either side's video is off. Example: with
     * large A and small B, after a tap large is B and small A, and switchRender receives A as
     * small and B as large.
     */
    @OnClick(R.id.small_size_preview_layout)
    public void click(View view) {
        if (largeAccount == null || smallAccount == null) {
            return;
        }
        if (isLocalVideoOff || isPeerVideoOff) {
            return;
        }
        // 切换视图
        String oldLargeAccount = largeAccount;
        this.largeAccount = smallAccount;
        this.smallAccount = oldLargeAccount;
        switchRender(smallAccount, largeAccount);
        switchAndSetLayout();
    }

    /**
     * localPreviewInSmallSize says whether the local preview starts in the small window. It is stored on every call,
     * but canvases are attached only on the first.
     */
    public void setupVideo(String smallAccount, String largeAccount, boolean localPreviewInSmallSize) {
        this.localPreviewInSmallSize = localPreviewInSmallSize;
        if (hasInit) {
            return;
        }
        initLargeSurfaceView(largeAccount);
        initSmallSurfaceView(smallAccount);
        hasInit = true;
    }


    //---------------------------------------------------------------------------------------------2 渲染视图
    public void initLargeSurfaceView(String account) {
        // Records the account, then attaches the renderer as the local canvas or as the remote
        // canvas for that uid. A non-local account must parse as a long: for example, "10086" maps
        // to remote uid 10086, while a non-numeric string throws NumberFormatException.
        largeAccount = account;
        largeVideoView.setScalingType(2);
        if (DemoCache.getAccount().equals(account)) {
            NERtcEx.getInstance().setupLocalVideoCanvas(largeVideoView);
        } else {
            NERtcEx.getInstance().setupRemoteVideoCanvas(largeVideoView, Long.parseLong(account));
        }
        addToLargeLayout(largeVideoView);
    }

    public void initSmallSurfaceView(String account) {
        smallAccount = account;
        smallVideoView.setScalingType(2);
        if (DemoCache.getAccount().equals(account)) {
            // 自己
            NERtcEx.getInstance().setupLocalVideoCanvas(smallVideoView);
        } else {// 流
            NERtcEx.getInstance().setupRemoteVideoCanvas(smallVideoView, Long.parseLong(account));
        }
        addToSmallLayout(smallVideoView);
        // Raises the small frame above its siblings so the full-size layout does not cover it.
        smallSizePreviewFrameLayout.bringToFront();
    }

    /**
     * Detaches the renderer from any current parent first, because Android throws
     * IllegalStateException when adding a view that already has a parent. The surface then goes
     * behind others, with media overlay off.
     */
    private void addToLargeLayout(NERtcVideoView videoView) {
        if (videoView.getParent() != null) {
            ViewGroup parent = (ViewGroup) videoView.getParent();
            parent.removeView(videoView);
        }
        largeSizePreviewLayout.addView(videoView);
        videoView.setZOrderMediaOverlay(false);
    }

    /**
     * Uses the same detach-then-add step, but marks the surface as a media overlay so it draws
     * above the full-size surface, then shows the small container.
     */
    private void addToSmallLayout(NERtcVideoView videoView) {
        if (videoView.getParent() != null) {
            ViewGroup parent = (ViewGroup) videoView.getParent();
            parent.removeView(videoView);
        }
        smallSizePreviewLayout.addView(videoView);
        videoView.setZOrderMediaOverlay(true);
        smallSizePreviewLayout.setVisibility(View.VISIBLE);
    }


    //---------------------------------------------------------------------------------------------3 生命周期
    public void resumeVideo() {
        // Undoes pauseVideo: re-enables the camera only if pauseVideo disabled it, and clears the
        // flags so a second resume does nothing.
        if (needRestoreLocalVideo) {
            NERtcEx.getInstance().enableLocalVideo(true);
            needRestoreLocalVideo = false;
        }
        if (needRestoreLocalAudio) {
            needRestoreLocalAudio = false;
        }
    }

    public void pauseVideo() {
        // Reads mute state from AVChatManager rather than the RTC engine, and disables local video
        // only when that manager reports it unmuted.
        if (!AVChatManager.getInstance().isLocalVideoMuted()) {
            NERtcEx.getInstance().enableLocalVideo(false);
            needRestoreLocalVideo = true;
        }

        if (!AVChatManager.getInstance().isLocalAudioMuted()) {
            needRestoreLocalAudio = true;
        }
    }

    @Override
    public void release() {
        // Removes both renderers from their containers and drops them once per init; destroyView
        // runs on every call.
        if (init) {
            init = false;
            if (largeVideoView.getParent() != null) {
                ViewGroup parent = (ViewGroup) largeVideoView.getParent();
                parent.removeView(largeVideoView);
            }
            if (smallVideoView.getParent() != null) {
                ViewGroup parent = (ViewGroup) smallVideoView.getParent();
                parent.removeView(smallVideoView);
            }
            largeVideoView = null;
            smallVideoView = null;
        }
        destroyView();
    }

    // --------------------------------------------------------------------------------------------4 处理回调
    /*
     * 设置流关闭视图
     */
    public void peerVideoOn() {
        // When the local preview is small, the peer owns the large slot, so its container is shown
        // and the cover hidden; otherwise the peer is the small frame. showNotificationLayout(3)
        // only toasts here, because the tip it makes visible is hidden on the next line.
        isPeerVideoOff = false;

        if (localPreviewInSmallSize) {
            largeSizePreviewLayout.setVisibility(VISIBLE);
            ivLargeCover.setVisibility(GONE);
        } else {
            smallSizePreviewFrameLayout.setVisibility(VISIBLE);
            smallVideoView.setVisibility(VISIBLE);
        }

        showNotificationLayout(3); //opencamera
        tvTips.setVisibility(GONE);
    }

    public void peerVideoOff() {
        // Mirrors peerVideoOn: hides the peer's container, swaps in the large cover when the peer
        // was full-size, and shows the peer-closed tip and toast.
        isPeerVideoOff = true;

        if (localPreviewInSmallSize) {
            largeSizePreviewLayout.setVisibility(GONE);
            ivLargeCover.setVisibility(VISIBLE);
        } else {
            smallSizePreviewFrameLayout.setVisibility(GONE);
            smallVideoView.setVisibility(GONE);
        }
        showNotificationLayout(0); //closecamera
    }

    /*
     * 设置自己的视图
     */
    public void localVideoOn() {// 打开了本地视频
        isLocalVideoOff = false;

        if (localPreviewInSmallSize) {//自己为小屏幕
            smallSizePreviewFrameLayout.setVisibility(VISIBLE);
            smallVideoView.setVisibility(VISIBLE);
        } else {
            ivLargeCover.setVisibility(GONE);
            largeSizePreviewLayout.setVisibility(VISIBLE);
        }
        // Hides any tip left by localVideoOff or peerVideoOff.
        tvTips.setVisibility(GONE);
    }

    public void localVideoOff() {
        // Only the large-slot case shows the local-closed tip and toast; a small local preview is
        // just hidden. Exceptions are printed and swallowed, and the off flag stays set even if a
        // view update fails.
        try {
            isLocalVideoOff = true;
            if (localPreviewInSmallSize) {
                smallSizePreviewFrameLayout.setVisibility(View.GONE);
                smallVideoView.setVisibility(View.GONE);
            } else {
                showNotificationLayout(1); //close localcamera
                largeSizePreviewLayout.setVisibility(View.GONE);
                ivLargeCover.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 切换
    private void switchAndSetLayout() {
        // Flips the side assignment, then re-applies any off state so the hidden container follows
        // the side that moved.
        localPreviewInSmallSize = !localPreviewInSmallSize;
        if (isPeerVideoOff) {
            peerVideoOff();
        }
        if (isLocalVideoOff) {
            localVideoOff();
        }
    }

    private void switchRender(String smallAccount, String largeAccount) {
        // Empties both containers and builds fresh renderers rather than moving the old ones. Each
        // init call also writes its account into the matching field, so the fields end up equal to
        // these parameters.
        smallSizePreviewLayout.removeAllViews();
        largeSizePreviewLayout.removeAllViews();
        largeVideoView = new NERtcVideoView(getContext());
        smallVideoView = new NERtcVideoView(getContext());
        initSmallSurfaceView(smallAccount);
        initLargeSurfaceView(largeAccount);
    }

    private void showNotificationLayout(int action) {
        // Returns early once the bindings are cleared and tvTips is null.
        if (tvTips == null) {
            return;
        }
        // Actions 0 and 1 set the tip text and toast the matching string. Action 3 toasts the
        // peer-open string without changing the text. Any other code returns before showing
        // anything. strId defaults to the local-closed string, which is what action 1 toasts.
        int strId = R.string.avchat_local_close_camera;
        switch (action) {
            case 0://对方关闭了视频显示
                strId = R.string.avchat_peer_close_camera;
                tvTips.setText(R.string.avchat_peer_close_camera);
                break;
            case 1: // 自己关闭了视频
                tvTips.setText(R.string.avchat_local_close_camera);
                break;
            case 3: // 对方打开了视频显示
                strId = R.string.avchat_peer_open_camera;
                break;
            default:
                return;
        }
        tvTips.setVisibility(View.VISIBLE);
        ToastUtil.showToastRes(strId);
    }

    public void setLargeCover(String url) {
        // Loads the image blurred into the large cover; skipped when the cover view is not bound.
        if (ivLargeCover != null) {
            GlideLoader.loadTransformed(url, ivLargeCover, new BlurTransformation());
        }

    }

    /**
     * 小视窗触摸事件处理
     */
    private int touchOffsetX;
    private int touchOffsetY;
    /**
     * Holds the press position and is not updated on move, so both thresholds measure total
     * distance from the press.
     */
    private int lastX;
    private int lastY;
    /**
     * Margins kept from the screen edges while dragging: 10dp left and right, 20dp top, 70dp
     * bottom. Built on the first move past the threshold.
     */
    private Rect paddingRect;
    /**
     * Moves the view it is attached to by rewriting its FrameLayout margins, so that view's parent
     * must be a FrameLayout.
     */
    private final OnTouchListener smallPreviewTouchListener = new OnTouchListener() {
        private static final int CLICK_THRESHOLD = 5;//移动的偏移大于它时，不处理点击事件
        private static final int MOVE_THRESHOLD = 10;//移动的偏移不小于它时，处理移动事件

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = x;
                    lastY = y;
                    int[] loc = new int[2];
                    smallSizePreviewFrameLayout.getLocationOnScreen(loc);
                    touchOffsetX = x - loc[0];
                    touchOffsetY = y - loc[1];
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Ignores moves shorter than MOVE_THRESHOLD on both axes. For example, 7px
                    // right and 3px down gives a max of 7, which is below 10, so nothing moves.
                    if (Math.max(Math.abs(lastX - x), Math.abs(lastY - y)) < MOVE_THRESHOLD) {
                        break;
                    }
                    if (paddingRect == null) {
                        paddingRect = new Rect(ScreenUtils.dp2px(10),
                                ScreenUtils.dp2px(20),
                                ScreenUtils.dp2px(10),
                                ScreenUtils.dp2px(70));
                    }
                    //处理边界
                    int newLeft = x - touchOffsetX;
                    // Clamps to the padded screen area. Example: screen width 300, right padding
                    // 30, view width 100 and newLeft 250 give 350 >= 270, so newLeft becomes 300 -
                    // 100 - 30 = 170.
                    if (newLeft <= paddingRect.left) {
                        newLeft = paddingRect.left;
                    } else if (newLeft + v.getWidth() >= ScreenUtils.screenWidth - paddingRect.right) {
                        newLeft = ScreenUtils.screenWidth - v.getWidth() - paddingRect.right;
                    }
                    int newTop = y - touchOffsetY;
                    if (newTop <= paddingRect.top) {
                        newTop = paddingRect.top;
                    } else if (newTop + v.getHeight() >= ScreenUtils.screenHeight - paddingRect.bottom) {
                        newTop = ScreenUtils.screenHeight - v.getHeight() - paddingRect.bottom;
                    }

                    //调整小视图窗口的布局
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) v.getLayoutParams();
                    // The margins are set from raw screen coordinates, so they match the finger
                    // only when the parent starts at the screen's top-left.
                    lp.gravity = Gravity.NO_GRAVITY;
                    lp.leftMargin = newLeft;
                    lp.topMargin = newTop;
                    v.setLayoutParams(lp);

                    break;
                case MotionEvent.ACTION_UP:
                    // A release within CLICK_THRESHOLD pixels of the press counts as a tap.
                    if (Math.max(Math.abs(lastX - x), Math.abs(lastY - y)) <= CLICK_THRESHOLD) {
                        // Consumes the tap without swapping until both accounts exist and both
                        // videos are on.
                        if (largeAccount == null || smallAccount == null || isLocalVideoOff || isPeerVideoOff) {
                            return true;
                        }
                        switchRender(smallAccount, largeAccount);
                        String temp = largeAccount;
                        largeAccount = smallAccount;
                        smallAccount = temp;
                        switchAndSetLayout();
                    }
                    break;

                default:
                    break;
            }
            return true;
        }
    };
}
