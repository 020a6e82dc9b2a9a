/*
 * Submits a party sign-up for a ReportSubmitView as a single request registered with addSubscribe.
 */
package cn.galnenix.ss.mvp.presenter;

import com.pingan.baselibs.base.mvp.presenter.BasePresenter;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.data.model.ReportResult;
import com.dalretec.modellib.net.resp.BaseRequestObserver;
import cn.galnenix.ss.mvp.view.ReportSubmitView;

public class PartyJoinPresenter extends BasePresenter<ReportSubmitView> {

    public PartyJoinPresenter(ReportSubmitView view) {
        super(view);
    }

    /**
     * partyId, the numeric choices call, hotel and arriveTime, and the message go unchanged to
     * bmParty. The ReportResult reaches showSubmitResult through onNext, and errors go to
     * showSubmitError.
     */
    public void joinBmParty(String partyId, int call, int hotel, int arriveTime, String message) {
        addSubscribe(NearbyBiz.bmParty(partyId, call, hotel, arriveTime, message).toFlowable().subscribeWith(new BaseRequestObserver<ReportResult>() {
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
