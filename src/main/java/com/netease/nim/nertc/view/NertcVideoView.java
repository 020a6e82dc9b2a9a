/*
 * Runs the in-call overlay for a one-to-one video call: the peer's profile, a call timer, the chat
 * list, camera and audio toggles, gift sending with a combo button, and an embedded web panel.
 * setCallConfig must run before the join and tick callbacks, because they read callConfig without
 * a null check. Once the peer joins, onUserJoin binds both video surfaces and starts the
 * chronometer, whose ticks recompute the charge and bonus and drive the guard/intimacy carousel.
 * Incoming custom messages arrive through onNewNotification and go to the chat list, gift
 * animations or barrages. Combo gifting shares lastComboGift and combo with the countdown
 * listener, which hides the combo button when its countdown finishes.
 */
package com.netease.nim.nertc.view;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.lava.nertc.sdk.NERtc;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.video.NERtcEncodeConfig;
import com.netease.lava.nertc.sdk.video.NERtcVideoConfig;
import com.netease.nim.demo.R;
import com.netease.nim.demo.avchat.AvChatMsgAdapter;
import com.netease.nim.demo.session.SessionHelper;
import com.netease.nim.rabbit.AvCallConfig;
import com.netease.nim.rabbit.mvp.presenter.AvCallPresenter;
import com.netease.nim.rabbit.pop.PopCallDialog1;
import com.netease.nim.rabbit.view.AvController;
import com.netease.nim.rabbit.view.BaseControllerView;
import com.netease.nim.rabbit.view.BrowserView;
import com.netease.nim.rabbit.view.VideoCallSurfaceView;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.adapter.WishgiftAdapter;
import com.netease.nim.uikit.business.session.dialog.SendGiftDialog;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.rabbit.GiftShopListener;
import com.netease.nim.uikit.rabbit.GlobalAnimView;
import com.netease.nim.uikit.rabbit.custommsg.NimCustomMsgManager;
import com.netease.nim.uikit.rabbit.custommsg.msg.BarrageMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.CloseCameraMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftBarrageMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftPrizeMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.UpdateShellMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.UpdateguardscoreMsg;
import com.netease.nim.uikit.rabbit.guard.GuardUtils;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.yunxin.nertc.nertcvideocall.model.NERTCVideoCall;
import com.pingan.baselibs.utils.CountDownUtil;
import com.pingan.baselibs.utils.DoubleClickUtil;
import com.pingan.baselibs.utils.KeyboardUtils;
import com.pingan.baselibs.utils.ScreenUtils;
import com.pingan.baselibs.utils.ToastUtil;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.dalretec.apppublicmodule.ChargeLauncher;
import com.dalretec.apppublicmodule.c.AppBridgeHolder;
import com.dalretec.apppublicmodule.c.AppModuleBridge;
import com.dalretec.modellib.biz.PayBiz;
import com.dalretec.modellib.data.db.DbCacheManager;
import com.dalretec.modellib.data.model.BarrageInfo;
import com.dalretec.modellib.data.model.ChatShellInfo;
import com.dalretec.modellib.data.model.Guardian;
import com.dalretec.modellib.data.model.IconInfo;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.MyAccount;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.gift.Gift;

import java.util.Arrays;
import java.util.List;

/**
 * Listens to the chronometer, the web panel, the video surface's touch hook, the shared combo
 * countdown and the soft keyboard, and feeds all of them into the same overlay state.
 */
public class NertcVideoView extends BaseControllerView implements Chronometer.OnChronometerTickListener, BrowserView.WebLoadListener,
        VideoCallSurfaceView.DefTouch, CountDownUtil.CountDownListener, KeyboardUtils.OnKeyboardChangeListener {

    @BindView(R.id.avchat_video_head)
    HeadImageView avchatVideoHead;
    @BindView(R.id.avchat_video_time)
    Chronometer avchatVideoTime;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.rv_msg)
    RecyclerView rvMsg;
    @BindView(R.id.iv_shell)
    ImageView ivShell;
    @BindView(R.id.tv_shell)
    TextView tvShell;
    @BindView(R.id.ll_shell)
    LinearLayout llShell;
    @BindView(R.id.flag_layout)
    LinearLayout flagLayout;
    @BindView(R.id.btn_switch_camera)
    ImageView btnSwitchCamera;
    @BindView(R.id.btn_close_camera)
    ImageView btnCloseCamera;
    @BindView(R.id.btn_speaker)
    ImageView btnSpeaker;
    @BindView(R.id.btn_mute)
    ImageView btnMute;
    @BindView(R.id.quality_tv)
    TextView quality_tv;
    @BindView(R.id.action_drag_iv)
    View action_drag_iv;
    @BindView(R.id.iv_intimacy)
    ImageView ivIntimacy;
    @BindView(R.id.tv_intimacy_desc)
    TextView tvIntimacyDesc;
    @BindView(R.id.ll_intimacy)
    LinearLayout llIntimacy;
    @BindView(R.id.iv_guard)
    ImageView ivGuard;
    @BindView(R.id.ll_guard)
    LinearLayout llGuard;

    @BindView(R.id.rl_web)
    RelativeLayout rl_web;
    @BindView(R.id.v_surface)
    NertcVideoSurfaceView vSurface;
    @BindView(R.id.btn_endcall)
    ImageButton btnEndcall;
    @BindView(R.id.extra_function_layout)
    RelativeLayout extraFunctionLayout;
    @BindView(R.id.btn_msg)
    ImageView btnMsg;
    @BindView(R.id.btn_gift)
    ImageView btnGift;
    @BindView(R.id.function_bar)
    RelativeLayout functionBar;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.input_bar)
    LinearLayout inputBar;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.btn_combo)
    View btn_combo;
    @BindView(R.id.gift_iv)
    ImageView giftIv;
    @BindView(R.id.v_global_anims)
    GlobalAnimView vGlobAnim;
    @BindView(R.id.attention_tv)
    TextView  attention_tv;
    @BindView(R.id.tv_charm)
    TextView tvCharm;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_jifen)
    TextView tvJifen;
    @BindView(R.id.webView)
    BrowserView webView;
    @BindView(R.id.charm_layout)
    LinearLayout charmLayout;
    @BindView(R.id.top_gift)
    RecyclerView top_gift;

    private AvChatMsgAdapter chatMsgAdapter;
    private InitConfig initConfig;
    private NERTCVideoCall nertcVideoCall;
    /**
     * Combo count sent as multi_amount with the next combo gift; sendGift increments it before
     * each send, and ending a combo resets it to 1.
     */
    private int combo;
    /**
     * Charge figure returned to the gift shop through giftShopListener.getSpend; it starts at the
     * join fee rate and is recomputed on each chronometer tick.
     */
    private int spend;
    /**
     * Gift the combo button resends; null means no combo is active, and setComboBtnVisibility then
     * keeps the button hidden.
     */
    private GiftChatMsg lastComboGift;
    //轮播计时（秒）
    private int tempInterval;

    //------------------护花使者相关-------
    private Guardian guardian;
    //是否是护花使者
    private boolean isGuard = false;

    /**
     * Only custom messages whose cmd is in this list are appended to the chat list; other types
     * may still trigger animations in onNewNotification.
     */
    private final List<String> showMsgType = Arrays.asList("live_notice", "videotext", "gift",
            "LIVE_DICE");
    private KeyboardUtils softKeyBoardUtil;
    //麦克风开关
    private boolean muteAudio = false;
    //听筒开关
    private boolean muteSpeaker = false;
    //摄像头开关
    private boolean muteCamera = false;
    /**
     * Video profile index for the quality label; each tap on it increments this before taking it
     * modulo 5, so the first tap selects profile 4.
     */
    private int profile = 3;
    private final long freeCall = 0L;
    private WishgiftAdapter wishgiftAdapter;

    public NertcVideoView(Context context) {
        super(context);
    }

    public NertcVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NertcVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getViewId() {
        return R.layout.view_video_call_nertc;
    }

    @Override
    protected void init() {
        // The base class has to finish its own setup first, because every bound view below is used
        // right away.
        super.init();
        webView.setLoadListener(this);
        nertcVideoCall = NERTCVideoCall.sharedInstance();
        muteCamera = false;
        muteAudio = false;
        // Starts muteSpeaker as the inverse of the engine's current speakerphone state, so the
        // first tap on the speaker button flips the real state rather than an assumed default.
        muteSpeaker = !NERtcEx.getInstance().isSpeakerphoneOn();
        btnCloseCamera.setSelected(muteCamera);
        btnSpeaker.setSelected(muteSpeaker);
        btnMute.setSelected(muteAudio);

        //------聊天----------
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        rvMsg.setLayoutManager(layoutManager);
        chatMsgAdapter = new AvChatMsgAdapter(getContext());
        rvMsg.setAdapter(chatMsgAdapter);
        vGlobAnim.initShellAnim();
        // The cast needs an Activity context; the keyboard callbacks move the input bar and chat
        // list in keyBoardShow and keyBoardHide.
        softKeyBoardUtil = new KeyboardUtils((Activity) getContext());
        softKeyBoardUtil.setKeyboardListener(this);
        quality_tv.setVisibility(GONE);

        initConfig = DbCacheManager.getInstance().getInitConfig();
        // With no cached init config, the drag entry keeps whatever visibility the layout gives
        // it.
        if(initConfig!=null){
            if("1".equals(initConfig.is_frist_pay)){
                action_drag_iv.setVisibility(VISIBLE);
            }else {
                action_drag_iv.setVisibility(GONE);
            }
        }
        wishgiftAdapter = new WishgiftAdapter();
        // Switches the adapter to its horizontal list-item style for the top-gift strip.
        wishgiftAdapter.setList_item(1);
        top_gift.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false));
        top_gift.setAdapter(wishgiftAdapter);
        wishgiftadaterclick();

    }

    /**
     * Tapping a top gift opens the send dialog for the peer; if the tapped gift matches the active
     * combo gift, the dialog starts from that combo and its amount.
     */
    private void wishgiftadaterclick() {
        wishgiftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Gift gift = (Gift) adapter.getItem(position);
                MyAccount myAccount = PayBiz.getMyAccount();
                MsgUserInfo toUserInfo = MsgUserInfo.from(callConfig.otherUserInfo);
                GiftChatMsg selectGiftChatMsg = null;
                int selected_amount = 0;
                // The id check keeps a combo from being carried over onto a different gift.
                if(gift!=null && lastComboGift!=null && gift.id.equals(lastComboGift.info.gift.id)){
                    selectGiftChatMsg = lastComboGift;
                    selected_amount = lastComboGift.multi_amount;
                }
                new SendGiftDialog().setGift(gift).setChoseUser(toUserInfo).setSend_type("call").setLastComboGift(selectGiftChatMsg).setCombo(selected_amount).setForward(toUserInfo.userid).setGiftShopListener(new GiftShopListener() {

                    @Override
                    public void onGiftDismiss(GiftChatMsg lastComboGift) {

                    }

                    @Override
                    public void onSendGiftMsg(GiftChatMsg giftChatMsg) {
                        // A multi-animation gift sent singly becomes the new combo gift.
                        // setComboBtnVisibility sets combo to multi_amount, then it is lowered by
                        // one, so sendGift's increment brings it back; for example, multi_amount 3
                        // gives 3, then 2, then 3 again on the resend.
                        if ("multi".equals(giftChatMsg.info.gift.animType) && giftChatMsg.info.number == 1) {
                            lastComboGift = giftChatMsg;
                            CountDownUtil.getInstance().addListener(NertcVideoView.this);
                            setComboBtnVisibility(View.VISIBLE);
                            if (lastComboGift.multi_amount > 0) {
                                combo = lastComboGift.multi_amount - 1;
                            }
                            sendGift();
                        } else {
                            // Every other gift is only shown locally, in the chat list and as an
                            // animation.
                            addMsgData(giftChatMsg);
                            showGiftMsgAnim(giftChatMsg);
                        }
                    }

                    @Override
                    public int getSpend() {
                        return 0;
                    }

                }).show(((FragmentActivity) getContext()).getSupportFragmentManager(), null);
            }
        });
    }

    @Override
    public void onActivityResume() {
        if (vGlobAnim != null) {
            vGlobAnim.initShellAnim();
        }
        if (callConfig != null && callConfig.isCallEstablish && vSurface != null) {
            if (!muteCamera) {
                AVChatManager.getInstance().startVideoPreview();
                AVChatManager.getInstance().muteLocalVideo(false);
            }
            if (!muteAudio)
                AVChatManager.getInstance().muteLocalAudio(false);
        }
    }

    /**
     * Rebuilds the peer's tag icons from scratch, each 12dp high with a width scaled to the icon's
     * aspect ratio.
     */
    private void updateTags(List<IconInfo> icons) {
        flagLayout.removeAllViews();
        if (icons == null || icons.isEmpty()) return;
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        for (int i = 0; i < icons.size(); i++) {
            IconInfo icon = icons.get(i);
            // Entries with a zero width or height are skipped, which also keeps the division below
            // from dividing by zero.
            if (null == icon || icon.w == 0 || icon.h == 0) continue;
            ImageView imageView = new ImageView(getContext());
            // The width uses integer math before the dp conversion: an icon of w=30 and h=20 gives
            // 12*30/20 = 18dp.
            int w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12 * icon.w / icon.h, displayMetrics);
            int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, displayMetrics);
            GlideLoader.loadWithScaleType(icon.url, imageView, ImageView.ScaleType.FIT_CENTER);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, h);
            layoutParams.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, displayMetrics);
            flagLayout.addView(imageView, layoutParams);
        }
    }

    @Override
    public void onActivityStop() {
        if (callConfig != null && callConfig.isCallEstablish && vSurface != null) {
            if (!muteCamera) {
                AVChatManager.getInstance().stopVideoPreview();
                AVChatManager.getInstance().muteLocalVideo(true);
            }
            if (!muteAudio)
                AVChatManager.getInstance().muteLocalAudio(true);
        }
    }

    @Override
    public void setpresenter(AvCallPresenter presenter) {

    }


    @Override
    public void setCallConfig(AvCallConfig callConfig) {
        this.callConfig = callConfig;
        if (callConfig == null) return;
        UserInfo otherUserInfo = callConfig.otherUserInfo;
        avchatVideoHead.loadAvatar(callConfig.otherUserInfo.avatar);
        tvNick.setText(otherUserInfo.nickname);
        // Chooses the intimacy icon from the local user's gender value, 1 or any other.
        ivIntimacy.setImageResource(callConfig.mUserInfo.gender == 1?R.drawable.ic_call_intimacy:R.drawable.ic_intimacy_ss);
        if(otherUserInfo.isfollowed == 0){
            attention_tv.setVisibility(VISIBLE);
        }else{
            attention_tv.setVisibility(GONE);
        }
        //标签
        if (callConfig.otherUserInfo.call_tags != null) {
            updateTags(callConfig.otherUserInfo.call_tags);
        }

        //设置魅力等级
        if (otherUserInfo.charm != null) {
            //获取当前等级,赋值
            tvCharm.setText(getContext().getString(R.string.format_level, otherUserInfo.charm.level));
            charmLayout.setVisibility(GONE);
        }
        if (callConfig.joinInfo != null) {
            spend = callConfig.joinInfo.feeRate;
            this.guardian = callConfig.joinInfo.guardian;
            // The user counts as a guard only when a guardian exists and its isAngel equals 1;
            // that flag controls the guard label here, the ll_guard tap and the tick carousel.
            isGuard = guardian != null && guardian.isAngel == 1;
            if (guardian != null)
                updateShell(guardian.shellInfo);
            vSurface.setGuardLabelVisibility(isGuard ? VISIBLE : GONE);
        }
        boolean isVideoCall = callConfig.callType == AVChatType.VIDEO.getValue();
        btnCloseCamera.setVisibility(isVideoCall ? VISIBLE : GONE);
        btnSwitchCamera.setVisibility(isVideoCall ? VISIBLE : GONE);
        // The local preview starts small for outgoing calls and large for incoming ones.
        vSurface.setLocalPreviewInSmallSize(!callConfig.isIncomingCall);
        vSurface.setDefTouch(this);

        // The top-gift strip is hidden when the join info has no top gifts.
        if(callConfig.joinInfo != null && callConfig.joinInfo.topgifts!=null && callConfig.joinInfo.topgifts.size()>0){
            wishgiftAdapter.setNewData(callConfig.joinInfo.topgifts);
        }else {
            top_gift.setVisibility(GONE);
        }
    }

    @Override
    public void onCallEstablished() {

    }

    @Override
    public void onUserJoin(String account) {
        if(vSurface == null) return;

        // Reads callConfig without a check, so setCallConfig must have supplied a non-null config
        // before this runs.
        vSurface.initLargeSurfaceView(callConfig.calledId);
        vSurface.initSmallSurfaceView(callConfig.callId);
        avchatVideoTime.setOnChronometerTickListener(this);
        avchatVideoTime.setBase(SystemClock.elapsedRealtime());
        avchatVideoTime.start();

        // Only when the local user's gender value is 1 are the preset isNotVideo and isMute flags
        // applied to the engine and the buttons at join time.
        if (callConfig.mUserInfo.gender == 1) {
            muteCamera = callConfig.isNotVideo;
            muteAudio = callConfig.isMute;
            nertcVideoCall.muteLocalAudio(muteAudio);
            btnCloseCamera.setSelected(muteCamera);
            btnMute.setSelected(muteAudio);
            if (muteCamera) {
                vSurface.localVideoOff();
            } else {
                vSurface.localVideoOn();
            }

        }
    }

    @Override
    public void peerVideoOn() {
        if (vSurface != null) {
            vSurface.peerVideoOn();
        }
    }

    @Override
    public void peerVideoOff() {
        if (vSurface != null) {
            vSurface.peerVideoOff();
        }
    }

    @Override
    public void onNewNotification(BaseCustomMsg baseCustomMsg) {

        if (baseCustomMsg == null) {
            return;
        }
        if (showMsgType.contains(baseCustomMsg.cmd)) {
            addMsgData(baseCustomMsg);
        }
        if (baseCustomMsg instanceof GiftChatMsg) {
            showGiftMsgAnim((GiftChatMsg) baseCustomMsg);
        } else if (baseCustomMsg instanceof GiftPrizeMsg) {
            addGiftPrizeMsg((GiftPrizeMsg) baseCustomMsg);
        } else if (baseCustomMsg instanceof GiftBarrageMsg) {
            addBarrageModel(((GiftBarrageMsg) baseCustomMsg).barrage);
        } else if (baseCustomMsg instanceof BarrageMsg) {
            addBarrageModel(((BarrageMsg) baseCustomMsg).barrage);
        } else if (baseCustomMsg instanceof UpdateguardscoreMsg) {
            updateGuardScore(((UpdateguardscoreMsg) baseCustomMsg).guardscore);
        } else if (baseCustomMsg instanceof UpdateShellMsg) {
            updateShell(((UpdateShellMsg) baseCustomMsg).shellInfo);
        } else if ("endcamera".equals(baseCustomMsg.cmd)) {
            CloseCameraMsg closeCameraMsg = (CloseCameraMsg) baseCustomMsg;
            if (isCurrentChat(closeCameraMsg.channelid)) {
                if (!TextUtils.isEmpty(closeCameraMsg.msg)) {
                    ToastUtil.showPlainToast(closeCameraMsg.msg);
                }
                setForceCloseCamera();
            }
        }

    }

    private boolean isCurrentChat(long channelId) {
        // True only when a config is set and the given channel id equals the current call's cid.
        return callConfig!=null && channelId ==  nertcVideoCall.getCid();
    }

    /**
     * 添加一条消息
     */
    private void addMsgData(BaseCustomMsg baseMsg) {
        if (chatMsgAdapter == null)
            return;
        chatMsgAdapter.addData(baseMsg);
        // Scrolls only once there are at least two items, keeping the newest message in view.
        if (chatMsgAdapter.getItemCount() > 1)
            rvMsg.scrollToPosition(chatMsgAdapter.getItemCount() - 1);
    }

    private void setForceCloseCamera() {
        // After a forced close, the camera button stops responding to taps, so the user cannot
        // turn the camera back on.
        AvController.getInstance().closeCamera(true);
        btnCloseCamera.setClickable(false);
    }


    /**
     * 更新外壳
     */
    private void updateShell(ChatShellInfo shellInfo) {
        if (llShell == null) return;
        // A missing icon or a zero icon height hides the shell row, which also keeps the width
        // calculation from dividing by zero.
        if (shellInfo == null || shellInfo.icon == null || shellInfo.icon.h == 0) {
            llShell.setVisibility(GONE);
            return;
        }
        llShell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                AppModuleBridge appBridge = AppBridgeHolder.getBridge();
                if (appBridge == null) {
                    return;
                }
                // Tapping the shell row hands its location_url to the app bridge's
                // checkPermission; when no bridge is registered the tap does nothing.
                appBridge.checkPermission((Activity) getContext(), shellInfo.location_url);
            }
        });
        tvShell.setText(shellInfo.text);
        IconInfo icon = shellInfo.icon;
        ViewGroup.LayoutParams layoutParams = ivShell.getLayoutParams();
        // The icon is held at 14dp high with the width scaled to match; for example, w=28, h=14
        // and 14dp of 42px gives 28*42/14 = 84px.
        layoutParams.width = icon.w * ScreenUtils.dp2px(14) / icon.h;
        layoutParams.height = ScreenUtils.dp2px(14);
        ivShell.setLayoutParams(layoutParams);
        GlideLoader.load(icon.url, ivShell);
        llShell.setVisibility(GONE);
    }

    private void updateGuardScore(int guardScore) {
        // The score is stored on the guardian and shown with a degree sign; with no guardian the
        // update is dropped.
        if (guardian != null) {
            guardian.guardscore = guardScore;
            tvIntimacyDesc.setText(String.format("%s°", Integer.valueOf(guardian.guardscore)));
        }
    }

    private void addBarrageModel(BarrageInfo barrage) {
        if (vGlobAnim != null) {
            vGlobAnim.addBarrageAnim(barrage);
        }
    }

    private void addGiftPrizeMsg(GiftPrizeMsg giftPrizeMsg) {
        if (vGlobAnim != null) {
            vGlobAnim.addGiftPrizeAnim(giftPrizeMsg);
        }
    }

    /**
     * 显示礼物特效
     */
    private void showGiftMsgAnim(GiftChatMsg giftChatMsg) {
        if (vGlobAnim != null) {
            vGlobAnim.showGiftAnim(giftChatMsg);
        }
    }

    /**
     * Gift-shop callbacks passed by the gift button; getSpend reports the charge the timer keeps,
     * and the other two feed the combo state.
     */
    private final GiftShopListener giftShopListener = new GiftShopListener() {
        @Override
        public int getSpend() {
            Log.e("GiftShopListener spend", "" + spend);
            return spend;
        }

        @Override
        public void onGiftDismiss(GiftChatMsg lastComboGift) {
            //展示连发按钮
            CountDownUtil.getInstance().addListener(NertcVideoView.this);
            NertcVideoView.this.lastComboGift = lastComboGift;
            setComboBtnVisibility(View.VISIBLE);
        }

        @Override
        public void onSendGiftMsg(GiftChatMsg giftChatMsg) {
            if (giftChatMsg == null) {
                return;
            }
            // The sent gift becomes the combo gift and is shown locally; a null gift leaves the
            // state as it was.
            lastComboGift = giftChatMsg;
            addMsgData(lastComboGift);
            showGiftMsgAnim(lastComboGift);
        }
    };

    @OnClick({R.id.btn_msg, R.id.btn_speaker, R.id.btn_mute, R.id.btn_close_camera, R.id.btn_switch_camera,
            R.id.btn_gift, R.id.et_input, R.id.btn_send, R.id.btn_endcall, R.id.ll_guard,R.id.btn_combo,R.id.btn_dice,R.id.attention_tv,R.id.action_drag_iv,R.id.iv_hide,R.id.quality_tv})
    public void onClick(View view) {
        final int viewId = view.getId();
        // Combo taps are handled before the double-click guard, so rapid repeated taps each send
        // another combo gift.
        if (viewId == R.id.btn_combo) {
            sendGift();
            return;
        }
        //防止多次点击
        if (DoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        if (viewId == R.id.btn_msg) {
            showMsgInput();
        } else if (viewId == R.id.btn_speaker) {
            muteSpeaker = !muteSpeaker;
            btnSpeaker.setSelected(muteSpeaker);
            // muteSpeaker set to true turns the speakerphone off, routing audio to the earpiece.
            NERtcEx.getInstance().setSpeakerphoneOn(!muteSpeaker);
        } else if (viewId == R.id.btn_mute) {
            muteAudio = !muteAudio;
            btnMute.setSelected(muteAudio);
            nertcVideoCall.muteLocalAudio(muteAudio);
        } else if (viewId == R.id.btn_close_camera) {
            muteCamera = !muteCamera;
            btnCloseCamera.setSelected(muteCamera);
            // Only the surface view is told to switch local video; isOpenVideo reports the same
            // muteCamera flag.
            if (muteCamera) {
                vSurface.localVideoOff();
            } else {
                vSurface.localVideoOn();
            }
        } else if (viewId == R.id.btn_switch_camera) {
            NERtcEx.getInstance().switchCamera();
        } else if (viewId == R.id.btn_gift) {
            SessionCustomization avChatCustomization = SessionHelper.getAvChatCustomization();
            if (avChatCustomization != null && avChatCustomization.onSendGiftButtonClickListener != null) {
                // Opening the gift shop passes the current combo gift, then ends the combo by
                // unregistering the countdown and hiding the combo button, which also sends the
                // combo-end message and clears lastComboGift.
                avChatCustomization.onSendGiftButtonClickListener.onClick(getContext(), callConfig.otherUserInfo.userid, lastComboGift, MsgUserInfo.from(callConfig.otherUserInfo), giftShopListener);
                CountDownUtil.getInstance().removeListener(this);
                setComboBtnVisibility(View.GONE);
            }
        } else if (viewId == R.id.btn_send) {
            String content = etInput.getText().toString();
            // Empty input is ignored; whitespace-only text is still sent.
            if ("".equals(content))
                return;
            if (callConfig == null || callConfig.otherUserInfo == null || callConfig.mUserInfo == null) {
                return;
            }
            // The message is sent to the peer, added to the local list, and the input is cleared
            // afterward.
            addMsgData(NimCustomMsgManager.sendVideoTextMessage(callConfig.otherUserInfo.userid, content, callConfig.mUserInfo));
            etInput.getText().clear();
        } else if (viewId == R.id.btn_endcall) {
            //通话不足60s主动挂断提示
            if (callConfig != null && callConfig.mUserInfo != null && callConfig.mUserInfo.gender != 1 &&
                    !callConfig.mUserInfo.userid.equals(callConfig.callId)) {
                // After 60 seconds of call time, or with no init config, or when hangup_not_income
                // is "0", the plain prompt is used; otherwise the titled prompt about losing
                // income is shown.
                if (callConfig.callTime >= 60 || initConfig == null || "0".equals(initConfig.hangup_not_income)) {
                    PopCallDialog1.build(getContext(), 1, false)
                            .setContent("相遇不易，确认不继续聊一下吗？")
                            .setButton("再聊一会", null, "去意已决", new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (controlCallback != null)
                                        controlCallback.closeActivity();
                                }
                            }).show(view);
                } else {
                    PopCallDialog1.build(getContext(), 1, false).setTitle("挂断提醒").setContent("主动挂断将不会获得收益哦，确认不继续聊一下吗？")
                            .setButton("再聊一会", null, "去意已决", new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (controlCallback != null)
                                        controlCallback.closeActivity();
                                }
                            }).show(view);
                }
            } else if (controlCallback != null) {
                controlCallback.closeActivity();
            }

        } else if (viewId == R.id.ll_guard) {
            // Only a user who is not yet a guard starts the guard-condition request for the peer.
            if (!isGuard && callConfig.otherUserInfo != null) {
                GuardUtils.requestGuardCondition((Activity) getContext(), callConfig.otherUserInfo.userid);
            }
        }else if (viewId == R.id.btn_dice) {
            controlCallback.getDice();
        }else if (viewId == R.id.attention_tv) {
            controlCallback.attention(callConfig.otherUserInfo.userid);
        }else if (viewId == R.id.action_drag_iv) {
            // Loads the prize page; once loading finishes, loadFinish shows the web panel.
            webView.load(initConfig.prize_url);
        }else if (viewId == R.id.iv_hide) {
            rl_web.setVisibility(GONE);
        } else if (viewId == R.id.quality_tv) {
            // Cycles the profile index through 0 to 4; from the starting 3 the taps give 4, 0, 1
            // and so on, each applied at 15 fps and labelled through the switch.
            profile++;
            NERtcVideoConfig videoConfig = new NERtcVideoConfig();
            videoConfig.videoProfile = profile % 5;
            videoConfig.frameRate = NERtcEncodeConfig.NERtcVideoFrameRate.FRAME_RATE_FPS_15;
            NERtc.getInstance().setLocalVideoConfig(videoConfig);
            String showRate = "720p";
            switch (videoConfig.videoProfile){
                case 0:
                    showRate = "120p";
                    break;
                case 1:
                    showRate = "240p";
                    break;
                case 2:
                    showRate = "480p";
                    break;
                case 3:
                    showRate = "720p";
                    break;
                case 4:
                    showRate = "1280p";
                    break;
                default:
            }
            quality_tv.setText(showRate);
        }

    }

    @Override
    public void sendDice(String dice) {
        // Sends the dice result to the peer and echoes it into the local chat list.
        addMsgData(NimCustomMsgManager.sendVideoDiceMsg(callConfig.otherUserInfo.userid, dice, callConfig.mUserInfo));
    }

    @Override
    public void focusSuccess() {
        callConfig.otherUserInfo.isfollowed = 1;
        attention_tv.setVisibility(GONE);
    }

    /**
     * Resends the combo gift after a local balance check. When the cached gold is below the price,
     * it opens the charge flow and sends nothing; otherwise it deducts the price from the cached
     * account, raises combo, restarts the countdown and shows the gift locally.
     */
    private void sendGift() {
        if (lastComboGift != null) {
            MyAccount myAccount = PayBiz.getMyAccount();
            if (myAccount.gold < lastComboGift.info.gift.price) {
                ChargeLauncher.getInstance().launchCharge(getContext().getString(com.dalretec.apppublicmodule.R.string.gold_not_enough),"sendgift","call");
                return;
            }
            myAccount.gold = myAccount.gold - lastComboGift.info.gift.price;
            PayBiz.setMyAccount(myAccount);
            combo++;
            // The running combo count goes out with the gift; for example, combo 3 becomes 4 and
            // the message carries multi_amount 4.
            lastComboGift.multi_amount = combo;
            NimCustomMsgManager.sendGiftMsg(lastComboGift, "call",SessionTypeEnum.P2P);
            CountDownUtil.getInstance().start();
            addMsgData(lastComboGift);
            showGiftMsgAnim(lastComboGift);
        }
    }

    /**
     * VISIBLE shows the combo button for lastComboGift and seeds combo from its multi_amount. Any
     * other value ends the combo: it sends the combo-end message, clears the gift and resets combo
     * to 1.
     */
    private void setComboBtnVisibility(int visibility) {
        if (lastComboGift == null) {
            btn_combo.setVisibility(View.GONE);
            return;
        }
        if (visibility == View.VISIBLE) {
            combo = lastComboGift.multi_amount;
            GlideLoader.load(lastComboGift.info.gift.src,giftIv);
        } else {
            NimCustomMsgManager.sendComboEndMsg(lastComboGift);
            lastComboGift = null;
            combo = 1;
        }
        btn_combo.setVisibility(visibility);
    }


    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer, closes the video session, drops the keyboard listener and leaves the
        // shared countdown, so a detached view gets no more callbacks.
        super.onDetachedFromWindow();
        if (avchatVideoTime != null)
            avchatVideoTime.stop();
        if (vSurface != null) {
            vSurface.closeSession();
        }
        if (softKeyBoardUtil != null) {
            softKeyBoardUtil.setKeyboardListener(null);
        }
        CountDownUtil.getInstance().removeListener(this);
    }

    @Override
    public void onChronometerTick(Chronometer chronometer) {
        //计算时间间隔
        long interval = SystemClock.elapsedRealtime() - chronometer.getBase();
        int sixSecondSteps = (int) (interval / (6 * 1000));
        if (callConfig != null) {
            if (callConfig.joinInfo != null) {
                // The charge is the fee rate times the rounded-up result of (interval/60 in long
                // math)/1000; for example, 90000 ms gives 1500, then 1.5, then 2, so spend =
                // feeRate*2.
                spend = callConfig.joinInfo.feeRate * (int) Math.ceil(Math.ceil(interval / 60) / 1000.0);
            }
            // Integer math: at 60 s with videoRate 5, sixSecondSteps is 10 and bonus is 10 * 5 / 10 = 5.
            // While bonus is 0 the label keeps its previous text.
            int bonus = sixSecondSteps * callConfig.mUserInfo.videoRate / 10;
            if (bonus > 0) {
                tvJifen.setText(getContext().getString(R.string.format_jifen, String.valueOf(bonus)));
            }
        }

        if (controlCallback != null) {
            controlCallback.countTime();
        }
        // One step per tick, counted toward the carousel's 30 and 15 tick thresholds.
        tempInterval = tempInterval + 1;
        // A guard with no free call time left is fixed on the intimacy view; every other case
        // keeps alternating.
        if (guardian != null && isGuard) {
            if (guardian.freecall > 0) {
                setGuardIntimacyCarousel();
            } else {
                showType = 1;
                refreshGuardView(tempInterval, false);
            }
        } else {
            //护花轮播
            setGuardIntimacyCarousel();
        }

    }

    //0表示展示护花，1表示展示契合值
    private int showType = 0;

    /**
     * Alternates the guard and intimacy views: the guard view stays for 30 ticks, then the
     * intimacy view for 15, and tempInterval resets at each switch.
     */
    private void setGuardIntimacyCarousel() {
        if (showType == 0) {
            if (tempInterval == 30) {
                showType = 1;
                tempInterval = 0;
            }
            refreshGuardView(1, true);
        } else {
            //展示契合值
            if (tempInterval == 15) {
                showType = 0;
                refreshGuardView(tempInterval, true);
                tempInterval = 0;
            }
        }
    }

    private void refreshGuardView(int tempInterval, boolean isAnim) {

    }




    @Override
    public void onCountDownTicks(long leftTimes) {
        timeTv.setText(String.valueOf(leftTimes));
    }

    @Override
    public void onCountDownFinish() {
        setComboBtnVisibility(View.GONE);
    }

    @Override
    public void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etInput.getWindowToken(), 0);

    }

    private void showMsgInput() {
        // Focus comes before showSoftInput so the keyboard attaches to this field; the function
        // bar is swapped out for the input bar.
        etInput.requestFocus();
        inputBar.setVisibility(VISIBLE);
        functionBar.setVisibility(GONE);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etInput, 0);
    }

    @Override
    public void keyBoardShow(int height) {
        // Lifts the input bar by the keyboard height and keeps the chat list 50dp above it, so the
        // newest messages are not covered.
        ViewGroup.MarginLayoutParams inputBarMlp = (ViewGroup.MarginLayoutParams) inputBar.getLayoutParams();
        inputBarMlp.bottomMargin = height;
        inputBar.setLayoutParams(inputBarMlp);
        ViewGroup.MarginLayoutParams rivMsgMlp = (ViewGroup.MarginLayoutParams) rvMsg.getLayoutParams();
        rivMsgMlp.bottomMargin = (height + ScreenUtils.dip2px(getContext(), 50));
        rvMsg.setLayoutParams(rivMsgMlp);
    }

    @Override
    public void keyBoardHide(int height) {
        // Restores the function bar and the chat list's default 50dp bottom margin once the
        // keyboard closes.
        inputBar.setVisibility(GONE);
        functionBar.setVisibility(VISIBLE);
        ViewGroup.MarginLayoutParams rivMsgMlp = (ViewGroup.MarginLayoutParams) rvMsg.getLayoutParams();
        rivMsgMlp.bottomMargin = ScreenUtils.dip2px(getContext(), 50);
        rvMsg.setLayoutParams(rivMsgMlp);
    }

    /*** web 监听**/
    @Override
    public void loadFinish() {
        // The web panel appears only after a page has loaded, so it never shows a blank panel.
        rl_web.setVisibility(VISIBLE);
    }

    @Override
    public void loadClose() {
        rl_web.setVisibility(GONE);
    }

    @Override
    public boolean isOpenVideo() {
        return !muteCamera;
    }
}
