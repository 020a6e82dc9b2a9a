/*
 * Plays a queue of room-join banners one at a time. joinNewUser appends a message and starts
 * playback when idle. Each finished slide animation removes its banner, drops the head of the
 * queue and starts the next. The head message stays in the list while its banner plays.
 */
package com.netease.nim.uikit.rabbit;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.netease.nim.uikit.rabbit.custommsg.msg.TeamJoinMsg;
import com.pingan.baselibs.utils.AnimationUtil;
import com.dalretec.modellib.data.model.msg.NimMsgUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 进入直播间动画
 */
public class JoinRoomAnimView extends FrameLayout {
    /**
     * Scene types that JoinRoomItem compares against each message's scene_type to choose its
     * caption.
     */
    public static final int CHAT_TYPE = 0;
    public static final int LIVE_TYPE = 1;
    public static final int CLUB_TYPE = 2;

    private final int type = 0;
    private List<TeamJoinMsg> joinMsgs;
    private boolean isPlaying; //是否正在动画中


    public JoinRoomAnimView(Context context) {
        super(context);
    }

    public JoinRoomAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JoinRoomAnimView(Context context, AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        joinMsgs = new ArrayList<>();
    }

    public void joinNewUser(TeamJoinMsg joinMsg) {
        // Lazy creation covers the one- and two-argument constructors, which leave joinMsgs null.
        if (joinMsgs == null)
            joinMsgs = new ArrayList<>();

        if (joinMsg == null) {
            return;
        }

        joinMsgs.add(joinMsg);
        if (!isPlaying)
            startAnim();

    }

    private void startAnim() {
        if (joinMsgs != null && !joinMsgs.isEmpty()) {
            NimMsgUserInfo info = joinMsgs.get(0).userinfo;
            // The banner is built from the head message only, and its measured width becomes the
            // slide distance.
            final JoinRoomItem itemView = new JoinRoomItem(getContext(), info, joinMsgs.get(0).scene_type);
            addView(itemView);
            AnimatorSet set = AnimationUtil.createSlideSet(itemView.getViewWidth(), itemView);
            set.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    isPlaying = true;
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Order matters here: the head is removed before startAnim runs again, so the
                    // recursive call reads the next message and stops once the list is empty.
                    JoinRoomAnimView.this.removeView(itemView);
                    joinMsgs.remove(0);
                    isPlaying = false;
                    startAnim();
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });

            set.start();
        }
    }

    public void joinNewUser(TeamJoinMsg joinMsg, int type) {
    }

}
