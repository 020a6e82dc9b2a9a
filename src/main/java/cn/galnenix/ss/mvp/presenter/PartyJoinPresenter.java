package cn.galnenix.ss.mvp.presenter;

import com.pingan.baselibs.base.mvp.presenter.BasePresenter;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.data.model.ReportResult;
import com.dalretec.modellib.net.resp.BaseRequestObserver;
import cn.galnenix.ss.mvp.view.ReportSubmitView;

/**
 * Joins a party and reports the outcome to a ReportSubmitView.
 */
public class PartyJoinPresenter extends BasePresenter<ReportSubmitView> {

    public PartyJoinPresenter(ReportSubmitView mView) {
        super(mView);
    }

    /**
     * All five arguments go to bmParty in this order. The observer overrides onNext rather than
     * onSafeNext.
     */
    public void joinBmParty(String groupId, int partyId, int blacklist, int memberWarn, String partyName) {
        addSubscribe(NearbyBiz.bmParty(groupId, partyId, blacklist, memberWarn, partyName).toFlowable().subscribeWith(new BaseRequestObserver<ReportResult>() {
            @Override
            public void onNext(ReportResult reportResult) {
                super.onNext(reportResult);
                mView.showSubmitResult(reportResult);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                mView.showSubmitError(msg);
            }
        }));
    }
}
