/*
 * Two callbacks: one sets the message user list, one passes more entries for it.
 */
package cn.galnenix.ss.mvp.view;

import com.pingan.baselibs.base.mvp.view.BaseView;
import com.dalretec.modellib.data.model.MsgUserInfo;

import java.util.List;

public interface MsgUserListView extends BaseView {
    void showMsgUsers(List<MsgUserInfo> list);

    void showMoreMsgUsers(List<MsgUserInfo> list);
}
