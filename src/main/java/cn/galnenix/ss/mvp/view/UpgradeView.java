/*
 * Passes an InitConfig_Upgrade value to the view for display.
 */
package cn.galnenix.ss.mvp.view;

import com.pingan.baselibs.base.mvp.view.BaseView;
import com.dalretec.modellib.data.model.InitConfig_Upgrade;

public interface UpgradeView extends BaseView {
    void showUpgradeInfo(InitConfig_Upgrade upgrade);
}
