/*
 * Drives the controls of a one-to-one audio call: it fills the remote user's profile from the call
 * config and reacts to button clicks, incoming custom messages, chronometer ticks, the shared
 * countdown and keyboard events. Once the remote user joins, each chronometer tick recomputes
 * spend and earnings, notifies the controller, and rotates between the guard panel and the
 * intimacy panel using showType and tempInterval. A gift picked in the gift shop becomes
 * lastComboGift, which the combo button resends until the shared countdown finishes or the shop is
 * reopened. Incoming messages are listed in the chat, animated or used to update labels, depending
 * on their cmd and class.
 */
package com.netease.nim.nertc.view;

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

import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.nim.demo.R;
import com.netease.nim.demo.avchat.AvChatMsgAdapter;
import com.netease.nim.demo.session.SessionHelper;
import com.netease.nim.rabbit.AvCallConfig;
import com.netease.nim.rabbit.mvp.presenter.AvCallPresenter;
import com.netease.nim.rabbit.view.BaseControllerView;
import com.netease.nim.rabbit.view.VideoCallSurfaceView;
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
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.yunxin.nertc.nertcvideocall.model.NERTCVideoCall;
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
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.MyAccount;
import com.dalretec.modellib.data.model.UserInfo;

import java.util.Arrays;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * 音频通话界面
 */

public class NertcVoiceView extends BaseControllerView implements Chronometer.OnChronometerTickListener, VideoCallSurfaceView.DefTouch,
        CountDownUtil.CountDownListener,
        KeyboardUtils.OnKeyboardChangeListener {

    @BindView(R.id.btn_mute)
    ImageView btnMute;
    @BindView(R.id.btn_speaker)
    ImageView btnSpeaker;
    @BindView(R.id.timeTv)
    TextView timeTv;
    @BindView(R.id.btn_combo)
    View btn_combo;
    @BindView(R.id.iv_guard)
    ImageView ivGuard;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.iv_shell)
    ImageView ivShell;
    @BindView(R.id.rv_msg)
    RecyclerView rvMsg;
    @BindView(R.id.avchat_video_time)
    Chronometer avchatVideoTime;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.iv_bg_head)
    ImageView bgHead;
    @BindView(R.id.tv_charm)
    TextView tvCharm;
    @BindView(R.id.charm_layout)
    LinearLayout charmLayout;
    @BindView(R.id.tv_tuhao_label)
    TextView tvTuhaoLabel;
    @BindView(R.id.iv_level_label)
    ImageView ivLevelLabel;
    @BindView(R.id.ll_level_label)
    LinearLayout llLevelLabel;
    @BindView(R.id.flag_label_layout)
    LinearLayout flagLabelLayout;
    @BindView(R.id.tv_guard)
    TextView tvGuard;
    @BindView(R.id.tv_intimacy_desc)
    TextView tvIntimacyDesc;
    @BindView(R.id.iv_intimacy)
    ImageView ivIntimacy;
    @BindView(R.id.ll_guard)
    LinearLayout llGuard;
    @BindView(R.id.ll_intimacy)
    LinearLayout llIntimacy;
    @BindView(R.id.ll_shell)
    LinearLayout llShell;
    @BindView(R.id.iv_head)
    HeadImageView ivHead;
    @BindView(R.id.tv_shell)
    TextView tvShell;
    @BindView(R.id.tv_jifen)
    TextView tvJifen;
    @BindView(R.id.function_bar)
    RelativeLayout functionBar;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.ll_label)
    LinearLayout llLabel;
    @BindView(R.id.input_bar)
    LinearLayout inputBar;
    @BindView(R.id.giftIv)
    ImageView giftIv;
    @BindView(R.id.v_glob_anim)
    GlobalAnimView vGlobAnim;

    private AvChatMsgAdapter chatMsgAdapter;
    /**
     * Only notifications whose cmd is one of these strings go into the chat list; other messages
     * can still start animations in onNewNotification.
     */
    private final List<String> showMsgType = Arrays.asList("live_notice", "videotext", "gift");
    /**
     * combo counts the sends of the current combo gift. spend is the figure reported to the gift
     * shop through getSpend. showType 0 shows the guard panel and 1 shows the intimacy panel.
     */
    private int combo, spend, showType = 0;
    /**
     * Remaining free-call seconds copied from the guardian, counted down by refreshGuardView and
     * shown as a time string.
     */
    private long freeCall = 0;
    /**
     * Counts chronometer ticks since the last panel switch.
     */
    private int tempInterval = 0;
    /**
     * True only when the join info carries a guardian whose isAngel is 1.
     */
    private boolean isGuard = false;
    /**
     * Each flag is true when its feature is off, matching the selected state of its button.
     */
    private boolean muteAudio, muteSpeaker;
    private Guardian guardian;
    /**
     * The gift that the combo button repeats. When it is null no combo is active and the button
     * stays hidden.
     */
    private GiftChatMsg lastComboGift;
    private KeyboardUtils softKeyBoardUtil;

    public NertcVoiceView(Context context) {
        super(context);
    }

    public NertcVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NertcVoiceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected int getViewId() {
        return R.layout.view_audio_call_control;
    }

    @Override
    protected void init() {
        super.init();
        // muteSpeaker starts as the inverse of the SDK's current speakerphone state, so the button
        // shows the real audio route.
        muteAudio = false;
        muteSpeaker = !NERtcEx.getInstance().isSpeakerphoneOn();
        btnSpeaker.setSelected(muteSpeaker);
        btnMute.setSelected(muteAudio);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvMsg.setLayoutManager(linearLayoutManager);
        chatMsgAdapter = new AvChatMsgAdapter(getContext());
        rvMsg.setAdapter(chatMsgAdapter);
        vGlobAnim.initShellAnim();
        // The cast requires this view to be inflated with an Activity context. Keyboard changes
        // arrive at keyBoardShow and keyBoardHide.
        softKeyBoardUtil = new KeyboardUtils((Activity) getContext());
        softKeyBoardUtil.setKeyboardListener(this);
    }

    @Override
    public void setCallConfig(AvCallConfig callConfig) {
        super.setCallConfig(callConfig);
        if (callConfig == null) {
            return;
        }
        // otherUserInfo must be non-null here, because its fields are read below without a check.
        UserInfo remoteUser = callConfig.otherUserInfo;
        if (callConfig.joinInfo != null) {
            // spend starts as one unit of the fee rate and is recalculated on every chronometer
            // tick.
            spend = callConfig.joinInfo.feeRate;
            guardian = callConfig.joinInfo.guardian;
            isGuard = guardian != null && guardian.isAngel == 1;
            if (guardian != null) {
                // Only the copy in freeCall is counted down; guardian.freecall keeps its value,
                // and onChronometerTick reads it to choose the display mode.
                freeCall = guardian.freecall;
                updateShell(guardian.shellInfo);
            }
        }
        tvNickname.setText(remoteUser.nickname);
        if (remoteUser.charm != null) {
            tvCharm.setText(getContext().getString(R.string.format_level, remoteUser.charm.level));
            charmLayout.setVisibility(View.VISIBLE);
        }
        if (remoteUser.tuhao != null) {
            tvTuhaoLabel.setVisibility(View.VISIBLE);
            // For a guard, the label gets the icon and the bare level only when the icon is
            // non-empty. For anyone else it gets the formatted level string.
            if (isGuard) {
                if (!TextUtils.isEmpty(remoteUser.tuhao.icon)) {
                    TitleBarConfig.loadIcon(remoteUser.tuhao.icon, ivLevelLabel);
                    tvTuhaoLabel.setText(String.valueOf(remoteUser.tuhao.level));
                    llLevelLabel.setVisibility(View.VISIBLE);
                }
            } else {
                tvTuhaoLabel.setText(getContext().getString(R.string.format_level, remoteUser.tuhao.level));
            }
        }
        tvGuard.setVisibility(isGuard ? View.VISIBLE : View.GONE);
        // The same avatar is loaded twice, blurred as the background and plain as the head image.
        GlideLoader.loadTransformed(remoteUser.avatar, bgHead, new BlurTransformation());
        GlideLoader.loadImage(remoteUser.avatar, ivHead);
    }

    @Override
    public void onActivityResume() {
        // Sets up the shell animation again, as init does, when the activity resumes.
        if (vGlobAnim != null) {
            vGlobAnim.initShellAnim();
        }
    }

    @Override
    public void setpresenter(AvCallPresenter presenter) {

    }

    @Override
    public void focusSuccess() {
    }

    @Override
    public void onCallEstablished() {

    }

    @Override
    public void onUserJoin(String uid) {
        // The chronometer starts only here, so billing, earnings and panel rotation begin when the
        // remote user joins. Setting the base to now makes the elapsed time start at zero.
        if (avchatVideoTime == null) {
            return;
        }
        avchatVideoTime.setOnChronometerTickListener(this);
        avchatVideoTime.setBase(SystemClock.elapsedRealtime());
        avchatVideoTime.start();
    }

    @Override
    public void sendDice(String dice) {
        // The dice message is sent to the remote user and also echoed into the local chat list.
        addMsgData(NimCustomMsgManager.sendVideoDiceMsg(callConfig.otherUserInfo.userid, dice, callConfig.mUserInfo));
    }

    @Override
    public void onActivityStop() {

    }

    @Override
    public void onNewNotification(BaseCustomMsg baseMsg) {
        if (baseMsg == null) {
            return;
        }
        // The chat-list filter and the type dispatch below are independent, so one gift message
        // can be both listed and animated.
        if (showMsgType.contains(baseMsg.cmd)) {
            addMsgData(baseMsg);
        }
        if (baseMsg instanceof GiftChatMsg) {
            showGiftMsgAnim((GiftChatMsg) baseMsg);
        } else if (baseMsg instanceof GiftPrizeMsg) {
            addGiftPrizeMsg((GiftPrizeMsg) baseMsg);
        } else if (baseMsg instanceof GiftBarrageMsg) {
            addBarrageModel(((GiftBarrageMsg) baseMsg).barrage);
        } else if (baseMsg instanceof BarrageMsg) {
            addBarrageModel(((BarrageMsg) baseMsg).barrage);
        } else if (baseMsg instanceof UpdateguardscoreMsg) {
            updateGuardScore(((UpdateguardscoreMsg) baseMsg).guardscore);
        } else if (baseMsg instanceof UpdateShellMsg) {
            updateShell(((UpdateShellMsg) baseMsg).shellInfo);
        }
    }

    /**
     * Updates whichever panel showType selects. Mode 0 subtracts interval from freeCall and shows
     * the rest, so freeCall 120 with interval 1 shows 119 seconds. Mode 1 shows the guard score.
     * With isRotation true the chosen panel is made visible and the other one gone.
     */
    private void refreshGuardView(int interval, boolean isRotation) {
        if (showType == 0) {
            ivGuard.setImageResource(isGuard ? R.drawable.avchat_guard : R.drawable.avchat_guard_n);
            tvDesc.setVisibility(isGuard ? View.VISIBLE : View.GONE);
            freeCall -= interval;
            tvDesc.setText(TimeUtil.secToTime((int) freeCall));
            if (llGuard.getVisibility() == View.GONE) {
                if (isRotation) {
                    llGuard.setVisibility(View.VISIBLE);
                    llIntimacy.setVisibility(View.GONE);
                } else {
                    if (llGuard.getVisibility() == View.GONE) {
                        llIntimacy.setVisibility(View.GONE);
                    }
                    if (llIntimacy.getVisibility() == View.VISIBLE) {
                        llIntimacy.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            if (guardian != null) {
                tvIntimacyDesc.setText(String.valueOf(guardian.guardscore));
            }
            if (isRotation) {
                llGuard.setVisibility(View.GONE);
                llIntimacy.setVisibility(View.VISIBLE);
            } else {
                if (llGuard.getVisibility() == View.VISIBLE) {
                    llGuard.setVisibility(View.GONE);
                }
                if (llIntimacy.getVisibility() == View.GONE) {
                    llIntimacy.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void addMsgData(BaseCustomMsg msg) {
        if (chatMsgAdapter == null) {
            return;
        }
        chatMsgAdapter.addData(msg);
        // The list only jumps to the newest item once it holds more than four entries. For
        // example, the fifth message scrolls to index 4.
        if (chatMsgAdapter.getItemCount() > 4) {
            rvMsg.scrollToPosition(chatMsgAdapter.getItemCount() - 1);
        }
    }


    private void updateShell(final ChatShellInfo shellInfo) {
        if (llShell == null) {
            return;
        }
        // A zero icon height hides the shell, which also keeps the width calculation below from
        // dividing by zero.
        if (shellInfo == null || shellInfo.icon == null || shellInfo.icon.h == 0) {
            llShell.setVisibility(View.GONE);
        } else {
            // The listener captures this shellInfo, so each update rebinds the click to the latest
            // location_url.
            llShell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppModuleBridge bridge = AppBridgeHolder.getBridge();
                    if (bridge != null) {
                        bridge.checkPermission((Activity) getContext(), shellInfo.location_url);
                    }
                }
            });
            tvShell.setText(shellInfo.text);
            IconInfo icon = shellInfo.icon;
            ViewGroup.LayoutParams params = ivShell.getLayoutParams();
            // Scales the icon to a fixed 14dp height while keeping its aspect ratio. Multiplying
            // before dividing keeps integer precision. For example, w=60, h=20 and 14dp=42px give
            // a width of 126.
            params.width = icon.w * ScreenUtils.dp2px(14.0F) / icon.h;
            params.height = ScreenUtils.dp2px(14.0F);
            ivShell.setLayoutParams(params);
            GlideLoader.loadImage(icon.url, ivShell);
            llShell.setVisibility(View.VISIBLE);
        }
    }

    private void updateGuardScore(int guardscore) {
        if (guardian != null) {
            // The score is stored on guardian so that a later refreshGuardView in intimacy mode
            // shows the same value. Updates are ignored when there is no guardian.
            guardian.guardscore = guardscore;
            tvIntimacyDesc.setText(String.valueOf(guardian.guardscore));
        }
    }


    private void addBarrageModel(BarrageInfo barrageInfo) {
        if (vGlobAnim != null) {
            vGlobAnim.addBarrageAnim(barrageInfo);
        }
    }

    private void addGiftPrizeMsg(GiftPrizeMsg giftprizeMsg) {
        if (vGlobAnim != null) {
            vGlobAnim.addGiftPrizeAnim(giftprizeMsg);
        }
    }

    private void showGiftMsgAnim(GiftChatMsg giftChatMsg) {
        if (vGlobAnim != null) {
            vGlobAnim.showGiftAnim(giftChatMsg);
        }
    }


    @OnClick({R.id.btn_speaker, R.id.btn_mute, R.id.btn_gift, R.id.btn_msg, R.id.btn_send, R.id.btn_endcall, R.id.btn_combo, R.id.btn_dice, R.id.ll_guard})
    public void onClick(View v) {
        // The combo button is handled before the double-click guard, so each rapid tap sends a
        // gift.
        if (v.getId() == R.id.btn_combo) {
            sendGift();
            return;
        }
        if (DoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        if (v.getId() == R.id.btn_msg) {  //弹出消息输入框
            showMsgInput();
        } else if (v.getId() == R.id.btn_speaker) {
            muteSpeaker = !muteSpeaker;
            btnSpeaker.setSelected(muteSpeaker);
            // The SDK flag is the inverse of muteSpeaker: a selected button means the speakerphone
            // is off.
            NERtcEx.getInstance().setSpeakerphoneOn(!muteSpeaker);

        } else if (v.getId() == R.id.btn_mute) {
            muteAudio = !muteAudio;
            btnMute.setSelected(muteAudio);
            NERTCVideoCall.sharedInstance().muteLocalAudio(muteAudio);
        } else if (v.getId() == R.id.btn_gift) {
            SessionCustomization customization = SessionHelper.getAvChatCustomization();
            if (customization != null && customization.onSendGiftButtonClickListener != null) {
                customization.onSendGiftButtonClickListener.onClick(getContext(), callConfig.otherUserInfo.userid,
                        lastComboGift, MsgUserInfo.from(callConfig.otherUserInfo), giftShopListener);
                // Opening the gift shop ends any running combo. This view stops receiving
                // countdown callbacks, and setComboBtnVisibility(GONE) sends the combo-end message
                // and clears lastComboGift.
                CountDownUtil.getInstance().removeListener(this);
                setComboBtnVisibility(GONE);
            }
        } else if (v.getId() == R.id.btn_send) {

            String content = etInput.getText().toString();
            // Only an exactly empty string returns early; whitespace-only text is still sent.
            if ("".equals(content)) {
                return;
            }
            if (callConfig == null || callConfig.otherUserInfo == null || callConfig.mUserInfo == null) {
                return;
            }
            addMsgData(NimCustomMsgManager.sendVideoTextMessage(callConfig.otherUserInfo.userid, content, callConfig.mUserInfo));
            // The input is cleared only after the message has been sent and added to the local
            // list.
            etInput.getText().clear();
        } else if (v.getId() == R.id.btn_endcall) {
            if (controlCallback != null) {
                controlCallback.closeActivity();
            }
        } else if (v.getId() == R.id.ll_guard) {
            //购买守护
            if (!isGuard && callConfig.otherUserInfo != null) {
                // The guard purchase flow starts only when the user is not already a guard.
                GuardUtils.requestGuardCondition((Activity) getContext(), callConfig.otherUserInfo.userid);
            }
        } else if (v.getId() == R.id.btn_dice) {
            //玩骰子
            controlCallback.getDice();
        }
    }

    /**
     * Each combo press charges the gift price against the locally cached account before sending.
     * For example, gold 100 and price 30 save 70, combo goes from 1 to 2, and multi_amount becomes
     * 2. If gold is below the price, the charge screen opens and nothing is sent.
     */
    private void sendGift() {
        if (lastComboGift != null) {
            MyAccount accountInfo = PayBiz.getMyAccount();
            if (accountInfo.gold < lastComboGift.info.gift.price) {
                ChargeLauncher.getInstance().launchCharge(getContext().getString(com.dalretec.apppublicmodule.R.string.gold_not_enough), "sendgift", "call");
                return;
            }
            accountInfo.gold -= lastComboGift.info.gift.price;
            PayBiz.setMyAccount(accountInfo);
            combo++;
            lastComboGift.multi_amount = combo;
            NimCustomMsgManager.sendGiftMsg(lastComboGift, "call", SessionTypeEnum.P2P);
            // Each send calls start on the shared countdown, whose finish callback hides the combo
            // button.
            CountDownUtil.getInstance().start();
            addMsgData(lastComboGift);
            showGiftMsgAnim(lastComboGift);
        }
    }


    /**
     * Showing the button seeds combo from the gift's multi_amount, so the next press carries the
     * count on. Hiding it sends the combo-end message, drops the gift and resets combo to 1. With
     * no gift the button is only hidden.
     */
    private void setComboBtnVisibility(int visibility) {
        if (lastComboGift == null) {
            btn_combo.setVisibility(GONE);
        } else {
            if (visibility == View.VISIBLE) {
                combo = lastComboGift.multi_amount;
                GlideLoader.loadImage(lastComboGift.info.gift.src, giftIv);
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
        super.onDetachedFromWindow();
        // Stops the chronometer and unregisters this view from the keyboard helper and the shared
        // CountDownUtil, so they no longer call into a detached view.
        if (avchatVideoTime != null) {
            avchatVideoTime.stop();
        }
        if (softKeyBoardUtil != null) {
            softKeyBoardUtil.setKeyboardListener(null);
        }
        CountDownUtil.getInstance().removeListener(this);
        this.controlCallback = null;
    }


    @Override
    public void onChronometerTick(Chronometer chronometer) {
        // curTime is the number of milliseconds since onUserJoin set the base.
        long curTime = SystemClock.elapsedRealtime() - chronometer.getBase();
        int sixSecondSteps = (int) (curTime / 6000);
        if (callConfig != null) {
            if (callConfig.joinInfo != null) {
                // spend is feeRate times the minutes begun. For example, 90000 ms gives 90000 / 60
                // = 1500, then 1.5, which rounds up to 2, so spend is twice feeRate.
                spend = callConfig.joinInfo.feeRate * (int) Math.ceil(Math.ceil(curTime / 60) / 1000.0);
            }
            // Earnings accrue as videoRate per minute in tenth-minute steps. For example, 60000 ms
            // gives sixSecondSteps 10, and a videoRate of 30 gives 10 * 30 / 10 = 30. Integer division
            // truncates partial amounts, so nothing is shown until the result reaches 1.
            int jifen = sixSecondSteps * callConfig.mUserInfo.videoRate / 10;
            if (jifen > 0) {
                tvJifen.setText(getContext().getString(R.string.format_jifen, String.valueOf(jifen)));
            }

        }
        if (controlCallback != null) {
            // The controller is notified once per tick.
            controlCallback.countTime();
        }

        // tempInterval is incremented before the carousel check, so it reaches 30 on the thirtieth
        // tick after a switch.
        tempInterval++;
        // A guard with no free call left stays on the intimacy panel: showType is held at 1 and
        // the panel is refreshed without rotation on every tick. Everyone else follows the
        // carousel.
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
     * Shows the guard panel for 30 ticks and the intimacy panel for 15. In mode 0 each tick
     * deducts one second of freeCall, and on tick 30 showType flips before the refresh, so that
     * tick already shows intimacy. In mode 1 the panel switches back on tick 15 and passes 15 as
     * the interval, so freeCall catches up on the seconds spent on intimacy, for example 300
     * becomes 285.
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


    @Override
    public void onCountDownTicks(long countDownTime) {
        // Shows the remaining countdown value on the combo button.
        timeTv.setText(String.valueOf(countDownTime));
    }

    @Override
    public void onCountDownFinish() {
        // When the countdown ends, the combo ends: the end message is sent and the button is
        // hidden.
        setComboBtnVisibility(View.GONE);
    }


    @Override
    public void hideInputMethod() {
        // Uses the input field's window token to hide the keyboard; keyBoardHide then restores the
        // bars.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
    }


    private void showMsgInput() {
        // Focus is requested first because the input method shows the keyboard for the focused
        // view.
        etInput.requestFocus();
        inputBar.setVisibility(View.VISIBLE);
        functionBar.setVisibility(View.GONE);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etInput, 0);
    }

    @Override
    public void keyBoardShow(int keyboardHeight) {
        // Lifts the input bar by the keyboard height and the message list 50dp above that. For
        // example, a keyboard of 800px with 50dp equal to 150px gives the list a margin of 950.
        // Both casts need parents that use margin layout params.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) inputBar.getLayoutParams();
        params.bottomMargin = keyboardHeight;
        inputBar.setLayoutParams(params);

        params = (ViewGroup.MarginLayoutParams) rvMsg.getLayoutParams();
        params.bottomMargin = keyboardHeight + ScreenUtils.dip2px(getContext(), 50);
        rvMsg.setLayoutParams(params);
    }

    @Override
    public void keyBoardHide(int keyboardHeight) {
        // Hiding the keyboard closes the input bar, brings back the function bar and resets the
        // list margin to 50dp. The input bar keeps its raised margin while it is hidden.
        inputBar.setVisibility(View.GONE);
        functionBar.setVisibility(View.VISIBLE);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rvMsg.getLayoutParams();
        params.bottomMargin = ScreenUtils.dip2px(getContext(), 50);
        rvMsg.setLayoutParams(params);
    }


    /**
     * Passed to the gift shop when the gift button is clicked. getSpend reports the spend value
     * from the latest tick.
     */
    private final GiftShopListener giftShopListener = new GiftShopListener() {

        @Override
        public int getSpend() {
            Log.e("GiftShopListener spend", spend + "");
            return spend;
        }

        @Override
        public void onGiftDismiss(GiftChatMsg giftChatMsg) {
            // When the shop closes with a gift, this view registers for countdown ticks and shows
            // the combo button seeded from that gift.
            CountDownUtil.getInstance().addListener(NertcVoiceView.this);
            lastComboGift = giftChatMsg;
            setComboBtnVisibility(View.VISIBLE);

        }

        @Override
        public void onSendGiftMsg(GiftChatMsg giftChatMsg) {
            if (giftChatMsg == null) {
                return;
            }
            // A gift sent from the shop becomes lastComboGift without showing the combo button,
            // and it is listed and animated locally.
            lastComboGift = giftChatMsg;
            addMsgData(giftChatMsg);
            showGiftMsgAnim(lastComboGift);
        }
    };
}
