/*
 * A single callback telling the view that loaded data came back empty.
 */
package cn.galnenix.ss.mvp.view;

import com.pingan.baselibs.base.mvp.view.BaseView;

public interface EmptyActionView extends BaseView {

    void onDataEmpty();
}
