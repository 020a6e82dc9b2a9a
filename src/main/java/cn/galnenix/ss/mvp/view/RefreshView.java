/*
 * One callback telling the view that a load has finished.
 */
package cn.galnenix.ss.mvp.view;

import com.pingan.baselibs.base.mvp.view.BaseView;

public interface RefreshView  extends BaseView {

    void onLoadDone();
}
