/*
 * Renders personal-page menu entries as a label plus a remotely loaded icon, and dispatches each
 * tap by the entry's tag string. A tap may open a fixed web page, an activity, the navigator's
 * screens or a one-to-one chat. The user info and init config are read once in the constructor,
 * and every later click reuses those snapshots. Taps are throttled by a shared fast-double-click
 * check, and tags that match no case do nothing.
 */
package cn.galnenix.ss.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.galnenix.ss.Navigator;
import cn.galnenix.ss.R;
import cn.galnenix.ss.module.face.RealVerifyAct;
import cn.galnenix.ss.module.mine.BeautySetActivity;
import cn.galnenix.ss.module.mine.VipCenterActivity;
import cn.galnenix.ss.tag.TagNavigator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.api.NimUIKit;
import com.pingan.baselibs.utils.DoubleClickUtil;
import com.pingan.baselibs.utils.ToastUtil;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.db.DbCacheManager;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.InitConfig_Beauty;
import com.dalretec.modellib.data.model.MenuEntity;
import com.dalretec.modellib.data.model.UserInfo;

public class MineMenuAdapter extends BaseQuickAdapter<MenuEntity, BaseViewHolder> {

    /**
     * Snapshot taken at construction. The face_auth branch reads its verification flag from it, so
     * a verification done later is only seen by a newly built adapter.
     */
    private final UserInfo userInfo;
    /**
     * Init config cached at construction; only the setskin branch reads it, to find the beauty
     * settings.
     */
    private final InitConfig initConfig;

    public MineMenuAdapter() {
        super(R.layout.item_mine_menu);
        userInfo = UserBiz.getUserInfo();
        initConfig = DbCacheManager.getInstance().getInitConfig();
    }

    @Override
    protected void convert(BaseViewHolder helper, final MenuEntity item) {
        helper.setText(R.id.menu_tv, item.getLabel());
        GlideLoader.load2(item.getIcon(), helper.getView(R.id.logo_iv));
        // The whole row takes the click. The listener is replaced on every bind, so a recycled row
        // always dispatches the item it currently shows.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleMenuClick(view, item);
            }
        });
    }

    /**
     * Exposes the base adapter's context, which every navigation below uses; the agreement branch
     * also casts it to an Activity.
     */
    public Context getContext() {
        return mContext;
    }

    public void handleMenuClick(View view, MenuEntity item) {
        // A rapid repeat tap is dropped before any tag is examined.
        if (DoubleClickUtil.isFastDoubleClick()) return;
        switch (item.getTag()) {
            // Opens a fixed web page with a title taken from string resources; the trailing true
            // is passed straight through to Navigator.openWebPage.
            case "task"://任务中心
                Navigator.openWebPage(getContext(), "https://app.example/user/task_center.php",
                        getContext().getString(R.string.task_center),true);
                break;
            case "set_up"://个人设置
                Navigator.openSetting(getContext());
                break;
            case "setskin"://美颜设置
                // If the beauty config is null the tap does nothing. A defaultSe of "-1" shows a
                // toast and returns instead of opening the beauty settings screen.
                InitConfig_Beauty beauty = initConfig.realmGet$beauty();
                if (null != beauty) {
                    if ("-1".equals(beauty.realmGet$defaultSe())) {
                        ToastUtil.showPlainToast("美颜功能暂未开启");
                        return;
                    }
                    getContext().startActivity(new Intent(getContext(), BeautySetActivity.class));
                }
                break;
            case "pay":
                Navigator.openPayPage(getContext());
                break;
            case "charge_set_up":
                Navigator.openChargeSetting(getContext());
                break;
            case "privacy_set_up":
                Navigator.openWebPage(getContext(), "https://app.example/setting/setprivacy.php",
                        getContext().getString(R.string.private_settings),true);
                break;
            case "agreement":
                // Requires the adapter's context to be an Activity for the cast to succeed.
                TagNavigator.openTarget((Activity) getContext(), item.getTarget());
                break;
            case "my_say_hello":
                Navigator.openSayHello(getContext());
                break;
            case "send_kefu":
                // Opens a one-to-one chat session with the fixed account "10000".
                NimUIKit.startP2PSession(getContext(), "10000");
                break;
            case "vip":
                getContext().startActivity(new Intent(getContext(), VipCenterActivity.class));
                break;
            case "face_auth":
                // Only a verification flag of 0 opens the verification screen; any other value, or
                // a null user, shows the already-verified toast instead.
                if(userInfo!=null&&userInfo.realmGet$is_real_verifty()==0){
                    getContext().startActivity(new Intent(getContext(), RealVerifyAct.class));
                }else
                ToastUtil.showPlainToast("你已认证过了");
                break;
            case "income"://我的收益
                Navigator.openWebPage(getContext(), "https://app.example/pay/income.php",
                        getContext().getString(R.string.my_earnings),true);
                break;
            case "invitation"://邀请
                Navigator.openWebPage(getContext(), "https://app.example/pay/share.php",
                        getContext().getString(R.string.share),true);
                break;
            default:
                break;
        }
    }
}
