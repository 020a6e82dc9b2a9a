/*
 * Extends the base activity with empty init and view hooks and a layout id of zero.
 */
package cn.galnenix.ss.ui.activity;

import com.pingan.baselibs.base.BaseActivity;

public class EditUserInfoActivity extends BaseActivity {

    @Override
    public void init() {

    }

    @Override
    public int getContentViewId() {
        return 0;
    }

    @Override
    public void initView() {

    }
}
