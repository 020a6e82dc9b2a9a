package com.netease.nim.rabbit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.demo.DemoCache;
import com.netease.nim.demo.R;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.video.AVChatSurfaceViewRenderer;
import com.pingan.baselibs.base.BaseFrameView;

/**
 * The two video areas of a video call: a large one filling the screen and a small window on top.
 * Each shows one account's video (the local camera for one's own account); tapping the small
 * window swaps them while both videos are on. A side whose camera is off shows a cover and a tip.
 * This one renders through the legacy call engine; NertcVideoSurfaceView through NERTC.
 */
public class VideoCallSurfaceView extends BaseFrameView {

    /** Told when the large video area is touched (to hide the soft keyboard). */
    public interface DefTouch {
        void hideInputMethod();
    }

    private FrameLayout largeSizePreviewLayout;
    private ImageView ivLargeCover;
    private View smallSizePreviewFrameLayout;
    private FrameLayout smallSizePreviewLayout;
    private ImageView smallSizePreviewCoverImg;
    private TextView tvTips;
    private View guardLabel;

    protected SurfaceView largeRender;
    protected SurfaceView smallRender;
    private String largeAccount;
    private String smallAccount;

    private boolean localPreviewInSmallSize = true;
    private boolean isLocalVideoOff = false;
    private boolean isPeerVideoOff = false;
    private DefTouch defTouch;

    public VideoCallSurfaceView(Context context) {
        super(context);
    }

    public VideoCallSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoCallSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getViewId() {
        return R.layout.view_video_call_surface;
    }

    @Override
    protected void init() {
        super.init();
        largeSizePreviewLayout = findViewById(R.id.large_size_preview);
        ivLargeCover = findViewById(R.id.iv_large_cover);
        smallSizePreviewFrameLayout = findViewById(R.id.small_size_preview_layout);
        smallSizePreviewLayout = findViewById(R.id.small_size_preview);
        smallSizePreviewCoverImg = findViewById(R.id.smallSizePreviewCoverImg);
        tvTips = findViewById(R.id.notificationLayout);
        guardLabel = findViewById(R.id.tv_guard_label);
        smallSizePreviewFrameLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                swap();
            }
        });
        findViewById(R.id.touch_zone).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN && defTouch != null) {
                    defTouch.hideInputMethod();
                }
                return false;
            }
        });
        largeRender = createRender();
        smallRender = createRender();
    }

    public void setDefTouch(DefTouch defTouch) {
        this.defTouch = defTouch;
    }

    /** Whether one's own video starts in the small window (true for the caller). */
    public void setLocalPreviewInSmallSize(boolean localPreviewInSmallSize) {
        this.localPreviewInSmallSize = localPreviewInSmallSize;
    }

    public void setGuardLabelVisibility(int visibility) {
        guardLabel.setVisibility(visibility);
    }

    public void initLargeSurfaceView(String account) {
        largeAccount = account;
        bindRender(largeRender, account);
        addTo(largeSizePreviewLayout, largeRender, false);
    }

    public void initSmallSurfaceView(String account) {
        smallAccount = account;
        bindRender(smallRender, account);
        addTo(smallSizePreviewLayout, smallRender, true);
        smallSizePreviewFrameLayout.setVisibility(VISIBLE);
        smallSizePreviewFrameLayout.bringToFront();
    }

    public void peerVideoOn() {
        isPeerVideoOff = false;
        showVideo(!localPreviewInSmallSize);
        if (isLocalVideoOff && !localPreviewInSmallSize) {
            tvTips.setText(R.string.avchat_local_close_camera);
        } else {
            tvTips.setVisibility(GONE);
        }
    }

    public void peerVideoOff() {
        isPeerVideoOff = true;
        hideVideo(!localPreviewInSmallSize);
        tvTips.setText(R.string.avchat_peer_close_camera);
        tvTips.setVisibility(VISIBLE);
    }

    public void localVideoOn() {
        isLocalVideoOff = false;
        showVideo(localPreviewInSmallSize);
        if (!isPeerVideoOff) {
            tvTips.setVisibility(GONE);
        }
    }

    public void localVideoOff() {
        isLocalVideoOff = true;
        hideVideo(localPreviewInSmallSize);
        if (!localPreviewInSmallSize) {
            tvTips.setText(R.string.avchat_local_close_camera);
            tvTips.setVisibility(VISIBLE);
        }
    }

    /** Takes the videos off the screen at the end of the call. */
    public void closeSession() {
        unbindRender(largeRender, largeAccount);
        unbindRender(smallRender, smallAccount);
        removeFromParent(largeRender);
        removeFromParent(smallRender);
        largeAccount = null;
        smallAccount = null;
    }

    /** A new, unbound render view. */
    protected SurfaceView createRender() {
        return new AVChatSurfaceViewRenderer(getContext());
    }

    /** Shows account's video (one's own camera for one's own account) in render. */
    protected void bindRender(SurfaceView render, String account) {
        if (isLocal(account)) {
            AVChatManager.getInstance().setupLocalVideoRender((AVChatSurfaceViewRenderer) render, false, 2);
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(account, (AVChatSurfaceViewRenderer) render, false, 2);
        }
    }

    /** Stops showing account's video. */
    protected void unbindRender(SurfaceView render, String account) {
        if (account == null) {
            return;
        }
        if (isLocal(account)) {
            AVChatManager.getInstance().setupLocalVideoRender(null, false, 2);
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(account, null, false, 2);
        }
    }

    protected boolean isLocal(String account) {
        return account != null && account.equals(DemoCache.getAccount());
    }

    private void swap() {
        if (largeAccount == null || smallAccount == null || isLocalVideoOff || isPeerVideoOff) {
            return;
        }
        String oldLarge = largeAccount;
        largeAccount = smallAccount;
        smallAccount = oldLarge;
        bindRender(largeRender, largeAccount);
        bindRender(smallRender, smallAccount);
        localPreviewInSmallSize = !localPreviewInSmallSize;
    }

    private void showVideo(boolean small) {
        if (small) {
            smallSizePreviewFrameLayout.setVisibility(VISIBLE);
            smallSizePreviewCoverImg.setVisibility(GONE);
            smallRender.setVisibility(VISIBLE);
        } else {
            largeSizePreviewLayout.setVisibility(VISIBLE);
            ivLargeCover.setVisibility(GONE);
        }
    }

    private void hideVideo(boolean small) {
        if (small) {
            smallRender.setVisibility(GONE);
            smallSizePreviewCoverImg.setVisibility(VISIBLE);
        } else {
            largeSizePreviewLayout.setVisibility(GONE);
            ivLargeCover.setVisibility(VISIBLE);
        }
    }

    private static void addTo(ViewGroup parent, SurfaceView render, boolean onTop) {
        removeFromParent(render);
        parent.addView(render, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        render.setZOrderMediaOverlay(onTop);
    }

    private static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
