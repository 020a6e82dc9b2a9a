/*
 * Fetches a range of friends for a FriendListView. The list goes to showFriends, or the error text
 * goes to onTipMsg.
 */
package cn.galnenix.ss.mvp.presenter;

import com.pingan.baselibs.base.mvp.presenter.BasePresenter;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.data.model.Friend;
import com.dalretec.modellib.net.resp.BaseRequestObserver;
import cn.galnenix.ss.mvp.view.FriendListView;

import java.util.List;

public class FriendListPresenter extends BasePresenter<FriendListView> {
    public FriendListPresenter(FriendListView view) {
        super(view);
    }

    /**
     * start and end go unchanged to getFriendListTopFromNet, whose result is subscribed directly
     * without the toFlowable step the other presenters use.
     */
    public void loadFriendList(int start,int end) {
        addSubscribe(NearbyBiz.getFriendListTopFromNet(start,end)
                .subscribeWith(new BaseRequestObserver<List<Friend>>() {
                    @Override
                    public void onSafeNext(List<Friend> friends) {
                        super.onSafeNext(friends);
                        mView.showFriends(friends);
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        mView.onTipMsg(msg);
                    }
                }));
    }
}
