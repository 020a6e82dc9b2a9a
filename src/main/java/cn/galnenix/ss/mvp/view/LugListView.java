/*
 * Passes a list of LugModel items to show, or an error string instead.
 */
package cn.galnenix.ss.mvp.view;

import com.pingan.baselibs.base.mvp.view.BaseView;
import com.dalretec.modellib.data.model.dynamic.LugModel;

import java.util.List;

public interface LugListView extends BaseView {

    void showLugList(List<LugModel> list);

    void showLugError(String error);
}
