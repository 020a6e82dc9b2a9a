package com.netease.nim.uikit.rabbit.mvp.presenter;

import android.text.TextUtils;

import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.CustomMsgType;
import com.netease.nim.uikit.rabbit.mvp.mvpview.TeamMsgMvpView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.pingan.baselibs.base.mvp.presenter.BasePresenter;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.data.model.ChatRequest;
import com.dalretec.modellib.data.model.msg.SendMsgResult;
import com.dalretec.modellib.net.ApiError;
import com.dalretec.modellib.net.resp.BaseRespObserver;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * Team room chat: loads the room info, joins the room's IM team, and sends each message to the
 * server first (type 0 text, 1 barrage, 2 pinned, 3 dice) before it goes out through the IM.
 */
public class TeamMsgPresenter extends BasePresenter<TeamMsgMvpView> {

    public TeamMsgPresenter(TeamMsgMvpView view) {
        super(view);
    }

    public void requestRoomInfo(final String roomId, final boolean needJoinResult) {
        NearbyBiz.requestRoomInfo(roomId).subscribe(new BaseRespObserver<ChatRequest>() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onSuccess(ChatRequest chatRequest) {
                if (mView == null) {
                    return;
                }
                mView.requestRoomInfoSuccess(chatRequest);
                joinRoom(roomId, needJoinResult);
            }

            @Override
            public void onError(String msg) {
                if (mView != null) {
                    mView.onTipMsg(msg);
                    mView.joinImRoomTimeOut(needJoinResult);
                }
            }
        });
    }

    /**
     * Joins the room's IM team; a room the IM doesn't know ends as a time-out.
     */
    public void joinRoom(String roomId, final boolean needJoinResult) {
        NIMClient.getService(TeamService.class).searchTeam(roomId).setCallback(new RequestCallback<Team>() {
            @Override
            public void onSuccess(Team team) {
                if (mView != null) {
                    mView.joinImRoomSuccess();
                }
            }

            @Override
            public void onFailed(int code) {
                if (mView != null) {
                    mView.joinImRoomTimeOut(needJoinResult);
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (mView != null) {
                    mView.joinImRoomTimeOut(needJoinResult);
                }
            }
        });
    }

    /**
     * Sends msg (null for dice) as type to the server. Text goes on through the IM once the
     * server took it (sendMsgRequestSuccess); barrage and pinned messages are only shown here.
     */
    public void sendMsgRequest(final String roomId, final int type, String aitJson, final IMMessage msg) {
        String content = msg != null && msg.getContent() != null ? msg.getContent() : "";
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        NearbyBiz.sendTeamMsg(roomId, type, aitJson, content, timestamp).subscribe(new BaseRespObserver<SendMsgResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onSuccess(SendMsgResult result) {
                if (mView == null) {
                    return;
                }
                switch (type) {
                    case 1:
                    case 2:
                        if (msg != null) {
                            msg.setStatus(MsgStatusEnum.success);
                            mView.showAsLocalMsg(msg);
                        }
                        break;
                    case 3:
                        mView.sendMsgRequestSuccess(buildDiceMessage(roomId, result));
                        mView.sendDiceMsgSuccess();
                        break;
                    default:
                        if (msg != null) {
                            msg.setRemoteExtension(resultExtension(result));
                            mView.sendMsgRequestSuccess(msg);
                        }
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mView == null) {
                    return;
                }
                // 701: the server keeps the text to itself; it is shown here as sent.
                if (e instanceof ApiError && ((ApiError) e).getCode() == 701 && msg != null) {
                    msg.setStatus(MsgStatusEnum.success);
                    mView.showAsLocalMsg(msg);
                    return;
                }
                super.onError(e);
            }

            @Override
            public void onError(String error) {
                if (mView == null) {
                    return;
                }
                mView.onTipMsg(error);
                if (type == 3) {
                    mView.sendDiceMsgFail();
                } else {
                    mView.sendMsgRequestFail();
                }
            }
        });
    }

    /**
     * Sends a message the server accepted through the IM. A refusal of the IM reaches the view
     * with its code (7101: the peer blacklisted the user).
     */
    public void sendMsgByNim(final IMMessage message) {
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
            }

            @Override
            public void onFailed(int code) {
                if (mView != null) {
                    mView.sendFailWithBlackList(code, message);
                }
            }

            @Override
            public void onException(Throwable exception) {
                message.setStatus(MsgStatusEnum.fail);
                NIMClient.getService(MsgService.class).updateIMMessageStatus(message);
            }
        });
    }

    private static IMMessage buildDiceMessage(String roomId, SendMsgResult result) {
        CommonTextMsg<Object> dice = new CommonTextMsg<>();
        dice.text_ext = result != null && !TextUtils.isEmpty(result.text_ext) ? result.text_ext : CustomMsgType.LIVE_DICE;
        dice.msg = result != null ? result.minute_text : null;
        IMMessage message = MessageBuilder.createCustomMessage(roomId, SessionTypeEnum.Team, null, dice);
        Map<String, Object> localExtension = new HashMap<>();
        localExtension.put("tag_dice", "tag_dice");
        message.setLocalExtension(localExtension);
        return message;
    }

    private static Map<String, Object> resultExtension(SendMsgResult result) {
        Map<String, Object> extension = new HashMap<>();
        if (result != null) {
            extension.put("text_ext", result.text_ext);
            extension.put("ext_field", result.ext_field);
            extension.put("expire_time", result.expire_time);
        }
        return extension;
    }
}
