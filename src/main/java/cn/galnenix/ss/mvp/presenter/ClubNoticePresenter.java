/*
 * Sends an edited notice (title, content and localIds) for one club through NearbyBiz and reports
 * the outcome to an EmptyActionView.
 */
package cn.galnenix.ss.mvp.presenter;

import com.pingan.baselibs.base.mvp.presenter.BasePresenter;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.net.resp.BaseRequestObserver;
import com.dalretec.modellib.net.resp.VoidObject;

import cn.galnenix.ss.mvp.view.EmptyActionView;

public class ClubNoticePresenter extends BasePresenter<EmptyActionView> {
    public ClubNoticePresenter(EmptyActionView view) {
        super(view);
    }

    /**
     * All four arguments go to clubUpdateNotice exactly as given. No null or empty checks happen
     * here.
     */
    public void updateClubNotice(String clubId, String title, String content, String localIds) {
        addSubscribe(NearbyBiz.clubUpdateNotice(clubId, title, content, localIds)
            .toFlowable()
            .subscribeWith(new BaseRequestObserver<VoidObject>() {
                @Override
                public void onSafeNext(VoidObject voidObject) {
                    super.onSafeNext(voidObject);
                    // The VoidObject reply carries no data, so success is signalled through
                    // onDataEmpty. Errors reach onTipMsg as text.
                    mView.onDataEmpty();
                }

                @Override
                public void onError(String msg) {
                    super.onError(msg);
                    mView.onTipMsg(msg);
                }
            }));
    }
}
