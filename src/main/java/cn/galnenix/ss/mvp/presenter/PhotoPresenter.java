/*
 * Sends an album photo update and a head image upload, and passes each result or error message to
 * the PhotoManageView. The presenter is built with no view argument, so mView is whatever the base
 * class holds when a result arrives.
 */
package cn.galnenix.ss.mvp.presenter;

import android.util.Log;

import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.MPhotoList;
import com.dalretec.modellib.net.resp.BaseRequestObserver;

import cn.galnenix.ss.mvp.view.PhotoManageView;
import com.pingan.baselibs.base.mvp.presenter.MvpPresenter;

public class PhotoPresenter extends MvpPresenter<PhotoManageView> {
    public void setPhoto(String photos) {
        addSubscribe(UserBiz.album_photo(photos)
                .toFlowable()
                .subscribeWith(new BaseRequestObserver() {
                    @Override
                    public void onSafeNext(Object data) {
                        handlePhotoList((MPhotoList) data);
                    }

                    public void handlePhotoList(MPhotoList photoModels) {
                        // The size of the returned photo list is logged first, so both photoModels
                        // and its data list must be non-null here.
                        Log.i("删除照片结果", "onSafeNext:======== " + photoModels.data.size());
                       mView.showPhotoList(photoModels);
                    }

                    @Override
                    public void onError(String msg) {
                       // Neither error path in this presenter calls the base onError; failures go
                       // only to the view.
                       mView.managePhotoError(msg);
                    }
                }));
    }

    public void setHeard(String path) {
        addSubscribe(UserBiz.uploadHeard(path)
                .toFlowable()
                .subscribeWith(new BaseRequestObserver<String>() {
                    @Override
                    public void onSafeNext(String data) {
                       // The upload's String result is handed to the view unchanged.
                       mView.heardSuccess(data);
                    }

                    @Override
                    public void onError(String msg) {
                       mView.heardError(msg);
                    }
                }));
    }


    public PhotoPresenter() {
        super();
    }
}
