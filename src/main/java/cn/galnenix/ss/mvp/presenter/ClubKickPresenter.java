/*
 * Asks the server to remove one user from a club and reports the outcome to the refresh view:
 * success calls onLoadDone, and failure shows the server's error text as a tip. The request is
 * registered through addSubscribe so the presenter tracks it.
 */
package cn.galnenix.ss.mvp.presenter;

import com.pingan.baselibs.base.mvp.presenter.BasePresenter;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.net.resp.BaseRequestObserver;
import com.dalretec.modellib.net.resp.VoidObject;

import cn.galnenix.ss.mvp.view.RefreshView;

public class ClubKickPresenter extends BasePresenter<RefreshView> {
    public ClubKickPresenter(RefreshView view) {
        super(view);
    }

    public void kickFromClub(String uid, String roomid) {
        addSubscribe(NearbyBiz.clubKickOut(uid, roomid).subscribeWith(new BaseRequestObserver<VoidObject>() {

            @Override
            public void onSafeNext(VoidObject response) {
                super.onSafeNext(response);
                mView.onLoadDone();
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                mView.onTipMsg(msg);
            }
        }));
    }
}
