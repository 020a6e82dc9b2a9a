/*
 * Loads profile data for a MineView. getUserInfo fetches user info and, on success, calls
 * loadUserExt, which fetches the extended info and shows it. loadMineMenu fetches the menu entity
 * on its own. The user info is never shown; it only gates the extended-info load.
 */
package cn.galnenix.ss.mvp.presenter;

import com.dalretec.modellib.biz.GlobalBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.MineMenuEntity;
import com.dalretec.modellib.data.model.UserExtInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.net.resp.BaseRequestObserver;
import com.dalretec.modellib.net.resp.BaseRespObserver;

import cn.galnenix.ss.mvp.view.MineView;
import com.pingan.baselibs.base.mvp.presenter.MvpPresenter;
import com.pingan.baselibs.utils.ToastUtil;

public class UserInfoPresenter extends MvpPresenter<MineView> {
    public UserInfoPresenter(MineView myView) {
        super(myView);
    }

    public void loadUserExt() {
        addSubscribe(UserBiz.getUserExt()
                .subscribeWith(new BaseRequestObserver() {

                    @Override
                    public void onNext(Object o) {
                        // The base onNext runs through super before the view gets the extended
                        // info, and no null check is made.
                        handleUserExt((UserExtInfo) o);
                    }

                    public void handleUserExt(UserExtInfo userExtInfo) {
                        super.onNext(userExtInfo);
                       mView.showUserExtInfo(userExtInfo);
                    }

                    @Override
                    public void onError(String msg) {
                        // A failure only reaches the base onError; the view is not told.
                        super.onError(msg);
                    }
                }));
    }

    public void getUserInfo(String uid) {
        addSubscribe(UserBiz.getMyUserInfo(uid)
                .toFlowable()
                .subscribeWith(new BaseRequestObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleUserInfo((UserInfo) o);
                    }

                    public void handleUserInfo(UserInfo userInfo) {
                        super.onNext(userInfo);
                        // Chaining here means extended info loads only after user info succeeds. A
                        // user-info error stops the chain, and the view hears nothing.
                        loadUserExt();
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                    }
                }));
    }

    public void loadMineMenu() {
        // This is subscribed directly rather than through addSubscribe, and its errors are shown
        // as a toast instead of going to the view.
        GlobalBiz.getMineMenu().subscribe(new BaseRespObserver() {
            @Override
            public void onSuccess(Object data) {
                handleMineMenu((MineMenuEntity) data);
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showPlainToast(msg);
            }

            public void handleMineMenu(MineMenuEntity menuEntity) {
                // The menu entity is passed to the view without a null check.
                mView.showMenuEntity(menuEntity);
            }
        });
    }
}
