/*
 * Runs two club requests through NearbyBiz for a ClubApplyView. One applies to a club and shows
 * the returned apply list; the other requests an invite option and uses the reply only as a
 * success signal. Both observers are subscribed directly, without the toFlowable step the other
 * presenters use, and registered with addSubscribe. Failures of either request end in onTipMsg.
 */
package cn.galnenix.ss.mvp.presenter;

import com.pingan.baselibs.base.mvp.presenter.BasePresenter;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.data.model.avclub.ClubInviteOptionInfo;
import com.dalretec.modellib.data.model.club.ClubApplyResult;
import com.dalretec.modellib.net.resp.BaseRequestObserver;

import cn.galnenix.ss.mvp.view.ClubApplyView;

public class ClubPresenter extends BasePresenter<ClubApplyView> {

    public ClubPresenter(ClubApplyView view) {
        super(view);
    }

    public void applyToClub(String targetId) {
        addSubscribe(NearbyBiz.clubApply(targetId)
                .subscribeWith(new BaseRequestObserver<ClubApplyResult>() {
                    @Override
                    public void onSafeNext(ClubApplyResult clubApplyResult) {
                        super.onSafeNext(clubApplyResult);
                        // Nothing is shown when the result or its applyInfoList is null, so the
                        // view never receives a null list from here.
                        if (clubApplyResult != null && clubApplyResult.applyInfoList != null) {
                            mView.showApplyList(clubApplyResult.applyInfoList);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        mView.onTipMsg(msg);
                    }
                }));
    }

    public void loadInviteOption(String clubId, final String inviteType, final int position) {
        addSubscribe(NearbyBiz.clubInviteOption(clubId, inviteType)
                .subscribeWith(new BaseRequestObserver<ClubInviteOptionInfo>() {
                    @Override
                    public void onSafeNext(ClubInviteOptionInfo clubInviteOptionInfo) {
                        super.onSafeNext(clubInviteOptionInfo);
                        // The ClubInviteOptionInfo body is ignored. The captured inviteType and
                        // position are handed back so the view knows which option and which item
                        // succeeded.
                        mView.onApplyResult(inviteType, position);
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        mView.onTipMsg(msg);
                    }
                }));
    }
}
