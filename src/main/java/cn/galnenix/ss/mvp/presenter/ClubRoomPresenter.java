/*
 * Runs a club chat room screen. It remembers the room id passed to openRoom, mutes NIM
 * notifications for that team, and, after registerObservers(true), listens for incoming messages,
 * custom notifications and team or member changes. Team and member changes for the current room
 * trigger a reload of club info. Messages are sent through NearbyBiz first; the result becomes a
 * local NIM custom message, with separate paths for dice messages and for API error 701. A Timer
 * ticks every six seconds and uses shotinterval, which loadInitConfig may replace, to decide when
 * to call hideChatLoading. detachView unregisters the observers and cancels the timer.
 */
package cn.galnenix.ss.mvp.presenter;

import android.text.TextUtils;

import cn.galnenix.ss.R;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.team.TeamDataChangedObserver;
import com.netease.nim.uikit.api.model.team.TeamMemberDataChangedObserver;
import com.netease.nim.uikit.business.ait.AitUserInfo;
import com.netease.nim.uikit.rabbit.custommsg.CustomMsgParser;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.pingan.baselibs.base.mvp.presenter.BasePresenter;
import com.pingan.baselibs.utils.JsonUtil;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.modellib.biz.GlobalBiz;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.avclub.ClubNoticeInfo;
import com.dalretec.modellib.data.model.avclub.ClubSessionData;
import com.dalretec.modellib.data.model.club.ClubInfo;
import com.dalretec.modellib.data.model.club.ClubSendMsgResult;
import com.dalretec.modellib.net.ApiError;
import com.dalretec.modellib.net.resp.BaseRequestObserver;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.dalretec.modellib.net.resp.VoidObject;

import cn.galnenix.ss.mvp.view.ChatView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ClubRoomPresenter extends BasePresenter<ChatView> implements TeamDataChangedObserver,
        TeamMemberDataChangedObserver {

    /**
     * Set only by openRoom. The team observers and quitPublicClub read this field, so they see
     * null until openRoom has run.
     */
    private String roomId;

    /**
     * Seconds counted since the last reset, advanced by 6 on each timer tick.
     */
    private long count;
    private Timer timer;
    /**
     * Reset period in seconds for the timer. It defaults to 30 and is replaced by any positive
     * value from loadInitConfig.
     */
    private int shotinterval = 30;

    public ClubRoomPresenter(ChatView view) {
        super(view);
    }

    @Override
    public void detachView() {
        // Observers are removed and the timer is stopped before the base detach, so neither the
        // SDK nor the timer keeps calling into this presenter.
        registerObservers(false);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.detachView();
    }

    public void startTimer() {
        // An existing Timer is reused. Calling startTimer twice schedules a second task on it, and
        // both tasks then advance count.
        if (timer == null) {
            timer = new Timer();
        }

        // Runs first with no delay and then every 6000 ms on the Timer's own background thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // With shotinterval 30, count goes 6, 12, 18, 24, 30; on the fifth tick 30 % 30 ==
                // 0, so hideChatLoading runs and count resets. With 20, the first multiple of 6
                // divisible by 20 is 60, so the reset comes on the tenth tick.
                count += 6;
                if (count % shotinterval == 0) {
                    mView.hideChatLoading();
                    count = 0;
                }
                // Called on every tick, including the first one at time zero.
                mView.onChatReady();
            }
        }, 0, 6 * 1000);
    }

    public void openRoom(String roomId) {
        // Stored first, so the observers and quitPublicClub have the room id even if the team
        // lookup below fails.
        this.roomId = roomId;
        // Every open sets the team's notify type to Mute, whatever it was before.
        muteTeam(roomId);
        NIMClient.getService(TeamService.class).searchTeam(roomId).setCallback(new RequestCallback<Team>() {
            @Override
            public void onSuccess(Team team) {
                if (mView != null) {
                    // The lookup result goes to the view without a null check on the team.
                    mView.showTeamInfo(team);
                }
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    private void muteTeam(String roomId) {
        // An empty or null room id skips the request.
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        NIMClient.getService(TeamService.class).muteTeam(roomId, TeamMessageNotifyTypeEnum.Mute).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    public void loadClubInfo(String roomId) {
        addSubscribe(NearbyBiz.getClubInfo(roomId).toFlowable()
                .subscribeWith(new BaseRequestObserver<ClubInfo>() {
                    @Override
                    public void onSafeNext(ClubInfo info) {
                        super.onSafeNext(info);
                        // A null result is ignored, and onError only calls super, so a failed
                        // reload shows nothing.
                        if (info != null) {
                            mView.showClubInfo(info);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                    }
                }));
    }

    public void registerObservers(boolean register) {
        // One flag drives all four subscriptions, so they are added or removed together. The
        // observers are final fields, so the instances removed are the ones that were added.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, register);
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(commandObserver, register);
        NimUIKit.getTeamChangedObservable().registerTeamDataChangedObserver(this, register);
        NimUIKit.getTeamChangedObservable().registerTeamMemberDataChangedObserver(this, register);
    }

    private final Observer<List<IMMessage>> incomingMessageObserver =
            new Observer<List<IMMessage>>() {
                @Override
                public void onEvent(List<IMMessage> messages) {
                    // Empty or null batches are dropped. Any other batch goes to the view as-is,
                    // without filtering by room.
                    if (messages == null || messages.isEmpty()) {
                        return;
                    }

                    mView.showChatHistory(messages);
                }
            };


    /**
     * 命令消息接收观察者
     */
    private final Observer<CustomNotification> commandObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification message) {
            String content = message.getContent();
            // Notifications with no content are ignored, and so are those CustomMsgParser cannot
            // parse.
            if (TextUtils.isEmpty(content)) {
                return;
            }

            BaseCustomMsg msg = CustomMsgParser.parseMsg(content);
            if (msg != null) {
                // CHATROOM_JOIN and new_audit get special handling only when the notification is
                // for this room. The same commands for other rooms, and every other command, go to
                // showCustomMessage.
                if ("CHATROOM_JOIN".equals(msg.cmd)
                        && isMyMessage(message)) {
                    mView.showSentCustomMessage(msg);
                } else if ("new_audit".equals(msg.cmd)
                        && isMyMessage(message)) {
                    mView.setInputEnabled(true);
                } else {
                    mView.showCustomMessage(msg);
                }
            }
        }
    };

    public boolean isMyMessage(CustomNotification message) {
        // True only for Team sessions whose id equals the view's room id, which comes from
        // mView.getRoomId rather than the roomId field.
        return message.getSessionType() == SessionTypeEnum.Team && message.getSessionId() != null
                && message.getSessionId().equals(mView.getRoomId());
    }

    public void loadClubSessionData(String roomId) {
        addSubscribe(NearbyBiz.clubSessionData(roomId)
                .subscribeWith(new BaseRequestObserver<ClubSessionData>() {
                    @Override
                    public void onSafeNext(ClubSessionData clubSessionData) {
                        super.onSafeNext(clubSessionData);
                        if (clubSessionData != null) {
                            mView.showClubSession(clubSessionData);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // A failure only shows the error text as a tip.
                        mView.onTipMsg(msg);
                    }
                }));
    }

    public void sendClubMsg(String roomId, int type, List<AitUserInfo> userInfos, String text) {
        // The mentioned users are serialized to JSON for the request, and type later decides how
        // the result is shown.
        addSubscribe(NearbyBiz.sendClubMsg(roomId, type, JsonUtil.toJson(userInfos), text)
                .toFlowable()
                .subscribeWith(new BaseRequestObserver<ClubSendMsgResult>() {
                    @Override
                    public void onSafeNext(ClubSendMsgResult clubSendMsgResult) {
                        handleSendResult(clubSendMsgResult);
                    }

                    public void handleSendResult(ClubSendMsgResult result) {
                        // A null result does nothing: no message is built and the view gets no
                        // call.
                        if (result != null) {
                            IMMessage message = buildLocalMessage(roomId, result);
                            // Types 1 and 2 are shown at once as sent, and the returned hint
                            // messages are passed on. Type 3 is a dice message with its own
                            // success call. Any other type only goes to sendMsgRequestSuccess.
                            switch (type) {
                                case 1:
                                case 2:
                                    message.setStatus(MsgStatusEnum.success);
                                    mView.showAsLocalMsg(message);
                                    mView.sendMsgHint(result.messages);
                                    break;
                                case 3:
                                    mView.sendMsgRequestSuccess(message);
                                    mView.sendDiceMsgSuccess();
                                    break;
                                default:
                                    mView.sendMsgRequestSuccess(message);
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        mView.onTipMsg(msg);
                        // The string error path reports a dice failure for type 3 and a general
                        // send failure otherwise.
                        if (3 == type) {
                            mView.sendDiceMsgFail();
                        } else {
                            mView.sendMsgRequestFail();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Rebuilds a plain team text message from the original text so that
                        // msgApiError can show it locally for code 701.
                        IMMessage pushMessage = MessageBuilder.createTextMessage(roomId, SessionTypeEnum.Team, text);
                        msgApiError(e, pushMessage);
                    }
                }));
    }

    public void sendMsgByNim(final IMMessage message) {
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
            }

            @Override
            public void onFailed(int code) {
                // The failure code and message go to the view, which decides how to handle them.
                if (mView != null) {
                    mView.sendFailWithBlackList(code, message);
                }
            }

            @Override
            public void onException(Throwable throwable) {
                // On an exception the message is marked failed, and that status is written back to
                // NIM's local store.
                message.setStatus(MsgStatusEnum.fail);
                NIMClient.getService(MsgService.class).updateIMMessageStatus(message);
            }
        });
    }

    private IMMessage buildLocalMessage(String roomId, ClubSendMsgResult result) {
        // Returns null only when result is null. A result with no body or info still yields a
        // message whose text fields are unset.
        IMMessage localMessage = null;
        if (result != null) {
            CommonTextMsg sendPushMsg = new CommonTextMsg();
            if (result.body != null && result.body.info != null) {
                sendPushMsg.msg = result.body.info.msg;
                sendPushMsg.datas = result.body.info.datas;
                sendPushMsg.text_ext = result.body.info.text_ext;
            }
            localMessage = MessageBuilder.createCustomMessage(roomId, SessionTypeEnum.Team, null, sendPushMsg);
            // Only LIVE_DICE messages get the tag_dice entry, merged into any local extension map
            // the message already has.
            if (!TextUtils.isEmpty(sendPushMsg.text_ext)
                    && "LIVE_DICE".equals(sendPushMsg.text_ext)) {
                Map<String, Object> localExtension = localMessage.getLocalExtension();
                if (localExtension == null) {
                    localExtension = new HashMap<>();
                }
                localExtension.put("tag_dice", "tag_dice");
                localMessage.setLocalExtension(localExtension);
            }
        }
        return localMessage;
    }

    private void msgApiError(Throwable e, IMMessage pushMessage) {
        if (e instanceof ApiError) {
            ApiError apiError = (ApiError) e;
            // Code 701 shows the plain text message as already sent. Any other ApiError, and any
            // other Throwable, reports a send failure.
            if (apiError.getCode() == 701) {
                if (pushMessage == null) {
                    return;
                }
                pushMessage.setStatus(MsgStatusEnum.success);
                mView.showAsLocalMsg(pushMessage);
            } else {
                mView.sendMsgRequestFail();
            }
        } else {
            mView.sendMsgRequestFail();
        }
    }

    public void reportUser(String uid, int reportType) {
        // Not passed to addSubscribe. Success shows a toast, and failure shows a tip through the
        // view.
        NearbyBiz.report(uid, reportType).subscribe(new BaseRespObserver<VoidObject>() {
            @Override
            public void onSuccess(VoidObject data) {
                ToastUtil.showToastRes(R.string.tip_off_success);
            }

            @Override
            public void onError(String msg) {
                mView.onTipMsg(R.string.tip_off_failed);
            }
        });
    }

    //移除黑名单
    public void removeFromBlacklist(String uid) {
        // Both outcomes are reported through the view's tip, unlike addToBlacklist, which uses
        // plain toasts.
        NearbyBiz.unBlocked(uid).subscribe(new BaseRespObserver<VoidObject>() {
            @Override
            public void onSuccess(VoidObject data) {
                mView.onTipMsg("移除黑名单成功");
            }

            @Override
            public void onError(String msg) {
                mView.onTipMsg("移除黑名单失败");
            }
        });
    }

    //加入黑名单
    public void addToBlacklist(String uid) {
        // Not passed to addSubscribe. Both outcomes show a plain toast without using the view.
        NearbyBiz.blocked(uid).subscribe(new BaseRespObserver<VoidObject>() {
            @Override
            public void onSuccess(VoidObject data) {
                ToastUtil.showPlainToast("加入黑名单成功");
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showPlainToast("加入黑名单失败");
            }
        });
    }

    @Override
    public void onUpdateTeams(List<Team> teams) {
        boolean hasUpdate = false;
        // Stops at the first team whose id matches roomId. An empty list, or a roomId that is
        // still null, leaves hasUpdate false and triggers no reload.
        for (Team team : teams) {
            hasUpdate = team.getId().equals(roomId);
            if (hasUpdate) {
                break;
            }
        }

        if (hasUpdate) {
            loadClubInfo(roomId);
        }
    }

    @Override
    public void onRemoveTeam(Team team) {
        // Removing the current team also only reloads club info.
        if (team.getId().equals(roomId)) {
            loadClubInfo(roomId);
        }
    }

    @Override
    public void onUpdateTeamMember(List<TeamMember> members) {
        boolean hasUpdate = false;
        // Same scan as onUpdateTeams, but it matches each member's team id.
        for (TeamMember member : members) {
            hasUpdate = member.getTid().equals(roomId);
            if (hasUpdate) {
                break;
            }
        }

        if (hasUpdate) {
            loadClubInfo(roomId);
        }
    }

    @Override
    public void onRemoveTeamMember(List<TeamMember> members) {
        boolean hasUpdate = false;
        // Member removals use the same scan and reload as member updates.
        for (TeamMember member : members) {
            hasUpdate = member.getTid().equals(roomId);
            if (hasUpdate) {
                break;
            }
        }

        if (hasUpdate) {
            loadClubInfo(roomId);
        }
    }

    public void loadInitConfig() {
        addSubscribe(GlobalBiz.getInitConfig()
                .toFlowable()
                .subscribeWith(new BaseRequestObserver<InitConfig>() {
                    @Override
                    public void onSafeNext(InitConfig initConfig) {
                        handleInitConfig(initConfig);
                    }

                    public void handleInitConfig(InitConfig data) {
                        super.onSafeNext(data);
                        // Every level of the config is null-checked. A non-positive interval keeps
                        // the current value, 30 by default. For example, 12 makes the timer hide
                        // loading every second tick, starting from its next tick.
                        if (data != null && data.realmGet$config() != null && data.realmGet$config().realmGet$pron() != null) {
                            int interval = data.realmGet$config().realmGet$pron().realmGet$shotinterval();
                            if (interval > 0) {
                                shotinterval = interval;
                            }
                        }
                        // Called even when the config or data is null, so the view must accept
                        // null.
                        mView.showChatConfig(data);
                    }

                    // Errors are ignored, and shotinterval keeps its current value.
                    @Override
                    public void onError(String msg) {

                    }
                }));
    }

    public void quitPublicClub() {
        // Uses the roomId field set by openRoom, not a parameter. The request is not passed to
        // addSubscribe, and its result is not used.
        NearbyBiz.quitPublicClub(roomId).subscribe(new BaseRequestObserver<VoidObject>() {
            @Override
            public void onSafeNext(VoidObject o) {
                super.onSafeNext(o);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
            }
        });
    }

    public void loadClubNotice(String roomId) {
        addSubscribe(NearbyBiz.clubNotice(roomId)
                .toFlowable()
                .subscribeWith(new BaseRequestObserver<ClubNoticeInfo>() {

                    @Override
                    public void onSafeNext(ClubNoticeInfo clubNoticeInfo) {
                        handleClubNotice(clubNoticeInfo);
                    }

                    public void handleClubNotice(ClubNoticeInfo data) {
                        super.onSafeNext(data);
                        // The notice is passed on even when it is null.
                        mView.showClubNotice(data);
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        // Failures go to showSendError instead of a tip message.
                        mView.showSendError(msg);
                    }
                }));
    }

    public void agreeLinkApply(String roomId, String linkType, String userId, String audioid) {
        // The request carries audioid and userId. Success always shows the agreement tip, and only
        // vip_audio links go on to showSendWarning for that user.
        addSubscribe(NearbyBiz.clubLinkApplyDeal(roomId, linkType, userId, audioid)
                .toFlowable()
                .subscribeWith(new BaseRequestObserver<VoidObject>() {

                    @Override
                    public void onSafeNext(VoidObject voidObject) {
                        super.onSafeNext(voidObject);
                        mView.onTipMsg("已同意对方连麦");
                        if (!"vip_audio".equals(linkType)) {
                            return;
                        }
                        mView.showSendWarning(userId);
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        mView.onTipMsg(msg);
                    }
                }));
    }

    public void cancelLinkApply(String roomId, String linkType, String userId) {
        // userId is not sent to the server. It is used only for the warning shown after cancelling
        // a vip_audio link.
        addSubscribe(NearbyBiz.clubLinkApplyCancel(roomId, linkType)
                .toFlowable()
                .subscribeWith(new BaseRequestObserver<VoidObject>() {

                    @Override
                    public void onSafeNext(VoidObject voidObject) {
                        super.onSafeNext(voidObject);
                        if (!"vip_audio".equals(linkType)) {
                            return;
                        }
                        mView.showSendWarning(userId);
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        mView.onTipMsg(msg);
                    }
                }));
    }
}
