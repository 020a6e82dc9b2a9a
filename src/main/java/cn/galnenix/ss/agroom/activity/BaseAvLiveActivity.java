/*
 * Base screen for live rooms. It sets up the window, inflates and binds the subclass layout, then
 * fetches the init config asynchronously. Only after a successful fetch does it store the config
 * and call the subclass's init(). On destroy it releases resources through a hook and clears the
 * last combo gift preference.
 */
package cn.galnenix.ss.agroom.activity;

import android.os.Bundle;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.pingan.baselibs.base.RootActivity;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.pingan.baselibs.utils.StatusBarUtil;
import com.dalretec.modellib.biz.GlobalBiz;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.net.resp.BaseRespObserver;

public abstract class BaseAvLiveActivity extends RootActivity {
    /**
     * Set in onDestroy and checked by the config callback, so init() never runs on a destroyed
     * activity.
     */
    protected boolean destroyed = false;
    protected InitConfig initConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucent(this);
        // Must come before ButterKnife.bind, which needs the inflated views.
        setContentView(getContentViewId());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The last combo gift key is cleared when the screen opens and again in onDestroy, so no
        // value carries over between rooms.
        PropertiesUtil.getInstance().removeKey(PropertiesUtil.SpKey.LAST_COMBO_GIFT);
        ButterKnife.bind(this);
        initView();
        // If the fetch fails, onError does nothing, so initConfig stays null and init() is never
        // called.
        GlobalBiz.getInitConfig().subscribe(new BaseRespObserver<InitConfig>() {
            @Override
            public void onSuccess(InitConfig info) {
                handleInitConfig(info);
            }

            @Override
            public void onError(String msg) {
            }

            void handleInitConfig(InitConfig info) {
                super.onSuccess(info);
                if (destroyed) {
                    return;
                }
                BaseAvLiveActivity.this.initConfig = info;
                BaseAvLiveActivity.this.init();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Set before releaseResources, so a config reply that arrives afterwards is ignored.
        destroyed = true;
        releaseResources();
        super.onDestroy();
        PropertiesUtil.getInstance().removeKey(PropertiesUtil.SpKey.LAST_COMBO_GIFT);
    }

    /**
     * Empty by default; subclasses override it to free what they hold.
     */
    protected void releaseResources() {
    }

    protected abstract int getContentViewId();

    protected abstract void initView();

    protected abstract void init();

}
