/*
 * One callback that hands the view a hint string to show.
 */
package cn.galnenix.ss.mvp.view;

import com.pingan.baselibs.base.mvp.view.BaseView;

public interface TipView  extends BaseView {
    void showHint(String content);
}
