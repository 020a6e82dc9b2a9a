package cn.galnenix.ss.mvp.presenter;

import com.pingan.baselibs.base.mvp.presenter.BasePresenter;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.Friend;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.net.resp.BaseRequestObserver;
import com.dalretec.modellib.net.resp.VoidObject;

import java.util.ArrayList;
import java.util.List;

import cn.galnenix.ss.mvp.view.FriendsView;

public class FriendSearchPresenter extends BasePresenter<FriendsView> {
    public FriendSearchPresenter(FriendsView view) {
        super(view);
    }

    /**
     * 根据编号查询用户信息
     *
     */
    public void searchUser(final String rabid) {
        addSubscribe(UserBiz.requestUserInfoByUsername(rabid).toFlowable().subscribeWith(new BaseRequestObserver<UserInfo>() {
            @Override
            public void onSafeNext(UserInfo response) {
                super.onSafeNext(response);
                // A null user leads to no view call at all.
                if(response != null){
                    // Only the seven shown fields are copied. Wrapping the result in a one-element
                    // list lets the search hit reuse the friend-list display path.
                    Friend friend = new Friend();
                    friend.nickname = response.nickname;
                    friend.userid = response.userid;
                    friend.avatar = response.avatar;
                    friend.signtext = response.signtext;
                    friend.age = response.age;
                    friend.gender = response.gender;
                    friend.tags_name = response.tags_name;
                    List<Friend> retFriends = new ArrayList<Friend>();
                    retFriends.add(friend);
                    mView.showFriendList(retFriends);
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                // The message names the query, e.g. rabid "1001" with error "not found" gives
                // 搜索"1001"结果：not found.
                mView.showFriendError(String.format("搜索\"%s\"结果：%s",rabid,msg));
            }
        }));
    }

    public void loadFriends(String offset, String attention) {
        // The page size is fixed at 40 and sent as a string like the other parameters. offset and
        // attention are passed through unchanged, and errors reach no view method.
        addSubscribe(UserBiz.getFriendList(offset, attention, String.valueOf(40))
                .subscribeWith(new BaseRequestObserver<List<Friend>>() {
                    @Override
                    public void onSafeNext(List<Friend> response) {
                        super.onSafeNext(response);
                        mView.showFriendList(response);
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                    }
                }));
    }

    /**
     * 邀请用户加入群
     *
     */
    public void inviteToClub(String uid,String roomid) {

        addSubscribe(NearbyBiz.sendClubInvite(uid,roomid)
                .subscribeWith(new BaseRequestObserver<VoidObject>() {
                    @Override
                    public void onSafeNext(VoidObject response) {
                        super.onSafeNext(response);
                        // The success text is a fixed string, and the VoidObject body is not read.
                        mView.onTipMsg("发送邀请成功");
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        mView.onTipMsg(msg);
                    }
                }));
    }
}
