/*
 * Drives the overlay of a one-to-one video call: a running call timer that turns elapsed time into
 * a spend figure, buttons that toggle microphone, speaker and camera, a text-message list, gift
 * sending with a combo button, and barrage and gift animations. Each media toggle goes to
 * AVChatManager when call_version is 1 and to NERtcEx otherwise, and the button's selected state
 * mirrors the result. Gifts come back from GiftShopDialog through onSendGiftMsg and onGiftDismiss,
 * then repeat through the combo button until the shared CountDownUtil finishes. Incoming custom
 * messages arrive through onNewNotification and are routed by their cmd string, and release stops
 * the timer and detaches listeners.
 */
package cn.galnenix.ss.module.fastav;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.galnenix.ss.R;
import cn.galnenix.ss.dialog.gift.GiftShopDialog;

import com.luck.picture.lib.tools.DoubleUtils;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.nim.demo.avchat.AvChatMsgAdapter;
import com.netease.nim.uikit.rabbit.GiftShopListener;
import com.netease.nim.uikit.rabbit.GlobalAnimView;
import com.netease.nim.uikit.rabbit.custommsg.NimCustomMsgManager;
import com.netease.nim.uikit.rabbit.custommsg.msg.BarrageMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftBarrageMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftPrizeMsg;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.pingan.baselibs.utils.CountDownUtil;
import com.pingan.baselibs.utils.ScreenUtils;
import com.pingan.baselibs.utils.KeyboardUtils;
import com.dalretec.apppublicmodule.ChargeLauncher;
import com.dalretec.modellib.biz.PayBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.FastVideoStartInfo;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.MyAccount;
import com.dalretec.modellib.data.model.UserInfo;

public class FastVideoControlView extends BaseFastView implements Chronometer.OnChronometerTickListener,
        GiftShopListener, CountDownUtil.CountDownListener, KeyboardUtils.OnKeyboardChangeListener {

    @BindView(R.id.tv_nickname)
    TextView tv_nickname;

    @BindView(R.id.avchat_video_time)
    Chronometer chronometer;

    @BindView(R.id.functionBar)
    View functionBar;

    @BindView(R.id.inputBar)
    View inputBar;

    @BindView(R.id.et_input)
    EditText et_input;

    @BindView(R.id.rv_msg)
    RecyclerView recyclerView;

    @BindView(R.id.v_glob_anim)
    GlobalAnimView globalAnimView;

    @BindView(R.id.btn_combo)
    View btn_combo;

    @BindView(R.id.iv_gift_select)
    ImageView giftIv;

    @BindView(R.id.tv_time)
    TextView timeTv;

    @BindView(R.id.btn_mute)
    ImageView btn_mute;

    @BindView(R.id.btn_speaker)
    ImageView btn_speaker;

    @BindView(R.id.btn_close_camera)
    ImageView btn_close_camera;

    /**
     * Remote side of the call, set by updateNickname; gifts and text messages need it and
     * mMyUserInfo to be non-null.
     */
    private UserInfo peerUserInfo;

    /**
     * Local user's profile, read once in init.
     */
    private UserInfo mMyUserInfo;

    private ControlViewCallback listener;

    /**
     * Gift repeated by the combo button; null means no combo is active and the button stays
     * hidden. Cleared when the combo ends.
     */
    private GiftChatMsg lastComboGift;

    private AvChatMsgAdapter chatMsgAdapter;

    private KeyboardUtils softKeyBoardUtil;


    /**
     * Running multiplier of lastComboGift: seeded from its multi_amount when the combo button
     * appears, raised by each combo send, reset to 1 when the combo ends.
     */
    private int combo = 1;

    /**
     * Cost so far, recomputed on every timer tick as feeRate times billed minutes; stays 0 until
     * setStartInfo supplies fee data.
     */
    private int spend = 0;
    private FastVideoStartInfo startInfo;

    public void setControlCallBack(ControlViewCallback listener) {
        this.listener = listener;
    }

    /**
     * Selects the media backend for every toggle: 1 routes to AVChatManager, any other value to
     * NERtcEx.
     */
    private int call_version = 1;

    /**
     * Shows the peer's nickname when account matches its userid, otherwise the local user's
     * nickname if known; userInfo must be non-null.
     */
    public void updateNickname(UserInfo userInfo, String account) {
        this.peerUserInfo = userInfo;
        // 根据account判断昵称显示
        if (userInfo.realmGet$userid().equals(account)) {
            tv_nickname.setText(userInfo.realmGet$nickname());
        } else if (mMyUserInfo != null) {
            tv_nickname.setText(mMyUserInfo.realmGet$nickname());
        }
    }

    public FastVideoControlView(Context context) {
        super(context);
    }

    public FastVideoControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FastVideoControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        super.init();
        mMyUserInfo = UserBiz.getUserInfo();
        chronometer.setOnChronometerTickListener(this);
        // The timer base is the current elapsed time, so the spend computed in onChronometerTick
        // counts from this call.
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.start();

        // getContext() is cast to Activity here and to FragmentActivity for the gift dialog, so
        // the view must live inside such an activity.
        softKeyBoardUtil = new KeyboardUtils((Activity) getContext());
        softKeyBoardUtil.setKeyboardListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        chatMsgAdapter = new AvChatMsgAdapter(getContext());
        recyclerView.setAdapter(chatMsgAdapter);

        // This first state assumes the AVChatManager backend; setCall_version re-syncs both
        // buttons for the chosen backend.
        btn_mute.setSelected(AVChatManager.getInstance().speakerEnabled());
    }

    public void setCall_version(int call_version) {
        this.call_version = call_version;
        boolean isSpeakOn = NERtcEx.getInstance().isSpeakerphoneOn();
        // For NERtc, btn_mute is selected when the speakerphone is off, and btn_speaker starts
        // unselected because its state is not read back from that backend.
        btn_mute.setSelected(1 == call_version ? AVChatManager.getInstance().speakerEnabled() : !isSpeakOn);
        btn_speaker.setSelected(1 == call_version && AVChatManager.getInstance().isMicrophoneMute());

    }

    @OnClick({
            R.id.btn_gift,
            R.id.btn_combo,
            R.id.btn_mute,
            R.id.btn_switch_camera,
            R.id.btn_close_camera,
            R.id.btn_msg,
            R.id.btn_send,
            R.id.btn_speaker
    })
    public void click(View view) {
        // Drops taps that follow the previous one too quickly, on top of the binding's own
        // debouncing.
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
//            底部挂断按钮
            case R.id.btn_endcall:
                if (callBack != null) {
                    callBack.closeActivity();
                }
                break;
//            底部送礼按钮
            case R.id.btn_gift:
                // The gift dialog needs the peer's id and profile, so both users must be known.
                if (mMyUserInfo == null || peerUserInfo == null) {
                    return;
                }
                GiftShopDialog dialog = new GiftShopDialog()
                        .setForward(peerUserInfo.realmGet$userid())
                        .setScene("call")
                        .setLastComboGift(lastComboGift)
                        .setChoseUser(MsgUserInfo.from(peerUserInfo))
                        .setGiftShopListener(this);
                dialog.show(((FragmentActivity) getContext()).getSupportFragmentManager(), null);
                // Opening the shop detaches this view from the countdown and ends any active
                // combo: setComboBtnVisibility(GONE) sends the combo-end message and clears
                // lastComboGift.
                CountDownUtil.getInstance().removeListener(this);
                setComboBtnVisibility(GONE);
                break;
//            底部连击按钮
            case R.id.btn_combo:
                sendGift();
                break;
//            底部闭关镜按钮
            case R.id.btn_close_camera:
                if (1 == call_version) {
                    // Version 1 reads the local-video mute flag and inverts it, so selected means
                    // the local video is now muted.
                    boolean isRemoteOn = AVChatManager.getInstance().isLocalVideoMuted();
                    AVChatManager.getInstance().muteLocalVideo(!isRemoteOn);
                 /*
                        在使用按压状态更改图标 是否显示被看见 和是否被看见
                       */
                    view.setSelected(!isRemoteOn);
                } else {
                    // For NERtc the selected state is the only record of the camera being off: a
                    // selected button re-enables video and becomes unselected, an unselected one
                    // disables it and becomes selected.
                    boolean isLocalCameraOn = view.isSelected();
                    NERtcEx.getInstance().enableLocalVideo(isLocalCameraOn);
                    view.setSelected(!isLocalCameraOn);
                }


//                更新画面和底部按钮
                if (listener != null) {
                    // Reports true when the local camera has just been turned off, in either
                    // backend.
                    listener.closeCamera(view.isSelected());
                }
                break;
//            底部输入框开关
            case R.id.btn_msg:
                showMsgInput();
                break;
//            底部输入框发送
            case R.id.btn_send:
                String content = et_input.getText().toString();
                // Empty text is ignored; whitespace-only text is still sent.
                if ("".equals(content)) {
                    return;
                }
                if (mMyUserInfo == null || peerUserInfo == null) {
                    return;
                }
//                发送消息
                addMsgData(NimCustomMsgManager.sendVideoTextMessage(peerUserInfo.realmGet$userid(), content, mMyUserInfo));
                et_input.getText().clear();
                break;

//           底部闭麦或开麦
            case R.id.btn_speaker:
                if (1 == call_version){
                    // btn_speaker toggles the microphone; in both branches selected means muted.
                    boolean isRemoteOn = AVChatManager.getInstance().isMicrophoneMute();
                    AVChatManager.getInstance().setMicrophoneMute(!isRemoteOn);
                    view.setSelected(!isRemoteOn);
                } else {
                    // NERtc local audio ends up enabled exactly when the button ends up
                    // unselected.
                    boolean isLocalCameraOn = !view.isSelected();
                    view.setSelected(isLocalCameraOn);
                    NERtcEx.getInstance().enableLocalAudio(!isLocalCameraOn);
                }

                break;

//        底部免提或听筒按钮
            case R.id.btn_mute:
                if (1 == call_version){
                    // btn_mute toggles the loudspeaker; with AVChatManager, selected means speaker
                    // on.
                    boolean isRemoteOn = !AVChatManager.getInstance().speakerEnabled();
                    AVChatManager.getInstance().setSpeaker(isRemoteOn);
                    view.setSelected(isRemoteOn);
                } else {
                    // With NERtc the meaning is inverted, selected means speakerphone off,
                    // matching setCall_version.
                    view.setSelected(!view.isSelected());
                    NERtcEx.getInstance().setSpeakerphoneOn(!view.isSelected());
                }

                break;

//           底部转换摄像头按钮
            case R.id.btn_switch_camera:
                // Version 1 leaves camera switching to the host through the callback; NERtc
                // switches directly.
                if (1 == call_version) {
                    if (listener != null) {
                        listener.switchCamera();
                    }
                } else {
                    NERtcEx.getInstance().switchCamera();
                }
                break;
        }
    }

    public void setStartInfo(FastVideoStartInfo info) {
        this.startInfo = info;
    }

    /**
     * Showing needs a pending lastComboGift; with none the button is just hidden and nothing is
     * sent. Hiding an active combo sends the combo-end message before clearing state.
     */
    private void setComboBtnVisibility(int vis) {
        if (lastComboGift == null) {
            btn_combo.setVisibility(GONE);
            return;
        }
        if (vis == VISIBLE) {
            // Continues the multiplier from the amount already sent, e.g. a gift sent ×3 makes the
            // next combo tap send ×4.
            combo = this.lastComboGift.multi_amount;
            GlideLoader.load2(lastComboGift.info.gift.realmGet$src(), giftIv);
        } else {
            NimCustomMsgManager.sendComboEndMsg(lastComboGift);
            lastComboGift = null;
            combo = 1;
        }
        btn_combo.setVisibility(vis);
    }

    /**
     * Sends one more of lastComboGift: checks the cached balance, deducts the price locally,
     * raises the multiplier, sends, and restarts the countdown.
     */
    private void sendGift() {

        if (lastComboGift == null) {
            return;
        }
        MyAccount account = PayBiz.getMyAccount();
        // Checks only the cached account; e.g. gold 50 against price 60 opens the charge screen
        // and sends nothing.
        if (account.realmGet$gold() < lastComboGift.info.gift.realmGet$price()) {
            ChargeLauncher.getInstance().launchCharge(getContext().getString(R.string.gold_not_enough), "sendgift", "call");
            return;
        }

        // The deduction is stored before sending, so quick repeated taps see the lower balance.
        account.realmSet$gold(account.realmGet$gold() - lastComboGift.info.gift.realmGet$price());
        PayBiz.setMyAccount(account);

        combo++;
        lastComboGift.multi_amount = combo;
        NimCustomMsgManager.sendGiftMsg(lastComboGift, "call", SessionTypeEnum.P2P);
        // Restarting the shared countdown keeps the combo button alive; when it finishes the
        // button hides and the combo ends.
        CountDownUtil.getInstance().start();

        showGiftMsg(lastComboGift);
    }

    public void showGiftMsg(GiftChatMsg giftChatMsg) {
        // The message is listed first; the animation below also needs both users and sender info.
        addMsgData(giftChatMsg);

        if (giftChatMsg == null ||
                peerUserInfo == null ||
                mMyUserInfo == null) {
            return;
        }
        // 判断是否是自己发给对方的礼物
        boolean isSelf = mMyUserInfo.realmGet$userid().equals(giftChatMsg.info.from);

        if (giftChatMsg.info.msgUserInfo == null) {
            return;
        }
        String otherName = isSelf ? peerUserInfo.realmGet$nickname() : mMyUserInfo.realmGet$nickname();

        // Only gifts with a special_zip effect get a receiver filled in, and only when none was
        // supplied.
        if (!TextUtils.isEmpty(giftChatMsg.info.gift.realmGet$special_zip()) && giftChatMsg.info.toUserInfo == null) {
            // 补上接收方昵称
            MsgUserInfo toInfo = new MsgUserInfo();
            toInfo.nickname = otherName;
            giftChatMsg.info.toUserInfo = toInfo;
        }

        globalAnimView.showGiftAnim(giftChatMsg);
    }

    public void onActivityResume() {
        // Skipped when the animation view is not bound.
        if (globalAnimView != null) {
            globalAnimView.initShellAnim();
        }
    }

    private void addMsgData(BaseCustomMsg msg) {
        if (chatMsgAdapter == null) {
            return;
        }
        chatMsgAdapter.addData(msg);
        // Scrolls to the newest entry only once there are more than four, e.g. the fifth message
        // triggers scrollToPosition(4).
        if (chatMsgAdapter.getItemCount() > 4) {
            recyclerView.scrollToPosition(chatMsgAdapter.getItemCount() - 1);
        }
    }

    public void onNewNotification(BaseCustomMsg baseCustomMsg) {
        // Dispatches by cmd; each cast relies on that cmd always arriving as the matching message
        // subclass. Other cmds are ignored.
        if ("live_notice".equals(baseCustomMsg.cmd) ||
                "videotext".equals(baseCustomMsg.cmd)) {
            addMsgData(baseCustomMsg);
        } else if ("DANMU_GIFT".equals(baseCustomMsg.cmd)) {
            GiftBarrageMsg giftBarrageMsg = (GiftBarrageMsg) baseCustomMsg;
            if (giftBarrageMsg.barrage != null) {
                globalAnimView.addBarrageAnim(giftBarrageMsg.barrage);
            }
        } else if ("DANMU_GENERAL".equals(baseCustomMsg.cmd)) {
            BarrageMsg barrageMsg = (BarrageMsg) baseCustomMsg;
            if (barrageMsg.barrage != null) {
                globalAnimView.addBarrageAnim(barrageMsg.barrage);
            }
        } else if ("GIFT_WINNING".equals(baseCustomMsg.cmd)) {
            globalAnimView.addGiftPrizeAnim((GiftPrizeMsg) baseCustomMsg);
        } else if ("gift".equals(baseCustomMsg.cmd)) {
            showGiftMsg((GiftChatMsg) baseCustomMsg);
        }
    }

    @Override
    public int getSpend() {
        return spend;
    }

    @Override
    public void onGiftDismiss(GiftChatMsg lastComboGift) {
        // Re-attaches to the countdown detached when the shop opened, then shows the combo button
        // for the gift last sent from the dialog; a null gift keeps it hidden.
        CountDownUtil.getInstance().addListener(this);
        this.lastComboGift = lastComboGift;
        setComboBtnVisibility(VISIBLE);
    }

    @Override
    public void onSendGiftMsg(GiftChatMsg giftChatMsg) {
        if (giftChatMsg == null) {
            return;
        }
        // Records the sent gift as the combo candidate and animates it; the combo button itself
        // appears only in onGiftDismiss.
        this.lastComboGift = giftChatMsg;
        showGiftMsg(lastComboGift);
    }

    @Override
    public void onCountDownTicks(long ticks) {
        // Shows the remaining countdown ticks beside the combo button.
        timeTv.setText(String.valueOf(ticks));
    }

    @Override
    public void onCountDownFinish() {
        setComboBtnVisibility(GONE);
    }

    public void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_input.getWindowToken(), 0);
    }

    private void showMsgInput() {
        et_input.requestFocus();
        inputBar.setVisibility(VISIBLE);
        functionBar.setVisibility(GONE);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et_input, 0);
    }


    @Override
    public void onChronometerTick(Chronometer chronometer) {
        long cur = SystemClock.elapsedRealtime();
        // Elapsed call time in milliseconds since init set the base.
        long delta = cur - chronometer.getBase();

        if (startInfo != null &&
                startInfo.data != null) {
            int rate = startInfo.data.feeRate;
            // delta / 60 is long division, then /1000 and ceil give whole billed minutes: delta
            // 90000 ms gives 1500, then 1.5, then 2, so spend is 2 × feeRate; 60000 ms gives
            // exactly 1.
            spend = rate * (int) Math.ceil((Math.ceil(delta / 60) / 1000));
        }

        if (listener != null) {
            // Fires on every tick even without fee data, so the host can poll getSpend regularly.
            listener.onSpendTick();
        }
    }

    @Override
    protected int getViewId() {
        return R.layout.view_fast_video_control;
    }

    @Override
    public void keyBoardShow(int height) {

        // 底部输入框加上软键盘高度
        ViewGroup.MarginLayoutParams inputBarParams = (ViewGroup.MarginLayoutParams) inputBar.getLayoutParams();
        // Lifts the input bar above the keyboard by its height.
        inputBarParams.bottomMargin = height;

        // RecyclerView 随动 软键盘的高度
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
        // The message list sits a further 50 dp higher, leaving room for the input bar.
        params.bottomMargin = height + ScreenUtils.dip2px(getContext(), 50f);
        recyclerView.setLayoutParams(params);
    }

    @Override
    public void keyBoardHide(int height) {
        // Hiding the keyboard also closes text input and restores the function bar, reversing
        // showMsgInput.
        inputBar.setVisibility(GONE);
        functionBar.setVisibility(VISIBLE);

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
        // Back to the 50 dp offset used when no keyboard is shown.
        params.bottomMargin = ScreenUtils.dip2px(getContext(), 50f);
        recyclerView.setLayoutParams(params);
    }

    @Override
    public void release() {
        // Stops the timer, detaches keyboard and countdown callbacks and frees animation resources
        // when the call screen ends.
        if (chronometer != null) {
            chronometer.stop();
        }
        if (softKeyBoardUtil != null) {
            softKeyBoardUtil.setKeyboardListener(null);
        }
        CountDownUtil.getInstance().removeListener(this);
        if (globalAnimView != null) {
            globalAnimView.destroy();
        }
    }

    /**
     * Implemented by the host: onSpendTick after each timer tick, closeCamera with true when the
     * local camera was turned off, switchCamera for version 1 calls.
     */
    public interface ControlViewCallback {

        void onSpendTick();

        void closeCamera(boolean showed);

        void switchCamera();
    }
}
