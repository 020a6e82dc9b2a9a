/*
 * Photo management view: a photo list plus error and success strings, with heard errors and photo
 * management errors kept apart.
 */
package cn.galnenix.ss.mvp.view;

import com.pingan.baselibs.base.mvp.view.BaseView;
import com.dalretec.modellib.data.model.MPhotoList;

public interface PhotoManageView extends BaseView {
    void showPhotoList(MPhotoList mPhotoList);

    void heardError(String errorMsg);

    void heardSuccess(String successMsg);

    void managePhotoError(String errorMsg);
}
