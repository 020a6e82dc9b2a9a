/*
 * Fills a profile page for the user from UserBiz.getUserInfo. Header views are refilled on every
 * resume, and then the presenter is asked for extended info and menu data. Those results come back
 * through showUserExtInfo and showMenuEntity, which fill the coin panel, the MineControlView, a
 * banner and a three-column function grid. Gender decides whether the coin area offers recharging
 * or earnings. A local SystemSettings copy drives the call-accept switch, and toggling it goes
 * through SettingBiz and is mirrored back into the switch and the host activity's online state.
 */
package cn.galnenix.ss.module.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.galnenix.ss.Navigator;
import cn.galnenix.ss.R;
import cn.galnenix.ss.adapter.MineMenuAdapter;
import cn.galnenix.app.base.BaseMainFragment;
import cn.galnenix.ss.module.MainActivity;
import cn.galnenix.ss.module.blogs.BlogMineActivity;
import cn.galnenix.ss.module.mine.view.MineControlView;
import cn.galnenix.ss.mvp.presenter.UserInfoPresenter;
import cn.galnenix.ss.mvp.view.MineView;
import cn.galnenix.ss.tag.TagNavigator;
import cn.galnenix.ss.ui.activity.UserEditInfoActivity;
import cn.galnenix.ss.utils.DensityUtils;

import com.pingan.baselibs.utils.PropertiesUtil;
import com.pingan.baselibs.utils.ScreenUtils;
import com.pingan.baselibs.utils.TitleBarConfig;
import com.pingan.baselibs.utils.ToastUtil;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.pingan.baselibs.widget.CustomPopWindow;
import com.dalretec.apppublicmodule.widget.LoadingDialog2;
import com.dalretec.modellib.biz.SettingBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.db.DbCacheManager;
import com.dalretec.modellib.data.model.IconInfo;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.MenuEntity;
import com.dalretec.modellib.data.model.MineMenuEntity;
import com.dalretec.modellib.data.model.SystemSettings;
import com.dalretec.modellib.data.model.UserExtInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.UserInfo_Guardstat;
import com.dalretec.modellib.net.resp.BaseRequestObserver;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.dalretec.modellib.net.resp.VoidObject;
import com.dalretec.modellib.util.IconsUtil;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.loader.ImageLoader;

import io.realm.RealmList;

import java.util.List;

public class MineFragment extends BaseMainFragment implements MineView {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_age)
    TextView tv_age;
    @BindView(R.id.tv_arrow_right)
    TextView tv_arrow_right;
    @BindView(R.id.charge_tv)
    TextView charge_tv;
    @BindView(R.id.ll_go)
    RelativeLayout ll_go;

    @BindView(R.id.tv_guard_me_num)
    TextView tv_guard_me_num;
    @BindView(R.id.tv_blog_num)
    TextView tv_blog_num;
    @BindView(R.id.tv_attention_num)
    TextView tv_attention_num;
    @BindView(R.id.tv_fans_num)
    TextView tv_fans_num;
    @BindView(R.id.tv_weixin)
    TextView tv_weixin;

    @BindView(R.id.call_switch)
    ImageView call_switch;
    @BindView(R.id.content_rl)
    FrameLayout content_rl;
    @BindView(R.id.coin_num_tv)
    TextView coin_num_tv;

    @BindView(R.id.coin_title)
    TextView coin_title;
    @BindView(R.id.discount_tv)
    TextView discount_tv;
    @BindView(R.id.watch_ad)
    TextView watch_ad;
    @BindView(R.id.ll_label)
    LinearLayout ll_label;
    @BindView(R.id.tv_dj)
    TextView tv_dj;
    @BindView(R.id.rl_djzx)
    LinearLayout rl_djzx;

    @BindView(R.id.rl_gmgz)
    LinearLayout rl_gmgz;
    @BindView(R.id.party_ll)
    LinearLayout party_ll;
    @BindView(R.id.mine_ll)
    LinearLayout mine_ll;
    @BindView(R.id.function_rv)
    RecyclerView function_rv;
    @BindView(R.id.banner)
    Banner bannerView;

    /**
     * Created once in updateUI and placed into content_rl. showUserExtInfo and showMenuEntity call
     * it without a null check, so updateUI must have run before their results arrive.
     */
    private MineControlView controlView;

    private UserInfoPresenter presenter;
    private MineMenuAdapter menuAdapter;
    /**
     * Snapshot from UserBiz, replaced on each updateUI. Click listeners and refreshLabels read
     * this field at use time, and onHiddenChanged uses its userid.
     */
    private UserInfo userInfo;
    private CustomPopWindow dialog;

    /**
     * Starts as a default instance so the call switch can be read before SettingBiz.get answers.
     * It is replaced by that answer and patched in setCallAccept.
     */
    private SystemSettings settings = new SystemSettings();
    private LoadingDialog2 mLoadingDialog;

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void initView() {

    }

    /**
     * Does nothing until init has created the presenter; afterwards the menu result arrives in
     * showMenuEntity.
     */
    public void loadData() {
        if (null != presenter) {
            presenter.loadMineMenu();
        }
    }

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void init() {
        // The presenter gets this fragment as its MineView, so its results come back through
        // showUserExtInfo and showMenuEntity.
        presenter = new UserInfoPresenter(this);
        mLoadingDialog = new LoadingDialog2(getActivity());
        presenter.loadMineMenu();
        //获取系统配置
        InitConfig initObject = DbCacheManager.getInstance().getInitConfig();
        // Only limited == 1 hides mine_ll. No stored config, or any other value, shows it.
        if (initObject != null && initObject.config.limited == 1) {
            mine_ll.setVisibility(View.GONE);
        } else {
            mine_ll.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rereads the user on every resume so edits made on other screens show up when this page
        // returns.
        updateUI();
    }


    @Override
    public void onDestroy() {
        if (null != presenter) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    private void updateUI() {
        userInfo = UserBiz.getUserInfo();
        // With no user, no view is touched and no request is sent, so the views keep their
        // previous content.
        if (null == userInfo) {
            return;
        }
        if (userInfo.open_we_chat == 1) {
            tv_weixin.setVisibility(View.VISIBLE);
            if(TextUtils.isEmpty(userInfo.we_chat)){
                tv_weixin.setText("未填");
            }else{
                tv_weixin.setText(userInfo.we_chat);
            }

        } else {
            // INVISIBLE rather than GONE keeps the row's space in the layout.
            tv_weixin.setVisibility(View.INVISIBLE);
        }

        // Only gender 1 gets the coin and recharge wording. Every other value gets the points and
        // withdrawal wording, matching the branch in showUserExtInfo.
        if (userInfo.gender == 1) {
            coin_title.setText("我的金币");
            charge_tv.setText("立即充值");
        } else {
            coin_title.setText("我的积分");
            charge_tv.setText("提现");
        }
        TitleBarConfig.loadImage(userInfo.avatar, ivHead);
        tvName.setText(userInfo.nickname);

        tvId.setText(getString(R.string.format_id, userInfo.username));
        // Background and left drawable follow the same gender == 1 test, so any other value gets
        // the female assets.
        tv_age.setBackgroundResource(userInfo.gender == 1 ? R.drawable.bg_male_age : R.drawable.bg_female_age);
        tv_age.setCompoundDrawablesWithIntrinsicBounds(
                1 == userInfo.gender ? R.drawable.ic_sex_male : R.drawable.ic_sex_female, 0, 0, 0);
        tv_age.setText(String.valueOf(userInfo.age));

        //统计数字
        UserInfo_Guardstat guardstat = userInfo.guardstat;
        // With no guardstat the three counters keep whatever text they had before.
        if (null != guardstat) {
            tv_guard_me_num.setText(String.valueOf(guardstat.guardme));
            tv_attention_num.setText(guardstat.follows);//关注
            tv_fans_num.setText(guardstat.funs);

        }

        if (userInfo.blog != null) {
            tv_blog_num.setText(userInfo.blog.total);
        }

        //获取系统配置
        InitConfig initObject = DbCacheManager.getInstance().getInitConfig();
        // The props-mall entry shows only when the config exists, it has a prop_mall, and that
        // prop_mall's status is 1. Its title comes from the config.
        if (initObject != null && initObject.config.prop_mall != null && initObject.config.prop_mall.status == 1) {
            rl_djzx.setVisibility(View.VISIBLE);
            tv_dj.setText(initObject.config.prop_mall.title);
        } else {
            rl_djzx.setVisibility(View.GONE);
        }

        refreshLabels();

        // The control view is built only on the first pass. content_rl is emptied first so it
        // holds just this one child.
        if (null == controlView) {
            content_rl.removeAllViews();
            controlView = new MineControlView(getActivity());
            content_rl.addView(controlView);
        }
        if (null != presenter) {
            // The answer arrives later in showUserExtInfo, which fills the balance views and the
            // call switch.
            presenter.getUserInfo(userInfo.userid);
        }

        // These listeners are set again on every updateUI. They read the userInfo field at click
        // time, so they follow the latest refresh. Gender 1 opens recharge, and any other value
        // opens the earnings web page.
        charge_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userInfo.gender == 1) {
                    Navigator.openRecharge(getContext());
                } else {
                    Navigator.openWebPage(getContext(), "https://app.example/pay/income.php", getContext()
                            .getString(R.string.my_earnings), true);
                }
            }
        });
        // The whole ll_go row routes exactly like charge_tv.
        ll_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userInfo.gender == 1) {
                    Navigator.openRecharge(getContext());
                } else {
                    Navigator.openWebPage(getContext(), "https://app.example/pay/income.php", getContext()
                            .getString(R.string.my_earnings), true);
                }
            }
        });

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The fetch runs only when the fragment becomes visible and updateUI has already loaded a
        // user.
        if (!hidden) {
            if (null != presenter && null != userInfo) {
                presenter.getUserInfo(userInfo.userid);
            }
        }
    }

    /**
     * Rebuilds the label row from scratch: the level icon first, then VIP tags, then top-right
     * tags.
     */
    private void refreshLabels() {
        if (userInfo == null) {
            return;
        }
        ll_label.removeAllViews();
        // Example: gender 1 with tuhao.level 3 gives "wealth_3". Gender 1 without tuhao falls to
        // the charm branch. When charm is also null, the key stays empty.
        String key = "";
        if (userInfo.gender == 1 && userInfo.tuhao != null) {
            key = String.format("wealth_%s", userInfo.tuhao.level);
        } else {
            if (userInfo.charm != null) {
                key = String.format("charm_%s", userInfo.charm.level);
            }
        }
        IconInfo levelIcon = IconsUtil.getInstance().getIcon(key);
        ImageView iv = new ImageView(getContext());
        // If getIcon returns null, addLabelIcon adds nothing, so the row starts with the tags.
        addLabelIcon(levelIcon, iv);
        // Both tag lists are merged into a new list, which leaves the user's own lists unchanged.
        // When both are null or empty, no tag views are added.
        RealmList<IconInfo> list = new RealmList<>();
        if (userInfo.tags_vips != null) {
            list.addAll(userInfo.tags_vips);
        }
        if (userInfo.tags_top_right != null) {
            list.addAll(userInfo.tags_top_right);
        }
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                ImageView tagView = new ImageView(getContext());
                addLabelIcon(list.get(i), tagView);
            }
        }
    }

    private void addLabelIcon(IconInfo tagInfo, ImageView iv) {
        // A null icon adds no view. Each icon is loaded at a 14dp height with a 5dp right margin.
        if (tagInfo != null) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.rightMargin = ScreenUtils.dp2px(5.0F);
            iv.setLayoutParams(lp);
            int height = ScreenUtils.dp2px(14.0F);
            GlideLoader.loadBitmapByHeight(tagInfo.url, iv, height);
            ll_label.addView(iv);
            // Status "2" and status "1" open the same popup with different text resources.
            if (tagInfo.realmGet$status() != null && tagInfo.realmGet$status().equals("2")) {
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showReverifyPopup(getString(R.string.face_self_content));
                    }
                });
            } else if (tagInfo.realmGet$status() != null && tagInfo.realmGet$status().equals("1")) {
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showReverifyPopup(getString(R.string.face_real_content));
                    }
                });
            } else {
                // Null or any other status gives the icon no click action.
                iv.setOnClickListener(null);
            }
        }


    }

    public void showReverifyPopup(String content) {
        // Builds a new popup on every call. The dialog field holds the latest one, so its close
        // button dismisses that popup.
        View view = getLayoutInflater().inflate(R.layout.pop_reverify_face, null, false);
        TextView content_tv = view.findViewById(R.id.content_tv);
        // The width is the window width minus 30dp, and the background is dimmed by half.
        dialog = new CustomPopWindow.Builder(getContext())
                .setDimBackground(true)
                .setDimAmount(0.5f)
                .setContentView(view)
                .setSize(DensityUtils.getWindowWidth(getContext()) - DensityUtils.dp2px(getContext(), 30), ViewGroup.LayoutParams.WRAP_CONTENT)
                .build();
        dialog.setFullWidth();
        view.findViewById(R.id.finish_two_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dissmiss();
            }
        });

        content_tv.setText(content);

        // Shown centred with no offset; ll_label only serves as the anchor view.
        dialog.showAtLocation(ll_label, Gravity.CENTER, 0, 0);

    }

    /**
     * Clicks on the listed ids arrive here. The switch matches on R.id constants, and an id with
     * no case does nothing.
     */
    @OnClick({2131296427, 2131298345, 2131298979, 2131296510, 2131298137, 2131298708, 2131296368, 2131296824,
            2131296450, 2131298313, 2131298305, 2131298338, 2131296590})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.party_ll:
                Navigator.openParty(getContext());
                break;
            case R.id.tv_arrow_right:
            // Both ids open the profile editor, but only once updateUI has loaded a user.
            case R.id.bar_base_info:   //个人信息
                if (null == userInfo) {
                    return;
                }
                startActivity(new Intent(getContext(), UserEditInfoActivity.class));
                break;
            case R.id.blog_ll:    //我的动态
                startActivity(new Intent(getContext(), BlogMineActivity.class));
                break;
            case R.id.attention_ll:   //关注
                Navigator.openWebPage(getActivity(), "https://app.example/user/followlist.php", "关注与粉丝", true);
                break;
            case R.id.fans_ll:    //粉丝
                Navigator.openWebPage(getActivity(), "https://app.example/user/funslist.php", "关注与粉丝", true);
                break;
            case R.id.tv_weixin: {
                Navigator.openWeChat(getContext());
            }
            break;
            case R.id.rl_dzh:
                Navigator.openDzh(getContext());
                break;
            case R.id.rl_rwzx: //任务中心
                Navigator.openWebPage(getContext(), "https://app.example/user/task_center.php", getContext().getString(R.string
                        .task_center), true);
                break;
            case R.id.rl_yqhy: //邀请好友
                Navigator.openWebPage(getContext(), "https://app.example/pay/share.php", getContext().getString(R.string
                        .share), true);
                break;
            case R.id.rl_gmgz:    //购买贵族
                getContext().startActivity(new Intent(getContext(), VipCenterActivity.class));
                break;
            case R.id.btn_charge: { //充值
                Navigator.openRecharge(getActivity());
            }
            break;
            case R.id.btn_bug_vip: {
                // Adds a brand query parameter taken from Build.MANUFACTURER without URL-encoding
                // it. The page is opened with a null title.
                String buyVipUrl = String.format("%s?brand=%s", "https://app.example/pay/vipshop.php", Build.MANUFACTURER);
                Navigator.openWebPage(getActivity(), buyVipUrl, null, true);
            }
            break;
            case R.id.btn_guard_me: { //守护我的人
                Navigator.openWebPage(getActivity(), "https://app.example/user/myguardian.php", getString(R.string.guard_me), true);
            }
            break;

            case R.id.call_switch: { //接听开关
                // Flips callaccept between 1 and 2 based on the local settings copy. msgaccept is
                // passed as null.
                setCallAccept(null, settings.callaccept == 1 ? 2 : 1);
            }
            break;

            default:
                break;
        }
    }

    @Override
    public void showUserExtInfo(UserExtInfo response) {
        if (null == response || getActivity() == null || getActivity().isFinishing()) {
            if (null != userInfo) {
                presenter.getUserInfo(userInfo.userid);
            }
            return;
        }
        if (userInfo != null) {
            if (userInfo.gender == 1) {
                // Values go through Html.fromHtml, so the server text may carry markup. For
                // non-male users the views keep their old text when myEarning is null.
                coin_num_tv.setText(Html.fromHtml(response.gold_balance));
                discount_tv.setText("");
            } else {
                if (response.myEarning != null) {
                    coin_num_tv.setText(Html.fromHtml(response.myEarning.shell));
                    discount_tv.setText(Html.fromHtml(response.myEarning.evaluation));
                }
            }
        }


        if (response != null) {
            // callaccept arrives as a string. "1" leaves the switch unselected, and any other
            // number, such as "2", selects it.
            call_switch.setSelected(Integer.parseInt(response.callaccept) != 1);
            watch_ad.setText(response.task_tip);
        }
        // The read-cache flag defaults to false. The answer replaces settings asynchronously, and
        // errors keep the previous copy, so a toggle made before the answer uses the older value.
        SettingBiz.get(PropertiesUtil.getInstance().getKeyBoolean(PropertiesUtil.SpKey.READ_CACHE, false)).subscribe(new BaseRequestObserver<SystemSettings>() {
            @Override
            public void onError(String message) {

            }

            @Override
            public void onSafeNext(SystemSettings data) {
                settings = data;
            }
        });

        // The control view gets the same response after the local views are filled.
        controlView.bindExtInfo(response);

    }


    @Override
    public void showMenuEntity(MineMenuEntity data) {

        //菜单
        List<List<MenuEntity>> menus = data.menu;

        if (null != menus) {
            // Example: a menu of three groups fills the control view and banner but leaves the
            // grid untouched. Banner visibility changes only when at least three groups exist.
            if (menus.size() >= 2) {
                List<MenuEntity> subMenu = menus.get(1);
                if (null != subMenu && subMenu.size() > 0) {
                    controlView.setMenuData(subMenu);
                }
            }

            if (menus.size() >= 3) {
                List<MenuEntity> subMenu = menus.get(2);
                if (null != subMenu && subMenu.size() > 0) {
                    initBanner(subMenu);
                    bannerView.setVisibility(View.VISIBLE);
                } else {
                    bannerView.setVisibility(View.GONE);
                }
            }

            // Returns before the grid step when function_rv is absent; the control view and banner
            // are already set by then.
            if (null == function_rv) {
                return;
            }
            if (menus.size() >= 4) {
                List<MenuEntity> subMenu = menus.get(3);
                if (null != subMenu && subMenu.size() > 0) {
                    // Each call installs a new three-column layout manager and adapter, so the
                    // grid shows only the latest group 3.
                    function_rv.setLayoutManager(new GridLayoutManager(getContext(), 3));
                    menuAdapter = new MineMenuAdapter();
                    menuAdapter.setNewData(subMenu);
                    function_rv.setAdapter(menuAdapter);
                }

            }
        }

    }

    /**
     * The banner receives MenuEntity objects as its images, and the loader casts each path back to
     * MenuEntity, so only such lists may be passed.
     */
    private void initBanner(final List<MenuEntity> menus) {
        bannerView.setIndicatorGravity(6)
                .setBannerStyle(1)
                .setImages(menus)
                .setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        // Loads each entry's image with a corner radius of 5.
                        GlideLoader.loadRounded(((MenuEntity) path).getImg_src(), imageView, 5);
                    }
                });
        bannerView.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                // click positions start at 1
                int index = position - 1;
                // Example: position 1 gives index 0, the first entry. Positions outside the list
                // are ignored.
                if (index < menus.size() && index >= 0) {
                    TagNavigator.openLink(getActivity(), menus.get(index).getImg_link());
                }
            }
        });
        bannerView.start();
        // Blocking descendant focus keeps the banner's child views from taking focus themselves.
        bannerView.setFocusableInTouchMode(true);
        bannerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    /**
     * Shows the loading dialog, then sends the values through SettingBiz.set. The dialog is
     * dismissed on both success and error.
     */
    public void setCallAccept(Integer msgaccept, final Integer callaccept) {
        mLoadingDialog.show();
        SettingBiz.set(msgaccept, callaccept, null).subscribe(new BaseRespObserver<VoidObject>() {
            @Override
            public void onSuccess(VoidObject data) {
                ToastUtil.showToastRes(R.string.set_success);
                // Local state changes only after the server accepts and only when callaccept was
                // sent. A failure leaves the settings and switch as they were.
                if (callaccept != null) {
                    settings.realmSet$callaccept(callaccept);
                    // Uses the same rule as showUserExtInfo: selected means callaccept is not 1.
                    // The host must be MainActivity, which is told online when the value is 1.
                    call_switch.setSelected(settings.realmGet$callaccept() != 1);
                    ((MainActivity) getContext()).setOnline(settings.realmGet$callaccept() == 1);
                }
                mLoadingDialog.dismiss();
            }

            @Override
            public void onError(String message) {
                ToastUtil.showToastRes(R.string.set_failed);
                mLoadingDialog.dismiss();
            }
        });
    }


}
