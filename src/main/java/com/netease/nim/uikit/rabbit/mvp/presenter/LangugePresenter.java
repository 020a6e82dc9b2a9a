package com.netease.nim.uikit.rabbit.mvp.presenter;

import com.pingan.baselibs.base.mvp.presenter.BasePresenter;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.ReportResult;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.netease.nim.uikit.rabbit.mvp.mvpview.LangugeMvpView;

import java.util.Map;

/**
 * Adds a photo to the common phrases: uploads the picked image, then saves its url as an
 * "image" phrase.
 */
public class LangugePresenter extends BasePresenter<LangugeMvpView> {

    public LangugePresenter(LangugeMvpView view) {
        super(view);
    }

    /**
     * Uploads the image at path; the url comes back in heardSuccess.
     */
    public void setHeard(String path) {
        UserBiz.uploadHelloPhoto(path).subscribe(new BaseRespObserver<String>() {
            @Override
            public void onSuccess(String url) {
                if (mView != null) {
                    mView.heardSuccess(url);
                }
            }

            @Override
            public void onError(String msg) {
                if (mView != null) {
                    mView.heardError(msg);
                }
            }
        });
    }

    /**
     * Saves the uploaded image url as a photo phrase.
     */
    public void setPhoto(String url) {
        UserBiz.addfulllanguge("", "image", url, 0).subscribe(new BaseRespObserver<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> data) {
                if (mView != null) {
                    ReportResult result = new ReportResult();
                    result.info = data != null ? data.get("info") : null;
                    mView.managePhotoSuccess(result);
                }
            }

            @Override
            public void onError(String msg) {
                if (mView != null) {
                    mView.managePhotoError(msg);
                }
            }
        });
    }
}
