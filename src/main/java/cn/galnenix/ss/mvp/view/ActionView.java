/*
 * View contract with a single callback signalling that a refresh has finished.
 */
package cn.galnenix.ss.mvp.view;

import com.pingan.baselibs.base.mvp.view.BaseView;

public interface ActionView extends BaseView {

    void onRefreshDone();
}
