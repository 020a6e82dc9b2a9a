/*
 * Loads one page of LugModel items filtered by order type and region, then shows either the list
 * or the error message on the LugListView.
 */
package cn.galnenix.ss.mvp.presenter;

import android.util.Log;

import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.data.model.dynamic.LugModel;
import com.dalretec.modellib.net.resp.BaseRequestObserver;

import cn.galnenix.ss.mvp.view.LugListView;
import com.pingan.baselibs.base.mvp.presenter.MvpPresenter;

import java.util.List;

public class LugListPresenter extends MvpPresenter<LugListView> {
    public LugListPresenter(LugListView lugListView) {
        super(lugListView);
    }

    public void loadLugList(int ordertype, String region, String page_no) {
        // Choosing "全国" sends an empty region string. region must be non-null, because equals is
        // called on it.
        region = region.equals("全国") ? "" : region;
        Log.d("wwwdd", "getListData: " + ordertype + "---" + region + "===" + page_no);
        // A new request replaces the one in flight, so a late page never lands after a refresh.
        unSubscribe();
        addSubscribe(NearbyBiz.getLugListFromNet(ordertype, 40, region, page_no)
                .subscribeWith(new BaseRequestObserver() {
                    @Override
                    public void onSafeNext(Object data) {
                        handleLugList((List<LugModel>) data);
                    }

                    public void handleLugList(List<LugModel> lugModels) {
                        // The base onSafeNext still runs first. A null list skips the view update
                        // and shows no error either.
                        super.onSafeNext(lugModels);
                        if (lugModels != null) {
                            mView.showLugList(lugModels);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        // The base onError runs before the view receives the message.
                        mView.showLugError(msg);
                    }
                }));
    }
}
