/*
 * A single callback that hands the view a list of Friend models to show.
 */
package cn.galnenix.ss.mvp.view;

import com.pingan.baselibs.base.mvp.view.BaseView;
import com.dalretec.modellib.data.model.Friend;

import java.util.List;

public interface FriendListView extends BaseView {
    void showFriends(List<Friend> friends);
}
