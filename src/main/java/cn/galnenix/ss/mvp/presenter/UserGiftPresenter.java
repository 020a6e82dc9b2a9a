/*
 * Shows a user's profile and received gifts on a GiftView through two chained requests. The user
 * is fetched first, either as the signed-in user or as another user. flatMap then asks GiftBiz for
 * that user's gifts, so the gift request is made only after a successful user fetch, and an error
 * in either step reaches onError.
 */
package cn.galnenix.ss.mvp.presenter;

import com.pingan.baselibs.base.mvp.presenter.BasePresenter;
import com.dalretec.modellib.biz.GiftBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.MyGift;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.net.resp.BaseRequestObserver;

import cn.galnenix.ss.mvp.view.GiftView;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.List;

public class UserGiftPresenter extends BasePresenter<GiftView> {

    public UserGiftPresenter(GiftView view) {
        super(view);
    }

    public void loadUserGifts(final String userId, boolean self) {

        Single<UserInfo> fetchUser;
        // self picks getMyUserInfo and otherwise requestUserInfo; both are given the same id.
        if (self) {
            fetchUser = UserBiz.getMyUserInfo(userId);
        } else {
            fetchUser = UserBiz.requestUserInfo(userId);
        }

        this.addSubscribe(fetchUser.flatMap(new Function<UserInfo, SingleSource<List<MyGift>>>() {

            @Override
            public SingleSource<List<MyGift>> apply(UserInfo userInfo) throws Exception {

                // The user is shown before the gift request starts, so if that request fails, the
                // profile stays on screen with no gifts. The values 6 and 0 are passed to usergift
                // as is.
                mView.showGiftUser(userInfo);

                return GiftBiz.usergift(userId, 6, 0);
            }
        }).toFlowable().subscribeWith(
                new BaseRequestObserver<List<MyGift>>() {

                    @Override
                    public void onNext(List<MyGift> myGifts) {
                        super.onNext(myGifts);
                        mView.showGifts(myGifts);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        super.onError(errorMsg);
                    }
                }));
    }
}
