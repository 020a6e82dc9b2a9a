/*
 * Fragment view for the mine screen: extended user info and a menu entity, each through its own
 * call.
 */
package cn.galnenix.ss.mvp.view;

import com.pingan.baselibs.base.mvp.view.BaseFragmentView;
import com.dalretec.modellib.data.model.MineMenuEntity;
import com.dalretec.modellib.data.model.UserExtInfo;

public interface MineView extends BaseFragmentView {

    void showUserExtInfo(UserExtInfo userExtInfo);

    void showMenuEntity(MineMenuEntity menuEntity);
}
