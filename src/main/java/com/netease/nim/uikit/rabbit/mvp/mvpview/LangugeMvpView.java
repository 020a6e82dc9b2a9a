package com.netease.nim.uikit.rabbit.mvp.mvpview;

import com.pingan.baselibs.base.mvp.BaseView;
import com.dalretec.modellib.data.model.ReportResult;

/**
 * The common-phrases screen as its presenter sees it: a photo upload (heard*) and saving the
 * photo as a phrase (managePhoto*).
 */
public interface LangugeMvpView extends BaseView {

    void heardSuccess(String url);

    void heardError(String msg);

    void managePhotoSuccess(ReportResult result);

    void managePhotoError(String msg);
}
