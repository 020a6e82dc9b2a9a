/*
 * A single callback that hands the view the detail result of a red packet.
 */
package cn.galnenix.ss.mvp.view;

import com.pingan.baselibs.base.mvp.view.BaseView;
import com.dalretec.modellib.data.model.RedPacketDetailResult;

public interface RedPacketDetailView  extends BaseView {
    void showRedPacketDetail(RedPacketDetailResult result);
}
