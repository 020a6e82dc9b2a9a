/*
 * Fragment view that takes one prompt string to display.
 */
package cn.galnenix.ss.mvp.view;

import com.pingan.baselibs.base.mvp.view.BaseFragmentView;

public interface PromptView extends BaseFragmentView {

    void showPrompt(String prompt);
}
