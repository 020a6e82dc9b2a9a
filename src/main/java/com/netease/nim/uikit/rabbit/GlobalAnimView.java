/*
 * Hosts a room's overlay effects: a warning marquee, gift animations, a barrage surface and the
 * join-room banner queue, all inflated from one layout and bound with ButterKnife. Callers hand in
 * parsed custom messages. Each method checks for null input, then forwards a converted model to
 * the matching child view or to the shared GiftAnimManager and GiftAnimState singletons. Detaching
 * from the window runs destroy, which clears the children and the shared GiftAnimState.
 */
package com.netease.nim.uikit.rabbit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftPrizeMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveWarnMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.TeamJoinMsg;
import com.pingan.baselibs.base.BaseFrameView;
import com.pingan.baselibs.utils.ScreenUtils;
import com.pingan.baselibs.utils.ToastUtil;
import com.pingan.baselibs.widget.MarqueeView;
import com.pingan.dmlib2.widget.DMSurfaceView;
import com.dalretec.apppublicmodule.anim.BarrageItem;
import com.dalretec.apppublicmodule.anim.gift.EffectGiftAnimView;
import com.dalretec.apppublicmodule.anim.gift.GiftAnimManager;
import com.dalretec.apppublicmodule.anim.gift.GiftAnimState;
import com.dalretec.apppublicmodule.anim.gift.GiftComboLayout;
import com.dalretec.apppublicmodule.anim.gift.GiftCommonAnimView;
import com.dalretec.modellib.data.model.BarrageInfo;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.gift.GiftModel;

import java.util.List;

public class GlobalAnimView extends BaseFrameView {
    @BindView(com.netease.nim.uikit.R2.id.marquee)
    MarqueeView marquee;
    @BindView(com.netease.nim.uikit.R2.id.rl_gift_parent)
    RelativeLayout parent;
    @BindView(com.netease.nim.uikit.R2.id.v_svga)
    EffectGiftAnimView effectGiftAnimView;
    @BindView(com.netease.nim.uikit.R2.id.barrage)
    DMSurfaceView barrageView;
    @BindView(com.netease.nim.uikit.R2.id.joinAnimView)
    JoinRoomAnimView joinRoomAnimView;
    @BindView(com.netease.nim.uikit.R2.id.v_combo)
    GiftComboLayout v_combo;
    @BindView(com.netease.nim.uikit.R2.id.v_common)
    GiftCommonAnimView v_common;

    /**
     * Set by the first destroy call and never reset, so cleanup runs at most once per instance,
     * even across later detaches.
     */
    private boolean isDestroy = false;

    public GlobalAnimView(Context context) {
        super(context);
    }

    public GlobalAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GlobalAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getViewId() {
        return R.layout.include_gift_anim_layout;
    }

    @Override
    protected void init() {
        super.init();

    }


    public void addWarnMsg(LiveWarnMsg warnMsg) {
        if (marquee == null || warnMsg == null) {
            return;
        }
        // bgcolor and color must be strings that Color.parseColor accepts, such as "#RRGGBB", or
        // it throws IllegalArgumentException.
        int color = Color.parseColor(warnMsg.bgcolor);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(50);
        // opacity is treated as transparency: 0.3 gives alpha 0.7, and any value outside 0 to 1
        // falls back to fully opaque.
        if (warnMsg.opacity >= 0 && warnMsg.opacity <= 1) {
            marquee.setAlpha(1 - warnMsg.opacity);
        } else {
            marquee.setAlpha(1);
        }
        marquee.setBackground(drawable);
        marquee.setTextColor(Color.parseColor(warnMsg.color));

        marquee.setContent(warnMsg.msg);
    }

    public void initShellAnim() {
        // The target point, in pixels, is 30dp left of the right screen edge, at the bottom of the
        // screen.
        GiftAnimState.getInstance().setTarget(new int[]{ScreenUtils.screenWidth - ScreenUtils.dp2px(30.0F), ScreenUtils.screenHeight});
        if (getRootView() != null && getParent() instanceof ViewGroup) {
            GiftAnimState.getInstance().setParent((ViewGroup) getParent());
        }

        // Writes this view's on-screen x and y into the origin array held by GiftAnimState, in
        // place.
        getLocationOnScreen(GiftAnimState.getInstance().getOrigin());
    }

    public void showGiftAnim(GiftChatMsg chatMsg) {
        if (chatMsg == null) {
            return;
        }
        // Assumes chatMsg.info is non-null. Only the two user records are checked, and a failed
        // check shows a toast.
        MsgUserInfo userInfo = chatMsg.info.msgUserInfo;
        MsgUserInfo toUserInfo = chatMsg.info.toUserInfo;
        if (userInfo == null || toUserInfo == null) {
            ToastUtil.showPlainToast("礼物用户信息异常，动画展示失败");
            return;
        }

        GiftModel giftModel = GiftChatMsg.toGiftModel(chatMsg);
        if (giftModel == null) {
            ToastUtil.showPlainToast("礼物信息异常，动画展示失败");
            return;
        }
        if (giftModel.shellInfo != null) {
            // Shell info is registered under the gift's unique key before the gift is handed to
            // either child view.
            GiftAnimManager.getInstance().putShellInfo(GiftAnimManager.getUniqueKey(giftModel), giftModel.shellInfo);
        }
        // A gift with no special_zip, no frame_zip and an animType other than "common" goes to the
        // combo layout. Any zip, or animType "common", sends it to the effect view.
        if (TextUtils.isEmpty(chatMsg.info.gift.special_zip) && TextUtils.isEmpty(chatMsg.info.gift.frame_zip) && !"common".equals(giftModel.animType)) {
            v_combo.addGift(giftModel);
        } else {
            effectGiftAnimView.addGift(giftModel);
        }
    }

    public void showGiftAnim(List<GiftModel> giftModel) {
        if (effectGiftAnimView == null || giftModel == null) {
            return;
        }
        // This batch path skips the validation and routing above and sends every model straight to
        // the effect view.
        effectGiftAnimView.addGifts(giftModel);
    }

    public void addBarrageAnim(BarrageInfo barrageInfo) {
        if (barrageInfo == null || barrageView == null || barrageView.getController() == null) {
            return;
        }
        // A new BarrageItem is created for each message and added through the surface's
        // controller. Nothing happens while the controller is unavailable.
        BarrageItem barrageItem = new BarrageItem(getContext());
        barrageItem.setData(barrageInfo);
        barrageView.getController().add(barrageItem);
    }

    public void joinRoomAnim(TeamJoinMsg joinMsg) {
        if (joinMsg == null) {
            return;
        }
        joinRoomAnimView.joinNewUser(joinMsg);
    }

    public void addGiftPrizeAnim(GiftPrizeMsg msg) {
        if (msg == null) {
            return;
        }
        GiftAnimManager.getInstance().addPrize(GiftPrizeMsg.toPrizeModel(msg));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cleanup is tied to detach, so the children are cleared whenever the view leaves the
        // window.
        this.destroy();
    }

    public void destroy() {
        if (isDestroy) return;
        isDestroy = true;

        if (barrageView != null) {
            barrageView.destroy();
        }
        if (effectGiftAnimView != null) {
            effectGiftAnimView.clear();
        }
        if (v_combo != null) {
            v_combo.clear();
        }
        // Also clears the process-wide GiftAnimState singleton that initShellAnim configures.
        GiftAnimState.getInstance().clear();
    }
}
