package cn.galnenix.ss.mvp.view;

import com.pingan.baselibs.base.mvp.view.BaseView;
import com.dalretec.modellib.data.model.TPUserInfo;

/**
 * The loading callback is separate from the data callback.
 */
public interface TPUserView extends BaseView {
    void hideTpLoading();

    /**
     * setinfo is the login reply's flag; 1 means the profile still has to be set.
     */
    void showTpUser(int setinfo, TPUserInfo userInfo);
}
