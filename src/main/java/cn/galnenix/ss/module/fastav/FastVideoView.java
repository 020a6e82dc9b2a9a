/*
 * Shows a two-party video call as one large renderer and one draggable picture-in-picture
 * renderer, each bound to an account through AVChatManager. setupPreview binds the two accounts
 * once. Tapping the small window, through the click binding or the tap path of
 * smallPreviewTouchListener, rebinds the accounts crosswise, swaps the stored account fields and
 * flips localPreviewInSmallSize. The peer and local video-off flags block swapping and decide
 * which layout is hidden behind the blurred cover. pauseVideo and resumeVideo mute and later
 * restore local video and audio, using two flags to remember what they muted; release detaches and
 * drops the renderers that init creates.
 */
package cn.galnenix.ss.module.fastav;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.galnenix.ss.R;

import com.netease.nim.demo.DemoCache;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.video.AVChatSurfaceViewRenderer;
import com.pingan.baselibs.utils.ScreenUtils;
import com.pingan.baselibs.utils.ToastUtil;
import com.pingan.baselibs.utils.image.GlideLoader;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * 快速匹配视频信息view
 */

public class FastVideoView extends BaseFastView {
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
     * Created in init and nulled in release. A swap leaves largeRender in the large layout and
     * smallRender in the small one and changes only which account feeds each.
     */
    private AVChatSurfaceViewRenderer largeRender, smallRender;
    /**
     * Accounts currently shown large and small. They stay null until setupPreview or the
     * init*SurfaceView methods set them, and swapping is refused while either is null.
     */
    private String largeAccount, smallAccount;
    private boolean isPeerVideoOff = false;
    private boolean isLocalVideoOff = false;
    /**
     * True while the local account is in the small window. Every swap flips it, and peerVideoOn,
     * peerVideoOff and localVideoOff read it to pick which view to hide or restore.
     */
    private boolean localPreviewInSmallSize = true;
    /**
     * Set by init and cleared by release, so the renderer teardown in release runs at most once.
     */
    private boolean init;
    /**
     * Finger offset inside the small window, taken at ACTION_DOWN so the window keeps its position
     * under the finger while dragging.
     */
    private int inX;
    private int inY;
    /**
     * Raw position at ACTION_DOWN. Tap and drag distances are measured from this point, not from
     * the previous move event.
     */
    private int lastX;
    private int lastY;
    /**
     * Screen margins the dragged window is kept inside, built on the first drag.
     */
    private Rect paddingRect;


    public FastVideoView(Context context) {
        super(context);
    }

    public FastVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FastVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getViewId() {
        return R.layout.view_fast_video_render;
    }

    @Override
    protected void init() {
        super.init();
        init = true;
        largeRender = new AVChatSurfaceViewRenderer(getContext());
        smallRender = new AVChatSurfaceViewRenderer(getContext());
    }

    /**
     * Set only when pauseVideo itself muted the stream, so resumeVideo undoes only what pauseVideo
     * did.
     */
    private boolean needRestoreLocalVideo = false;
    private boolean needRestoreLocalAudio = false;


    @OnClick({R.id.small_size_preview_layout})
    public void click(View view) {
        // Swapping needs both accounts bound and both videos on.
        if (largeAccount == null || smallAccount == null) {
            return;
        }
        if (isLocalVideoOff || isPeerVideoOff) {
            return;
        }
        // The current small account is passed first, so it becomes the large one. The fields are
        // swapped to match only after the renderers are rebound.
        switchRender(smallAccount, largeAccount);
        String account = largeAccount;
        largeAccount = smallAccount;
        smallAccount = account;
        switchAndSetLayout();
    }

    /**
     * Returns true for every event, so it consumes all touches on any view it is attached to.
     */
    private final View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return true;
        }
    };

    //小窗拖动（限制在屏幕边距内），轻点则切换大小画面
    private final View.OnTouchListener smallPreviewTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Raw screen coordinates are used because the view itself moves during the drag.
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = x;
                    lastY = y;
                    int[] location = new int[2];
                    smallSizePreviewFrameLayout.getLocationOnScreen(location);
                    inX = x - location[0];
                    inY = y - location[1];
                    break;
                case MotionEvent.ACTION_UP:
                    // Counts as a tap if the finger ended at most 5 px from the down point on both
                    // axes. For example, down at (100,200) and up at (103,198) gives max(3,2)=3,
                    // so the views are swapped.
                    if (Math.max(Math.abs(lastX - x), Math.abs(lastY - y)) <= 5) {
                        if (largeAccount == null || smallAccount == null || isLocalVideoOff || isPeerVideoOff) {
                            return true;
                        }
                        switchRender(smallAccount, largeAccount);
                        String account = largeAccount;
                        largeAccount = smallAccount;
                        smallAccount = account;
                        switchAndSetLayout();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Moves closer than 10 px to the down point are ignored, so small jitter does
                    // not shift the window.
                    if (Math.max(Math.abs(lastX - x), Math.abs(lastY - y)) >= 10) {
                        if (paddingRect == null) {
                            // Margins are 10dp left and right, 20dp top and 70dp bottom.
                            paddingRect = new Rect(ScreenUtils.dp2px(10.0F), ScreenUtils.dp2px(20.0F),
                                    ScreenUtils.dp2px(10.0F), ScreenUtils.dp2px(70.0F));
                        }
                        int left;
                        // Each axis is clamped between its two margins. For example, with
                        // screenWidth 1080, a window width of 300, a right margin of 30 px, x=1000
                        // and inX=50, 950+300 ≥ 1050, so left becomes 1080−300−30=750.
                        if (x - inX <= paddingRect.left) {
                            left = paddingRect.left;
                        } else if (x - inX + v.getWidth() >= ScreenUtils.screenWidth - paddingRect.right) {
                            left = ScreenUtils.screenWidth - v.getWidth() - paddingRect.right;
                        } else {
                            left = x - inX;
                        }
                        int top;
                        if (y - inY <= paddingRect.top) {
                            top = paddingRect.top;
                        } else if (y - inY + v.getHeight() >= ScreenUtils.screenHeight - paddingRect.bottom) {
                            top = ScreenUtils.screenHeight - v.getHeight() - paddingRect.bottom;
                        } else {
                            top = y - inY;
                        }
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v.getLayoutParams();
                        // Clearing gravity makes the margins count from the top-left corner of the
                        // parent, so left and top become absolute positions.
                        layoutParams.gravity = 0;
                        layoutParams.leftMargin = left;
                        layoutParams.topMargin = top;
                        v.setLayoutParams(layoutParams);
                    }
                    break;
            }
            return true;
        }
    };

    private boolean hasInit = false;

    /**
     * Only the preview flag is updated on every call. The renderers are bound only on the first
     * call, and later calls keep the existing accounts.
     */
    public void setupPreview(String smallAccount, String largeAccount, boolean localPreviewInSmallSize) {
        this.localPreviewInSmallSize = localPreviewInSmallSize;
        if (hasInit) {
            return;
        }
        initLargeSurfaceView(largeAccount);
        initSmallSurfaceView(smallAccount);
        hasInit = true;
    }

    public void initLargeSurfaceView(String largeAccount) {
        this.largeAccount = largeAccount;
        // The account is local when it equals DemoCache.getAccount(). Otherwise it is treated as
        // remote and the account is passed to the remote render setup.
        if (DemoCache.getAccount().equals(largeAccount)) {
            //本地
            AVChatManager.getInstance().setupLocalVideoRender(largeRender, false, 2);
        } else {
            //远端
            AVChatManager.getInstance().setupRemoteVideoRender(largeAccount, largeRender, false, 2);
        }
        addIntoLargeSizePreviewLayout(largeRender);
    }


    public void initSmallSurfaceView(String smallAccount) {
        this.smallAccount = smallAccount;
        if (DemoCache.getAccount().equals(smallAccount)) {
            //本地
            AVChatManager.getInstance().setupLocalVideoRender(smallRender, false, 2);
        } else {
            //远端
            AVChatManager.getInstance().setupRemoteVideoRender(smallAccount, smallRender, false, 2);
        }
        addIntoSmallSizePreviewLayout(smallRender);
        // Keeps the small window drawn above the large layout.
        smallSizePreviewFrameLayout.bringToFront();
    }

    private void addIntoLargeSizePreviewLayout(SurfaceView surfaceView) {
        // A View can have only one parent, and addView throws if it already has one, so the
        // renderer is detached first.
        if (surfaceView.getParent() != null) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
        largeSizePreviewLayout.addView(surfaceView);
        // The large surface is not a media overlay and the small one is, so the small video
        // composites above the large one.
        surfaceView.setZOrderMediaOverlay(false);
    }

    private void addIntoSmallSizePreviewLayout(SurfaceView surfaceView) {
        if (surfaceView.getParent() != null) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
        smallSizePreviewLayout.addView(surfaceView);
        surfaceView.setZOrderMediaOverlay(true);
        // Shows the small layout after it gets a surface.
        smallSizePreviewLayout.setVisibility(View.VISIBLE);
    }


    public void resumeVideo() {
        //本地预览
        if (needRestoreLocalVideo) {
            AVChatManager.getInstance().startVideoPreview();
            AVChatManager.getInstance().muteLocalVideo(false);
            needRestoreLocalVideo = false;
        }

        if (needRestoreLocalAudio) {
            AVChatManager.getInstance().muteLocalAudio(false);
            needRestoreLocalAudio = false;
        }
    }

    /**
     * The current mute state is checked first, so a stream the user had already muted stays muted
     * after resumeVideo.
     */
    public void pauseVideo() {
        if (!AVChatManager.getInstance().isLocalVideoMuted()) {
            AVChatManager.getInstance().muteLocalVideo(true);
            AVChatManager.getInstance().stopVideoPreview();
            needRestoreLocalVideo = true;
        }

        if (!AVChatManager.getInstance().isLocalAudioMuted()) {
            AVChatManager.getInstance().muteLocalAudio(true);
            needRestoreLocalAudio = true;
        }
    }

    /**
     * The peer is shown large when the local preview is small, and small otherwise. Only that side
     * is restored.
     */
    public void peerVideoOn() {
        isPeerVideoOff = false;
        if (localPreviewInSmallSize) {
            largeSizePreviewLayout.setVisibility(View.VISIBLE);
            ivLargeCover.setVisibility(View.GONE);
        } else {
            smallSizePreviewFrameLayout.setVisibility(View.VISIBLE);
            smallRender.setVisibility(View.VISIBLE);
        }
        // Type 3 toasts the camera-opened message and shows the tip text; the tip is then hidden
        // right away.
        showNotificationLayout(3);
        tvTips.setVisibility(View.GONE);
    }

    /**
     * Hides whichever view shows the peer, uncovering the blurred cover when that view is the
     * large one, and shows the peer-closed tip.
     */
    public void peerVideoOff() {
        isPeerVideoOff = true;
        if (localPreviewInSmallSize) {
            largeSizePreviewLayout.setVisibility(View.GONE);
            ivLargeCover.setVisibility(View.VISIBLE);
        } else {
            smallSizePreviewFrameLayout.setVisibility(View.GONE);
            smallRender.setVisibility(View.GONE);
        }
        showNotificationLayout(0);
    }

    /**
     * Sets the flag that blocks swaps. When the local video is large, it is replaced by the cover
     * and the local-closed tip; when it is small, the small window is only hidden, with no tip.
     */
    public void localVideoOff() {
        isLocalVideoOff = true;
        if (localPreviewInSmallSize) {
            smallSizePreviewFrameLayout.setVisibility(View.GONE);
            smallRender.setVisibility(View.GONE);
        } else {
            showNotificationLayout(1);
            largeSizePreviewLayout.setVisibility(View.GONE);
            ivLargeCover.setVisibility(View.VISIBLE);
        }
    }

    private void switchAndSetLayout() {
        // Flips the flag first, so any off state reapplied below hides the view that matches the
        // new arrangement.
        localPreviewInSmallSize = !localPreviewInSmallSize;
        if (isPeerVideoOff) {
            peerVideoOff();
        }
        if (isLocalVideoOff) {
            localVideoOff();
        }
    }

    /**
     * The first argument is the account to show large. Both accounts are detached with a null
     * renderer before either is attached again.
     */
    private void switchRender(String largeAccount, String smallAccount) {
        if (DemoCache.getAccount().equals(largeAccount)) {
            AVChatManager.getInstance().setupLocalVideoRender(null, false, 0);
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(largeAccount, null, false, 0);
        }
        if (DemoCache.getAccount().equals(smallAccount)) {
            AVChatManager.getInstance().setupLocalVideoRender(null, false, 0);
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(smallAccount, null, false, 0);
        }
        AVChatSurfaceViewRenderer bigRender, smallRender;
        // Both callers pass the current small account as largeAccount, so this branch maps
        // largeRender to the large side and smallRender to the small side.
        if (largeAccount.equals(this.smallAccount)) {
            bigRender = this.largeRender;
            smallRender = this.smallRender;
        } else {
            bigRender = this.smallRender;
            smallRender = this.largeRender;
        }

        if (DemoCache.getAccount().equals(largeAccount)) {
            AVChatManager.getInstance().setupLocalVideoRender(bigRender, false, 2);
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(largeAccount, bigRender, false, 2);
        }

        if (DemoCache.getAccount().equals(smallAccount)) {
            AVChatManager.getInstance().setupLocalVideoRender(smallRender, false, 2);
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(smallAccount, smallRender, false, 2);
        }
    }

    /**
     * typeClose 0 is peer camera closed and 1 is local camera closed; both set the text, show it
     * and toast. Type 3 is peer camera opened, which toasts and shows the tip without changing its
     * text. Any other value returns without showing anything.
     */
    private void showNotificationLayout(int typeClose) {
        if (tvTips == null) {
            return;
        }
        int tip = R.string.avchat_local_close_camera;
        switch (typeClose) {
            case 0:
                tvTips.setText(R.string.avchat_peer_close_camera);
                tip = R.string.avchat_peer_close_camera;
                break;
            case 1:
                tvTips.setText(R.string.avchat_local_close_camera);
                tip = R.string.avchat_local_close_camera;
                break;
            case 3:
                tip = R.string.avchat_peer_open_camera;
                break;
            default:

                return;
        }
        tvTips.setVisibility(VISIBLE);

        ToastUtil.showToastRes(tip);
    }


    @Override
    public void release() {
        // The renderers exist only after init, so they are detached and dropped only then.
        // destroyView runs on every call.
        if (init) {
            init = false;
            if (largeRender.getParent() != null) {
                ((ViewGroup) largeRender.getParent()).removeView(largeRender);
            }
            if (smallRender.getParent() != null) {
                ((ViewGroup) smallRender.getParent()).removeView(smallRender);
            }
            largeRender = null;
            smallRender = null;
        }
        destroyView();
    }


    /**
     * Blurs the given image into the cover that appears when the large video is turned off.
     */
    public void setLargeCover(String headImg) {
        if (ivLargeCover != null) {
            GlideLoader.loadTransformed(headImg, ivLargeCover, new BlurTransformation());
        }
    }
}
