/*
 * Hosts a team chat room screen. It asks a presenter for room info and shows a loading dialog,
 * then builds the message list, the mention manager and the IM receive observer once the presenter
 * reports the join. Outgoing text is not sent straight to the IM service: sendMessage asks the
 * presenter for server approval with the chosen message type and mention list. Only
 * sendMsgRequestSuccess hands the message to the SDK and appends it locally. Incoming batches are
 * filtered for room rejoin and kick-out notices, gift animations and dice tags before reaching the
 * list panel. Gift combos share lastComboGift and combo with a singleton countdown, and a pinned
 * top message runs on its own timer.
 */
package com.netease.nim.uikit.business.session.fragment;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.ait.AitManager;
import com.netease.nim.uikit.business.ait.AitUserInfo;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.actions.GuessAction;
import com.netease.nim.uikit.business.session.actions.ImageAction;
import com.netease.nim.uikit.business.session.actions.VideoAction;
import com.netease.nim.uikit.business.session.activity.SendRedPacketDialog;
import com.netease.nim.uikit.business.session.helper.TopMsgTimerHelper;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.ModuleProxy;
import com.netease.nim.uikit.business.session.module.input.TeamInputPanel;
import com.netease.nim.uikit.business.session.module.list.TeamMessageListPanelEx;
import com.netease.nim.uikit.business.session.view.TeamTopMsgView;
import com.netease.nim.uikit.business.uinfo.RecentInfo;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.common.ui.dialog.PopNewMsgView;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.rabbit.GiftShopListener;
import com.netease.nim.uikit.rabbit.GlobalAnimView;
import com.netease.nim.uikit.rabbit.custommsg.NimCustomMsgManager;
import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftPrizeMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.RedPacketMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.TeamJoinMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.TeamKickOutMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.TeamReJoinMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.TipsTextMsg;
import com.netease.nim.uikit.rabbit.game.GameWebPop;
import com.netease.nim.uikit.rabbit.mvp.mvpview.TeamMsgMvpView;
import com.netease.nim.uikit.rabbit.mvp.presenter.TeamMsgPresenter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.robot.model.NimRobotInfo;
import com.netease.nimlib.sdk.robot.model.RobotAttachment;
import com.pingan.baselibs.base.BaseDialogFragment;
import com.pingan.baselibs.utils.CountDownUtil;
import com.pingan.baselibs.utils.DisplayUtils;
import com.pingan.baselibs.utils.JsonUtil;
import com.pingan.baselibs.utils.NetworkUtil;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.pingan.baselibs.utils.ScreenUtils;
import com.pingan.baselibs.utils.ToastUtil;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.pingan.baselibs.utils.rxbus2.RxBus;
import com.pingan.baselibs.utils.rxbus2.Subscribe;
import com.pingan.baselibs.utils.rxbus2.ThreadMode;
import com.pingan.baselibs.widget.CommonDialog;
import com.dalretec.apppublicmodule.anim.gift.GiftAnimState;
import com.dalretec.apppublicmodule.c.AppBridgeHolder;
import com.dalretec.apppublicmodule.c.AppModuleBridge;
import com.dalretec.apppublicmodule.ChargeLauncher;
import com.dalretec.apppublicmodule.widget.HintDialog;
import com.dalretec.apppublicmodule.widget.LoadingDialog2;
import com.dalretec.modellib.biz.PayBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.db.DbCacheManager;
import com.dalretec.modellib.data.model.BarrageInfo;
import com.dalretec.modellib.data.model.ButtonInfo;
import com.dalretec.modellib.data.model.ChatRequest;
import com.dalretec.modellib.data.model.ErrorDialogInfo;
import com.dalretec.modellib.data.model.HomeRefreshEvent;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.MyAccount;
import com.dalretec.modellib.data.model.RedPacketInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.UserUpdateResp;
import com.dalretec.modellib.data.model.msg.NimMsgUserInfo;
import com.dalretec.modellib.data.model.msg.SendMsgInfo;
import com.dalretec.modellib.data.model.msg.SendMsgMessages;
import com.dalretec.modellib.data.model.msg.TeamMsgInfo;
import com.dalretec.modellib.util.MsgNotificationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天室fragment
 * <p/>
 * 1、一个消息收发模块（MessageListPanelEx）
 * 2、一个消息发送模块（InputPanel）
 * <p/>
 */

public class NewTeamMessageFragment extends TFragment implements  TopMsgTimerHelper.FinishListener, ModuleProxy, TeamMsgMvpView, CountDownUtil.CountDownListener {

    protected static final String TAG = "MessageActivity";

    // 聊天对象
    protected String sessionId; // p2p对方Account或者群id

    /**
     * Session type read from the arguments; it goes to the Container and to setChattingAccount in
     * onResume, so the SDK knows which conversation is open.
     */
    protected SessionTypeEnum sessionType;


    // 消息列表
    protected TeamMessageListPanelEx messageListPanel;

    // modules
    protected TeamInputPanel inputPanel;

    /**
     * Created in initAitManager only when mentions are enabled in the UI kit options, so every use
     * is null-guarded. Its collected mention list is serialized into each send request and reset
     * after a send is accepted.
     */
    protected AitManager aitManager;

    /**
     * Optional message read from the arguments and passed to the message list panel when that
     * panel is created or reloaded.
     */
    private IMMessage anchor;

    /**
     * Inflated in onCreateView. The panels, dialogs and keyboard handling all look up views from
     * it, so parseIntent must run after onCreateView.
     */
    private View rootView;

    /**
     * Built in parseIntent from the activity, session id, type and this fragment as module proxy.
     * Both panels share it, and it is stored as the gift button's tag.
     */
    private Container container;

    /**
     * Read from the arguments and dereferenced directly in parseIntent, so the argument must be
     * present. It supplies the gift click listener, extra actions and chat background.
     */
    private SessionCustomization customization;

    /**
     * Combo button shown after the gift dialog closes with a gift; clicking it resends
     * lastComboGift with a higher count.
     */
    @BindView(R.id.btn_combo)
    View btn_combo;


    /**
     * Gift button; its tag holds the Container set in parseIntent.
     */
    @BindView(R.id.btn_send_gift)
    View btnSendGift;


    /**
     * Shows the image of lastComboGift on the combo button.
     */
    @BindView(R.id.giftIv)
    ImageView giftIv;

    /**
     * Shows the remaining value of the shared countdown that limits the combo window.
     */
    @BindView(R.id.timeTv)
    TextView timeTv;

    /**
     * Overlay that plays barrage, gift prize, room-join and gift animations. Its screen position
     * becomes the origin for gift animations.
     */
    @BindView(R.id.globalAnimView)
    GlobalAnimView globalAnimView;
    /**
     * Selects the message type for the next send. Its listener maps the checked button to
     * currentMsgType and persists the choice.
     */
    @BindView(R.id.rn_msg_type)
    RadioGroup msgTypeGroup;

    /**
     * Opens the red packet dialog through onClick.
     */
    @BindView(R.id.buttonRedPackage)
    ImageView buttonRedPackage;

    /**
     * Pop-up that receives notices through showNewMsgTip; its data is reset in onResume.
     */
    @BindView(R.id.pop_msg_view)
    PopNewMsgView pop_msg_view;


    /**
     * Snapshot of the current user's profile taken in parseIntent. onGiftMsg ignores gifts while
     * it is null, and sendOwnJoinAnim reads its levels.
     */
    private UserInfo ownInfo;

    /**
     * Holds the pinned top message view; it is emptied when the top-message timer finishes.
     */
    @BindView(R.id.team_notify_bar_panel)
    FrameLayout team_notify_bar_panel;

    /**
     * Count for the current gift combo. It starts at 1 and is copied from the gift's multi_amount
     * when the combo button appears. Each combo click raises it, and it returns to 1 when the
     * combo ends.
     */
    private int combo = 1;

    /**
     * Set true only in initViewData after the join. While it is false, isAllowSendMessage blocks
     * every non-gift message.
     */
    private boolean inTeam = false;

    /**
     * Gift returned by the gift dialog that the combo button repeats. When the combo button hides,
     * a combo-end message is sent for it and it is cleared.
     */
    private GiftChatMsg lastComboGift;
    /**
     * Set when the user retries from the timeout dialog, so requestRoomInfoSuccess shows a
     * reconnected toast.
     */
    private boolean isReload = false;
    /**
     * Created in onActivityCreated before any request is made, and detached in onDestroy.
     */
    private TeamMsgPresenter presenter;
    /**
     * Room configuration from the arguments, replaced by requestRoomInfoSuccess. It supplies input
     * hints, red packet dialog texts and the send permission. While it is null, reFresh treats the
     * connection as timed out.
     */
    private ChatRequest mChatRequest;
    /**
     * 0 means a normal message; the dice button sends with type 3 on its own path.
     */
    private int currentMsgType; //1-弹幕  2-置顶


    /**
     * Created in initChatControl, so callbacks that use it without a null check assume room setup
     * has already started.
     */
    private LoadingDialog2 loadingDialog;
    /**
     * Timeout dialog built on first need and then reused; only its confirm listener is replaced.
     */
    private CommonDialog commonDialog;

    /**
     * Counts down the pinned message's lifetime. At most one timer exists, because setTopMsg stops
     * the previous one first.
     */
    private TopMsgTimerHelper topMsgTimerHelper;

    //游戏
    private GameWebPop gameWebPop;

    /**
     * Dice button. It is disabled and dimmed while a dice request is pending. It is re-enabled 3
     * seconds after success, or at once on failure.
     */
    @BindView(R.id.iv_dice)
    ImageView iv_dice;

    /**
     * Handed to the gift dialog through the customization listener; only the dismiss callback
     * acts.
     */
    private final GiftShopListener optionListener = new GiftShopListener() {

        @Override
        public int getSpend() {
            return 0;
        }

        @Override
        public void onSendGiftMsg(GiftChatMsg giftChatMsg) {

        }

        // When the gift dialog closes with a gift, this registers for the shared countdown and
        // shows the combo button, which copies the gift's multi_amount into combo.
        @Override
        public void onGiftDismiss(GiftChatMsg giftChatMsg) {
            CountDownUtil.getInstance().addListener(NewTeamMessageFragment.this);
            lastComboGift = giftChatMsg;
            setComboBtnVisibility(View.VISIBLE);
        }
    };

    /**
     * Order matters here. Bus registration and presenter creation come before parseIntent and
     * initChatControl, because initChatControl calls the presenter immediately.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        RxBus.getDefault().register(this);
        presenter = new TeamMsgPresenter(this);
        parseIntent();

        initChatControl();
    }

    /**
     * ***************************************** 消息发送 *****************************************
     */

    @Override
    public boolean sendMessage(IMMessage msg) {
        // Gift messages bypass the room-membership check. When the check fails, isAllowSendMessage
        // shows its own toast.
        boolean isAllowSend = isAllowSendMessage() || isGiftMsg(msg);
        if (!isAllowSend) {
            // Offers charging or a hint dialog only when the room info says sending is not
            // allowed.
            checkIfShowFastCharge();
            return false;
        }

        // Remembered before the network check so reFresh can resend it after a reconnect. Only
        // sendMsgSuccess clears it.
        sendMessage = msg;

        if (!NetworkUtil.isNetAvailable(getContext())) {
            ToastUtil.showPlainToast(getString(R.string.network_is_not_available));
            return false;
        }

        String allAitJson = null;
        if (aitManager != null) {
            // Serializes every user mentioned in the input, so the server request carries them
            // along with the text.
            allAitJson = JsonUtil.toJson(aitManager.getAllAitUserInfo());
        }
        loadingDialog.setTips("发送消息中...");
        // The dialog stays pending until sendMsgSuccess or sendMsgFaild clears it.
        loadingDialog.showPending();
        // This is the server request only. The IM send happens later, in sendMsgRequestSuccess,
        // through presenter.sendMsgByNim.
        presenter.sendMsgRequest(sessionId, currentMsgType, allAitJson, msg);
        // The input is cleared at once, before the server answers.
        inputPanel.restoreText(true);
        return true;
    }

    @Override
    public boolean sendRedPacketMessage(IMMessage message, List<AitUserInfo> aitUserInfoList) {
        // Same gate as sendMessage. Red packets go out with type 0 and the caller's mention list,
        // with no loading dialog and no stored retry message.
        boolean isAllowSend = isAllowSendMessage() || isGiftMsg(message);
        if (!isAllowSend) {
            checkIfShowFastCharge();
            return false;
        }

        if (!NetworkUtil.isNetAvailable(getContext())) {
            ToastUtil.showPlainToast(getString(R.string.network_is_not_available));
            return false;
        }

        inputPanel.restoreText(true);
        presenter.sendMsgRequest(sessionId, 0, JsonUtil.toJson(aitUserInfoList), message);
        // Reports false whether or not the request was dispatched.
        return false;
    }

    /**
     * True only when the attachment is a gift; a null attachment counts as non-gift.
     */
    private boolean isGiftMsg(IMMessage msg) {
        MsgAttachment attachment = msg.getAttachment();
        if (attachment == null) {
            return false;
        }
        return attachment instanceof GiftChatMsg;
    }

    /**
     * Acts only when allowed equals 0. If a button is configured, the hint dialog is shown;
     * otherwise the charge screen opens with the server's content text.
     */
    private void checkIfShowFastCharge() {
        if (mChatRequest != null && mChatRequest.sendMsg != null && mChatRequest.sendMsg.allowed == 0) {
            if (mChatRequest.sendMsg.button != null) {
                showChatHintDialog(mChatRequest.sendMsg);
            } else {
                ChargeLauncher.getInstance().launchCharge(mChatRequest.sendMsg.content, "putpackets", "room");
            }
        }
    }

    /**
     * Outgoing message kept for resending; see reFresh and sendMsgSuccess.
     */
    private IMMessage sendMessage = null;


    /**
     * 是否允许发消息
     *
     * @return true允许，false禁止
     */
    protected boolean isAllowSendMessage() {
        // inTeam turns true only after the room is joined, so any send tried during setup is
        // refused with a toast.
        if (!inTeam) {
            ToastUtil.showToastRes(R.string.team_send_message_not_allow);
            return false;
        }
        return true;
    }

    /**
     * ************************* 观察者 **************************
     */

    // 监听在线消息
    Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        // Receives each incoming batch from the IM SDK while registered. It filters the batch for
        // this room and forwards the kept messages with a flag saying whether any were kept.
        @Override
        public void onEvent(List<IMMessage> messages) {

            // Nothing to do for an empty batch, or before initViewData has created the list panel.
            if (messages == null || messages.isEmpty()) {
                return;
            }

            if (messageListPanel == null) {
                return;
            }

            // Collects only the messages that pass the panel's own-session check.
            List<IMMessage> messages_inTeam = new ArrayList<>();

            boolean hasMsg = false;

            for (IMMessage message : messages) {
                // The default is to forward; only rejoin and kick-out notices are withheld from
                // the list.
                boolean isMyMessage = true;

                if (message == null || message.getAttachment() == null) {
                    isMyMessage = true;
                } else {
                    MsgAttachment msgAttachment = message.getAttachment();

                    if (msgAttachment instanceof TeamReJoinMsg) {
                        isMyMessage = false;
                        TeamReJoinMsg teamReJoinMsg = (TeamReJoinMsg) msgAttachment;
                        // A rejoin notice for this room triggers a room-info request with false,
                        // where initial setup passes true. Notices for other rooms are simply
                        // dropped.
                        if (sessionId.equals(teamReJoinMsg.msgroomid)) {
                            if (!isDestroyed()) {
                                presenter.requestRoomInfo(sessionId, false);
                            }
                        }
                    } else if (msgAttachment instanceof TeamKickOutMsg) {
                        isMyMessage = false;
                        TeamKickOutMsg teamKickOutMsg = (TeamKickOutMsg) msgAttachment;
                        // A kick-out notice for this room shows the server's text and closes the
                        // activity.
                        if (sessionId.equals(teamKickOutMsg.msgroomid)) {
                            if (!isDestroyed()) {
                                ToastUtil.showPlainToast(teamKickOutMsg.msg);
                                getActivity().finish();
                            }
                        }
                    } else {
                        // A gift for this session starts the gift animation. A text message marked
                        // LIVE_DICE gets a tag_dice local extension; both kinds are still
                        // forwarded to the list below.
                        if (messageListPanel.isMyMessage(message)) {
                            if (message.getAttachment() instanceof GiftChatMsg) {
                                onGiftMsg((GiftChatMsg) message.getAttachment());
                            } else if (message.getAttachment() instanceof CommonTextMsg && "LIVE_DICE".equals(((CommonTextMsg) message.getAttachment()).text_ext)) {
                                Map<String, Object> localExtension = message.getLocalExtension();
                                if (localExtension == null) {
                                    // Any existing local extension entries are kept, and the dice
                                    // marker is added to them.
                                    localExtension = new HashMap<>();
                                }
                                localExtension.put("tag_dice", "tag_dice");
                                message.setLocalExtension(localExtension);
                            }
                        }
                    }
                }

                if (!isMyMessage) {
                    continue;
                }

                // The session filter applies to every forwarded message, gift and dice ones
                // included.
                if (messageListPanel.isMyMessage(message)) {

                    messages_inTeam.add(message);
                    hasMsg = true;
                }

            }
            // Called even when nothing was kept, in which case hasMsg is false.
            messageListPanel.onIncomingMessage(messages_inTeam, hasMsg);
        }
    };

    /**
     * Lets callers outside this fragment queue overlay animations; each call is dropped if the
     * overlay view is not bound.
     */
    public void addBarrageModel(BarrageInfo barrageInfo) {
        if (barrageInfo != null && globalAnimView != null) {
            globalAnimView.addBarrageAnim(barrageInfo);
        }
    }

    public void addGiftPrizeMsg(GiftPrizeMsg giftPrizeMsg) {
        if (globalAnimView != null) {
            globalAnimView.addGiftPrizeAnim(giftPrizeMsg);
        }
    }

    public void joinRoom(TeamJoinMsg teamJoinMsg) {
        if (globalAnimView != null) {
            globalAnimView.joinRoomAnim(teamJoinMsg);
        }
    }

    /**
     * Reads the launch arguments; account, type and customization are used without null checks. It
     * builds the container, then creates the input panel or reloads the existing one.
     */
    private void parseIntent() {
        // 获取传递参数
        sessionId = getArguments().getString("account");

        mChatRequest = (ChatRequest) getArguments().getSerializable("chat_request");

        sessionType = (SessionTypeEnum) getArguments().getSerializable("type");

        anchor = (IMMessage) getArguments().getSerializable("anchor");

        // Snapshot of the user's own info, used for gift filtering and the join animation.
        ownInfo = UserBiz.getUserInfo();

        customization = (SessionCustomization) getArguments().getSerializable("customization");
        // Turns stickers off on the passed customization object before the input panel receives
        // it.
        customization.withSticker = false;

        container = new Container(getActivity(), sessionId, sessionType, this);

        if (inputPanel == null) {
            inputPanel = new TeamInputPanel(container, rootView, getActionList());
            inputPanel.setCustomization(customization);
        } else {
            inputPanel.reload(container, customization);
        }

        btnSendGift.setTag(container);

        // The fishing entry shows only when the init config flag equals exactly "1".
        findView(R.id.iv_fish).setVisibility("1".equals(DbCacheManager.getInstance().getInitConfig().is_open_fishing) ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows a fresh loading dialog and asks for room info. The presenter reports back through the
     * view callbacks below; reFresh's retry button calls this again.
     */
    private void initChatControl() {
        loadingDialog = new LoadingDialog2(getActivity());
        loadingDialog.setTips("初始化聊天室...");
        loadingDialog.show();
        presenter.requestRoomInfo(sessionId, true);
    }

    /**
     * Bus event handler on the main thread. Without room info, it shows a reconnect dialog whose
     * button restarts setup. With room info, it resends any message still waiting for
     * sendMsgSuccess.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reFresh(HomeRefreshEvent homeRefreshEvent) {
        if (mChatRequest == null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            if (commonDialog == null) {
                commonDialog = new CommonDialog(getContext())
                        .setTitle("连接超时")
                        .setContent("当前连接已超时，请重新连接哦~");
            }
            // The listener is set again each time, so a retry always marks isReload and restarts
            // setup.
            commonDialog.setConfirmButton("重新连接", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isReload = true;
                    initChatControl();
                }
            });
            // Avoids showing the same dialog twice when the event arrives repeatedly.
            if (!commonDialog.isShowing()) {
                commonDialog.show(rootView);
            }
        } else {
            if(sendMessage!=null){
                sendMessage(sendMessage);
            }
        }
    }

    /**
     * Runs after the join. It opens sending, builds or reloads the list panel, then sets up
     * mentions, robot mode and the receive observer. Everything after the early return needs room
     * info.
     */
    private void initViewData() {
        // From here on, sendMessage passes its membership check.
        inTeam = true;
        if (messageListPanel == null) {
            messageListPanel = new TeamMessageListPanelEx(container, rootView, anchor, false, true);
        } else {
            messageListPanel.reload(container, anchor);
        }
        initAitManager();

        // Robot mode is switched on only when the session id is a known robot account.
        boolean isChatWithRobot = NimUIKitImpl.getRobotInfoProvider().getRobotByAccount(sessionId) != null;
        inputPanel.switchRobotMode(isChatWithRobot);
        // Paired with registerObservers(false) in onDestroy.
        registerObservers(true);

        if (customization != null) {
            messageListPanel.setChattingBackground(customization.backgroundUri, customization.backgroundColor);
        }
        if(mChatRequest==null){
            return;
        }
        // Runs 500 ms later on the current thread's handler. It plays the user's own join
        // animation, inserts the tips message and records screen positions for gift animations.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sendOwnJoinAnim();
                // 在本地插入一条提示消息
                if (!TextUtils.isEmpty(mChatRequest.chatTips)) {
                    TipsTextMsg tipsTextMsg = new TipsTextMsg();
                    tipsTextMsg.msg = mChatRequest.chatTips;
                    // The tip is built as a P2P custom message but only appended to the list
                    // panel; it is never saved or sent. It appears as incoming from the room id,
                    // with unread counting off.
                    IMMessage message = MessageBuilder.createCustomMessage(NimUIKit.getAccount(), SessionTypeEnum.P2P, tipsTextMsg);
                    message.setDirect(MsgDirectionEnum.In);
                    message.setFromAccount(sessionId);
                    message.setStatus(MsgStatusEnum.success);
                    CustomMessageConfig config = new CustomMessageConfig();
                    config.enableUnreadCount = false;
                    message.setConfig(config);
                    messageListPanel.onMsgSend(message);
                }

                // Gift animations fly to a point 30 dp left of the right screen edge, at the
                // bottom of the screen. For example, a 1080 px wide screen at density 3 gives a
                // target x of 1080 - 90 = 990.
                GiftAnimState.getInstance().setTarget(new int[]{ScreenUtils.screenWidth - ScreenUtils.dp2px(30.0F), ScreenUtils.screenHeight});
                GiftAnimState.getInstance().setParent((ViewGroup) rootView.findViewById(R.id.messageActivityLayout));
                // Fills the shared origin array in place with the overlay's on-screen position.
                globalAnimView.getLocationOnScreen(GiftAnimState.getInstance().getOrigin());
            }
        }, 500);
    }


    /**
     * Offers retry or exit after a join problem. Retry shows the loading dialog again and asks the
     * presenter to join with the same needJoinResult flag.
     */
    public void joinErrorHintDialog(String errorHint, final boolean needJoinResult) {
        HintDialog hintDialog = new HintDialog(getActivity());
        hintDialog.setMessage(errorHint)
                .setPositiveButton(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                           loadingDialog.show();
                           presenter.joinRoom(sessionId, needJoinResult);
                            hintDialog.close();
                        }
                 }, "重新加入")
                .setNegativeButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hintDialog.close();
                        getActivity().finish();
                    }
                },"取消").show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates and binds the views. onActivityCreated, which needs rootView and the bound
        // fields, runs after this. Any stored combo tip is also removed.
        rootView = inflater.inflate(R.layout.nim_team_message_fragment, container, false);
        ButterKnife.bind(this, rootView);
        PropertiesUtil.getInstance().removeKey(PropertiesUtil.SpKey.LAST_COMBO_GIFT); //移除tips

        // Maps the checked button to 2, 1 or 0 (0 for anything else). It stores the value so the
        // next room entry restores it, then refreshes the input hint.
        msgTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rn_placement) {
                    currentMsgType = 2;
                } else if (checkedId == R.id.rn_barrage) {
                    currentMsgType = 1;
                } else {
                    currentMsgType = 0;
                }
                PropertiesUtil.getInstance().putKeyInt(PropertiesUtil.SpKey.TEAM_MSG_TYPE, currentMsgType);
                updateEditHint();
            }
        });

        pop_msg_view.setStart_height(180);

        // Tapping empty space hides the soft keyboard and the emoji panel.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
            }
        });
        return rootView;
    }

    /**
     * One handler for all the bound buttons, dispatched by view id.
     */
    @OnClick({R.id.btn_send_gift, R.id.buttonRedPackage, R.id.btn_combo, R.id.iv_dice, R.id.iv_fish})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_send_gift) {
            // Passes the running combo gift, if any, to the dialog; showGiftDialog then ends that
            // combo.
            showGiftDialog(null, v, lastComboGift);
        } else if (id == R.id.buttonRedPackage) {
            // Without room info the bundle stays null, and the dialog opens without server hints.
            Bundle bundle = null;
            if (mChatRequest != null) {
                bundle = new Bundle();
                bundle.putString("roomId", sessionId);
                bundle.putString("coin_tip", mChatRequest.redpack_goldnum_placeholder);
                bundle.putString("num_tip", mChatRequest.redpack_num_placeholder);
                bundle.putString("content_tip", mChatRequest.redpack_remark_placeholder);
                bundle.putString("content_tip", mChatRequest.redpack_remark_placeholder);
                bundle.putString("redpack_num_double", mChatRequest.redpack_num_double);
                bundle.putString("redpack_num_describe", mChatRequest.redpack_num_describe);
                bundle.putString("redpack_num_default_describe", mChatRequest.redPackNumDefDescribe);
            }

            SendRedPacketDialog.start(getActivity(), bundle, new BaseDialogFragment.DialogResultListener() {
                @Override
                public void onDialogResult(int resultCode, Intent data) {
                    if (data != null && data.getSerializableExtra("data") != null) {
                        // A red packet returned by the dialog is stored locally as a room message.
                        addLocalMsg((RedPacketInfo) data.getSerializableExtra("data"));
                    }
                }
            });
        } else if (id == R.id.btn_combo) {
            sendGift();
        } else if (id == R.id.iv_dice) {
            // Stays disabled until the presenter reports the dice result, which blocks repeated
            // requests.
            iv_dice.setClickable(false);
            iv_dice.setAlpha(0.5f);
            // Type 3, with no mention list and no message, requests a dice roll from the server.
            presenter.sendMsgRequest(sessionId, 3, null, null);
        } else if (id == R.id.iv_fish) {
            hideKeyboard(v);
            // Reuses the existing game view while it is alive; otherwise a new one is added to
            // fill the layout.
            if (gameWebPop != null && !gameWebPop.isDestroy()) {
                gameWebPop.shown();
            } else {
                gameWebPop = new GameWebPop(getContext());
                ((ViewGroup) rootView.findViewById(R.id.messageActivityLayout)).addView(gameWebPop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // The large game height is the window height minus 106 dp and the status bar. For
                // example, a 2340 px window at density 3 with a 75 px status bar gives 2340 - 318
                // - 75 = 1947 px.
                gameWebPop.setBig_game_height(DisplayUtils.getWindowHeight(getContext()) - DisplayUtils.dp2px(getContext(), 106) - DisplayUtils.getStatusBarHeight(getContext()));
                gameWebPop.shown();
            }
        }
    }

    /**
     * Repeats the combo gift. It checks and lowers the locally cached gold, writes the raised
     * count into multi_amount, sends the gift and restarts the countdown that ends the combo.
     */
    private void sendGift() {
        if (lastComboGift != null) {
            //判断余额是否可以继续送
            MyAccount myAccount = PayBiz.getMyAccount();
            // When gold is short, charging opens and the combo count stays unchanged.
            if (myAccount.gold < lastComboGift.info.gift.price) {
                ChargeLauncher.getInstance().launchCharge(getActivity().getString(com.dalretec.apppublicmodule.R.string.gold_not_enough), "sendgift", "room");
                return;
            }

            // The local balance drops at once, so the next click is checked against it. For
            // example, 100 gold and a 30-gold gift allow three more clicks (70, 40, 10), and a
            // fourth opens charging.
            myAccount.gold -= lastComboGift.info.gift.price;
            PayBiz.setMyAccount(myAccount);

            // Pre-increment: the first combo click after a gift with multi_amount 1 sends 2.
            ++combo;
            lastComboGift.multi_amount = combo;

            NimCustomMsgManager.sendGiftMsg(lastComboGift, "room", SessionTypeEnum.Team);
            CountDownUtil.getInstance().start();
        }
    }

    /**
     * 隐藏软件盘
     */
    public void hideKeyboard() {
        // Needs rootView and inputPanel to be set up; it also closes the emoji layout.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            View editText = rootView.findViewById(R.id.editTextMessage);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        inputPanel.hideEmojiLayout();
    }

    /**
     * Opens the gift dialog through the customization listener, then ends any running combo. It
     * removes the countdown listener and hides the combo button, which sends a combo-end message
     * for lastComboGift.
     */
    public void showGiftDialog(MsgUserInfo msgUserInfo, View view, GiftChatMsg giftChatMsg) {
        if (customization == null) {
            return;
        }
        if (customization.onSendGiftButtonClickListener != null) {
            customization.onSendGiftButtonClickListener.onClick(getActivity(), sessionId, giftChatMsg, msgUserInfo, optionListener);
        }
        CountDownUtil.getInstance().removeListener(this);
        setComboBtnVisibility(View.GONE);
    }

    /**
     * VISIBLE loads the combo gift's image and copies its amount into combo; any other value ends
     * the combo. With no combo gift, the button is simply hidden.
     */
    private void setComboBtnVisibility(int visibility) {
        if (lastComboGift == null) {
            btn_combo.setVisibility(View.GONE);
        } else {
            if (visibility == View.VISIBLE) {
                combo = lastComboGift.multi_amount;
                GlideLoader.load2(lastComboGift.info.gift.src, giftIv);
            } else {
                // Any hide while a gift is set sends the combo-end message, whether it comes from
                // the gift dialog opening or the countdown finishing.
                NimCustomMsgManager.sendComboEndMsg(lastComboGift);
                lastComboGift = null;
                combo = 1;
            }
            btn_combo.setVisibility(visibility);
        }
    }

    // 初始化AitManager
    private void initAitManager() {
        // The mention manager receives the session id as team only for team sessions with member
        // mentions enabled; otherwise it receives null.
        UIKitOptions options = NimUIKitImpl.getOptions();
        if (options.aitEnable) {
            aitManager = new AitManager(getContext(), options.aitTeamMember && sessionType == SessionTypeEnum.Team ? sessionId : null, options.aitIMRobot);
            inputPanel.addAitTextWatcher(aitManager);
            aitManager.setTextChangeListener(inputPanel);
        }
    }

    /**
     * ********************** implements ModuleProxy *********************
     */

    @Override
    public void onInputPanelExpand() {
        // Scrolls to the newest messages when the input panel opens; ignored before the list panel
        // exists.
        if (messageListPanel == null) {
            return;
        }
        messageListPanel.scrollToBottom();
    }

    @Override
    public void shouldCollapseInputPanel() {
        if (inputPanel != null) {
            inputPanel.collapse(false);
        }
    }

    @Override
    public boolean isLongClickEnabled() {
        // Long-press is blocked while audio is recording.
        return inputPanel != null && !inputPanel.isRecording();
    }

    @Override
    public void onItemFooterClick(IMMessage message) {
        // Works only after setup and in session mode. The attachment is cast to a robot
        // attachment, and an @robot mention is inserted at the cursor.
        if (aitManager == null || messageListPanel == null || !messageListPanel.isSessionMode()) {
            return;
        }
        RobotAttachment robotAttachment = (RobotAttachment) message.getAttachment();
        NimRobotInfo robot = NimUIKitImpl.getRobotInfoProvider().getRobotByAccount(robotAttachment.getFromRobotAccount());
        aitManager.insertAitRobot(robot.getAccount(), robot.getName(), inputPanel.getEditSelectionStart());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards results to the mention manager and, once both panels exist, to the input and
        // list panels.
        super.onActivityResult(requestCode, resultCode, data);

        if (aitManager != null) {
            aitManager.onActivityResult(requestCode, resultCode, data);
        }

        if (inputPanel != null && messageListPanel != null) {
            inputPanel.onActivityResult(requestCode, resultCode, data);
            messageListPanel.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Builds a red packet custom message from the dialog result. It is saved to local storage as a
     * successful room message, with unread counting off.
     */
    private void addLocalMsg(RedPacketInfo redPacketInfo) {
        CustomMessageConfig config = new CustomMessageConfig();
        RedPacketMsg redPacketMsg = new RedPacketMsg();
        UserUpdateResp.Redpacket redpacket = redPacketInfo.redpacket;
        redPacketMsg.redpacketId = redpacket.redpacketId;
        redPacketMsg.description = redpacket.description;
        redPacketMsg.avatar = redpacket.avatar;
        redPacketMsg.money = redpacket.money;
        redPacketMsg.nickname = redpacket.nickname;
        config.enableUnreadCount = false;
        IMMessage message = MessageBuilder.createCustomMessage(sessionId, SessionTypeEnum.Team, null, redPacketMsg, config);
        message.setStatus(MsgStatusEnum.success);
        NIMClient.getService(MsgService.class).saveMessageToLocal(message, true);
    }

    /**
     * Passing true subscribes the observer and false unsubscribes the same instance.
     */
    private void registerObservers(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, register);
    }

    /**
     * Reverses onResume: resets the chatting account to none in the SDK and in the notification
     * helper, then pauses both panels.
     */
    @Override
    public void onPause() {
        super.onPause();
        MsgNotificationUtil.getInstance().setChatting("none", null);
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
        if (inputPanel != null) {
            inputPanel.onPause();
        }
        if (messageListPanel != null) {
            messageListPanel.onPause();
        }
    }

    /**
     * Marks this room as the open conversation for the SDK and notifications, and routes volume
     * keys to the voice call stream. It also restarts the overlay's background animation and
     * resets the pop-up.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (messageListPanel != null) {
            messageListPanel.onResume();
        }

        if (globalAnimView != null) {
            globalAnimView.initShellAnim();
        }

        NIMClient.getService(MsgService.class).setChattingAccount(sessionId, sessionType); // 设置会话，便于清理消息
        MsgNotificationUtil.getInstance().setChatting("av_team", null);
        getActivity().setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);

        if (pop_msg_view != null) {
            pop_msg_view.resetData();
        }
    }

    /**
     * Tear-down mirrors setup: bus, overlay, presenter, panels, receive observer, mention manager,
     * top-message timer, game view, shared countdown and the stored combo tip.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);

        if (globalAnimView != null) {
            globalAnimView.destroy();
        }

        if (presenter != null) {
            presenter.detachView();
        }
        if (messageListPanel != null) {
            messageListPanel.onDestroy();
        }
        registerObservers(false);
        if (inputPanel != null) {
            inputPanel.onDestroy();
        }

        if (aitManager != null) {
            aitManager.reset();
        }
        if (topMsgTimerHelper != null) {
            topMsgTimerHelper.stop();
            topMsgTimerHelper = null;
        }
        if (gameWebPop != null) {
            gameWebPop.onDestroy();
        }
        // The countdown is a shared singleton, so it is stopped here to end any combo timing still
        // running.
        CountDownUtil.getInstance().stop();
        PropertiesUtil.getInstance().removeKey(PropertiesUtil.SpKey.LAST_COMBO_GIFT); //移除tips
    }

    /**
     * 是否可以响应返回键事件
     */
    @Override
    public boolean onBackPressed() {
        // Back is consumed in order by the input panel, the list panel and then a large game view,
        // which shrinks instead of the screen closing.
        if (inputPanel != null && inputPanel.collapse(true)) {
            return true;
        }

        if (messageListPanel != null && messageListPanel.onBackPressed()) {
            return true;
        }

        if (gameWebPop != null && gameWebPop.isBigger) {
            gameWebPop.beSmall();
            return true;
        }
        return false;
    }

    public void refreshMessageList() {
        if (messageListPanel != null) {
            messageListPanel.refreshMessageList();
        }
    }

    /**
     * Caps the shown count at 99. For example, 150 unread shows "99" and 7 shows "7".
     */
    protected String unreadCountShowRule(int unreadCount) {
        return String.valueOf(Math.min(unreadCount, 99));
    }

    /**
     * **************************** getter ********************************
     */

    protected List<BaseAction> getActionList() {
        // Image, video and guess actions come first, followed by any actions from the
        // customization.
        List<BaseAction> actions = new ArrayList<>();
        actions.add(new ImageAction());
        actions.add(new VideoAction());
        actions.add(new GuessAction());

        if (customization != null && customization.actions != null) {
            actions.addAll(customization.actions);
        }
        return actions;
    }

    /**
     * Plays the gift animation only when the gift has a receiver, both user infos are present and
     * own info was loaded.
     */
    public void onGiftMsg(GiftChatMsg chatMsg) {

        if (chatMsg == null || chatMsg.info == null || chatMsg.info.to == null) { //礼物消息出错
            return;
        }

        if (ownInfo == null) {
            return;
        }

        MsgUserInfo from = chatMsg.info.msgUserInfo;
        MsgUserInfo to = chatMsg.info.toUserInfo;

        if (to != null && from != null) {

            globalAnimView.showGiftAnim(chatMsg);
        }

    }

    /**
     * Shows the countdown's remaining value on the combo button at each tick.
     */
    @Override
    public void onCountDownTicks(long leftTimes) {
        timeTv.setText(String.valueOf(leftTimes));
    }

    /**
     * The combo window ran out without a new click, so the combo is closed.
     */
    @Override
    public void onCountDownFinish() {
        setComboBtnVisibility(View.GONE);
    }


    /**
     * Dismisses the loading dialog and builds the chat views 50 ms later on the current thread's
     * handler.
     */
    @Override
    public void joinImRoomSuccess() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initViewData();
            }
        }, 50);
    }


    /**
     * Plays the user's own join animation only at level 6 or above: wealth level for gender 1,
     * charm level otherwise. For example, a gender 1 user at wealth level 5 gets nothing, while
     * one at level 7 gets it with wealth "7".
     */
    private void sendOwnJoinAnim() {
        if (ownInfo != null) {
            TeamJoinMsg teamJoinMsg = new TeamJoinMsg();
            NimMsgUserInfo nimMsgUserInfo = new NimMsgUserInfo();
            if (ownInfo.gender == 1) {
                if (ownInfo.tuhao == null || ownInfo.tuhao.level < 6) {
                    return;
                }
                nimMsgUserInfo.wealth = String.valueOf(ownInfo.tuhao.level);
            } else {
                if (ownInfo.charm == null || ownInfo.charm.level < 6) {
                    return;
                }
            }

            // The charm level is added whenever present, including for gender 1 users.
            if (ownInfo.charm != null) {
                nimMsgUserInfo.charm = String.valueOf(ownInfo.charm.level);
            }
            nimMsgUserInfo.userid = ownInfo.userid;
            nimMsgUserInfo.nickname = ownInfo.nickname;
            nimMsgUserInfo.gender = ownInfo.gender;
            teamJoinMsg.userinfo = nimMsgUserInfo;
            joinRoom(teamJoinMsg);
        }
    }

    /**
     * The join timed out: the loading dialog closes and a retry with the same flag is offered.
     */
    @Override
    public void joinImRoomTimeOut(boolean needJoinResult) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        joinErrorHintDialog("进入大厅超时,", needJoinResult);
    }

    /**
     * The server asked for a local-only display. The message is appended without an IM send, and
     * the mentions are cleared.
     */
    @Override
    public void showAsLocalMsg(IMMessage imMessage) {
        inputPanel.restoreText(true);
        messageListPanel.onMsgSend(imMessage);
        if (aitManager != null) {
            aitManager.reset();
        }
    }

    /**
     * Clears the input and nothing else.
     */
    @Override
    public void sendMsgRequestFail() {
        inputPanel.restoreText(true);
    }

    @Override
    public void sendDiceMsgFail() {
        iv_dice.setClickable(true);
        iv_dice.setAlpha(1f);
    }

    /**
     * The server approved the message. The presenter sends it through the IM SDK, it is appended
     * locally, and the mentions are cleared.
     */
    @Override
    public void sendMsgRequestSuccess(final IMMessage imMessage) {
        presenter.sendMsgByNim(imMessage);
        messageListPanel.onMsgSend(imMessage);
        if (aitManager != null) {
            aitManager.reset();
        }
    }

    /**
     * Takes updated barrage and pinned hints from the server and refreshes the input hint for the
     * current type.
     */
    @Override
    public void sendMsgHint(SendMsgMessages sendMsgMessages) {
        if (sendMsgMessages != null && mChatRequest != null) {
            mChatRequest.chat_screen = sendMsgMessages.chat_screen;
            mChatRequest.chat_top = sendMsgMessages.chat_top;
            updateEditHint();
        }
    }

    @Override
    public void sendDiceMsgSuccess() {
        // Re-enables the dice button 3 seconds after a successful roll, which spaces out rolls.
        iv_dice.postDelayed(new Runnable() {
            @Override
            public void run() {
                iv_dice.setClickable(true);
                iv_dice.setAlpha(1f);
            }
        }, 3000);
    }


    /**
     * Clears the pending state before dismissing. The stored sendMessage is kept, so a later
     * reFresh can resend it.
     */
    @Override
    public void sendMsgFaild() {
        loadingDialog.setPending(false);
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Success also drops the stored message, so reFresh no longer resends it.
     */
    @Override
    public void sendMsgSuccess() {
        sendMessage = null;
        loadingDialog.setPending(false);
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Picks the hint for the current type: pinned for 2, barrage for 1, and the default
     * placeholder for 0 or any other value.
     */
    private void updateEditHint() {
        if (mChatRequest != null && inputPanel != null) {
            String hint = mChatRequest.chat_placeholder;
            if (currentMsgType == 2) {
                hint = mChatRequest.chat_top;
            } else if (currentMsgType == 1) {
                hint = mChatRequest.chat_screen;
            }
            inputPanel.setEDHint(hint);
        }
    }

    /**
     * Turns the send error into a dialog model, preferring the button list and falling back to the
     * single button. Nothing is shown when no app bridge is registered.
     */
    @Override
    public void showChatHintDialog(SendMsgInfo errors) {
        ErrorDialogInfo info = new ErrorDialogInfo();
        info.content = errors.content;
        info.status = errors.status;
        if (errors.buttons != null && !errors.buttons.isEmpty()) {
            info.button = errors.buttons;
        } else if (errors.button != null) {
            List<ButtonInfo> buttons = new ArrayList<>();
            buttons.add(errors.button);
            info.button = buttons;
        }

        AppModuleBridge bridge = AppBridgeHolder.getBridge();
        if (bridge != null) {
            bridge.showErrorDialog(getActivity(), info);
        }
    }


    /**
     * Stores the fresh room info and restores the saved message type by checking its radio button,
     * which runs the change listener and updates the hint. Type 0 leaves the group as it is. A
     * pinned message follows when the info includes one.
     */
    @Override
    public void requestRoomInfoSuccess(ChatRequest chatRequest) {
        if (isReload) {
            ToastUtil.showPlainToast("重新连接成功!");
        }
        mChatRequest = chatRequest;
        currentMsgType = PropertiesUtil.getInstance().getKeyInt(PropertiesUtil.SpKey.TEAM_MSG_TYPE, 0);
        int checkedId = 0;
        if (currentMsgType == 2) {
            checkedId = R.id.rn_placement;
        } else if (currentMsgType == 1) {
            checkedId = R.id.rn_barrage;
        }
        if (checkedId != 0) {
            msgTypeGroup.check(checkedId);
        }

        //toptips
        if (chatRequest.body == null || chatRequest.body.info == null) {
            return;
        }

        if (getActivity() == null) {
            return;
        }

        TeamMsgInfo msgInfo = chatRequest.body.info;
        if (msgInfo != null) {
            // Remaining time must be above 1. For example, 1 is skipped and 2 starts a timer.
            if (msgInfo.residue_time > 1) { //异常判断
                setTopMsg(msgInfo, false);
            }
        }
    }


    /**
     * Replaces any pinned message. It stops the old timer, then starts one without a length when
     * isLong, or with the remaining time otherwise, and shows a fresh view. onTopTimerFinish
     * clears the panel when the timer ends.
     */
    public void setTopMsg(TeamMsgInfo info, boolean isLong) {
        if (topMsgTimerHelper != null) {
            topMsgTimerHelper.stop();
            topMsgTimerHelper = null;
        }
        if (isLong) {
            topMsgTimerHelper = new TopMsgTimerHelper();
        } else {
            topMsgTimerHelper = new TopMsgTimerHelper(info.residue_time);
        }
        topMsgTimerHelper.start(this);
        team_notify_bar_panel.removeAllViews();
        TeamTopMsgView view = new TeamTopMsgView(getActivity());
        view.setData(info);
        team_notify_bar_panel.addView(view);
    }


    @Override
    public void sendFailWithBlackList(int code, IMMessage msg) {
        // Only code 7101 is handled: the message is marked successful, the list is refreshed and a
        // local tip is saved with unread counting off.
        if (messageListPanel == null) {
            return;
        }

        // 7101: 被对方拉黑
        if (code == 7101) {
            // 告知对方被拉黑
            msg.setStatus(MsgStatusEnum.success);
            NIMClient.getService(MsgService.class).updateIMMessageStatus(msg);
            messageListPanel.refreshMessageList();

            IMMessage tip = MessageBuilder.createTipMessage(msg.getSessionId(), msg.getSessionType());
            tip.setContent(getActivity().getString(R.string.black_list_send_tip));
            tip.setStatus(MsgStatusEnum.success);
            CustomMessageConfig config = new CustomMessageConfig();
            config.enableUnreadCount = false;
            tip.setConfig(config);
            NIMClient.getService(MsgService.class).saveMessageToLocal(tip, true);
        }
    }


    @Override
    public void onTipMsg(String tip) {
        // Shows the tip and closes the loading dialog if it exists; the overload below does the
        // same with a string resource.
        ToastUtil.showPlainToast(tip);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onTipMsg(int resId) {
        ToastUtil.showToastRes(resId);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The pinned message expired, so its view is removed.
     */
    @Override
    public void onTopTimerFinish() {
        if (team_notify_bar_panel != null) {
            team_notify_bar_panel.removeAllViews();
        }
    }

    /**
     * Wraps the face, team id, type and text into a RecentInfo and queues it in the pop-up view.
     */
    public void showNewMsgTip(String faceUrl, String teamId, int teamType, String msg) {
        pop_msg_view.addNewMessage(new RecentInfo(faceUrl, teamId, teamType, msg));
    }

    public void kickOut() {

    }
}
