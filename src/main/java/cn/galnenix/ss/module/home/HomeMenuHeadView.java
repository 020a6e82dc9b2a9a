/*
 * Header view with three image buttons: rank and invite open fixed web pages, and the third opens
 * the share screen. When the cached config reports a limited account, the rank block is hidden.
 */
package cn.galnenix.ss.module.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.galnenix.ss.Navigator;
import cn.galnenix.ss.R;

import com.luck.picture.lib.tools.DoubleUtils;
import com.pingan.baselibs.base.BaseFrameView;
import com.dalretec.modellib.data.db.DbCacheManager;

public class HomeMenuHeadView extends BaseFrameView implements View.OnClickListener{
    public HomeMenuHeadView(Context context) {
        super(context);
    }

    public HomeMenuHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeMenuHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getViewId() {
        return R.layout.view_home_menu_header;
    }

    @Override
    protected void init() {
        super.init();
        findViewById(R.id.iv_rank).setOnClickListener(this);
        findViewById(R.id.iv_supei).setOnClickListener(this);
        findViewById(R.id.iv_invite).setOnClickListener(this);

        if (DbCacheManager.getInstance().limited()) {
            findViewById(R.id.rank_rl).setVisibility(INVISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        if(view.getId() == R.id.iv_rank){
            Navigator.openWebPage(getContext(), "https://api.example/user/topusers.php", null, true);
        }
        if(view.getId() == R.id.iv_invite){
            Navigator.openWebPage(getContext(), "https://api.example/pay/share.php", getContext().getString(R.string.share), true);
        }
        if(view.getId() == R.id.iv_supei){
            Navigator.openShare(getContext(),null,null);
        }
    }
}
