/*
 * Drives the on-screen controls and overlays of a one-to-one video or audio call. init() reads the
 * current speaker, microphone and camera state from AVChatManager, and setCallConfig then fills in
 * the other user's profile, tags, guard and shell data. Incoming custom messages enter through
 * onNewNotification, which sends them to the chat list, the gift and barrage animations, or guard
 * score and shell updates. Gift sending runs a combo mechanism: lastComboGift and combo are shared
 * by the gift dialogs, the combo button, sendGift and the CountDownUtil listener, and when the
 * countdown finishes the button is hidden and a combo-end message is sent. A Chronometer started
 * in onUserJoin drives the points label, the spend value and the guard carousel counters, and
 * onDetachedFromWindow stops it and removes the listeners.
 */
package com.netease.nim.rabbit.view;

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
import com.netease.nim.demo.R;
import com.netease.nim.demo.R2;
import com.netease.nim.demo.avchat.AvChatMsgAdapter;
import com.netease.nim.demo.session.SessionHelper;
import com.netease.nim.rabbit.AvCallConfig;
import com.netease.nim.rabbit.mvp.presenter.AvCallPresenter;
import com.netease.nim.rabbit.pop.PopCallDialog1;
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
 * Implements several callback interfaces so one instance receives chronometer ticks, web page load
 * events, surface touch defaults, countdown ticks and keyboard show and hide events.
 */
public class VideoCallControlView extends BaseControllerView
        implements Chronometer.OnChronometerTickListener, BrowserView.WebLoadListener, VideoCallSurfaceView.DefTouch, CountDownUtil.CountDownListener, KeyboardUtils.OnKeyboardChangeListener {

    /**
     * Only custom messages whose cmd is one of these four strings are added to the chat list in
     * onNewNotification; other message types still get their animation or state handling there.
     */
    private final List<String> showMsgType = Arrays.asList("live_notice", "videotext", "gift",
            "LIVE_DICE");
    @BindView(R2.id.avchat_video_head)
    HeadImageView avchatVideoHead;
    @BindView(R2.id.avchat_video_time)
    Chronometer avchatVideoTime;
    @BindView(R2.id.btn_speaker)
    ImageView btnSpeaker;
    @BindView(R2.id.btn_mute)
    ImageView btnMute;
    @BindView(R2.id.btn_close_camera)
    ImageView btnCloseCamera;
    @BindView(R2.id.btn_endcall)
    ImageButton btnEndcall;
    @BindView(R2.id.time_tv)
    TextView timeTv;
    @BindView(R2.id.btn_switch_camera)
    ImageView btnSwitchCamera;
    @BindView(R2.id.btn_combo)
    View btn_combo;
    @BindView(R2.id.rv_msg)
    RecyclerView rvMsg;
    /**
     * Holds the large and small video surfaces; most methods here check it for null before use.
     */
    @BindView(R2.id.vSurface)
    VideoCallSurfaceView vSurface;
    @BindView(R2.id.v_glob_anim)
    GlobalAnimView vGlobAnim;
    @BindView(R2.id.iv_gift)
    ImageView giftIv;
    @BindView(R2.id.iv_intimacy)
    ImageView ivIntimacy;
    @BindView(R2.id.tv_nick)
    TextView tvNick;
    @BindView(R2.id.iv_guard)
    ImageView ivGuard;
    @BindView(R2.id.btn_msg)
    ImageView btnMsg;
    @BindView(R2.id.btn_gift)
    ImageView btnGift;
    @BindView(R2.id.iv_shell)
    ImageView ivShell;
    @BindView(R2.id.tv_shell)
    TextView tvShell;
    @BindView(R2.id.tvIntimacyDesc)
    TextView tvIntimacyDesc;
    @BindView(R2.id.tvCharm)
    TextView tvCharm;
    @BindView(R2.id.ll_charm)
    LinearLayout charmLayout;
    @BindView(R2.id.tvJifen)
    TextView tvJifen;
    @BindView(R2.id.ll_guard)
    LinearLayout llGuard;
    @BindView(R2.id.ll_shell)
    LinearLayout llShell;
    @BindView(R2.id.ll_intimacy)
    LinearLayout llIntimacy;
    @BindView(R2.id.llFlagContainer)
    LinearLayout flagLayout;
    @BindView(R2.id.btn_send)
    Button btnSend;
    @BindView(R2.id.et_input)
    EditText etInput;
    @BindView(R2.id.action_drag_iv)
    View action_drag_iv;
    @BindView(R2.id.rl_extra_function)
    RelativeLayout extraFunctionLayout;
    @BindView(R2.id.tvDesc)
    TextView tvDesc;
    @BindView(R2.id.webView)
    BrowserView webView;
    @BindView(R2.id.rl_web)
    RelativeLayout rl_web;
    @BindView(R2.id.attention_tv)
    TextView attention_tv;

    @BindView(R2.id.chat_view)
    RelativeLayout functionBar;
    @BindView(R2.id.chat_bar)
    LinearLayout inputBar;
    @BindView(R2.id.top_gift)
    RecyclerView top_gift;


    /**
     * Final and built the same way in every constructor; the gift button hands it to the gift shop
     * so the shop can read spend and report sent or dismissed gifts back to this view.
     */
    private final GiftShopListener giftShopListener;
    private AvChatMsgAdapter chatMsgAdapter;
    private KeyboardUtils softKeyBoardUtil;
    /**
     * Running unit count of the current combo: copied from lastComboGift.multi_amount when the
     * combo button is shown, incremented by sendGift, and reset to 1 when the combo ends.
     */
    private int combo;
    /**
     * Starts as joinInfo.feeRate in setCallConfig, is recomputed on each chronometer tick, and is
     * returned by getSpend.
     */
    private int spend;
    /**
     * The gift the combo button repeats; null means no combo is running, and setComboBtnVisibility
     * then always hides the button.
     */
    private GiftChatMsg lastComboGift;
    private final long freeCall = 0;
    /**
     * Chronometer ticks counted for the guard carousel; it is reset to 0 when showType switches
     * phase.
     */
    private int tempInterval = 0;
    private Guardian guardian;
    /**
     * True only when joinInfo carries a guardian whose isAngel equals 1.
     */
    private boolean isGuard = false;
    /**
     * Together with muteSpeaker and muteCamera, mirrors the selected state of the matching button;
     * each flag flips together with its engine toggle in onClick, so the two stay in step.
     */
    private boolean muteAudio = false;
    private boolean muteSpeaker = false;
    private boolean muteCamera = false;
    /**
     * Carousel phase, 0 or 1, advanced by setGuardIntimacyCarousel.
     */
    private int showType = 0;
    /**
     * Loaded from DbCacheManager in init and may be null, so every use except the prize-page click
     * checks it first.
     */
    private InitConfig initConfig;
    private WishgiftAdapter wishgiftAdapter;
    private AvCallPresenter callPresenter;

    public VideoCallControlView(Context context) {
        super(context);
        // getSpend returns the current spend; onGiftDismiss registers this view with the countdown
        // and shows the combo button for the dismissed gift; onSendGiftMsg adds a non-null gift to
        // the chat list and plays its animation.
        giftShopListener = new GiftShopListener() {
            @Override
            public int getSpend() {
                Log.e("GiftShopListener spend", spend + "");
                return spend;
            }

            @Override
            public void onGiftDismiss(GiftChatMsg gift) {
                // Registering with the shared CountDownUtil lets onCountDownFinish close the combo
                // once the countdown runs out.
                CountDownUtil.getInstance().addListener(VideoCallControlView.this);
                lastComboGift = gift;
                setComboBtnVisibility(VISIBLE);
            }

            @Override
            public void onSendGiftMsg(GiftChatMsg gift) {
                if (gift == null) return;
                lastComboGift = gift;
                addMsgData(lastComboGift);
                showGiftMsgAnim(lastComboGift);
            }
        };
    }

    /**
     * Builds the same gift shop listener as the single-argument constructor; the constructors do
     * not call each other, so each one creates its own.
     */
    public VideoCallControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        giftShopListener = new GiftShopListener() {
            @Override
            public int getSpend() {
                Log.e("GiftShopListener spend", spend + "");
                return spend;
            }

            @Override
            public void onGiftDismiss(GiftChatMsg gift) {
                CountDownUtil.getInstance().addListener(VideoCallControlView.this);
                lastComboGift = gift;
                setComboBtnVisibility(VISIBLE);
            }

            @Override
            public void onSendGiftMsg(GiftChatMsg gift) {
                if (gift == null) return;
                lastComboGift = gift;
                addMsgData(lastComboGift);
                showGiftMsgAnim(lastComboGift);
            }
        };
    }

    /**
     * Builds the same gift shop listener as the other constructors.
     */
    public VideoCallControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        giftShopListener = new GiftShopListener() {
            @Override
            public int getSpend() {
                Log.e("GiftShopListener spend", spend + "");
                return spend;
            }

            @Override
            public void onGiftDismiss(GiftChatMsg gift) {
                CountDownUtil.getInstance().addListener(VideoCallControlView.this);
                lastComboGift = gift;
                setComboBtnVisibility(VISIBLE);
            }

            @Override
            public void onSendGiftMsg(GiftChatMsg gift) {
                if (gift == null) return;
                lastComboGift = gift;
                addMsgData(lastComboGift);
                showGiftMsgAnim(lastComboGift);
            }
        };
    }

    @Override
    protected int getViewId() {
        return R.layout.view_video_call_control;
    }

    @Override
    protected void init() {
        // The bound widgets such as webView are used right after this call, so they must already
        // be bound when it returns.
        super.init();

        webView.setLoadListener(this);
        initConfig = DbCacheManager.getInstance().getInitConfig();

        // The speaker flag stores the off state, so the engine's speakerEnabled value is inverted
        // to match the button's selected look.
        muteSpeaker = !AVChatManager.getInstance().speakerEnabled();
        muteCamera = AVChatManager.getInstance().isLocalVideoMuted();
        muteAudio = AVChatManager.getInstance().isLocalAudioMuted();
        if (initConfig != null && initConfig.beauty != null) {
            if ("-1".equals(initConfig.beauty.defaultSe)) {

            }
        }

        btnCloseCamera.setSelected(muteCamera);
        btnSpeaker.setSelected(muteSpeaker);
        btnMute.setSelected(muteAudio);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        rvMsg.setLayoutManager(layoutManager);

        chatMsgAdapter = new AvChatMsgAdapter(getContext());
        rvMsg.setAdapter(chatMsgAdapter);
        vGlobAnim.initShellAnim();

        // The hosting context is cast to Activity here and to FragmentActivity when a gift dialog
        // opens, so this view must live inside a FragmentActivity.
        softKeyBoardUtil = new KeyboardUtils((Activity) getContext());
        softKeyBoardUtil.setKeyboardListener(this);

        // The prize icon is shown only when is_frist_pay equals "1"; when initConfig is null the
        // layout's default visibility is kept.
        if (initConfig != null) {
            if ("1".equals(initConfig.is_frist_pay)) {
                action_drag_iv.setVisibility(View.VISIBLE);
            } else {
                action_drag_iv.setVisibility(View.GONE);
            }
        }

        wishgiftAdapter = new WishgiftAdapter();
        wishgiftAdapter.setList_item(1);
        // Horizontal strip of wish gifts; it is filled or hidden later by setCallConfig depending
        // on joinInfo.topgifts.
        top_gift.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        top_gift.setAdapter(wishgiftAdapter);

        wishgiftadaterclick();


    }

    @Override
    public void setpresenter(AvCallPresenter presenter) {
        this.callPresenter = presenter;
    }

    /**
     * Each tapped wish gift opens a SendGiftDialog. If the tapped gift's id matches the gift of
     * the running combo, the dialog continues that combo with its multi_amount; otherwise it
     * starts with combo 0 and no previous gift. The locals combo and lastComboGift shadow the
     * fields, so the fields are reached through VideoCallControlView.this.
     */
    private void wishgiftadaterclick() {
        wishgiftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Gift gift = (Gift) adapter.getItem(position);
                PayBiz.getMyAccount();
                int combo = 0;
                GiftChatMsg lastComboGift = null;
                // Needs callConfig.otherUserInfo, so setCallConfig must have run before any wish
                // gift can be tapped.
                MsgUserInfo userInfo = MsgUserInfo.from(callConfig.otherUserInfo);
                if (gift != null && VideoCallControlView.this.lastComboGift != null && gift.id.equals(VideoCallControlView.this.lastComboGift.info.gift.id)) {
                    combo = VideoCallControlView.this.lastComboGift.multi_amount;
                    lastComboGift = VideoCallControlView.this.lastComboGift;
                }

                SendGiftDialog dialog = new SendGiftDialog().
                        setGift(gift).
                        setChoseUser(userInfo).
                        setSend_type("call").
                        setLastComboGift(lastComboGift).
                        setCombo(combo).
                        setForward(userInfo.userid).
                        setGiftShopListener(new GiftShopListener() {
                            @Override
                            public int getSpend() {
                                return 0;
                            }


                            @Override
                            public void onGiftDismiss(GiftChatMsg giftChatMsg) {

                            }

                            @Override
                            public void onSendGiftMsg(GiftChatMsg giftChatMsg) {

                                // A multi-animation gift sent as a single unit starts a combo. The
                                // button is shown first, which sets combo to multi_amount; the
                                // next line lowers it by one, so sendGift's increment brings it
                                // back. For example, multi_amount 3 sets combo to 3, then 2, and
                                // sendGift sends 3 again.
                                if ("multi".equals(giftChatMsg.info.gift.animType) && giftChatMsg.info.number == 1) {
                                    VideoCallControlView.this.lastComboGift = giftChatMsg;

                                    CountDownUtil.getInstance().addListener(VideoCallControlView.this);
                                    setComboBtnVisibility(VISIBLE);

                                    if (VideoCallControlView.this.lastComboGift.multi_amount > 0) {
                                        VideoCallControlView.this.combo = VideoCallControlView.this.lastComboGift.multi_amount - 1;
                                    }
                                    sendGift();
                                } else {
                                    // Every other gift is only shown locally: it is added to the
                                    // chat list and animated.
                                    addMsgData(giftChatMsg);
                                    showGiftMsgAnim(giftChatMsg);
                                }
                            }
                        });
                dialog.show(((FragmentActivity) getContext()).getSupportFragmentManager(), null);
            }
        });
    }

    /**
     * 界面由后台转至前台，重新开启预览
     */
    @Override
    public void onActivityResume() {
        // The shell animation is started again on every resume, whether or not a call is running.
        if (vGlobAnim != null) {
            vGlobAnim.initShellAnim();
        }

        // Preview and local streams come back only after the call is established, and only for
        // streams the user has not muted, so a camera the user turned off stays off after
        // returning to the foreground.
        if (callConfig != null && callConfig.isCallEstablish && vSurface != null) {
            if (!muteCamera) {
                AVChatManager.getInstance().startVideoPreview();
                AVChatManager.getInstance().muteLocalVideo(false);
            }
            if (!muteAudio) {
                AVChatManager.getInstance().muteLocalAudio(false);
            }
        }
    }

    /**
     * Clears the tag row and adds one icon per usable tag. A null, empty or missing list leaves
     * the row empty.
     */
    private void updateTags(List<IconInfo> tagInfos) {
        flagLayout.removeAllViews();
        if (tagInfos == null || tagInfos.isEmpty()) {
            return;
        }

        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        for (int i = 0; i < tagInfos.size(); i++) {

            IconInfo iconInfo = tagInfos.get(i);
            // Entries with zero width or height are skipped, which also avoids dividing by zero in
            // the width ratio below.
            if (iconInfo == null || iconInfo.w == 0 || iconInfo.h == 0) {
                continue;
            }
            // The width in dp is w * 12 / h in integer arithmetic before conversion; for example w
            // = 60 and h = 20 gives 36 dp beside the fixed 12 dp height, while w = 25 and h = 20
            // gives 15 rather than 15.0.
            ImageView imageView = new ImageView(getContext());

            // 固定高度为12.0，宽度按比例计算
            int wTag = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, iconInfo.w * 12 / iconInfo.h, displayMetrics);
            int hTag = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.0f, displayMetrics);
            GlideLoader.loadWithScaleType(iconInfo.url, imageView, ImageView.ScaleType.FIT_CENTER);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(wTag, hTag);
            // Adds a 5 dp gap after each tag.
            layoutParams.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0f, displayMetrics);
            flagLayout.addView(imageView, layoutParams);
        }
    }

    /**
     * 界面由前台转至后台，停止预览
     */
    @Override
    public void onActivityStop() {
        // Mirrors onActivityResume: only streams the user has not muted are paused, so resume
        // restores exactly those.
        if (callConfig != null && callConfig.isCallEstablish && vSurface != null) {
            if (!muteCamera) {
                AVChatManager.getInstance().stopVideoPreview();
                AVChatManager.getInstance().muteLocalVideo(true);
            }
            if (!muteAudio) {
                AVChatManager.getInstance().muteLocalAudio(true);
            }
        }
    }

    @Override
    public void setCallConfig(AvCallConfig config) {
        super.setCallConfig(config);
        // super.setCallConfig runs even for a null config; only the UI filling below is skipped.
        if (config == null) return;

        UserInfo userInfo = config.otherUserInfo;
        // otherUserInfo is used here without a null check, so a non-null config must carry it.
        avchatVideoHead.loadAvatar(config.otherUserInfo.avatar);
        tvNick.setText(userInfo.nickname);
        // The intimacy icon depends on the local user's gender, not on the other user's.
        ivIntimacy.setImageResource(config.mUserInfo.gender == 1 ? R.drawable.ic_call_intimacy : R.drawable.ic_intimacy_ss);


        // The follow button appears only when isfollowed is 0; focusSuccess hides it after a
        // follow succeeds.
        if (userInfo.isfollowed == 0) {
            attention_tv.setVisibility(View.VISIBLE);
        } else {
            attention_tv.setVisibility(View.GONE);
        }

        // For local gender 1, the mute flags from the config replace the values read in init, and
        // they are pushed to AVChatManager, the buttons and the local surface.
        if (config.mUserInfo.gender == 1) {
            muteCamera = config.isNotVideo;
            muteAudio = config.isMute;
            AVChatManager.getInstance().muteLocalAudio(muteAudio);
            AVChatManager.getInstance().muteLocalVideo(muteCamera);
            btnCloseCamera.setSelected(muteCamera);
            btnMute.setSelected(muteAudio);

            if (muteCamera) {
                vSurface.localVideoOff();
            } else {
                vSurface.localVideoOn();
            }
        }

        // Tags are rebuilt only when call_tags is present; otherwise the row keeps its current
        // children.
        if (config.otherUserInfo.call_tags != null) {
            updateTags(config.otherUserInfo.call_tags);
        }


        if (userInfo.charm != null) {
            tvCharm.setText(getContext().getString(R.string.format_level, userInfo.charm.level));
            charmLayout.setVisibility(GONE);
        }
        // Seeds spend with the fee rate and sets the guard state used by the chronometer carousel
        // and the guard button.
        if (config.joinInfo != null) {
            spend = config.joinInfo.feeRate;
            this.guardian = config.joinInfo.guardian;
            this.isGuard = guardian != null && guardian.isAngel == 1;

            if (guardian != null) updateShell(guardian.shellInfo);

            vSurface.setGuardLabelVisibility(isGuard ? View.VISIBLE : View.GONE);
        }

        // The camera toggle and switch buttons exist only for video calls.
        boolean isVideo = config.callType == AVChatType.VIDEO.getValue();
        btnCloseCamera.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        btnSwitchCamera.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        // The local preview starts in the small window for outgoing calls and in the large window
        // for incoming ones.
        vSurface.setLocalPreviewInSmallSize(!config.isIncomingCall);
        vSurface.setDefTouch(this);

        // The wish gift strip is filled only when top gifts exist and is hidden otherwise.
        if (config.joinInfo != null && config.joinInfo.topgifts != null && config.joinInfo.topgifts.size() > 0) {
            wishgiftAdapter.setNewData(config.joinInfo.topgifts);
        } else {
            top_gift.setVisibility(GONE);
        }
    }

    @Override
    public void onUserJoin(String account) {
        if (vSurface == null) return;
        // The large surface shows calledId and the small one shows callId. The chronometer base is
        // set to the moment of joining, so every tick measures time since then. This needs
        // callConfig to be set.
        vSurface.initLargeSurfaceView(callConfig.calledId);

        vSurface.initSmallSurfaceView(callConfig.callId);
        avchatVideoTime.setOnChronometerTickListener(this);
        avchatVideoTime.setBase(SystemClock.elapsedRealtime());
        avchatVideoTime.start();
    }

    @Override
    public void peerVideoOn() {
        super.peerVideoOn();
        // The base class is notified first, then the surface shows the peer's video again.
        if (vSurface != null) vSurface.peerVideoOn();
    }

    @Override
    public void peerVideoOff() {
        super.peerVideoOff();
        if (vSurface != null) vSurface.peerVideoOff();
    }

    @Override
    public void onCallEstablished() {

    }

    @Override
    public void onNewNotification(BaseCustomMsg msg) {
        // Runs in two stages: first the cmd filter decides whether the message joins the chat
        // list, then the runtime type picks its animation or state update.
        if (msg == null) return;

        if (showMsgType.contains(msg.cmd)) {
            addMsgData(msg);
        }

        if (msg instanceof GiftChatMsg) {
            showGiftMsgAnim((GiftChatMsg) msg);
        } else if (msg instanceof GiftPrizeMsg) {
            addGiftPrizeMsg((GiftPrizeMsg) msg);
        } else if (msg instanceof GiftBarrageMsg) {
            addBarrageModel(((GiftBarrageMsg) msg).barrage);
        } else if (msg instanceof BarrageMsg) {
            addBarrageModel(((BarrageMsg) msg).barrage);
        } else if (msg instanceof UpdateguardscoreMsg) {
            updateGuardScore(((UpdateguardscoreMsg) msg).guardscore);
        } else if (msg instanceof UpdateShellMsg) {
            updateShell(((UpdateShellMsg) msg).shellInfo);
        } else if ("endcamera".equals(msg.cmd)) {
            // The cast relies on every message with cmd "endcamera" being a CloseCameraMsg; it
            // takes effect only when its channel id matches the current chat.
            CloseCameraMsg closeCameraMsg = (CloseCameraMsg) msg;
            if (isCurrentChat(closeCameraMsg.channelid)) {
                if (!TextUtils.isEmpty(closeCameraMsg.msg)) {
                    ToastUtil.showPlainToast(closeCameraMsg.msg);
                }
                setForceCloseCamera();
            }
        }
    }

    private boolean isCurrentChat(long chatId) {
        // Messages are ignored when no call config is set.
        return callConfig != null && chatId == callConfig.chatId;
    }

    /**
     * Appends a message to the chat list; when the list has more than one item it scrolls to the
     * newest.
     */
    private void addMsgData(BaseCustomMsg msgData) {
        if (chatMsgAdapter == null) {
            return;
        }

        chatMsgAdapter.addData(msgData);
        if (chatMsgAdapter.getItemCount() > 1) {
            rvMsg.scrollToPosition(chatMsgAdapter.getItemCount() - 1);
        }
    }


    private void setForceCloseCamera() {
        // The camera is closed through AvController and the button is made unclickable, so the
        // user cannot turn it back on; muteCamera and the button's selected state are not changed.
        AvController.getInstance().closeCamera(true);
        btnCloseCamera.setClickable(false);
    }

    /**
     * Ignored when there is no guardian; otherwise stores the score and shows it with a degree
     * sign, for example 42 becomes "42°".
     */
    private void updateGuardScore(int guardscore) {
        if (guardian != null) {
            guardian.guardscore = guardscore;
            tvIntimacyDesc.setText(String.format("%s\u00b0", guardian.guardscore));
        }
    }

    /**
     * Needs an icon with a non-zero height. The icon is scaled to a 14 dp height with proportional
     * width, for example w = 40 and h = 20 on a 3x screen gives 42 px high and 40 * 42 / 20 = 84
     * px wide. Tapping the row asks the app bridge to open location_url.
     */
    private void updateShell(final ChatShellInfo shellInfo) {
        if (llShell == null) return;

        if (shellInfo != null && shellInfo.icon != null && shellInfo.icon.h != 0) {
            llShell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppModuleBridge bridge = AppBridgeHolder.getBridge();
                    if (bridge != null) {
                        bridge.checkPermission((Activity) getContext(), shellInfo.location_url);
                    }
                }
            });
            tvShell.setText(shellInfo.text);
            IconInfo iconInfo = shellInfo.icon;
            ViewGroup.LayoutParams layoutParams = ivShell.getLayoutParams();
            layoutParams.width = iconInfo.w * ScreenUtils.dp2px(14.0f) / iconInfo.h;
            layoutParams.height = ScreenUtils.dp2px(14.0f);
            ivShell.setLayoutParams(layoutParams);
            GlideLoader.load(iconInfo.url, ivShell);
            llShell.setVisibility(GONE);
        } else {
            llShell.setVisibility(GONE);
        }
    }

    /**
     * This and the next two helpers forward to the global animation view and do nothing if it is
     * not bound.
     */
    private void addBarrageModel(BarrageInfo info) {
        if (vGlobAnim != null) {
            vGlobAnim.addBarrageAnim(info);
        }
    }

    private void addGiftPrizeMsg(GiftPrizeMsg msg) {
        if (vGlobAnim != null) {
            vGlobAnim.addGiftPrizeAnim(msg);
        }
    }

    private void showGiftMsgAnim(GiftChatMsg chatMsg) {
        if (vGlobAnim != null) {
            vGlobAnim.showGiftAnim(chatMsg);
        }
    }

    @OnClick({R2.id.btn_msg, R2.id.btn_speaker, R2.id.btn_mute, R2.id.btn_close_camera, R2.id.btn_switch_camera, R2.id
            .btn_gift, R2.id.et_input, R2.id.btn_send, R2.id.btn_endcall, R2.id.ll_guard, R2.id.btn_combo, R2.id.btn_dice, R2.id.attention_tv, R2.id.action_drag_iv, R2.id.iv_hide})
    public void onClick(View v) {
        int viewId = v.getId();
        // The combo button is handled before the double-click guard, so rapid taps each send one
        // more unit; every other button is debounced.
        if (viewId == R.id.btn_combo) {
            sendGift();
            return;
        }

        if (DoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        if (viewId == R.id.btn_msg) {
            showMsgInput();
        } else if (viewId == R.id.btn_speaker) {
            // The local flag and the button change first, then AvController flips the engine
            // state.
            muteSpeaker = !muteSpeaker;
            btnSpeaker.setSelected(muteSpeaker);
            AvController.getInstance().toggleSpeaker();
        } else if (viewId == R.id.btn_mute) {
            muteAudio = !muteAudio;
            btnMute.setSelected(muteAudio);
            AvController.getInstance().toggleMute();
        } else if (viewId == R.id.btn_close_camera) {
            // The local surface switches between video and placeholder before AvController closes
            // or opens the camera.
            muteCamera = !muteCamera;
            btnCloseCamera.setSelected(muteCamera);
            if (muteCamera) {
                vSurface.localVideoOff();
            } else {
                vSurface.localVideoOn();
            }
            AvController.getInstance().closeCamera(muteCamera);
        } else if (viewId == R.id.btn_switch_camera) {
            AvController.getInstance().switchCamera();
        } else if (viewId == R.id.btn_gift) {
            SessionCustomization customization = SessionHelper.getAvChatCustomization();
            // Nothing happens unless the session customization provides a gift click listener. The
            // shop receives the current lastComboGift before the combo is closed; hiding the
            // button then sends a combo-end message and clears lastComboGift.
            if (customization != null && customization.onSendGiftButtonClickListener != null) {
                customization.onSendGiftButtonClickListener.onClick(getContext(), callConfig.otherUserInfo.userid, lastComboGift,
                        MsgUserInfo.from(callConfig.otherUserInfo), giftShopListener);
                CountDownUtil.getInstance().removeListener(this);
                setComboBtnVisibility(GONE);
            }
        } else if (viewId == R.id.btn_send) {
            String value = etInput.getText().toString();
            // Empty input is ignored. The message returned by sendVideoTextMessage is the one
            // added to the chat list, and the input is cleared afterwards.
            if ("".equals(value)) {
                return;
            }

            if (callConfig == null || callConfig.otherUserInfo == null || callConfig.mUserInfo == null) {
                return;
            }

            addMsgData(NimCustomMsgManager.sendVideoTextMessage(callConfig.otherUserInfo.userid,
                    value, callConfig.mUserInfo));
            etInput.getText().clear();
        } else if (viewId == R.id.btn_endcall) {
            // A confirmation is shown only when the local user's gender is not 1 and the local
            // user is not the caller. Under 60 seconds of call time, with hangup_not_income not
            // equal to "0", the dialog warns that hanging up forfeits earnings; otherwise a
            // general prompt is shown. Only the second button closes the activity.
            if (callConfig != null && callConfig.mUserInfo != null && callConfig.mUserInfo.gender != 1 && !callConfig
                    .mUserInfo.userid.equals(callConfig.callId)) {
                if (callConfig.callTime < 60 && initConfig != null && !"0".equals(initConfig.hangup_not_income)) {
                    PopCallDialog1.build(getContext(), 1, false).setTitle("挂断提醒").setContent("主动挂断将不会获得收益哦，确认不继续聊一下吗？")
                            .setButton("再聊一会", null, "去意已决", new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (controlCallback != null) {
                                        controlCallback.closeActivity();
                                    }
                                }
                            }).show(v);
                } else {
                    PopCallDialog1.build(getContext(), 1, false).setContent("相遇不易，确认不继续聊一下吗？")
                            .setButton("再聊一会", null, "去意已决", new OnClickListener() {
                                @Override
                                public void onClick(View v1) {
                                    if (controlCallback != null) {
                                        controlCallback.closeActivity();
                                    }
                                }
                            }).show(v);
                }
            } else {
                // Every other user closes the call at once.
                if (controlCallback != null) {
                    controlCallback.closeActivity();
                }
            }

        } else if (viewId == R.id.ll_guard) {
            // A guard request starts only when the user is not already a guard.
            if (!isGuard && callConfig.otherUserInfo != null) {
                GuardUtils.requestGuardCondition((Activity) getContext(), callConfig.otherUserInfo.userid);
            }
        } else if (viewId == R.id.btn_dice) {
            controlCallback.getDice();
        } else if (viewId == R.id.attention_tv) {
            controlCallback.attention(callConfig.otherUserInfo.userid);
        } else if (viewId == R.id.action_drag_iv) {
            // Loads the prize page; loadFinish then shows the web container and iv_hide hides it
            // again.
            webView.load(initConfig.prize_url);
        } else if (viewId == R.id.iv_hide) {
            rl_web.setVisibility(GONE);
        }
    }


    @Override
    public void sendDice(String dice) {
        // Sends the dice result to the other user and adds the returned message to the chat list.
        addMsgData(NimCustomMsgManager.sendVideoDiceMsg(callConfig.otherUserInfo.userid, dice, callConfig.mUserInfo));
    }

    @Override
    public void focusSuccess() {
        // Marks the other user as followed locally so later setCallConfig calls on the same config
        // keep the follow button hidden.
        callConfig.otherUserInfo.isfollowed = 1;
        attention_tv.setVisibility(GONE);
    }


    /**
     * Checks the cached gold against the gift price. If it is enough, the price is deducted
     * locally; if not, the charge screen opens and nothing is sent. The combo count is then raised
     * and written into multi_amount, for example combo 2 sends multi_amount 3. The countdown
     * restarts, so every send extends the combo window.
     */
    private void sendGift() {
        if (lastComboGift != null) {
            MyAccount account = PayBiz.getMyAccount();
            if (account.gold >= lastComboGift.info.gift.price) {
                account.gold -= lastComboGift.info.gift.price;
                PayBiz.setMyAccount(account);
            } else {
                ChargeLauncher.getInstance().launchCharge(getContext().getString(com.dalretec.apppublicmodule.R.string.gold_not_enough), "sendgift", "call");
                return;
            }
            combo++;
            lastComboGift.multi_amount = combo;
            NimCustomMsgManager.sendGiftMsg(lastComboGift, "call", SessionTypeEnum.P2P);
            CountDownUtil.getInstance().start();
            addMsgData(lastComboGift);
            showGiftMsgAnim(lastComboGift);
        }
    }

    /**
     * VISIBLE copies the gift's multi_amount into combo and loads its icon. Any other value ends
     * the combo: it sends a combo-end message, clears lastComboGift and resets combo to 1. With no
     * lastComboGift the button is hidden whatever value is passed.
     */
    private void setComboBtnVisibility(int visibility) {
        if (lastComboGift == null) {
            btn_combo.setVisibility(GONE);
        } else {
            if (visibility == VISIBLE) {
                combo = lastComboGift.multi_amount;
                GlideLoader.load(lastComboGift.info.gift.src, giftIv);
            } else {
                NimCustomMsgManager.sendComboEndMsg(lastComboGift);
                lastComboGift = null;
                combo = 1;
            }
            btn_combo.setVisibility(visibility);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the chronometer, closes the video session, detaches the keyboard and countdown
        // listeners, and clears controlCallback, so hang-up dialogs answered later skip
        // closeActivity.
        super.onDetachedFromWindow();
        if (avchatVideoTime != null) {
            avchatVideoTime.stop();
        }

        if (vSurface != null) {
            vSurface.closeSession();
        }
        if (softKeyBoardUtil != null) {
            softKeyBoardUtil.setKeyboardListener(null);
        }
        CountDownUtil.getInstance().removeListener(this);
        controlCallback = null;
    }

    @Override
    public void onChronometerTick(Chronometer chronometer) {
        // delta is milliseconds since the base set in onUserJoin; sixSecondSteps counts whole 6000 ms steps,
        // e.g. 13000 ms gives 2.
        long delta = SystemClock.elapsedRealtime() - chronometer.getBase();
        int sixSecondSteps = (int) (delta / 6000);
        // Spend and points are updated only when a call config is set; the time callback and the
        // carousel run on every tick.
        if (callConfig != null) {

            // delta / 60 is long division, and the outer ceil rounds the result up to whole
            // thousands. For example, 13000 ms gives 216, then 0.216, then 1, so spend equals
            // feeRate; 120000 ms gives 2000, then 2, so spend is twice feeRate.
            if (callConfig.joinInfo != null) {
                spend = (callConfig.joinInfo.feeRate * ((int) Math.ceil(Math.ceil(delta / 60L) / 1000)));
            }
            // Integer arithmetic: the label stays unchanged until sixSecondSteps * videoRate reaches 10.
            int jifen = sixSecondSteps * callConfig.mUserInfo.videoRate / 10;
            // For example, 13000 ms with videoRate 5 gives 2 * 5 / 10 = 1, so the label shows 1; a
            // zero result leaves the label as it was.
            if (jifen > 0) {
                tvJifen.setText(getContext().getString(R.string.format_jifen, String.valueOf(jifen)));
            }
        }

        if (controlCallback != null) {
            controlCallback.countTime();
        }

        // Guards without free calls are held on showType 1; free-call guards and non-guards cycle
        // through the carousel.
        tempInterval++;
        if (guardian != null && isGuard) {
            if (guardian.freecall > 0) {
                setGuardIntimacyCarousel();
            } else {
                showType = 1;
                refreshGuardView(tempInterval, false);
            }
        } else {
            setGuardIntimacyCarousel();
        }
    }

    /**
     * Since a Chronometer ticks about once per second, phase 0 lasts about 30 seconds and phase 1
     * about 15, each ending by resetting tempInterval to 0.
     */
    private void setGuardIntimacyCarousel() {
        if (showType == 0) {
            if (tempInterval == 30) {
                showType = 1;
                tempInterval = 0;
            }
            refreshGuardView(1, true);
        } else {
            if (tempInterval == 15) {
                showType = 0;
                refreshGuardView(tempInterval, true);
                tempInterval = 0;
            }
        }
    }

    private void refreshGuardView(int tick, boolean isCarousel) {
    }

    @Override
    public void onCountDownTicks(long millisUntilFinished) {
        // Shows the remaining countdown time as a raw millisecond number.
        timeTv.setText(String.valueOf(millisUntilFinished));
    }

    @Override
    public void onCountDownFinish() {
        // When the countdown runs out the combo ends, which sends the combo-end message and hides
        // the button.
        setComboBtnVisibility(GONE);
    }


    @Override
    public void hideInputMethod() {
        // Hides the keyboard using the input field's window token.
        InputMethodManager im = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
    }

    private void showMsgInput() {
        // Swaps the function bar for the input bar, focuses the field and asks for the keyboard;
        // keyBoardShow then lifts the bar above the keyboard.
        etInput.requestFocus();

        inputBar.setVisibility(View.VISIBLE);
        functionBar.setVisibility(View.GONE);
        //打开软键盘
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etInput, 0);
    }

    @Override
    public void keyBoardShow(int height) {
        // The input bar sits right on the keyboard, and the message list sits 50 dp above that;
        // for example, an 800 px keyboard at 3x density gives the list a 950 px bottom margin.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) inputBar.getLayoutParams();
        params.bottomMargin = height;
        inputBar.setLayoutParams(params);
        ViewGroup.MarginLayoutParams rvp = (ViewGroup.MarginLayoutParams) rvMsg.getLayoutParams();
        rvp.bottomMargin = height + ScreenUtils.dip2px(getContext(), 50.0f);
        rvMsg.setLayoutParams(rvp);
    }

    @Override
    public void keyBoardHide(int height) {
        // Restores the function bar and puts the message list back 50 dp from the bottom; the
        // hidden input bar keeps its margin until the next keyboard show resets it.
        inputBar.setVisibility(View.GONE);
        functionBar.setVisibility(View.VISIBLE);

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rvMsg.getLayoutParams();
        params.bottomMargin = ScreenUtils.dip2px(getContext(), 50.0f);
        rvMsg.setLayoutParams(params);
    }

    @Override
    public void loadFinish() {
        // Shows the web container only after the page has loaded; loadClose hides it again.
        rl_web.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadClose() {
        rl_web.setVisibility(View.GONE);
    }


    @Override
    public boolean isOpenVideo() {
        // Reflects only the user's camera toggle; a forced close from setForceCloseCamera does not
        // change it.
        return !muteCamera;
    }
}
