/*
 * Delivers a list of MyGift entries and, separately, a UserInfo for the view to show.
 */
package cn.galnenix.ss.mvp.view;

import com.pingan.baselibs.base.mvp.view.BaseView;
import com.dalretec.modellib.data.model.MyGift;
import com.dalretec.modellib.data.model.UserInfo;

import java.util.List;

public interface GiftView extends  BaseView {
    void showGifts(List<MyGift> gifts);

    void showGiftUser(UserInfo userInfo);
}
