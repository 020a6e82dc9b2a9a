/*
 * Drives a party detail screen for a ReportDetailView. It loads the detail counts and sends three
 * requests: cancel enrollment, withdraw the party, and verify a code. Every request is held
 * through addSubscribe. Cancel and withdraw report through the same showDetailResult and
 * showDetailWarning calls, so the view cannot tell them apart; verify uses showDetailSubmit and
 * showDetailTip.
 */
package cn.galnenix.ss.mvp.presenter;

import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.data.model.ReportResult;
import com.dalretec.modellib.net.resp.BaseRequestObserver;

import cn.galnenix.ss.mvp.view.ReportDetailView;
import com.pingan.baselibs.base.mvp.presenter.MvpPresenter;

import java.util.Map;

public class PartyPresenter extends MvpPresenter<ReportDetailView> {
    public PartyPresenter(ReportDetailView reportDetailView) {
        super(reportDetailView);
    }


    public void loadLugDetail(String party_id) {
        addSubscribe(NearbyBiz.getLugDetailFromNet(party_id)
                .subscribeWith(new BaseRequestObserver() {
                    @Override
                    public void onSafeNext(Object data) {
                        handleDetail((Map<String, String>) data);
                    }

                    public void handleDetail(Map<String, String> data) {
                        super.onSafeNext(data);
                        // The detail is a string-to-string map passed to the view whole. A null
                        // map reaches neither the view's success method nor its error method.
                        if (data != null) {
                            mView.showDetailCounts(data);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        mView.showDetailError(msg);
                    }
                }));
    }

    public void cancelEnrollment(String id) {
        addSubscribe(NearbyBiz.cancelEnroll(id)
                .toFlowable()
                .subscribeWith(new BaseRequestObserver() {
                    // onNext is overridden here, so the base onNext runs only through the explicit
                    // super call in handleEnrollResult, before the view call. The result is not
                    // null-checked.
                    @Override
                    public void onNext(Object data) {
                        handleEnrollResult((ReportResult) data);
                    }

                    @Override
                    public void onError(String msg) {
                        // Failures run the base onError first, then show a warning on the view.
                        super.onError(msg);
                        mView.showDetailWarning(msg);
                    }

                    public void handleEnrollResult(ReportResult result) {
                        super.onNext(result);
                        mView.showDetailResult(result);

                    }
                }));
    }

    //撤销活动
    public void withdrawParty(String id) {
        addSubscribe(NearbyBiz.cancelParty(id)
                .toFlowable()
                .subscribeWith(new BaseRequestObserver() {
                    @Override
                    public void onNext(Object data) {
                        // Handled the same way as cancelEnrollment: the base onNext runs first,
                        // then showDetailResult.
                        handleWithdrawResult((ReportResult) data);
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        mView.showDetailWarning(msg);
                    }

                    public void handleWithdrawResult(ReportResult result) {
                        super.onNext(result);
                        mView.showDetailResult(result);
                    }
                }));
    }

    //校验活动
    public void verifyPartyCode(String partyId,String code) {
        addSubscribe(NearbyBiz.verifyParty(partyId, code)
                .toFlowable()
                .subscribeWith(new BaseRequestObserver() {
                    @Override
                    public void onNext(Object data) {
                        // Verification results go to showDetailSubmit, and failures to
                        // showDetailTip, keeping them apart from cancel and withdraw outcomes.
                        handleVerifyResult((ReportResult) data);
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        mView.showDetailTip(msg);
                    }

                    public void handleVerifyResult(ReportResult result) {
                        super.onNext(result);
                        mView.showDetailSubmit(result);
                    }
                }));
    }
}
