/*
 * Drives a club detail screen: it loads club info and members from NearbyBiz, reads and toggles
 * the NIM team message-notify type, and performs quit, dissolve and avatar updates. The NearbyBiz
 * requests are registered through addSubscribe and show their errors as tip messages. The two NIM
 * calls use RequestCallback, ignore failures, and check mView for null before using it. No method
 * depends on another being called first.
 */
package cn.galnenix.ss.mvp.presenter;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.pingan.baselibs.base.mvp.presenter.BasePresenter;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.data.model.club.ClubDetailInfo;
import com.dalretec.modellib.data.model.club.ClubInfo;
import com.dalretec.modellib.net.resp.BaseRequestObserver;
import com.dalretec.modellib.net.resp.VoidObject;

import java.util.ArrayList;
import java.util.List;

import cn.galnenix.ss.mvp.view.ClubDetailView;

public class ClubDetailPresenter extends BasePresenter<ClubDetailView> {

    public ClubDetailPresenter(ClubDetailView view) {
        super(view);
    }

    public void loadClubDetail(String roomId) {
        addSubscribe(NearbyBiz.getClubInfo(roomId).toFlowable()
                .subscribeWith(new BaseRequestObserver<ClubInfo>() {

                    @Override
                    public void onSafeNext(ClubInfo data) {
                        handleClubInfo(data);
                    }

                    public void handleClubInfo(ClubInfo data) {
                        // A null ClubInfo skips both view calls without any message.
                        super.onSafeNext(data);
                        if (data != null) {
                            // A missing member list or detail object is replaced by an empty one,
                            // so both view calls still happen when only part of the response
                            // arrived.
                            List memberList = data.member;
                            if (memberList == null) {
                                memberList = new ArrayList<>();
                            }
                            ClubDetailInfo info = data.clubInfo;
                            if (info == null) {
                                info = new ClubDetailInfo();
                            }
                            // The detail is shown before the member list.
                            mView.showClubDetail(info);
                            mView.showClubMembers(memberList);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        mView.onTipMsg(msg);
                    }
                }));
    }

    public void loadTeamMuteState(String roomId) {
        // The manage switch is enabled only when the team's notify type is All. Any other type,
        // such as Mute, disables it.
        NIMClient.getService(TeamService.class).searchTeam(roomId).setCallback(new RequestCallback<Team>() {
            @Override
            public void onSuccess(Team team) {
                // Nothing happens when no team is returned or no view is attached.
                if (team != null && mView != null) {
                    mView.setManageEnabled(team.getMessageNotifyType() == TeamMessageNotifyTypeEnum.All);
                }
            }

            // Failures and exceptions are ignored, so the switch keeps its previous state.
            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    public void setTeamMute(String roomId, final boolean switchOn) {
        // true maps to All and false maps to Mute. This is the same mapping loadTeamMuteState
        // reads back, so the switch matches the value just written.
        NIMClient.getService(TeamService.class)
                .muteTeam(roomId, switchOn ? TeamMessageNotifyTypeEnum.All : TeamMessageNotifyTypeEnum.Mute)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        if (mView != null) {
                            // The view is updated only after the SDK confirms the change. On
                            // failure it keeps its old value.
                            mView.setManageEnabled(switchOn);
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

    public void quitClub(String roomId) {
        addSubscribe(NearbyBiz.quitClub(roomId)
                .subscribeWith(new BaseRequestObserver<VoidObject>() {
                    @Override
                    public void onSafeNext(VoidObject voidObject) {
                        super.onSafeNext(voidObject);
                        // On success only the loading indicator is hidden; the view decides what
                        // follows leaving the club.
                        mView.hideClubLoading();
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        mView.onTipMsg(msg);
                    }
                }));
    }

    public void dissolveClub(String roomId) {
        addSubscribe(NearbyBiz.dissolveClub(roomId)
                .subscribeWith(new BaseRequestObserver<VoidObject>() {

                    @Override
                    public void onSafeNext(VoidObject voidObject) {
                        super.onSafeNext(voidObject);
                        // Same handling as quitClub, but for a dissolve request.
                        mView.hideClubLoading();
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        mView.onTipMsg(msg);
                    }
                }));
    }

    /**
     * On success the new avatar string is passed to showClubAvatar.
     */
    public void updateClubImg(String roomId, String avatar) {
        addSubscribe(NearbyBiz.updateClubImg(roomId, avatar)
                .subscribeWith(new BaseRequestObserver<VoidObject>() {

                    @Override
                    public void onSafeNext(VoidObject voidObject) {
                        super.onSafeNext(voidObject);
                        // The avatar comes from the captured method argument, because the response
                        // body is only a VoidObject.
                        mView.showClubAvatar(avatar);
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        mView.onTipMsg(msg);
                    }
                }));
    }
}
