/*
 * Creates a club through NearbyBiz and then initializes the room the server returns, reporting to
 * a TipView. createClub starts the chain, and its success callback passes the returned roomid to
 * initClub. The two requests therefore run in that order, and initClub runs only after a non-null
 * create result. Errors from either request are shown as tip messages, and both subscriptions are
 * registered through addSubscribe.
 */
package cn.galnenix.ss.mvp.presenter;

import android.text.TextUtils;

import com.pingan.baselibs.base.mvp.presenter.BasePresenter;
import com.pingan.baselibs.utils.JsonUtil;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.data.model.club.ClubCreateInfo;
import com.dalretec.modellib.data.model.club.ClubInitInfo;
import com.dalretec.modellib.net.resp.BaseRequestObserver;

import cn.galnenix.ss.mvp.view.TipView;

public class ClubCreatePresenter extends BasePresenter<TipView> {

    public ClubCreatePresenter(TipView view) {
        super(view);
    }

    public void createClub(String title, String imagePath) {
        // An empty or null imagePath uses the overload that takes only a title.
        addSubscribe((TextUtils.isEmpty(imagePath) ? NearbyBiz.createClub(title) : NearbyBiz.createClub(title, imagePath))
                .toFlowable()
                .subscribeWith(new BaseRequestObserver<ClubCreateInfo>() {

                    @Override
                    public void onSafeNext(ClubCreateInfo clubCreateInfo) {
                        // Delegates to handleCreateInfo, which calls super.onSafeNext itself
                        // before it branches on the result.
                        handleCreateInfo(clubCreateInfo);

                    }

                    public void handleCreateInfo(ClubCreateInfo data) {
                        super.onSafeNext(data);
                        if (data != null) {
                            // The roomid from the create response is the only input to the
                            // follow-up init request.
                            initClub(data.roomid);
                        } else {
                            // A null create result shows an empty tip and does not start
                            // initialization.
                            mView.onTipMsg("");
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        mView.onTipMsg(msg);
                    }
                }));
    }

    /**
     * Reached only from createClub's success path, with the room id the server just returned.
     */
    private void initClub(String roomId) {
        addSubscribe(NearbyBiz.initClub(roomId)
                .toFlowable()
                .subscribeWith(new BaseRequestObserver<ClubInitInfo>() {
                    @Override
                    public void onSafeNext(ClubInitInfo data) {
                        handleClubInitInfo(data);
                    }

                    public void handleClubInitInfo(ClubInitInfo initInfo) {
                        super.onSafeNext(initInfo);
                        if (initInfo == null) {
                            // A null init result is replaced with an empty ClubInitInfo, so the
                            // view still receives JSON that carries the room id.
                            initInfo = new ClubInitInfo();
                        }
                        // The captured roomId parameter overwrites whatever room id the response
                        // held.
                        initInfo.roomId = roomId;
                        // The view receives the init info serialized to a JSON string, not the
                        // object itself.
                        mView.showHint(JsonUtil.toJson(initInfo));
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        mView.onTipMsg(msg);
                    }
                }));
    }

}
