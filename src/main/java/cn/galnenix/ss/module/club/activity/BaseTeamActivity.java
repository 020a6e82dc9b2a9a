/*
 * Abstract activity base whose avatar-click hook does nothing unless a subclass overrides it.
 */
package cn.galnenix.ss.module.club.activity;

import com.pingan.baselibs.base.BaseActivity;

public abstract class BaseTeamActivity extends BaseActivity {
    public void onAvatarClick(String uid) {}
}
