/*
 * Runs a club's team chat room: it reads a ClubInitInfo from the JSON "data" intent extra, builds
 * the message list panel and the @-mention manager around the room id, and creates a
 * ClubRoomPresenter that loads config, opens the room and loads club info. The presenter answers
 * through the ChatView callbacks here: team membership sets inTeam and registers observers, chat
 * readiness triggers a session-data load, and club and session data fill the owner, level and
 * notice views. Outgoing text goes through presenter.sendClubMsg and, once accepted, is sent over
 * NIM and added to the list. Incoming custom messages drive animations, toasts, notices and
 * kick-outs. init must run first, because nearly every other method reads clubInitInfo, presenter
 * or messageListPanel.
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
import cn.galnenix.ss.module.club.ClubAddNoticeDialog;
import cn.galnenix.ss.module.club.ClubInputPanel;
import cn.galnenix.ss.module.club.ClubLinkApplyDialog;
import cn.galnenix.ss.module.club.ClubNoticeManager;
import cn.galnenix.ss.module.live.dialog.LiveRankDialog;
import cn.galnenix.ss.module.live.view.ManagerMenuDialog;
import cn.galnenix.ss.mvp.presenter.ClubRoomPresenter;
import cn.galnenix.ss.mvp.view.ChatView;

import com.luck.picture.lib.tools.DoubleUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.ait.AitManager;
import com.netease.nim.uikit.business.ait.AitUserInfo;
import com.netease.nim.uikit.business.session.activity.PersonalInfoDialog;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.ModuleProxy;
import com.netease.nim.uikit.business.session.module.list.TeamMessageListPanelEx;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.nim.uikit.common.util.log.ClubLogUtil;
import com.netease.nim.uikit.rabbit.GiftShopListener;
import com.netease.nim.uikit.rabbit.GlobalAnimView;
import com.netease.nim.uikit.rabbit.custommsg.msg.BarrageMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.ClubAutoBrokenMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.ClubCloseMicMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.ClubLocationLockMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.ClubNoticeMsg;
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
import com.dalretec.modellib.data.model.club.ClubLinkApplyInfo;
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
 * One activity serves as the callback target for the input panel, the link-apply dialog, the
 * presenter (ChatView), the @-mention manager, the message container (ModuleProxy),
 * result-returning dialogs and the shared countdown, so all room state lives in the fields below.
 */
public class ClubAvPublicActivity extends BaseTeamActivity implements ClubInputPanel.InputCallback, ClubLinkApplyDialog.ClubLinkApplyListener,
        ChatView, AitManager.AitJumpListener, ModuleProxy, BaseDialogFragment.DialogResultListener, CountDownUtil.CountDownListener {
    /**
     * Holds the message list; keyBoardShow and keyBoardHide change its bottom margin so the list
     * stays above the keyboard and input bar.
     */
    @BindView(R.id.message_activity_list_view_container)
    ViewGroup container;

    @BindView(R.id.v_globalAnim)
    GlobalAnimView globalAnimView;

    @BindView(R.id.inputPanel)
    ClubInputPanel inputPanel;
    @BindView(R.id.messageListView)
    RecyclerView messageListView;
    /**
     * Visible only while the user is the owner and setInputEnabled was last called with true.
     */
    @BindView(R.id.tv_manager_tips)
    TextView tv_manager_tips;
    /**
     * Shown only to the owner, decided in showClubInfo.
     */
    @BindView(R.id.tv_add_notice)
    TextView tv_add_notice;
    @BindView(R.id.iv_host)
    ImageView iv_host;
    @BindView(R.id.iv_level)
    ImageView iv_level;
    @BindView(R.id.tv_level)
    TextView tv_level;
    @BindView(R.id.tv_notice)
    TextView tv_notice;
    @BindView(R.id.rl_apply)
    RelativeLayout rl_apply;
    /**
     * Root view handed to TeamMessageListPanelEx when the panel is first built.
     */
    @BindView(R.id.rlRoot)
    View rlRoot;

    /**
     * Not assigned anywhere in this class, so init passes null here to both the panel constructor
     * and reload.
     */
    private IMMessage anchor;
    protected InitConfig initConfig;
    /**
     * Stays false until showTeamInfo confirms membership; all three send paths refuse to send
     * while it is false.
     */
    private boolean inTeam = false;
    private TeamMessageListPanelEx messageListPanel;
    private AitManager aitManager;
    private ClubInitInfo clubInitInfo;
    private ClubRoomPresenter presenter;
    /**
     * Owner profile built in showClubSession; onGiftClick falls back to it when no recipient is
     * given, and it stays null until session data arrives.
     */
    private MsgUserInfo ownerMsgInfo;
    private String autoBrokenCode;
    private UserInfo mUserInfo;
    /**
     * User picked in the profile dialog; the report and blacklist actions read its userid.
     */
    private UserInfo person;
    private ClubOwnerInfo ownerInfo;
    /**
     * False until showClubInfo compares the current user id with the club owner id; it gates the
     * tv_host click, the manager tips and the add-notice button.
     */
    private boolean isOwner;
    /**
     * Gift kept from the last gift-shop dismissal, offered to the next shop and then cleared;
     * onCountDownFinish also clears it.
     */
    private GiftChatMsg lastComboGift;
    /**
     * Shown when the notice is requested and dismissed in showClubNotice or showSendError.
     */
    private LoadingDialog2 loadingDialog;


    @Override
    public int getContentViewId() {
        // Asks for light status-bar text over a translucent status bar before the layout id is
        // returned.
        isStatusBarTextBlack = false;
        StatusBarUtil.setTranslucent(this);
        return R.layout.activity_av_club;
    }

    @Override
    public void initView() {
        tv_notice.setVisibility(View.VISIBLE);
    }

    @Override
    public void init() {
        // Keeps the screen on for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // A parse failure is only printed; clubInitInfo then stays null and the check below ends
        // the activity.
        try {
            clubInitInfo = JsonUtil.fromJson(getIntent().getStringExtra("data"), ClubInitInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every later step needs the room id, so without init info the activity shows a toast,
        // finishes and returns before building anything.
        if (clubInitInfo == null) {
            ToastUtil.showPlainToast("获取初始化群信息失败！");
            finish();
            return;
        }
        loadingDialog = new LoadingDialog2(this);
        // 聊天面板

        Container container = new Container(this, clubInitInfo.roomId, SessionTypeEnum.Team, this);

        // The first call builds the panel; if the panel already exists, it is reloaded with the
        // new container so that a second panel is never created.
        if (messageListPanel == null) {
            messageListPanel = new TeamMessageListPanelEx(container, rlRoot, anchor, false, true);
        } else {
            messageListPanel.reload(container, anchor);
        }

        // The manager and the input panel are linked both ways: the panel feeds typed text to the
        // manager, and the manager reports text changes back to the panel.
        aitManager = new AitManager(this, clubInitInfo.roomId, false, this);
        inputPanel.addAitTextWatcher(aitManager);
        aitManager.setTextChangeListener(inputPanel);

        inputPanel.setInputCallBack(this);

        // Cached user profile, read later by the join animation, the owner check and the kick-out
        // check.
        mUserInfo = UserBiz.getUserInfo();
        // The presenter takes this activity as its view; the three requests below run
        // asynchronously and report back through the ChatView methods of this class.
        presenter = new ClubRoomPresenter(this);
        presenter.loadInitConfig();
        presenter.openRoom(clubInitInfo.roomId);
        presenter.loadClubInfo(clubInitInfo.roomId);
        inputPanel.setClubInfo(clubInitInfo, true);

        EffectGiftAnimUtil.initGiftCache();
        // Runs last, after presenter and messageListPanel exist, because sendWelcomeTips uses
        // both.
        sendWelcomeTips();
    }

    /**
     * Starts the presenter timer, shows the room's chatTips text as a local message (skipped when
     * it is empty) and then plays the user's own join animation.
     */
    public void sendWelcomeTips() {
        presenter.startTimer();

        if (!TextUtils.isEmpty(clubInitInfo.chatTips)) {
            TipsTextMsg msg = new TipsTextMsg();
            msg.msg = clubInitInfo.chatTips;
            // Built as a P2P custom message marked incoming from the room account with success
            // status, so it renders as a received tip; it goes only to the list panel and is never
            // passed to the presenter for sending.
            IMMessage msgHint = MessageBuilder.createCustomMessage(NimUIKit.getAccount(), SessionTypeEnum.P2P, msg);
            msgHint.setDirect(MsgDirectionEnum.In);
            msgHint.setFromAccount(clubInitInfo.roomId);
            msgHint.setStatus(MsgStatusEnum.success);
            // 免打扰
            CustomMessageConfig config = new CustomMessageConfig();
            config.enableUnreadCount = false;
            msgHint.setConfig(config);

            messageListPanel.onMsgSend(msgHint);
        }
        sendOwnJoinAnim();

    }

    /**
     * Plays the join animation only for high-level users and only on this device; it returns
     * silently when the user profile is null or below the level gate.
     */
    private void sendOwnJoinAnim() {
        if (mUserInfo != null) {
            TeamJoinMsg msg = new TeamJoinMsg();
            NimMsgUserInfo info = new NimMsgUserInfo();
            // Gender 1 needs a tuhao level of at least 6 (level 6 sets wealth to "6"); any other
            // gender needs a charm level of at least 6; otherwise nothing is shown.
            if (mUserInfo.realmGet$gender() == 1) {
                if (mUserInfo.realmGet$tuhao() != null && mUserInfo.realmGet$tuhao().realmGet$level() >= 6) {
                    info.wealth = String.valueOf(mUserInfo.realmGet$tuhao().realmGet$level());
                } else {
                    return;
                }
            } else {
                if (mUserInfo.realmGet$charm() != null && mUserInfo.realmGet$charm().realmGet$level() >= 6) {
                } else {
                    return;
                }
            }

            // For gender 1 only the tuhao level is checked above, so the charm level is read here
            // only when a charm record exists.
            if (mUserInfo.realmGet$charm() != null) {
                info.charm = String.valueOf(mUserInfo.realmGet$charm().realmGet$level());
            }
            info.userid = mUserInfo.realmGet$userid();
            info.nickname = mUserInfo.realmGet$nickname();
            info.gender = mUserInfo.realmGet$gender();
            msg.userinfo = info;
            // Played locally only; the message is not sent to the room.
            globalAnimView.joinRoomAnim(msg);
        }
    }

    @OnClick({R.id.iv_close, R.id.rl_level, R.id.rl_apply, R.id.tv_host, R.id.tv_notice, R.id.tv_add_notice})
    void click(View view) {
        // Ignores a repeated tap that comes too soon after the last one, so no action opens twice.
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_level:
                LiveCommonInfo commonInfo = new LiveCommonInfo();
                commonInfo.msgroomId = clubInitInfo.roomId;
                // The rank dialog is opened with this room as its message room and the viewer in
                // the audience role.
                commonInfo.role = LiveRoleEnum.Audience.role;
                LiveRankDialog.show2(this, 6, commonInfo, this);
                break;
            case R.id.tv_notice:
                // The loading dialog stays up until the notice arrives in showClubNotice or an
                // error dismisses it in showSendError.
                loadingDialog.show();
                presenter.loadClubNotice(clubInitInfo.roomId);
                break;
            case R.id.iv_close:
                showExitConfirm();
                break;
            case R.id.rl_apply:
                Navigator.openClubApply(this, clubInitInfo.roomId);
                // Here setInputEnabled only hides the manager tips while the apply screen is open.
                setInputEnabled(false);
                break;
            case R.id.tv_host:
                // Non-owners get no response from this tap.
                if (isOwner) {
                    Navigator.openClubManage(this, clubInitInfo.roomId);
                }
                break;
            case R.id.tv_add_notice:
                new ClubAddNoticeDialog().id(clubInitInfo.roomId).show(getSupportFragmentManager(), null);
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // Back first goes to the input panel; the exit prompt appears only when the panel does not
        // consume the press.
        if (!inputPanel.handleBackPressed()) {
            showExitConfirm();
        }
    }

    /**
     * OK finishes the activity, and onDestroy then leaves the club through the presenter; Cancel
     * leaves everything as it is.
     */
    public void showExitConfirm() {
        EasyAlertDialogHelper.createOkCancelDiolag(this, "", "确定退出欢乐轰趴馆？", true, new EasyAlertDialogHelper.OnDialogActionListener() {
            @Override
            public void doCancelAction() {
            }

            @Override
            public void doOkAction() {
                finish();

            }
        }).show();

    }

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the member picker started by goAitActivity (request 10) with RESULT_OK and data is
        // passed on, after which the text input is reopened to continue typing.
        if (data != null && aitManager != null) {
            if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
                aitManager.onActivityResult(requestCode, resultCode, data);
                inputPanel.showMsgInput();
            }
        }
    }

    /**
     * Mentions the sender of a message by building the same result shape the member picker returns
     * (type 3, userid, display nick) and feeding it to the ait manager under request code 16; it
     * does nothing for null messages, for other sessions or while finishing.
     */
    public void aitUser(IMMessage message) {
        if (isFinishing() || TextUtils.isEmpty(clubInitInfo.roomId) || message == null || !clubInitInfo.roomId.equals(message.getSessionId())) {
            return;
        }
        Intent data = new Intent();
        data.putExtra("type", 3);
        data.putExtra("userid", message.getFromAccount());
        data.putExtra("nick", TeamHelper.getTeamMemberDisplayName(message.getSessionId(), message.getFromAccount()));
        if (aitManager != null) {
            aitManager.onActivityResult(16, Activity.RESULT_OK, data);
        }

    }


    @Override
    public void onInputPanelExpand() {

    }

    /**
     * A null recipient means the owner; the saved combo gift is offered once and cleared right
     * after the shop opens.
     */
    @Override
    public void onGiftClick(MsgUserInfo info) {
        if (info == null) {
            info = ownerMsgInfo;
        }
        new GiftShopDialog().setForward(clubInitInfo.roomId)
                .setScene("room")
                .setLastComboGift(lastComboGift)
                .setChoseUser(info)
                .setClubMode(true)
                .setGiftShopListener(optionListener)
                .show(getSupportFragmentManager(), null);
        lastComboGift = null;
    }

    /**
     * Gift shop callbacks: the spend value is always 0 and sent gifts are not handled here; a
     * dismissal keeps the combo gift until the shared countdown finishes.
     */
    private final GiftShopListener optionListener = new GiftShopListener() {

        @Override
        public int getSpend() {
            return 0;
        }

        @Override
        public void onGiftDismiss(GiftChatMsg giftMsg) {
            // Each dismissal registers this activity with the shared countdown, and onDestroy
            // removes it.
            CountDownUtil.getInstance().addListener(ClubAvPublicActivity.this);
            lastComboGift = giftMsg;
        }

        @Override
        public void onSendGiftMsg(GiftChatMsg giftMsg) {

        }

    };

    @Override
    public void onAvatarClick(String userid) {
        // The profile dialog's results return through onDialogResult, since this activity is set
        // as its result listener.
        new PersonalInfoDialog().setFriendId(userid)
                .setMessageId(clubInitInfo.roomId)
                .setScene(3)
                .setResultListener(this).show(getSupportFragmentManager(), null);
    }

    @Override
    public void onItemFooterClick(IMMessage message) {

    }

    /**
     * isBreak cancels the link request; otherwise the request is agreed to, with "1" passed as the
     * last argument.
     */
    @Override
    public void onDelete(ClubLinkApplyInfo clubLinkApplyInfo, boolean isBreak) {
        if (isBreak) {
            presenter.cancelLinkApply(clubInitInfo.roomId, clubLinkApplyInfo.connect_type, clubLinkApplyInfo.userid);
        } else {
            presenter.agreeLinkApply(clubInitInfo.roomId, clubLinkApplyInfo.connect_type, clubLinkApplyInfo.userid, "1");
        }
    }

    /**
     * Every result needs a non-empty "userinfo" JSON; the gift result is parsed as MsgUserInfo and
     * sent to onGiftClick, and the others are parsed as UserInfo into person before the report
     * sheet or the manager menu opens.
     */
    @Override
    public void onDialogResult(int requestCode, Intent data) {
        if (data == null) return;
        String json = data.getStringExtra("userinfo");
        if (TextUtils.isEmpty(json)) return;
        if (requestCode == PersonalInfoDialog.RESULT_GIFT) {
            onGiftClick(JsonUtil.fromJson(json, MsgUserInfo.class));
        } else {
            person = JsonUtil.fromJson(json, UserInfo.class);
            if (person == null) return;
            if (requestCode == PersonalInfoDialog.RESULT_REPORT) {
                reportUser();
            } else if (requestCode == PersonalInfoDialog.RESULT_MANAGE) {
                String menuItemJson = data.getStringExtra("data");
                // The manager menu items come as a JSON list in the "data" extra; an unparseable
                // list opens no menu.
                List<ManagerMenuItemInfo> itemInfos = JsonUtil.fromJsonList(menuItemJson, ManagerMenuItemInfo.class);
                if (itemInfos == null) return;
                new ManagerMenuDialog(this).addMenuItems(person, itemInfos).show();

            }
        }

    }


    /**
     * Marks this team session as the current chat for both NIM and the app's notification helper;
     * onPause resets both to none, so the pair must stay symmetric.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (globalAnimView != null) {
            globalAnimView.initShellAnim();
        }
        if (clubInitInfo != null) {
            NIMClient.getService(MsgService.class).setChattingAccount(clubInitInfo.roomId, SessionTypeEnum.Team);
        }

        // Registered under "av_team"; onPause switches it back to "none".
        MsgNotificationUtil.getInstance().setChatting("av_team", null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
        MsgNotificationUtil.getInstance().setChatting("none", null);

    }

    /**
     * Leaves the club and detaches the presenter, releases the animation view, list panel and
     * input panel, and removes the countdown listener added in onGiftDismiss, all before
     * super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.quitPublicClub();
            presenter.detachView();
        }
        if (globalAnimView != null) {
            globalAnimView.destroy();
        }
        if (messageListPanel != null) {
            messageListPanel.onDestroy();
        }
        if (inputPanel != null) {
            inputPanel.onDestroy();
        }
        CountDownUtil.getInstance().removeListener(this);
        super.onDestroy();
    }

    /**
     * A blocked value of 1 labels the second item "取消拉黑" and makes it unblock; any other value
     * labels it "拉黑" and leads to a confirm dialog.
     */
    private void reportUser() {
        if (person == null) return;
        boolean inBlacklist = person.realmGet$blocked() == 1;
        new ActionSheetDialog(this).builder().addSheetItem("举报", ActionSheetDialog.SheetItemColor.Black,
                new ActionSheetDialog.ActionSheetListener() {
                    @Override
                    public void onClick(int which) {
                        showReportDialog();
                    }

                }).addSheetItem(inBlacklist ? "取消拉黑" : "拉黑", ActionSheetDialog.SheetItemColor.Black,
                new ActionSheetDialog.ActionSheetListener() {
                    @Override
                    public void onClick(int which) {
                        toBlackList(inBlacklist);
                    }
                }).show();

    }

    /**
     * Unblocking goes straight to the presenter; blocking first asks for confirmation in
     * showConfirmDialog.
     */
    private void toBlackList(boolean inBlacklist) {
        if (inBlacklist) {
            presenter.removeFromBlacklist(person.realmGet$userid());
        } else {
            showConfirmDialog();
        }
    }

    private void showConfirmDialog() {

        new AlertDialog.Builder(this)
                .setMessage("确认拉黑吗？")
                .setCancelable(true)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.addToBlacklist(person.realmGet$userid());
                dialog.dismiss();
            }
        }).show();

    }

    /**
     * Lists ReportReason.get() in a plain list dialog; the tapped reason's type is reported for
     * person, and a null item sends nothing.
     */
    private void showReportDialog() {
        final List<ReportReason> reasons = ReportReason.get();
        final ArrayAdapter<ReportReason> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                reasons);

        new AlertDialog.Builder(this).setTitle(R.string.tip_off)
                .setNegativeButton(android.R.string.cancel, null)
                .setAdapter(adapter, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ReportReason reason = adapter.getItem(which);
                        if (reason != null) {
                            presenter.reportUser(person.realmGet$userid(), reason.type);
                        }
                        dialog.dismiss();
                    }

                }).show();
    }

    /**
     * Lifts the list by the keyboard height plus 50dp for the input bar; if 50dp converts to
     * 150px, an 800px keyboard gives a 950px bottom margin. It then scrolls so the latest message
     * stays visible.
     */
    @Override
    public void keyBoardShow(int height) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, height + ScreenUtils.dp2px(50));
        container.setLayoutParams(layoutParams);
        messageListPanel.scrollToBottom();
    }

    @Override
    public void keyBoardHide(int height) {
        // Drops back to the 50dp margin for the input bar alone.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, ScreenUtils.dp2px(50));
        container.setLayoutParams(layoutParams);
    }

    /**
     * Checks membership and the network first; a giftAll value of 3 sends with no text and no
     * mentions, and any other value sends the text with the current @ list.
     */
    @Override
    public void onSendMessage(String message, int giftAll) {
        if (!inTeam) {
            ToastUtil.showToastRes(R.string.team_send_message_not_allow);
            return;
        }
        if (!NetworkUtil.isNetAvailable(this)) {
            ToastUtil.showPlainToast(getString(R.string.network_is_not_available));
            return;
        }
        List<AitUserInfo> aitInfo = null;
        if (3 == giftAll) {
            presenter.sendClubMsg(clubInitInfo.roomId, giftAll, null, null);
        } else {
            aitInfo = aitManager != null ? aitManager.getAllAitUserInfo() : null;
            presenter.sendClubMsg(clubInitInfo.roomId, giftAll, aitInfo, message);
        }
    }

    /**
     * Returns false on every path; the text goes to the presenter with type 0, and the actual send
     * is continued by the presenter.
     */
    @Override
    public boolean sendMessage(IMMessage msg) {
        if (!inTeam) {
            ToastUtil.showToastRes(R.string.team_send_message_not_allow);
            return false;
        }
        if (!NetworkUtil.isNetAvailable(this)) {
            ToastUtil.showPlainToast(getString(R.string.network_is_not_available));
            return false;
        }
        String text = msg.getContent();
        List<AitUserInfo> aitInfo = aitManager != null ? aitManager.getAllAitUserInfo() : null;
        presenter.sendClubMsg(clubInitInfo.roomId, 0, aitInfo, text);
        return false;
    }

    /**
     * Same gates as sendMessage; the @ list comes from the caller rather than the ait manager, and
     * the result is always false.
     */
    @Override
    public boolean sendRedPacketMessage(IMMessage msg, List<AitUserInfo> aitInfo) {
        if (!inTeam) {
            ToastUtil.showToastRes(R.string.team_send_message_not_allow);
            return false;
        }
        if (!NetworkUtil.isNetAvailable(this)) {
            ToastUtil.showPlainToast(getString(R.string.network_is_not_available));
            return false;
        }
        presenter.sendClubMsg(clubInitInfo.roomId, 0, aitInfo, msg.getContent());
        return false;

    }

    @Override
    public void shouldCollapseInputPanel() {
        inputPanel.hideInputMethod();
    }

    @Override
    public boolean isLongClickEnabled() {
        return true;
    }

    @Override
    public void onTipMsg(int resId) {

    }

    @Override
    public void onTipMsg(String msg) {
        ToastUtil.showPlainToast(msg);
    }

    @Override
    public void setInputEnabled(boolean enabled) {
        // Tips show only when both conditions hold; a non-owner never sees them.
        tv_manager_tips.setVisibility(isOwner && enabled ? View.VISIBLE : View.INVISIBLE);

    }

    @Override
    public void showChatConfig(InitConfig initConfig) {
        this.initConfig = initConfig;

    }

    @Override
    public void hideChatLoading() {

    }

    /**
     * Closes the loading dialog opened by the tv_notice tap before showing the notice; false here
     * contrasts with the true used for pushed notice updates.
     */
    @Override
    public void showClubNotice(ClubNoticeInfo noticeInfo) {
        loadingDialog.dismiss();
        ClubNoticeManager.getInstance().show(noticeInfo, false);

    }

    @Override
    public void showSendError(String msg) {
        loadingDialog.dismiss();
        ToastUtil.showPlainToast(msg);
    }

    /**
     * Session data is requested only once the presenter reports the chat ready.
     */
    @Override
    public void onChatReady() {
        presenter.loadClubSessionData(clubInitInfo.roomId);
    }

    /**
     * Copies the owner profile for the gift fallback and loads the avatar; the level icon is
     * looked up by key and skipped if unknown, and an empty grade shows as "积分: 0".
     */
    @Override
    public void showClubSession(ClubSessionData clubSessionData) {
        this.ownerInfo = clubSessionData.ownerInfo;
        if (ownerInfo != null) {
            ownerMsgInfo = new MsgUserInfo();
            ownerMsgInfo.userid = ownerInfo.userid;
            ownerMsgInfo.nickname = ownerInfo.nickname;
            ownerMsgInfo.avatar = ownerInfo.avatar;
            ownerMsgInfo.gender = ownerInfo.gender;
            GlideLoader.loadCircle(ownerInfo.avatar, iv_host);
        }
        if (clubSessionData.level_info != null) {
            IconInfo levelIcon = IconsUtil.getInstance().getIcon(clubSessionData.level_info.level_icon);
            if (levelIcon != null) {
                GlideLoader.loadWithScaleType(levelIcon.realmGet$url(), iv_level, ImageView.ScaleType.FIT_CENTER);
            }
            tv_level.setText(String.format("积分: %s", TextUtils.isEmpty(clubSessionData.level_info.grade) ? "0" : clubSessionData.level_info.grade));
        }
    }

    /**
     * On failure the dice button is re-enabled at once; on success sendDiceMsgSuccess waits 3000
     * ms before re-enabling it.
     */
    @Override
    public void sendDiceMsgFail() {
        inputPanel.enableDiceButton();
    }

    /**
     * Saves the message locally with unread counting off, clears pending mentions and scrolls
     * down; the message is not sent over NIM here.
     */
    @Override
    public void showAsLocalMsg(IMMessage msg) {
        // 免打扰
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableUnreadCount = false;
        msg.setConfig(config);

        NIMClient.getService(MsgService.class).saveMessageToLocal(msg, true);
        if (aitManager != null) {
            aitManager.reset();
        }
        messageListPanel.scrollToBottom();

    }

    /**
     * Copies the new chat_screen and chat_top values into clubInitInfo and refreshes the input
     * hint; it does nothing when either object is null.
     */
    @Override
    public void sendMsgHint(SendMsgMessages messages) {
        if (messages != null && clubInitInfo != null) {
            clubInitInfo.chat_screen = messages.chat_screen;
            clubInitInfo.chat_top = messages.chat_top;
            inputPanel.updateHint(clubInitInfo);
        }

    }

    @Override
    public void sendMsgRequestFail() {

    }

    /**
     * Once the server accepts the message, it gets a default config, is sent through NIM by the
     * presenter and shown in the list at once; mentions are reset so the next message starts
     * clean.
     */
    @Override
    public void sendMsgRequestSuccess(IMMessage msg) {
        CustomMessageConfig config = new CustomMessageConfig();
        msg.setConfig(config);
        presenter.sendMsgByNim(msg);
        messageListPanel.onMsgSend(msg);

        if (aitManager != null) {
            aitManager.reset();
        }

    }

    @Override
    public void sendDiceMsgSuccess() {
        inputPanel.postDelayed(new Runnable() {
            @Override
            public void run() {
                inputPanel.enableDiceButton();
            }
        }, 3000);

    }

    /**
     * Only result code 7101 is handled: the message is marked success and the list refreshed, then
     * a local tip with black_list_send_tip is saved under the same session; any other code is
     * ignored.
     */
    @Override
    public void sendFailWithBlackList(int resultCode, IMMessage msg) {
        if (messageListPanel == null) {
            return;
        }
        if (resultCode == 7101) {
            msg.setStatus(MsgStatusEnum.success);
            NIMClient.getService(MsgService.class).updateIMMessageStatus(msg);
            messageListPanel.refreshMessageList();

            IMMessage tip = MessageBuilder.createTipMessage(msg.getSessionId(), msg.getSessionType());
            tip.setContent(getString(R.string.black_list_send_tip));
            tip.setStatus(MsgStatusEnum.success);
            CustomMessageConfig config = new CustomMessageConfig();
            config.enableUnreadCount = false;
            tip.setConfig(config);
            NIMClient.getService(MsgService.class).saveMessageToLocal(tip, true);
        }
    }

    /**
     * Ownership is an exact match of the current user id against the club owner id.
     */
    @Override
    public void showClubInfo(ClubInfo clubInfo) {
        isOwner = mUserInfo.realmGet$userid().equals(clubInfo.clubInfo.userid);
        tv_add_notice.setVisibility(isOwner ? View.VISIBLE : View.GONE);
    }

    /**
     * Membership registers the presenter's observers so room messages start flowing; otherwise a
     * non-cancelable one-button dialog finishes the activity.
     */
    @Override
    public void showTeamInfo(Team team) {
        inTeam = team.isMyTeam();
        if (inTeam) {
            // 注册监听
            presenter.registerObservers(true);
        } else {
            EasyAlertDialogHelper.showOneButtonDiolag(this, null,
                    "进入俱乐部失败，请返回重试", "确定", false, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
        }

    }


    /**
     * Dispatches by message class first and then by cmd; nothing runs once the activity is
     * finishing.
     */
    @Override
    public void showCustomMessage(BaseCustomMsg customMsg) {
        if (isFinishing()) return;
        if (customMsg instanceof GiftPrizeMsg) {
            globalAnimView.addGiftPrizeAnim((GiftPrizeMsg) customMsg);
        } else if (customMsg instanceof GiftBarrageMsg) {
            BarrageInfo barrageInfo = ((GiftBarrageMsg) customMsg).barrage;
            globalAnimView.addBarrageAnim(barrageInfo);
        } else if (customMsg instanceof BarrageMsg) {
            BarrageInfo barrageInfo = ((BarrageMsg) customMsg).barrage;
            globalAnimView.addBarrageAnim(barrageInfo);
        } else if (customMsg instanceof TeamKickOutMsg) {
            TeamKickOutMsg msg = (TeamKickOutMsg) customMsg;
            // Leaves the room only when the current user's id is in the kick-out list, showing the
            // message text first.
            if (msg.userids != null && msg.userids.contains(mUserInfo.realmGet$userid())) {
                ToastUtil.showPlainToast(msg.msg);
                finish();
            }

        } else if (customMsg instanceof ClubAutoBrokenMsg) {
            ClubAutoBrokenMsg msg = (ClubAutoBrokenMsg) customMsg;
            autoBrokenCode = "";
            // Code "200" gives a plain toast and "201" a toast with the flag set; any other code
            // opens an error dialog only if a button is provided.
            if (String.valueOf(200).equals(msg.code)) {
                ToastUtil.showPlainToast(msg.content);
            } else if (String.valueOf(201).equals(msg.code)) {
                ToastUtil.showToast(msg.content, true);
            } else if (msg.button != null) {
                ErrorDialogInfo info = new ErrorDialogInfo();
                info.content = msg.content;
                info.button = new ArrayList<>();
                info.button.add(msg.button);
                new ErrorCode207Dialog().setErrorDialogInfo(info).show(getSupportFragmentManager(), null);
            }

            //主播下麦
        } else if ("endmicrophone".equals(customMsg.cmd)) {
            // The cast relies on the "endmicrophone" cmd always carrying a ClubCloseMicMsg; the
            // toast shows only when the message's room id equals this room.
            ClubCloseMicMsg msg = (ClubCloseMicMsg) customMsg;
            if (clubInitInfo != null && !TextUtils.isEmpty(clubInitInfo.roomId) && clubInitInfo.roomId.equals(msg.roomId)) {
                ToastUtil.showPlainToast(msg.msg);
            }
        } else if ("location_lock".equals(customMsg.cmd)) {
            ClubLocationLockMsg msg = (ClubLocationLockMsg) customMsg;
        }
        //公告更新
        else if ("update_notice".equals(customMsg.cmd)) {
            ClubNoticeMsg msg = (ClubNoticeMsg) customMsg;
            ClubNoticeInfo noticeInfo = msg.noticeInfo;
            // Pushed notice updates pass true, unlike the user-requested notice in showClubNotice.
            ClubNoticeManager.getInstance().show(noticeInfo, true);
        } //连麦
        else if ("club_refresh_link".equals(customMsg.cmd)) {
            ClubLogUtil.msg(JsonUtil.toJson(customMsg));
        } else if (clubInitInfo != null && !TextUtils.isEmpty(clubInitInfo.roomId)) {
        }

    }

    /**
     * Keeps only messages that pass isMyMessage and hands them to the panel; for example, three
     * messages with two passing give a list of two and saveToDb true, while none passing gives an
     * empty list and false.
     */
    @Override
    public void showChatHistory(List<IMMessage> messages) {
        if (messageListPanel == null) {
            return;
        }
        List<IMMessage> saveList = new ArrayList<>();
        boolean saveToDb = false;
        for (IMMessage message : messages) {
            if (message != null && message.getAttachment() != null) {
                MsgAttachment attachment = message.getAttachment();
                // For kept messages, gifts trigger the gift animation and dice text is tagged
                // "tag_dice" in the local extension, which is created if missing.
                if (messageListPanel.isMyMessage(message)) {
                    if (attachment instanceof GiftChatMsg) {
                        GiftChatMsg giftChatMsg = (GiftChatMsg) attachment;
                        globalAnimView.showGiftAnim(giftChatMsg);

                    } else if (attachment instanceof CommonTextMsg && "LIVE_DICE".equals(((CommonTextMsg) attachment).text_ext)) {
                        Map<String, Object> clientExts = message.getLocalExtension();
                        if (clientExts == null) {
                            clientExts = new HashMap<>();
                        }
                        clientExts.put("tag_dice", "tag_dice");
                        message.setLocalExtension(clientExts);
                    }
                }
            }

            if (messageListPanel.isMyMessage(message)) {
                saveToDb = true;
                saveList.add(message);
            }
        }
        messageListPanel.onIncomingMessage(saveList, saveToDb);
    }

    /**
     * The sent message is taken to be a TeamJoinMsg; scene_type is set to 2 before the join
     * animation plays.
     */
    @Override
    public void showSentCustomMessage(BaseCustomMsg baseCustomMsg) {
        TeamJoinMsg msg = (TeamJoinMsg) baseCustomMsg;
        msg.scene_type = 2;
        globalAnimView.joinRoomAnim(msg);
    }

    @Override
    public void showSendWarning(String warning) {

    }


    @Override
    public void goAitActivity() {
        // Request code 10 must match the check in onActivityResult, or the picked member never
        // reaches the ait manager.
        startActivityForResult(new Intent(ClubAvPublicActivity.this, ClubMemberActivity.class).putExtra("data", getRoomId()), 10);
    }

    @Override
    public String getRoomId() {
        // Returns an empty string instead of null before init info is loaded.
        return clubInitInfo == null ? "" : clubInitInfo.roomId;
    }

    @Override
    public void onCountDownTicks(long seconds) {

    }

    /**
     * The countdown ends the combo window, so both the in-memory gift and the stored
     * LAST_COMBO_GIFT key are cleared.
     */
    @Override
    public void onCountDownFinish() {
        lastComboGift = null;
        PropertiesUtil.getInstance().removeKey(PropertiesUtil.SpKey.LAST_COMBO_GIFT);
    }
}
