package cn.galnenix.ss.mvp.presenter;

import com.pingan.baselibs.base.mvp.presenter.BasePresenter;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.net.resp.BaseRequestObserver;

import java.util.List;

import cn.galnenix.ss.mvp.view.MsgUserListView;

public class ClubMemberPresenter extends BasePresenter<MsgUserListView> {
    public ClubMemberPresenter(MsgUserListView view) {
        super(view);
    }

    public void loadClubMembers(String roomid) {

        addSubscribe(NearbyBiz.clubMember(roomid)
                .subscribeWith(new BaseRequestObserver<List<MsgUserInfo>>() {
                    @Override
                    public void onSafeNext(List<MsgUserInfo> response) {
                        super.onSafeNext(response);
                        mView.showMsgUsers(response);
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        mView.onTipMsg(msg);
                    }
                }));
    }

    /**
     * Uses the same roomid as loadClubMembers but a different endpoint. The two requests are
     * separate subscriptions, so their results arrive independently of each other.
     */
    public void loadActiveClubMembers(String roomid) {

        addSubscribe(NearbyBiz.clubActiveMember(roomid)
                .subscribeWith(new BaseRequestObserver<List<MsgUserInfo>>() {
                    @Override
                    public void onSafeNext(List<MsgUserInfo> response) {
                        super.onSafeNext(response);
                        mView.showMoreMsgUsers(response);
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        mView.onTipMsg(msg);
                    }
                }));
    }

}
