/*
 * Shows a list of MsgUserInfo entries, or an error message string in its place.
 */
package cn.galnenix.ss.mvp.view;

import com.pingan.baselibs.base.mvp.view.BaseView;
import com.dalretec.modellib.data.model.MsgUserInfo;

import java.util.List;

public interface UserListView extends  BaseView {
    void showUserList(List<MsgUserInfo> list);

    void showUserError(String errorMsg);
}
