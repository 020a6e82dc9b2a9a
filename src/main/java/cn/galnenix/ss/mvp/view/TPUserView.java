package cn.galnenix.ss.mvp.view;

import com.pingan.baselibs.base.mvp.view.BaseView;
import com.dalretec.modellib.data.model.TPUserInfo;

/**
 * The loading callback is separate from the data callback.
 */
public interface TPUserView extends BaseView {
    void hideTpLoading();

    /**
     * The position tells the view which row the user info belongs to.
     */
    void showTpUser(int position, TPUserInfo userInfo);
}
