/*
 * Overlay control panel for a one-to-one audio call. It shows the other user's profile, lists
 * incoming call messages and plays their animations. It also handles the call buttons: speaker,
 * mute, text input, gift, combo resend, dice and end call. After the other user joins, a
 * chronometer ticks once per second; each tick updates the fee estimate, the points label and a
 * carousel that alternates between a guard panel and an intimacy panel. Gift state (lastComboGift,
 * combo) is shared between the gift shop listener, the combo button and the countdown callbacks.
 * init must run before setCallConfig, and onDetachedFromWindow stops the timer and unregisters the
 * listeners.
 */
package com.netease.nim.rabbit.view;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.netease.nim.demo.R;
import com.netease.nim.demo.R2;
import com.netease.nim.demo.avchat.AvChatMsgAdapter;
import com.netease.nim.demo.session.SessionHelper;
import com.netease.nim.rabbit.AvCallConfig;
import com.netease.nim.rabbit.mvp.presenter.AvCallPresenter;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.rabbit.GiftShopListener;
import com.netease.nim.uikit.rabbit.GlobalAnimView;
import com.netease.nim.uikit.rabbit.custommsg.NimCustomMsgManager;
import com.netease.nim.uikit.rabbit.custommsg.msg.BarrageMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftBarrageMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftPrizeMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.UpdateShellMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.UpdateguardscoreMsg;
import com.netease.nim.uikit.rabbit.guard.GuardUtils;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.pingan.baselibs.utils.CountDownUtil;
import com.pingan.baselibs.utils.DoubleClickUtil;
import com.pingan.baselibs.utils.KeyboardUtils;
import com.pingan.baselibs.utils.ScreenUtils;
import com.pingan.baselibs.utils.TitleBarConfig;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.dalretec.apppublicmodule.ChargeLauncher;
import com.dalretec.apppublicmodule.c.AppBridgeHolder;
import com.dalretec.apppublicmodule.c.AppModuleBridge;
import com.dalretec.modellib.biz.PayBiz;
import com.dalretec.modellib.data.model.BarrageInfo;
import com.dalretec.modellib.data.model.ChatShellInfo;
import com.dalretec.modellib.data.model.Guardian;
import com.dalretec.modellib.data.model.IconInfo;
import com.dalretec.modellib.data.model.JoinInfo;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.MyAccount;
import com.dalretec.modellib.data.model.UserInfo;

import java.util.Arrays;
import java.util.List;

public class AudioCallControllerView extends BaseControllerView implements Chronometer.OnChronometerTickListener, VideoCallSurfaceView.DefTouch, CountDownUtil.CountDownListener, KeyboardUtils.OnKeyboardChangeListener {
    @BindView(R2.id.etInput)
    EditText etInput;
    @BindView(R2.id.ll_input)
    LinearLayout inputBar;
    @BindView(R2.id.giftIv)
    ImageView giftIv;
    @BindView(R2.id.timeTv)
    TextView timeTv;
    @BindView(R2.id.btn_speaker)
    ImageView btnSpeaker;
    @BindView(R2.id.btn_mute)
    ImageView btnMute;
    @BindView(R2.id.btn_combo)
    View btn_combo;
    @BindView(R2.id.rv_msg)
    RecyclerView rvMsg;
    @BindView(R2.id.fl_function)
    RelativeLayout functionBar;

    @BindView(R2.id.tv_nickname)
    TextView tvNickname;
    @BindView(R2.id.l_charm)
    LinearLayout charmLayout;
    @BindView(R2.id.iv_bg_head)
    ImageView bgHead;
    @BindView(R2.id.iv_head)
    HeadImageView ivHead;
    @BindView(R2.id.tv_tuhao_label)
    TextView tvTuhaoLabel;
    @BindView(R2.id.tv_charm)
    TextView tvCharm;
    @BindView(R2.id.vg_guard)
    ImageView ivGuard;
    @BindView(R2.id.ll_guard)
    LinearLayout llGuard;
    @BindView(R2.id.tv_guard)
    TextView tvGuard;
    @BindView(R2.id.tv_desc)
    TextView tvDesc;
    @BindView(R2.id.vg_label)
    LinearLayout llLabel;

    @BindView(R2.id.ll_level_label)
    LinearLayout llLevelLabel;
    @BindView(R2.id.vg_level_label)
    ImageView ivLevelLabel;
    @BindView(R2.id.ll_intimacy)
    LinearLayout llIntimacy;
    @BindView(R2.id.vg_intimacy)
    ImageView ivIntimacy;
    @BindView(R2.id.tv_intimacy_desc)
    TextView tvIntimacyDesc;

    @BindView(R2.id.live_time)
    Chronometer avchatVideoTime;
    @BindView(R2.id.vg_global_anim)
    GlobalAnimView vGlobAnim;

    @BindView(R2.id.ll_flag_label)
    LinearLayout flagLabelLayout;
    @BindView(R2.id.vg_shell)
    ImageView ivShell;
    @BindView(R2.id.ll_shell)
    LinearLayout llShell;
    @BindView(R2.id.tv_shell)
    TextView tvShell;
    @BindView(R2.id.tv_jifen)
    TextView tvJifen;

    /**
     * cmd values whose messages are appended to the on-screen message list; messages with other
     * cmd values can still reach the animation branches in onNewNotification.
     */
    private final List<String> showMsgType = Arrays.asList(
            "live_notice",
            "videotext",
            "gift"
    );
    private AvChatMsgAdapter chatMsgAdapter;

    /**
     * 0 means the guard panel is in front, 1 the intimacy panel; setGuardIntimacyCarousel flips
     * it, and onChronometerTick forces it to 1 once a guard has no free call time.
     */
    private int showType = 0;

    private Guardian guardian;
    /**
     * True only when join info carries a guardian whose isAngel is 1.
     */
    private boolean isGuard = false;
    /**
     * Seconds of free call shown in tvDesc; refreshGuardView subtracts its delay argument from it
     * before printing.
     */
    private long freeCall = 0;
    /**
     * Chronometer ticks counted since the carousel last switched panels; reset to 0 on each
     * switch.
     */
    private int tempInterval = 0;
    /**
     * Starts as the join fee rate and is recomputed on every tick while join info exists; the gift
     * shop reads it through getSpend.
     */
    private int spend;

    /**
     * Running gift count of the current combo; copied from multi_amount when the combo button
     * appears, raised by each resend, and reset to 1 when the combo ends.
     */
    private int combo;

    private boolean muteAudio = false;
    private boolean muteSpeaker = false;
    private KeyboardUtils softKeyBoardUtil;
    /**
     * Gift last sent through the gift shop and resent by the combo button; null whenever no combo
     * is active.
     */
    private GiftChatMsg lastComboGift;

    public AudioCallControllerView(Context context) {
        super(context);
    }

    public AudioCallControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AudioCallControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getViewId() {
        return R.layout.view_audio_call_control;
    }

    @Override
    protected void init() {
        super.init();
        // Reads the current mute state from the SDK so the mute button's selected state matches
        // it.
        muteAudio = AVChatManager.getInstance().isLocalAudioMuted();
        // Forces the speaker on, which is why muteSpeaker starts false and the speaker button
        // starts unselected.
        AVChatManager.getInstance().setSpeaker(true);
        muteSpeaker = false;
        AVChatManager.getInstance().selectAudioDevice(0);
        btnSpeaker.setSelected(muteSpeaker);
        btnMute.setSelected(muteAudio);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        rvMsg.setLayoutManager(layoutManager);
        chatMsgAdapter = new AvChatMsgAdapter(getContext());
        rvMsg.setAdapter(chatMsgAdapter);
        vGlobAnim.initShellAnim();

        // The cast requires this view to be inflated with an Activity context; any other context
        // throws ClassCastException here.
        softKeyBoardUtil = new KeyboardUtils((Activity) getContext());
        softKeyBoardUtil.setKeyboardListener(this);
    }

    @Override
    public void setCallConfig(AvCallConfig callConfig) {
        super.setCallConfig(callConfig);
        // super has already stored the config, even when it is null.
        if (callConfig == null) return;
        UserInfo otherUserInfo = callConfig.otherUserInfo;
        JoinInfo joinInfo = callConfig.joinInfo;
        // Without join info, spend, guardian and freeCall keep their previous values.
        if (joinInfo != null) {
            spend = callConfig.joinInfo.feeRate;
            guardian = callConfig.joinInfo.guardian;
            isGuard = guardian != null && guardian.isAngel == 1;
            if (guardian != null) {
                freeCall = guardian.freecall;
                updateShell(guardian.shellInfo);
            }
        }
        // otherUserInfo is dereferenced without a null check, so the config must carry it.
        tvNickname.setText(otherUserInfo.nickname);
        if (otherUserInfo.charm != null) {
            tvCharm.setText(getContext().getString(R.string.format_level, otherUserInfo.charm.level));
            charmLayout.setVisibility(VISIBLE);
        }
        if (otherUserInfo.tuhao != null) {
            tvTuhaoLabel.setVisibility(VISIBLE);
            // Guards see the bare level number next to an icon, and only when the icon URL is
            // non-empty; everyone else gets the formatted level text.
            if (isGuard) {
                if (!TextUtils.isEmpty(otherUserInfo.tuhao.icon)) {
                    TitleBarConfig.loadIcon(otherUserInfo.tuhao.icon, ivLevelLabel);
                    tvTuhaoLabel.setText(String.valueOf(otherUserInfo.tuhao.level));
                    llLevelLabel.setVisibility(VISIBLE);
                }
            } else {
                tvTuhaoLabel.setText(getContext().getString(R.string.format_level, otherUserInfo.tuhao.level));
            }
        }
        tvGuard.setVisibility(isGuard ? VISIBLE : GONE);

        GlideLoader.loadTransformed(otherUserInfo.avatar, bgHead, new jp.wasabeef.glide.transformations.BlurTransformation());
        GlideLoader.load2(otherUserInfo.avatar, ivHead);
    }

    @Override
    public void onActivityResume() {
        // Restarts the shell animation, which init also starts, when the activity comes back to
        // the foreground.
        if (vGlobAnim != null) {
            vGlobAnim.initShellAnim();
        }
    }

    @Override
    public void onActivityStop() {

    }

    @Override
    public void setpresenter(AvCallPresenter avpresenter) {

    }

    @Override
    public void onCallEstablished() {

    }

    @Override
    public void focusSuccess() {

    }

    @Override
    public void onUserJoin(String account) {
        if (avchatVideoTime == null) return;
        avchatVideoTime.setOnChronometerTickListener(this);
        // The base is set to now, so elapsed time and the fee are counted from the moment the
        // other user joins, not from inflation.
        avchatVideoTime.setBase(SystemClock.elapsedRealtime());
        avchatVideoTime.start();
    }

    @Override
    public void sendDice(String dice) {
        // Sends the dice message and also shows it locally, since our own messages do not arrive
        // through onNewNotification.
        addMsgData(NimCustomMsgManager.sendVideoDiceMsg(callConfig.otherUserInfo.userid, dice, callConfig.mUserInfo));
    }

    @Override
    public void onNewNotification(BaseCustomMsg msg) {
        if (msg == null) return;
        // Listing and animating are independent: a message whose cmd is listed is appended here,
        // and its class may still pick one animation or state update below.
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
        }
    }

    /**
     * refreshContent true swaps panels to match showType; false only makes sure the panel not
     * matching showType is hidden. delay is used only in the guard branch.
     */
    private void refreshGuardView(int delay, boolean refreshContent) {
        if (showType == 0) {
            ivGuard.setImageResource(isGuard ?
                    R.drawable.avchat_guard :
                    R.drawable.avchat_guard_n);
            tvDesc.setVisibility(isGuard ? VISIBLE : GONE);
            // The carousel passes 1 per tick while the guard panel is up, and 15 when it returns
            // from the intimacy phase. This way ticks spent on the intimacy panel still reduce the
            // free time: for example, 300 seconds becomes 285 at that switch.
            freeCall -= delay;
            tvDesc.setText(TimeUtil.secToTime((int) freeCall));
            // The panels are swapped only when the guard panel is hidden; if it is already
            // showing, just the icon and text above change.
            if (llGuard.getVisibility() == GONE) {
                if (refreshContent) {
                    llGuard.setVisibility(VISIBLE);
                    llIntimacy.setVisibility(GONE);
                } else {
                    if (llGuard.getVisibility() == GONE) {
                        llIntimacy.setVisibility(GONE);
                    }
                    if (llIntimacy.getVisibility() == VISIBLE) {
                        llIntimacy.setVisibility(GONE);
                    }
                }
            }
        } else {
            if (guardian != null) {
                tvIntimacyDesc.setText(String.valueOf(guardian.guardscore));
            }
            if (refreshContent) {
                llGuard.setVisibility(GONE);
                llIntimacy.setVisibility(VISIBLE);
            } else {
                if (llGuard.getVisibility() == VISIBLE) {
                    llGuard.setVisibility(GONE);
                }
                if (llIntimacy.getVisibility() == GONE) {
                    llIntimacy.setVisibility(VISIBLE);
                }
            }
        }
    }

    private void addMsgData(BaseCustomMsg msg) {
        if (chatMsgAdapter == null) return;
        chatMsgAdapter.addData(msg);
        // The list is scrolled to the newest entry only once it holds more than four items; for
        // example, the fifth message scrolls to position 4.
        if (chatMsgAdapter.getItemCount() > 4) {
            rvMsg.scrollToPosition(chatMsgAdapter.getItemCount() - 1);
        }
    }

    private void updateShell(final ChatShellInfo shellInfo) {
        if (llShell == null) return;
        // A zero icon height is rejected here because the width below is divided by it.
        if (shellInfo == null || shellInfo.icon == null || shellInfo.icon.h == 0) {
            llShell.setVisibility(GONE);
            return;
        }
        // The click listener captures this shellInfo, so each update replaces the URL a click
        // opens.
        llShell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AppModuleBridge appModuleBridge = AppBridgeHolder.getBridge();
                if (appModuleBridge != null) {
                    appModuleBridge.checkPermission((Activity) getContext(), shellInfo.location_url);
                }
            }
        });
        this.tvShell.setText(shellInfo.text);
        IconInfo iconInfo = shellInfo.icon;
        ViewGroup.LayoutParams params = ivShell.getLayoutParams();
        // Width is scaled to keep the icon's aspect ratio at a fixed 14 dp height; for example, w
        // 60, h 20 and 42 px for 14 dp give 60*42/20 = 126 px. Multiplying before dividing keeps
        // integer precision.
        params.width = iconInfo.w * ScreenUtils.dp2px(14) / iconInfo.h;
        params.height = ScreenUtils.dp2px(14);
        ivShell.setLayoutParams(params);
        GlideLoader.load2(iconInfo.url, ivShell);
        llShell.setVisibility(VISIBLE);
    }

    private void updateGuardScore(int score) {
        // Score updates are ignored when the join info carried no guardian.
        if (guardian != null) {
            guardian.guardscore = score;
            tvIntimacyDesc.setText(String.valueOf(guardian.guardscore));
        }
    }

    private void addBarrageModel(BarrageInfo barrageInfo) {
        if (vGlobAnim != null) {
            vGlobAnim.addBarrageAnim(barrageInfo);
        }
    }

    private void addGiftPrizeMsg(GiftPrizeMsg msg) {
        if (vGlobAnim != null) {
            vGlobAnim.addGiftPrizeAnim(msg);
        }
    }

    private void showGiftMsgAnim(GiftChatMsg giftMsg) {
        if (vGlobAnim != null) {
            vGlobAnim.showGiftAnim(giftMsg);
        }
    }

    @OnClick({R2.id.btn_msg, R2.id.btn_speaker, R2.id.btn_mute, R2.id.btn_gift, R2.id.btn_send,
            R2.id.btn_endcall, R2.id.btn_combo, R2.id.btn_dice, R2.id.ll_guard})
    public void onClick(View view) {
        int viewId = view.getId();
        // The combo button is handled before the fast-double-click filter, so rapid taps each send
        // a gift.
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
            // muteSpeaker only drives the button's selected state; the controller toggles the real
            // output, so the two must change together.
            muteSpeaker = !muteSpeaker;
            btnSpeaker.setSelected(muteSpeaker);
            AvController.getInstance().toggleSpeaker();
        } else if (viewId == R.id.btn_mute) {
            muteAudio = !muteAudio;
            btnMute.setSelected(muteAudio);
            AvController.getInstance().toggleMute();
        } else if (viewId == R.id.btn_gift) {
            SessionCustomization customization = SessionHelper.getAvChatCustomization();
            if (customization != null && customization.onSendGiftButtonClickListener != null) {
                // The gift shop receives the pending combo gift and a listener that reports sends
                // and dismissal back here.
                customization.onSendGiftButtonClickListener.onClick(getContext(), callConfig.otherUserInfo.userid, lastComboGift, MsgUserInfo.from(callConfig.otherUserInfo), giftShopListener);
                // Unregistering and hiding the combo button ends any pending combo, which sends
                // its end message and clears lastComboGift before the shop takes over.
                CountDownUtil.getInstance().removeListener(this);
                setComboBtnVisibility(GONE);
                //隐藏combo按钮
            }
        } else if (viewId == R.id.btn_send) {
            String content = etInput.getText().toString();
            // Only a fully empty string is rejected; whitespace-only text is still sent.
            if ("".equals(content)) {
                return;
            }
            if (callConfig == null || callConfig.otherUserInfo == null || callConfig.mUserInfo == null) {
                return;
            }
            addMsgData(NimCustomMsgManager.sendVideoTextMessage(callConfig.otherUserInfo.userid, content, callConfig.mUserInfo));
            etInput.getText().clear();
        } else if (viewId == R.id.btn_endcall) {
            if (controlCallback != null) {
                controlCallback.closeActivity();
            }

        } else if (viewId == R.id.ll_guard) {
            // Only users who are not already guards are sent to the guard condition request.
            if (!isGuard) {
                if (callConfig.otherUserInfo != null) {
                    GuardUtils.requestGuardCondition((Activity) getContext(), callConfig.otherUserInfo.userid);
                }
            }
        } else if (viewId == R.id.btn_dice) {
            controlCallback.getDice();
        }
    }

    private void sendGift() {
        if (lastComboGift != null) {
            MyAccount myAccount = PayBiz.getMyAccount();
            // The check uses the locally cached balance; when it is short, a charge screen opens
            // and nothing is sent.
            if (myAccount.gold < lastComboGift.info.gift.price) {
                ChargeLauncher.getInstance().launchCharge(getContext().getString(com.dalretec.apppublicmodule.R.string.gold_not_enough), "sendgift", "call");
                return;
            }
            //直接扣除余额
            myAccount.gold -= lastComboGift.info.gift.price;
            PayBiz.setMyAccount(myAccount);
            // Each message carries the running total; for example, a combo at 3 sends multi_amount
            // 4 on the next tap.
            ++combo;
            lastComboGift.multi_amount = combo;
            NimCustomMsgManager.sendGiftMsg(lastComboGift, "call", SessionTypeEnum.P2P);
            // Restarting the countdown gives the user more time before onCountDownFinish hides the
            // combo button.
            CountDownUtil.getInstance().start();
            addMsgData(lastComboGift);
            showGiftMsgAnim(lastComboGift);
        }
    }

    private void setComboBtnVisibility(int visibility) {
        // With no pending gift the button is always hidden, whatever visibility was requested.
        if (lastComboGift == null) {
            btn_combo.setVisibility(GONE);
        } else {
            if (visibility == VISIBLE) {
                combo = lastComboGift.multi_amount;
                GlideLoader.load2(lastComboGift.info.gift.src, giftIv);
            } else {
                // Any value other than VISIBLE ends the combo: the end message is sent, the gift
                // is dropped and the count returns to 1.
                NimCustomMsgManager.sendComboEndMsg(lastComboGift);
                lastComboGift = null;
                combo = 1;
            }
            btn_combo.setVisibility(visibility);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (avchatVideoTime != null) {
            avchatVideoTime.stop();
        }
        if (softKeyBoardUtil != null) {
            softKeyBoardUtil.setKeyboardListener(null);
        }
        CountDownUtil.getInstance().removeListener(this);
        // After detach, callbacks that check controlCallback for null skip it.
        controlCallback = null;
    }

    @Override
    public void onChronometerTick(Chronometer chronometer) {
        long base = chronometer.getBase();
        long interval = SystemClock.elapsedRealtime() - base;
        // sixSecondSteps is the number of whole 6-second blocks since the call started, e.g. 61000 ms gives
        // 10. It must be taken here, before interval is overwritten below.
        int sixSecondSteps = (int) (interval / 6000);
        if (callConfig != null) {
            if (callConfig.joinInfo != null) {
                interval = (long) Math.ceil(interval / 60);
                double fee = (int) Math.ceil(interval / 1000.0);
                // Works out to the fee rate times the started minutes; for example, 61000 ms
                // becomes 1016 after integer division by 60, and ceil(1.016) is 2, so spend is
                // twice feeRate.
                spend = callConfig.joinInfo.feeRate * (int) Math.ceil(fee);
            }
            // Points grow by videoRate/10 per six-second block; for example, 10 blocks with
            // videoRate 30 give 30. The label is not updated while the result is 0.
            int jifen = sixSecondSteps * callConfig.mUserInfo.videoRate / 10;
            if (jifen > 0) {
                tvJifen.setText(getContext().getString(R.string.format_jifen, String.valueOf(jifen)));
            }
        }
        if (controlCallback != null) {
            controlCallback.countTime();
        }
        tempInterval++;
        // A guard whose guardian record shows no free call time has the intimacy panel pinned
        // without rotating; everyone else rotates.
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

    private final GiftShopListener giftShopListener = new GiftShopListener() {

        @Override
        public void onSendGiftMsg(GiftChatMsg giftMsg) {
            // A null gift is ignored, so the previous combo gift stays pending.
            if (giftMsg == null) return;
            // The sent gift becomes the combo candidate, but the combo button appears only after
            // the shop is dismissed.
            lastComboGift = giftMsg;
            addMsgData(lastComboGift);
            showGiftMsgAnim(lastComboGift);
        }

        @Override
        public void onGiftDismiss(GiftChatMsg giftMsg) {
            // Registers for countdown ticks and finish; onCountDownFinish then hides the button
            // and ends the combo.
            CountDownUtil.getInstance().addListener(AudioCallControllerView.this);
            lastComboGift = giftMsg;
            // A null giftMsg leaves lastComboGift null, so the button stays hidden.
            setComboBtnVisibility(VISIBLE);
        }

        @Override
        public int getSpend() {
            Log.e("GiftShopListener spend", spend + "");
            // Returns the spend from the most recent chronometer tick, or the join fee rate before
            // the first tick.
            return spend;
        }
    };

    private void setGuardIntimacyCarousel() {
        // The guard panel stays up for 30 ticks and then the intimacy panel for 15, repeating. On
        // tick 30, showType flips before the refresh, so that refresh shows the intimacy panel and
        // deducts nothing.
        if (showType == 0) {
            if (tempInterval == 30) {
                showType = 1;
                tempInterval = 0;
            }
            refreshGuardView(1, true);
        } else {
            if (tempInterval == 15) {
                showType = 0;
                // Passes 15 so the free time also covers the seconds spent on the intimacy panel.
                refreshGuardView(tempInterval, true);
                tempInterval = 0;
            }
        }
    }

    @Override
    public void onCountDownTicks(long until) {
        // Shows the remaining combo countdown on the combo button.
        timeTv.setText(String.valueOf(until));
    }

    @Override
    public void onCountDownFinish() {
        setComboBtnVisibility(GONE);
    }

    @Override
    public void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        // The keyboard is closed through the input field's window token, so the field must be
        // attached to a window.
        imm.hideSoftInputFromWindow(etInput.getWindowToken(), 0); //隐藏键盘
    }

    private void showMsgInput() {
        // The function bar is swapped for the input bar and the keyboard is requested;
        // keyBoardHide reverses the swap.
        etInput.requestFocus();
        inputBar.setVisibility(VISIBLE);
        functionBar.setVisibility(GONE);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etInput, 0);
    }


    @Override
    public void keyBoardShow(int height) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) inputBar.getLayoutParams();
        // Lifts the input bar by the keyboard height, so it sits on top of the keyboard.
        layoutParams.bottomMargin = height;
        inputBar.setLayoutParams(layoutParams);
        ViewGroup.MarginLayoutParams msgListParams = (ViewGroup.MarginLayoutParams) rvMsg.getLayoutParams();
        // The message list is raised 50 dp more than the keyboard so it stays above the input bar.
        msgListParams.bottomMargin = height + ScreenUtils.dip2px(getContext(), 50);
        rvMsg.setLayoutParams(msgListParams);
    }

    @Override
    public void keyBoardHide(int height) {
        inputBar.setVisibility(GONE);
        functionBar.setVisibility(VISIBLE);
        ViewGroup.MarginLayoutParams msgListParams = (ViewGroup.MarginLayoutParams) rvMsg.getLayoutParams();
        // Only the list margin is reset here; the input bar's margin is overwritten on the next
        // keyBoardShow.
        msgListParams.bottomMargin = ScreenUtils.dip2px(getContext(), 50);
        rvMsg.setLayoutParams(msgListParams);
    }

}
