/*
 * Loads the detail of one red packet for a RedPacketDetailView.
 */
package cn.galnenix.ss.mvp.presenter;

import com.pingan.baselibs.base.mvp.presenter.BasePresenter;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.RedPacketDetailResult;
import com.dalretec.modellib.net.resp.BaseRequestObserver;
import cn.galnenix.ss.mvp.view.RedPacketDetailView;

public class RedPacketDetailPresenter extends BasePresenter<RedPacketDetailView> {

    public RedPacketDetailPresenter(RedPacketDetailView view) {
        super(view);
    }

    public void loadRedPacketDetail(String wrapId) {
        // The current time in milliseconds is sent as a decimal string and is taken fresh on each
        // call, so two calls a moment apart send different values.
        String timeStamp = String.valueOf(System.currentTimeMillis());
        // After the base observer runs, the detail goes to showRedPacketDetail and error text goes
        // to onTipMsg.
        addSubscribe(UserBiz.getPacketDetail(wrapId, timeStamp)
                .subscribeWith(new BaseRequestObserver<RedPacketDetailResult>() {
                    @Override
                    public void onSafeNext(RedPacketDetailResult info) {
                        super.onSafeNext(info);
                        mView.showRedPacketDetail(info);
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        mView.onTipMsg(msg);
                    }
                }));
    }
}
