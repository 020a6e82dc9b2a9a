/*
 * Loads lists of users for a UserListView from two sources: the paged friend list and the members
 * of one club. Both calls feed the same showUserList and showUserError callbacks, so the view
 * cannot tell which source answered, and one screen can serve either list.
 */
package cn.galnenix.ss.mvp.presenter;

import com.pingan.baselibs.base.mvp.presenter.BasePresenter;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.net.resp.BaseRequestObserver;

import cn.galnenix.ss.mvp.view.UserListView;

import java.util.List;

public class FriendListPresenter2 extends BasePresenter<UserListView> {

    public FriendListPresenter2(UserListView view) {
        super(view);
    }

    /**
     * page and size are turned into strings for the request, so page 2 with size 20 is sent as "2"
     * and "20".
     */
    public void loadFriendList(int page, int size) {
        this.addSubscribe(UserBiz.getFriendList(String.valueOf(page), String.valueOf(size)).subscribeWith(
                new BaseRequestObserver<List<MsgUserInfo>>() {

                    @Override
                    public void onSafeNext(List<MsgUserInfo> msgUserInfos) {
                        super.onSafeNext(msgUserInfos);
                        mView.showUserList(msgUserInfos);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        super.onError(errorMsg);
                        mView.showUserError(errorMsg);
                    }
                }));
    }

    /**
     * The club id is sent as given, and an error message goes to the view unchanged.
     */
    public void loadClubMembers(String clubId) {
        this.addSubscribe(NearbyBiz.clubMember(clubId).subscribeWith(
                new BaseRequestObserver<List<MsgUserInfo>>() {

                    @Override
                    public void onSafeNext(List<MsgUserInfo> msgUserInfos) {
                        super.onSafeNext(msgUserInfos);
                        mView.showUserList(msgUserInfos);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        super.onError(errorMsg);
                        mView.showUserError(errorMsg);
                    }
                }));
    }
}
