/*
 * Sends an edited title and introduction for one club room to NearbyBiz. On success the ActionView
 * gets onRefreshDone; on failure it gets the error text as a tip message.
 */
package cn.galnenix.ss.mvp.presenter;

import com.pingan.baselibs.base.mvp.presenter.BasePresenter;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.net.resp.BaseRequestObserver;
import com.dalretec.modellib.net.resp.VoidObject;

import cn.galnenix.ss.mvp.view.ActionView;

public class ClubEditPresenter extends BasePresenter<ActionView> {

    public ClubEditPresenter(ActionView actionView) {
        super(actionView);
    }

    public void updateClubInfo(String roomId, String title, String intro) {
        addSubscribe(NearbyBiz.updateClubInfo(roomId, title, intro)
                .subscribeWith(new BaseRequestObserver<VoidObject>() {

                    @Override
                    public void onSafeNext(VoidObject voidObject) {
                        super.onSafeNext(voidObject);
                        // No updated data comes back, so the view is only told that the update
                        // finished.
                        mView.onRefreshDone();
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        mView.onTipMsg(msg);
                    }
                }));
    }
}
