/*
 * Asks the server for upgrade information and hands it to an UpgradeView.
 */
package cn.galnenix.ss.mvp.presenter;

import com.pingan.baselibs.base.mvp.presenter.BasePresenter;
import com.dalretec.modellib.biz.GlobalBiz;
import com.dalretec.modellib.data.model.InitConfig_Upgrade;
import com.dalretec.modellib.net.resp.BaseRequestObserver;
import cn.galnenix.ss.mvp.view.UpgradeView;

public class UpgradePresenter extends BasePresenter<UpgradeView> {

    public UpgradePresenter(UpgradeView view) {
        super(view);
    }

    /**
     * Each call starts a new request. The InitConfig_Upgrade result goes to showUpgradeInfo and
     * any error text to onTipMsg, with the base handlers run first.
     */
    public void checkUpgrade() {
        addSubscribe(GlobalBiz.upgradeInfo().toFlowable()
                .subscribeWith(new BaseRequestObserver<InitConfig_Upgrade>() {
                    @Override
                    public void onSafeNext(InitConfig_Upgrade upgrade) {
                        super.onSafeNext(upgrade);
                        mView.showUpgradeInfo(upgrade);
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        mView.onTipMsg(msg);
                    }
                }));
    }
}
