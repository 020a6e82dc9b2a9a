/*
 * Uploads a party image and creates a party for a ReportView. Each action is a single request
 * registered with addSubscribe, and its result reaches the view through an onNext override. The
 * presenter keeps no state between the two calls.
 */
package cn.galnenix.ss.mvp.presenter;

import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.data.model.ReportResult;
import com.dalretec.modellib.net.resp.BaseRequestObserver;
import com.pingan.baselibs.base.mvp.presenter.BasePresenter;
import cn.galnenix.ss.mvp.view.ReportView;

public class PartyCreatePresenter extends BasePresenter<ReportView> {

    public PartyCreatePresenter(ReportView view) {
        super(view);
    }

    /**
     * This overrides onNext rather than onSafeNext. The server string goes to showUploadedImage.
     */
    public void uploadParty(String imagePath, String name) {
        // Failures go to showReportTip, which is separate from the showReportError that
        // createParty uses.
        addSubscribe(NearbyBiz.uploadParty(imagePath, name).toFlowable().subscribeWith(new BaseRequestObserver<String>() {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                mView.showUploadedImage(s);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                mView.showReportTip(msg);
            }
        }));
    }

    /**
     * All fifteen arguments go in the same order to NearbyBiz.createParty, and no int flag is
     * checked here. The ReportResult goes to showReportResult, and an error message goes to
     * showReportError.
     */
    public void createParty(String courseAddress, String description, String title, int isOpen, String imgUrl, String memberPhone, String memberName, String party, String relatedPhone, String joinPhone, int partyType, int memberLimit, int feesType, int warnType, int isJoinedParty) {
        addSubscribe(NearbyBiz.createParty(courseAddress, description, title, isOpen, imgUrl, memberPhone, memberName, party, relatedPhone, joinPhone, partyType, memberLimit, feesType, warnType, isJoinedParty).toFlowable().subscribeWith(new BaseRequestObserver<ReportResult>() {

            @Override
            public void onNext(ReportResult reportResult) {
                super.onNext(reportResult);
                mView.showReportResult(reportResult);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                mView.showReportError(msg);
            }
        }));
    }
}
