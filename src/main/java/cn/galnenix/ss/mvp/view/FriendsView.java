/*
 * Shows a Friend list or an error text, through two separate callbacks.
 */
package cn.galnenix.ss.mvp.view;

import com.pingan.baselibs.base.mvp.view.BaseView;
import com.dalretec.modellib.data.model.Friend;

import java.util.List;

public interface FriendsView extends  BaseView {
    void showFriendList(List<Friend> list);

    void showFriendError(String error);
}
