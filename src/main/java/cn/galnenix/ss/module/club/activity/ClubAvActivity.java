/*
 * Runs an audio club chat room screen. The room is described by a ClubInitInfo JSON string in the
 * "data" intent extra, and the screen closes at once if that cannot be parsed. init wires a
 * message list panel, an @-mention manager and the input panel, then creates a ClubRoomPresenter
 * with this activity as its view and starts the config, room and club-info loads. The ChatView
 * callbacks implemented here set shared state: inTeam gates every send path, isOwner drives
 * owner-only UI, and lastComboGift carries a combo gift between gift dialogs. Outgoing text goes
 * to presenter.sendClubMsg first, and sendMsgRequestSuccess then sends it through NIM and adds it
 * to the list.
 */
package cn.galnenix.ss.module.club.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.galnenix.ss.Navigator;
import cn.galnenix.ss.R;
import cn.galnenix.ss.dialog.ErrorCode207Dialog;
import cn.galnenix.ss.dialog.gift.GiftShopDialog;
import cn.galnenix.ss.module.club.ClubInputPanel;
import cn.galnenix.ss.module.live.dialog.LiveRankDialog;
import cn.galnenix.ss.module.live.view.ManagerMenuDialog;
import cn.galnenix.ss.mvp.presenter.ClubRoomPresenter;
import cn.galnenix.ss.mvp.view.ChatView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.ait.AitManager;
import com.netease.nim.uikit.business.ait.AitUserInfo;
import com.netease.nim.uikit.business.session.activity.PersonalInfoDialog;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.ModuleProxy;
import com.netease.nim.uikit.business.session.module.list.MessageListPanelEx;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nim.uikit.rabbit.GiftShopListener;
import com.netease.nim.uikit.rabbit.GlobalAnimView;
import com.netease.nim.uikit.rabbit.custommsg.msg.BarrageMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.ClubAutoBrokenMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.ClubCloseMicMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftBarrageMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftPrizeMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.TeamJoinMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.TeamKickOutMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.TipsTextMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;
import com.pingan.baselibs.base.BaseDialogFragment;
import com.pingan.baselibs.utils.CountDownUtil;
import com.pingan.baselibs.utils.JsonUtil;
import com.pingan.baselibs.utils.NetworkUtil;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.pingan.baselibs.utils.ScreenUtils;
import com.pingan.baselibs.utils.StatusBarUtil;
import com.pingan.baselibs.utils.ToastUtil;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.pingan.baselibs.widget.ActionSheetDialog;
import com.dalretec.apppublicmodule.widget.LoadingDialog2;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.BarrageInfo;
import com.dalretec.modellib.data.model.ErrorDialogInfo;
import com.dalretec.modellib.data.model.IconInfo;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.ManagerMenuItemInfo;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.ReportReason;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.avclub.ClubNoticeInfo;
import com.dalretec.modellib.data.model.avclub.ClubOwnerInfo;
import com.dalretec.modellib.data.model.avclub.ClubSessionData;
import com.dalretec.modellib.data.model.club.ClubInfo;
import com.dalretec.modellib.data.model.club.ClubInitInfo;
import com.dalretec.modellib.data.model.live.LiveCommonInfo;
import com.dalretec.modellib.data.model.live.LiveRoleEnum;
import com.dalretec.modellib.data.model.msg.NimMsgUserInfo;
import com.dalretec.modellib.data.model.msg.SendMsgMessages;
import com.dalretec.modellib.util.EffectGiftAnimUtil;
import com.dalretec.modellib.util.IconsUtil;
import com.dalretec.modellib.util.MsgNotificationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 音频群聊
 */
public class ClubAvActivity extends BaseTeamActivity implements ClubInputPanel.InputCallback,
        ChatView,
        AitManager.AitJumpListener,
        ModuleProxy,
        BaseDialogFragment.DialogResultListener,
        CountDownUtil.CountDownListener {
    
    /**
     * Its bottom margin is changed by keyBoardShow and keyBoardHide so the list stays above the
     * keyboard and the input bar.
     */
    @BindView(R.id.message_activity_list_view_container)
    ViewGroup container;
    @BindView(R.id.bottom_rl)
    ViewGroup bottom_rl;
    @BindView(R.id.iv_host)
    ImageView iv_host;
    @BindView(R.id.rl_apply)
    RelativeLayout rl_apply;
    @BindView(R.id.messageListView)
    RecyclerView messageListView;
    /**
     * Plays the join, gift, gift-prize and barrage animations that are triggered from custom
     * messages and chat history.
     */
    @BindView(R.id.v_globalAnim)
    GlobalAnimView globalAnimView;
    @BindView(R.id.inputPanel)
    ClubInputPanel inputPanel;
    @BindView(R.id.tv_manager_tips)
    TextView tv_manager_tips;
    @BindView(R.id.iv_level)
    ImageView iv_level;
    @BindView(R.id.tv_level)
    TextView tv_level;
    @BindView(R.id.rlRoot)
    View rlRoot;
    
    /**
     * Filled by showClubSession; its avatar is loaded into iv_host.
     */
    private ClubOwnerInfo ownerInfo;//房主
    /**
     * Created once in init and released in onDestroy; every local echo, history batch and scroll
     * request goes through it.
     */
    private MessageListPanelEx messageListPanel;
    /**
     * Stays false until showTeamInfo reports that the current account belongs to the team;
     * onSendMessage, sendMessage and sendRedPacketMessage all refuse to send while it is false.
     */
    private boolean inTeam = false;
    /**
     * Parsed from the launch intent; if it is null, init finishes the activity. sendMsgHint later
     * overwrites its chat_screen and chat_top fields.
     */
    private ClubInitInfo clubInitInfo;
    /**
     * Set in showClubInfo by comparing the club creator's userid with the logged-in user; it
     * controls rl_apply visibility and the tips label in setInputEnabled.
     */
    private boolean isOwner;//是否是房主
    /**
     * Profile of the user last chosen in the personal info dialog. The report, block and unblock
     * actions run later from other dialogs and read whatever value is stored here at that time.
     */
    private UserInfo person;
    private UserInfo mUserInfo;
    private ClubRoomPresenter presenter;
    private LoadingDialog2 loadingDialog;
    private IMMessage anchor;
    protected InitConfig initConfig;
    private AitManager aitManager;
    /**
     * Holds the gift that was active when the gift shop closed, so the next gift shop can offer it
     * again; it is cleared when that next shop opens or when the shared countdown finishes.
     */
    private GiftChatMsg lastComboGift;
    private String autoBrokenTip;
    
    /**
     * Passed to every gift shop opened from this screen; only the dismiss callback does any work.
     */
    private final GiftShopListener optionListener = new GiftShopListener() {
        
        @Override
        public void onGiftDismiss(GiftChatMsg giftChatMsg) {
            // Registers this activity with the shared countdown so onCountDownFinish can drop the
            // remembered combo gift; onDestroy unregisters it.
            CountDownUtil.getInstance().addListener(ClubAvActivity.this);
            lastComboGift = giftChatMsg;
        }
        
        @Override
        public void onSendGiftMsg(GiftChatMsg chatMsg) {
        
        }
        
        @Override
        public int getSpend() {
            return 0;
        }
    };
    
    @Override
    public int getContentViewId() {
        isStatusBarTextBlack = false;
        StatusBarUtil.setTranslucent(this);
        return R.layout.activity_av_club;
    }
    
    @Override
    public void init() {
        // Keeps the screen on for as long as the room is open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        try {
            // A malformed or missing extra is caught here and leaves clubInitInfo null, which the
            // next check handles.
            clubInitInfo = JsonUtil.fromJson(getIntent().getStringExtra("data"), ClubInitInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning after finish() stops every later step, all of which read clubInitInfo.roomId.
        if (clubInitInfo == null) {
            ToastUtil.showPlainToast("获取初始化群信息失败！");
            finish();
            return;
        }
        loadingDialog = new LoadingDialog2(this);
        //恢复群聊信息ui
        Container container = new Container(this, clubInitInfo.roomId, SessionTypeEnum.Team, this);
        // On the first init the panel is built; if init runs again on the same instance, the
        // existing panel is reloaded with the new container instead.
        if (messageListPanel == null) {
            messageListPanel = new MessageListPanelEx(container, rlRoot, anchor, false, false);
        } else {
            messageListPanel.reload(container, anchor);
        }
        // The mention manager and input panel are wired both ways: the panel feeds text changes in
        // through the watcher, and the manager pushes edits back out through the text-change
        // listener.
        aitManager = new AitManager(this, clubInitInfo.roomId, false, this);
        inputPanel.addAitTextWatcher(aitManager);
        aitManager.setTextChangeListener(inputPanel);
        inputPanel.setInputCallBack(this);
        inputPanel.setClubInfo(clubInitInfo, false);
        EffectGiftAnimUtil.initGiftCache();
        mUserInfo = UserBiz.getUserInfo();
        //请求网络
        presenter = new ClubRoomPresenter(this);
        presenter.loadInitConfig();
        presenter.openRoom(clubInitInfo.roomId);
        presenter.loadClubInfo(clubInitInfo.roomId);//获取群信息
        sendEnterMessages();
    }
    
    /**
     * Starts the presenter's timer, shows the room's entry tip locally if one is configured, and
     * then tries the user's own join animation.
     */
    public void sendEnterMessages() {
        presenter.startTimer();
        //进场提示语
        if (!TextUtils.isEmpty(clubInitInfo.chatTips)) {
            TipsTextMsg tipsTextMsg = new TipsTextMsg();
            tipsTextMsg.msg = clubInitInfo.chatTips;
            // The tip is built as a custom message from the user's own account. Its direction,
            // sender and status are then overwritten so it renders as a delivered incoming message
            // from the room. It is only handed to the list panel; it is never sent or stored.
            IMMessage message =
                    MessageBuilder.createCustomMessage(NimUIKit.getAccount(), SessionTypeEnum.P2P,
                            tipsTextMsg);
            message.setDirect(MsgDirectionEnum.In);
            message.setFromAccount(clubInitInfo.roomId);
            message.setStatus(MsgStatusEnum.success);
            CustomMessageConfig config = new CustomMessageConfig();
            //不计入未读数
            config.enableUnreadCount = false;
            message.setConfig(config);
            messageListPanel.onMsgSend(message);
        }
        //普通进场
        sendOwnJoinAnim();
    }
    
    /**
     * Plays a join animation for the current user only when they pass a level threshold. Gender 1
     * needs a tuhao level of at least 6, and any other gender needs a charm level of at least 6.
     * For example, gender 1 with tuhao level 5 returns without any animation, while gender 2 with
     * charm 7 plays it with charm "7" and no wealth value.
     */
    private void sendOwnJoinAnim() {
        if (mUserInfo != null) {
            TeamJoinMsg teamJoinMsg = new TeamJoinMsg();
            NimMsgUserInfo userinfo = new NimMsgUserInfo();
            if (mUserInfo.realmGet$gender() == 1) {
                if (mUserInfo.realmGet$tuhao() != null &&
                        mUserInfo.realmGet$tuhao().realmGet$level() >= 6) {
                    userinfo.wealth = String.valueOf(mUserInfo.realmGet$tuhao().realmGet$level());
                } else {
                    return;
                }
            } else {
                if (mUserInfo.realmGet$charm() != null &&
                        mUserInfo.realmGet$charm().realmGet$level() >= 6) {
                } else {
                    return;
                }
            }
            // Charm is filled in for either gender when present, so a qualifying gender-1 user
            // carries both wealth and charm.
            if (mUserInfo.realmGet$charm() != null) {
                userinfo.charm = String.valueOf(mUserInfo.realmGet$charm().realmGet$level());
            }
            userinfo.userid = mUserInfo.realmGet$userid();
            userinfo.nickname = mUserInfo.realmGet$nickname();
            userinfo.gender = mUserInfo.realmGet$gender();
            teamJoinMsg.userinfo = userinfo;
            globalAnimView.joinRoomAnim(teamJoinMsg);
        }
        
    }
    
    @OnClick({R.id.iv_close, R.id.rl_apply, R.id.tv_host, R.id.rl_level})
    void click(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.rl_apply: {
                // Besides opening the apply screen, this hides the owner tips label through
                // setInputEnabled(false).
                Navigator.openClubApply(this, clubInitInfo.roomId);
                //申请上麦期间 不能发消息
                setInputEnabled(false);
            }
            break;
            case R.id.tv_host:
                Navigator.openClubHost(this, clubInitInfo.roomId);
                break;
            case R.id.rl_level:
                // Opens the ranking dialog as an audience member for this room.
                LiveCommonInfo commonInfo = new LiveCommonInfo();
                commonInfo.msgroomId = clubInitInfo.roomId;
                commonInfo.role = LiveRoleEnum.Audience.role;
                LiveRankDialog.show2(this, 6, commonInfo, this);
                break;
        }
    }
    
    /**
     * Only request code 10, the code goAitActivity uses, is handled here. Its result is passed to
     * the mention manager when it is RESULT_OK with data, and then the text input is reopened. Any
     * other result is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && aitManager != null) {
            // aite
            if ((requestCode == 10) && (resultCode == Activity.RESULT_OK)) {
                aitManager.onActivityResult(requestCode, resultCode, data);
                inputPanel.showMsgInput();
            }
        }
    }
    
    @Override
    protected boolean showTitleBar() {
        return false;
    }
    
    /**
     * Mentions the sender of a message from this room by building an Intent shaped like a
     * member-picker result (type 3, userid, display nick) and feeding it to the mention manager
     * under request code 16. Messages from other sessions, a null message or an empty room id are
     * ignored.
     */
    public void aitUser(IMMessage message) {
        if (isFinishing()) return;
        if (TextUtils.isEmpty(clubInitInfo.roomId) || message == null) return;
        if (clubInitInfo.roomId.equals(message.getSessionId())) {
            Intent data = new Intent();
            data.putExtra("type", 3);
            data.putExtra("userid", message.getFromAccount());
            data.putExtra("nick", TeamHelper.getTeamMemberDisplayName(message.getSessionId(),
                    message.getFromAccount()));
            if (aitManager != null) {
                aitManager.onActivityResult(16, Activity.RESULT_OK,
                        data);
            }
        }
    }
    
    /**
     * The stored combo gift is handed to the dialog and then cleared, so it is offered only once;
     * optionListener stores a new one when the dialog closes.
     */
    @Override
    public void onGiftClick(MsgUserInfo choseUser) {
        //点击送礼物列表用户
        new GiftShopDialog().setForward(clubInitInfo.roomId)
                .setScene("room")
                .setLastComboGift(lastComboGift)
                .setChoseUser(choseUser)
                .setClubMode(true)//群聊界面传过来
                .setGiftShopListener(optionListener)
                .show(getSupportFragmentManager(), null);
        lastComboGift = null;
    }
    
    /**
     * Opens the profile dialog for the tapped user; its gift, report and manage results come back
     * through onDialogResult.
     */
    @Override
    public void onAvatarClick(String userid) {
        new PersonalInfoDialog().setFriendId(userid)//当前查看的用户
                .setMessageId(clubInitInfo.roomId)
                .setScene(3)
                .setResultListener(this)
                .show(getSupportFragmentManager(), null);
    }
    
    /**
     * Reads the "userinfo" JSON from the result and does nothing if it is missing or empty.
     * RESULT_GIFT parses it as MsgUserInfo and opens the gift shop for that user. Every other code
     * stores it as person, then RESULT_REPORT opens the report/block sheet and RESULT_MANAGE
     * parses the "data" extra into the menu items for ManagerMenuDialog.
     */
    @Override
    public void onDialogResult(int requestCode, Intent data) {
        if (data != null) {
            String strUser = data.getStringExtra("userinfo");
            if (!TextUtils.isEmpty(strUser)) {
                if (requestCode == PersonalInfoDialog.RESULT_GIFT) {//送礼物标志
                    MsgUserInfo choseUser = JsonUtil.fromJson(strUser, MsgUserInfo.class);
                    onGiftClick(choseUser);
                } else {//查看UserInfo
                    person = JsonUtil.fromJson(strUser, UserInfo.class);
                    if (person == null) return;
                    if (requestCode == PersonalInfoDialog.RESULT_REPORT) {//举报
                        reportUser();
                    } else if (requestCode == PersonalInfoDialog.RESULT_MANAGE) {
                        String menuStr = data.getStringExtra("data");
                        List<ManagerMenuItemInfo> menuItems = JsonUtil.fromJsonList(menuStr,
                                ManagerMenuItemInfo.class);
                        if (menuItems == null) return;
                        new ManagerMenuDialog(this).addMenuItems(person, menuItems).show();
                    }
                }
            }
        }
        
    }
    
    /**
     * Marks this team as the current chatting account in NIM and sets the app notification state
     * to "av_team"; onPause resets both to none.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (globalAnimView != null) {
            globalAnimView.initShellAnim();
        }
        if (clubInitInfo != null) {
            NIMClient.getService(MsgService.class).setChattingAccount(clubInitInfo.roomId,
                    SessionTypeEnum.Team);
        }
        MsgNotificationUtil.getInstance().setChatting("av_team",
                null);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE,
                SessionTypeEnum.None);
        MsgNotificationUtil.getInstance().setChatting("none",
                null);
    }
    
    /**
     * The presenter is detached before the animation view, list and input panels are released, and
     * the countdown listener is removed so the shared countdown no longer refers to this activity.
     */
    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        if (globalAnimView != null) globalAnimView.destroy();
        if (messageListPanel != null) messageListPanel.onDestroy();
        if (inputPanel != null) inputPanel.onDestroy();
        CountDownUtil.getInstance().removeListener(this);
        super.onDestroy();
    }
    
    /**
     * The block label is chosen from blocked == 1. That value is read once when the sheet is
     * built, so the option acts on the state shown at that moment.
     */
    private void reportUser() {
        if (person == null) return;
        boolean isBlack = person.realmGet$blocked() == 1;
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(this).builder()
                .addSheetItem("举报", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.SheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                showReportDialog();
                            }
                        });
        actionSheetDialog.addSheetItem(isBlack ? "取消拉黑" : "拉黑", ActionSheetDialog.SheetItemColor.Black,
                new ActionSheetDialog.SheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        toBlackList(isBlack);
                    }
                })
                .show();
    }
    
    /**
     * Unblocking happens at once; blocking first asks for confirmation in showConfirmDialog.
     */
    private void toBlackList(boolean isBlack) {
        if (isBlack) {
            presenter.removeFromBlacklist(person.realmGet$userid());
        } else {
            showConfirmDialog();
        }
    }
    
    private void showConfirmDialog() {
        new AlertDialog.Builder(this).setMessage("确认拉黑吗？")
                .setCancelable(true)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.addToBlacklist(person.realmGet$userid());
                        dialog.dismiss();
                    }
                })
                .show();
    }
    
    /**
     * Lists the reasons from ReportReason.get(); the picked reason's type is sent with person's
     * userid, and a null item sends nothing.
     */
    private void showReportDialog() {
        ArrayAdapter<ReportReason> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, ReportReason.get());
        new AlertDialog.Builder(this)
                .setTitle(R.string.tip_off)
                .setNegativeButton(android.R.string.cancel, null)
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ReportReason report = adapter.getItem(which);
                        if (report != null) {
                            presenter.reportUser(person.realmGet$userid(), report.type);
                        }
                        dialog.dismiss();
                    }
                })
                .show();
    }
    
    /**
     * The bottom margin becomes the keyboard height plus 50dp. For example, an 800px keyboard on a
     * density-3 screen gives 800 + 150 = 950px, and then the list scrolls to its last message.
     */
    @Override
    public void keyBoardShow(int height) {
        android.view.ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, height + ScreenUtils.dp2px(50.0F));
        container.setLayoutParams(layoutParams);
        messageListPanel.scrollToBottom();
    }
    
    /**
     * Restores the 50dp margin that leaves room for the input bar alone.
     */
    @Override
    public void keyBoardHide(int height) {
        //恢复原样
        android.view.ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, ScreenUtils.dp2px(50.0F));
        container.setLayoutParams(layoutParams);
    }
    
    @Override
    public void onInputPanelExpand() {
    
    }
    
    @Override
    public void onItemFooterClick(IMMessage message) {
    
    }
    
    /**
     * Both checks show a toast and return before anything is sent: membership first, then network.
     * Type 3 is sent with no text and no mentions; every other type carries the typed text and the
     * mention manager's current mentions.
     */
    @Override
    public void onSendMessage(String msg, int type) {
        if (!inTeam) {
            ToastUtil.showToastRes(R.string.team_send_message_not_allow);
            return;
        }
        if (!NetworkUtil.isNetAvailable(this)) {
            ToastUtil.showPlainToast(getString(R.string.network_is_not_available));
            return;
        }
        List<AitUserInfo> allAitUserInfo = null;
        if (3 == type) {
            presenter.sendClubMsg(clubInitInfo.roomId, type, allAitUserInfo, null);
        } else {
            if (aitManager != null) {
                allAitUserInfo = aitManager.getAllAitUserInfo();
            }
            presenter.sendClubMsg(clubInitInfo.roomId, type, allAitUserInfo, msg);
        }
        
    }
    
    /**
     * The content goes to presenter.sendClubMsg as type 0 with the current mentions instead of
     * being sent directly. The method returns false on every path, even after handing the message
     * over; the local echo only appears once sendMsgRequestSuccess runs.
     */
    @Override
    public boolean sendMessage(IMMessage message) {
        if (!inTeam) {
            ToastUtil.showToastRes(R.string.team_send_message_not_allow);
            return false;
        }
        if (!NetworkUtil.isNetAvailable(this)) {
            ToastUtil.showPlainToast(getString(R.string.network_is_not_available));
            return false;
        }
        String msgStr = message.getContent();
        List<AitUserInfo> allAitUserInfo = null;
        if (aitManager != null) {
            allAitUserInfo = aitManager.getAllAitUserInfo();
        }
        presenter.sendClubMsg(clubInitInfo.roomId, 0, allAitUserInfo, msgStr);
        return false;
    }
    
    /**
     * Same gating as sendMessage, but it uses the mention list passed in by the caller instead of
     * the mention manager's list.
     */
    @Override
    public boolean sendRedPacketMessage(IMMessage message, List<AitUserInfo> aitUserInfos) {
        if (!inTeam) {
            ToastUtil.showToastRes(R.string.team_send_message_not_allow);
            return false;
        }
        if (!NetworkUtil.isNetAvailable(this)) {
            ToastUtil.showPlainToast(getString(R.string.network_is_not_available));
            return false;
        }
        presenter.sendClubMsg(clubInitInfo.roomId, 0, aitUserInfos,
                message.getContent());
        return false;
    }
    
    @Override
    public void shouldCollapseInputPanel() {
        //需要先收起键盘
        inputPanel.hideInputMethod();
    }
    
    @Override
    public boolean isLongClickEnabled() {
        return true;
    }
    
    @Override
    public void onTipMsg(String msg) {
        ToastUtil.showPlainToast(msg);
    }
    
    @Override
    public void onTipMsg(int resource) {
    
    }
    
    /**
     * Only the tips label changes here: it is visible just when the user is the owner and enabled
     * is true, and invisible otherwise.
     */
    @Override
    public void setInputEnabled(boolean enabled) {
        //是群主 才显示输入框禁言提示语
        tv_manager_tips.setVisibility(isOwner && enabled ? View.VISIBLE : View.INVISIBLE);
    }
    
    @Override
    public void showChatConfig(InitConfig initConfig) {
        this.initConfig = initConfig;
    }
    
    /**
     * Requests the session data, which arrives in showClubSession.
     */
    @Override
    public void onChatReady() {
        //update sessiondata
        presenter.loadClubSessionData(clubInitInfo.roomId);
    }
    
    /**
     * Shows the owner avatar and the level badge. The icon is looked up by its key and skipped if
     * unknown, and an empty grade is shown as "0", so a grade of "" displays as "积分: 0".
     */
    @Override
    public void showClubSession(ClubSessionData clubSession) {
        ownerInfo = clubSession.ownerInfo;
        if (ownerInfo != null) {
            GlideLoader.loadCircle(ownerInfo.avatar, iv_host);
        }
        if (clubSession.level_info != null) {
            IconInfo icon = IconsUtil.getInstance().getIcon(clubSession.level_info.level_icon);
            if (icon != null) {
                GlideLoader.loadWithScaleType(icon.realmGet$url(), iv_level, ImageView.ScaleType.FIT_CENTER);
            }
            tv_level.setText(String.format("积分: %s", TextUtils.isEmpty(clubSession.level_info.grade) ? "0" : clubSession.level_info.grade));
        }
    }
    
    /**
     * After a failure the dice button is enabled again at once; after a success,
     * sendDiceMsgSuccess waits 3000 ms first.
     */
    @Override
    public void sendDiceMsgFail() {
        inputPanel.enableDiceButton();
    }
    
    /**
     * Stores the message only in the local NIM database (notify flag true) without adding to the
     * unread count, clears pending mentions, and scrolls to the bottom.
     */
    @Override
    public void showAsLocalMsg(IMMessage message) {
        CustomMessageConfig config = new CustomMessageConfig();
        //不计入未读数
        config.enableUnreadCount = false;
        message.setConfig(config);
        NIMClient.getService(MsgService.class).saveMessageToLocal(message, true);
        if (aitManager != null) {
            aitManager.reset();
        }
        messageListPanel.scrollToBottom();
    }
    
    @Override
    public void sendMsgRequestFail() {
    
    }
    
    /**
     * Copies the new chat_screen and chat_top values into clubInitInfo and refreshes the input
     * hint; a null result, or a null clubInitInfo, leaves the hint unchanged.
     */
    @Override
    public void sendMsgHint(SendMsgMessages data) {
        if (data != null && clubInitInfo != null) {
            clubInitInfo.chat_screen = data.chat_screen;
            clubInitInfo.chat_top = data.chat_top;
            inputPanel.updateHint(clubInitInfo);
        }
    }
    
    /**
     * Runs after the presenter's server request succeeds. A fresh default config replaces any
     * existing one, the message is sent through NIM and echoed into the list, and then the
     * mentions are reset so the next message starts without any.
     */
    @Override
    public void sendMsgRequestSuccess(IMMessage message) {
        message.setConfig(new CustomMessageConfig());
        presenter.sendMsgByNim(message);
        messageListPanel.onMsgSend(message);
        if (aitManager != null) {
            aitManager.reset();
        }
    }
    
    @Override
    public void sendDiceMsgSuccess() {
        //3秒内不可继续摇塞子
        inputPanel.postDelayed(new Runnable() {
            @Override
            public void run() {
                inputPanel.enableDiceButton();
            }
        }, 3000);
    }
    
    /**
     * Only code 7101 is handled; any other code, or a null list panel, changes nothing. The
     * original message is marked successful so it shows no failure state, the list is refreshed,
     * and a local tip that does not count as unread is stored after it.
     */
    @Override
    public void sendFailWithBlackList(int code, IMMessage message) {
        if (messageListPanel == null) return;
        if (code == 7101) {
            message.setStatus(MsgStatusEnum.success);
            NIMClient.getService(MsgService.class).updateIMMessageStatus(message);
            messageListPanel.refreshMessageList();
            //增加一条不发送的tip消息
            IMMessage tip = MessageBuilder.createTipMessage(message.getSessionId(),
                    message.getSessionType());
            tip.setContent(getString(R.string.black_list_send_tip));
            tip.setStatus(MsgStatusEnum.success);
            CustomMessageConfig config = new CustomMessageConfig();
            //不计入未读数
            config.enableUnreadCount = false;
            tip.setConfig(config);
            NIMClient.getService(MsgService.class).saveMessageToLocal(tip, true);
        }
    }
    
    /**
     * Needs mUserInfo, which is read in init, to be non-null. The apply entry is shown only to the
     * owner, and the tips label is enabled when new_audit is "1".
     */
    @Override
    public void showClubInfo(ClubInfo clubInfo) {
        isOwner = mUserInfo.realmGet$userid().equals(clubInfo.clubInfo.userid);
        rl_apply.setVisibility(isOwner ? View.VISIBLE : View.GONE);
        setInputEnabled("1".equals(clubInitInfo.new_audit));
    }
    
    /**
     * Message observers are registered only when the account is a team member; for non-members
     * inTeam stays false and sending stays blocked.
     */
    @Override
    public void showTeamInfo(Team team) {
        inTeam = team.isMyTeam();
        if (inTeam) presenter.registerObservers(true);
    }
    
    /**
     * Dispatches a received custom message. Type checks come before the cmd string checks, so a
     * message matching a class above never reaches them. A kick-out closes the screen only if the
     * current userid is in its list. An auto-broken code "200" shows a plain toast and "201" a
     * toast with the extra flag; any other code shows a dialog only when a button is present. The
     * "endmicrophone" branch casts to ClubCloseMicMsg and shows a toast only for this room's id.
     */
    @Override
    public void showCustomMessage(BaseCustomMsg customMsg) {
        if (isFinishing()) return;
        if (customMsg instanceof GiftPrizeMsg) {//豪礼消息
            globalAnimView.addGiftPrizeAnim((GiftPrizeMsg) customMsg);
        } else if (customMsg instanceof GiftBarrageMsg) {
            BarrageInfo barrageInfo = ((GiftBarrageMsg) customMsg).barrage;
            globalAnimView.addBarrageAnim(barrageInfo);
        } else if (customMsg instanceof BarrageMsg) {
            BarrageInfo barrageInfo = ((BarrageMsg) customMsg).barrage;
            globalAnimView.addBarrageAnim(barrageInfo);
        } else if (customMsg instanceof TeamKickOutMsg) {//被踢出
            TeamKickOutMsg kickOutMsg = ((TeamKickOutMsg) customMsg);
            if (kickOutMsg.userids != null && kickOutMsg.userids.contains(mUserInfo.realmGet$userid())) {
                ToastUtil.showPlainToast(kickOutMsg.msg);
                finish();
            }
        } else if (customMsg instanceof ClubAutoBrokenMsg) {
            autoBrokenTip = "";
            ClubAutoBrokenMsg autoBrokenMsg = (ClubAutoBrokenMsg) customMsg;
            if (String.valueOf(200).equals(autoBrokenMsg.code)) {
                ToastUtil.showPlainToast(autoBrokenMsg.content);
            } else if (String.valueOf(201).equals(autoBrokenMsg.code)) {
                ToastUtil.showToast(autoBrokenMsg.content, true);
            } else if (autoBrokenMsg.button != null) {
                ErrorDialogInfo errorDialogInfo = new ErrorDialogInfo();
                errorDialogInfo.content = autoBrokenMsg.content;
                errorDialogInfo.button = new ArrayList<>();
                errorDialogInfo.button.add(autoBrokenMsg.button);
                new ErrorCode207Dialog().setErrorDialogInfo(errorDialogInfo)
                        .show(getSupportFragmentManager(), null);
            }
        } else if ("endmicrophone".equals(customMsg.cmd)) {
            //房主下麦提示
            ClubCloseMicMsg msg = (ClubCloseMicMsg) customMsg;
            if (clubInitInfo != null
                    && !TextUtils.isEmpty(clubInitInfo.roomId)
                    && clubInitInfo.roomId.equals(msg.roomId)) {
                ToastUtil.showPlainToast(msg.msg);
            }
        } else if ("location_lock".equals(customMsg.cmd)) {
        
        }
    }
    
    /**
     * Casts the sent message to TeamJoinMsg and sets scene_type to 2 before playing the join
     * animation.
     */
    @Override
    public void showSentCustomMessage(BaseCustomMsg baseCustomMsg) {
        TeamJoinMsg msg = (TeamJoinMsg) baseCustomMsg;
        msg.scene_type = 2;
        globalAnimView.joinRoomAnim(msg);
    }
    
    /**
     * Only messages for which isMyMessage is true are passed on to the list. Among those with an
     * attachment, gift attachments also play their animation, and "LIVE_DICE" text messages get a
     * "tag_dice" local extension, with a new map created when none exists. If any message is kept,
     * the list scrolls to the bottom.
     */
    @Override
    public void showChatHistory(List<IMMessage> nimMessages) {
        if (messageListPanel == null) return;
        List<IMMessage> msgList = new ArrayList<>();
        boolean needScroll2Bottom = false;
        for (IMMessage message : nimMessages) {
            if (message != null && message.getAttachment() != null) {
                MsgAttachment attachment = message.getAttachment();
                if (messageListPanel.isMyMessage(message)) {//自己的消息才显示
                    if (attachment instanceof GiftChatMsg) {
                        GiftChatMsg giftChatMsg = (GiftChatMsg) attachment;
                        globalAnimView.showGiftAnim(giftChatMsg);
                    } else if (attachment instanceof CommonTextMsg) {
                        if ("LIVE_DICE".equals(((CommonTextMsg) attachment).text_ext)) {//是否tag_dice消息
                            Map<String, Object> localExtension = message.getLocalExtension();
                            if (localExtension == null) {
                                localExtension = new HashMap<>();
                            }
                            localExtension.put("tag_dice", "tag_dice");
                            message.setLocalExtension(localExtension);
                        }
                    }
                }
            }
            if (messageListPanel.isMyMessage(message)) {
                msgList.add(message);
                needScroll2Bottom = true;//自己刚进来 滚动到底部
            }
        }
        messageListPanel.onIncomingMessage(msgList, needScroll2Bottom);
    }
    
    /**
     * Returns "" when the init info is missing, so callers never receive null.
     */
    @Override
    public String getRoomId() {
        return clubInitInfo == null ? "" : clubInitInfo.roomId;
    }
    
    @Override
    public void showSendError(String reason) {
    
    }
    
    @Override
    public void showSendWarning(String reason) {
    
    }
    
    @Override
    public void onCountDownTicks(long millisUntilFinished) {
    
    }
    
    /**
     * Drops the combo gift both in memory and in the stored LAST_COMBO_GIFT key, so neither the
     * next gift shop nor a later read offers it again.
     */
    @Override
    public void onCountDownFinish() {
        lastComboGift = null;
        PropertiesUtil.getInstance().removeKey(PropertiesUtil.SpKey.LAST_COMBO_GIFT);
    }
    
    /**
     * Opens the member list for this room under request code 10, which onActivityResult matches.
     */
    @Override
    public void goAitActivity() {
        startActivityForResult(new Intent(this, ClubMemberActivity.class).putExtra("data",
                getRoomId()), 10);
    }
    
    @Override
    public void showClubNotice(ClubNoticeInfo clubNotice) {
    }
    
    @Override
    public void initView() {
    
    }
    
    @Override
    public void hideChatLoading() {
    
    }
    
    /**
     * The input panel handles back first, and the activity only closes when the panel does not
     * consume it.
     */
    @Override
    public void onBackPressed() {
        if (!inputPanel.handleBackPressed()) {
            super.onBackPressed();
        }
    }
}
