/*
 * Builds one row of the profile menu from a MenuEntity. setEntity picks a layout by the entity's
 * tag, caches the current user and init config, then calls onInflate, which looks up the child
 * views, loads the icon off the main thread and decides which right-side hints show. bindExtInfo
 * later fills those hints from a UserExtInfo, and for the "disturb" row it loads the system
 * settings to set the call switch. Every click goes to onItemClick, which switches on the same tag
 * to open a page or, for "disturb", flips the call-accept setting through saveDisturbSetting.
 * setEntity must run first, because every other method reads entity.
 */
package cn.galnenix.ss.module.mine.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galnenix.ss.Navigator;
import cn.galnenix.ss.R;
import cn.galnenix.ss.module.MainActivity;
import cn.galnenix.ss.module.face.RealVerifyAct;
import cn.galnenix.ss.module.mine.BeautySetActivity;
import cn.galnenix.ss.module.mine.VipCenterActivity;
import cn.galnenix.ss.utils.DensityUtils;

import com.pingan.baselibs.utils.DoubleClickUtil;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.pingan.baselibs.utils.ToastUtil;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.dalretec.apppublicmodule.widget.LoadingDialog2;
import com.dalretec.modellib.biz.SettingBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.db.DbCacheManager;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.InitConfig_Beauty;
import com.dalretec.modellib.data.model.MenuEntity;
import com.dalretec.modellib.data.model.SystemSettings;
import com.dalretec.modellib.data.model.UserExtInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.net.resp.BaseRequestObserver;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.dalretec.modellib.net.resp.VoidObject;

public class MineBaseView extends FrameLayout {
    /**
     * Supplies the tag, label and icon. It is null until setEntity runs, and every other method
     * reads it.
     */
    private MenuEntity entity;
    private TextView titleText;
    private ImageView disturbIcon;
    private TextView rightTips;
    private TextView taskTips;
    private View dotRight;
    RelativeLayout rlEarningLabel;
    TextView tvEarningLabel;
    private ImageView call_switch;
    /**
     * Created only for the "disturb" tag, so saveDisturbSetting can run only on that row.
     */
    private LoadingDialog2 mLoadingDialog;
    /**
     * Root returned by inflate. Because the layout is attached to this view, this is the view
     * itself, and findViewById searches the inflated row.
     */
    private View view;
    /**
     * Read in setEntity and again in bindExtInfo, so the face_auth click sees the status from the
     * last bind.
     */
    private UserInfo userInfo;
    private InitConfig initConfig;
    /**
     * Used only by the disturb row. It starts as an empty SystemSettings from onInflate, is
     * replaced by the loaded settings in bindExtInfo, and is updated after a successful save.
     */
    private SystemSettings settings;

    public MineBaseView(Context context) {
        this(context, null);
    }

    public MineBaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must be the first call on a new row. The "disturb" tag gets its own layout and every other
     * tag shares the common one; inflate attaches the chosen layout as this view's child.
     */
    public void setEntity(MenuEntity entity) {
        this.entity = entity;
        if (!"disturb".equals(entity.getTag())) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_mine_menu_common, this);
        } else {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_mine_menu_disturb, this);
        }

        // Cached here for onInflate, which reads gender for the pay and income rows.
        userInfo = UserBiz.getUserInfo();
        initConfig = DbCacheManager.getInstance().getInitConfig();
        onInflate();
    }

    /**
     * A lookup returns null when the chosen layout lacks that id. Only the titleText null check
     * and the per-tag switch below decide which views are touched.
     */
    public void onInflate() {
        titleText = view.findViewById(R.id.tv_left_title);
        disturbIcon = view.findViewById(R.id.iv_disturb);
        call_switch = view.findViewById(R.id.call_switch);
        if (titleText != null) {
            titleText.setText(entity.getLabel());
        }

        // The icon drawable is fetched on a new thread and applied on the UI thread. The cast
        // needs this view to have an Activity as its context.
        new Thread() {
            public void run() {
                Drawable background = GlideLoader.getDrawable(entity.getIcon());
                ((Activity) getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // setCompoundDrawables draws nothing without bounds, so the icon is
                            // first sized to a 34dp square. A null drawable throws here and is
                            // caught below, which leaves the row without an icon.
                            background.setBounds(0, 0, DensityUtils
                                            .dp2px(getContext(), 34),
                                    DensityUtils.dp2px(getContext(), 34));
                            // Rows with a title put the icon to the left of it; otherwise the icon
                            // goes into disturbIcon.
                            if (titleText != null) {
                                titleText.setCompoundDrawables(background, null, null, null);
                            } else if (disturbIcon != null) {
                                disturbIcon.setImageDrawable(background);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }.start();

        rightTips = view.findViewById(R.id.tv_right_tips);
        dotRight = view.findViewById(R.id.dot_right_ll);
        rlEarningLabel = view.findViewById(R.id.rl_earning_label);
        tvEarningLabel = view.findViewById(R.id.tv_earning_label);
        taskTips = view.findViewById(R.id.tv_task_tips);

        switch (entity.getTag()) {
            case "charge_set_up":
                rightTips.setVisibility(View.VISIBLE);
                break;
            case "privacy_set_up":
                rightTips.setVisibility(View.VISIBLE);
                break;
            case "pay":
                // Pay is selected when gender equals 1; the income case uses the opposite test.
                rightTips.setSelected(userInfo.realmGet$gender() == 1);
                rightTips.setVisibility(View.VISIBLE);
                break;
            case "vip":
                rightTips.setVisibility(View.VISIBLE);
                break;
            case "invitation":
                rightTips.setVisibility(View.VISIBLE);
                break;
            case "income":
                rightTips.setSelected(userInfo.realmGet$gender() != 1);
                rightTips.setVisibility(View.VISIBLE);
                break;
            case "face_auth":
                dotRight.setVisibility(View.VISIBLE);
                break;
            case "set_up":
                rightTips.setVisibility(View.VISIBLE);
                break;
            case "task":
                dotRight.setVisibility(View.VISIBLE);
                break;
            case "my_say_hello":
                dotRight.setVisibility(View.VISIBLE);
                break;

            case "setskin":
                rightTips.setVisibility(VISIBLE);
                break;
            case "disturb":
                // Placeholder until bindExtInfo loads the stored settings; a click before that
                // toggles from this empty object.
                settings = new SystemSettings();
                mLoadingDialog = new LoadingDialog2(getContext());
                break;
            default:
                break;
        }

        //默认点击
        setOnClickListener(null);
    }

    /**
     * Refreshes the row's right-side content from extInfo; call it after setEntity and again
     * whenever the data changes. Tags with no case here keep what onInflate set.
     */
    public void bindExtInfo(UserExtInfo extInfo) {
        userInfo = UserBiz.getUserInfo();
        switch (entity.getTag()) {
            case "pay":
                // The balance may hold HTML, so it goes through setHtmlText; a null or empty value
                // shows nothing.
                setHtmlText(rightTips, !TextUtils.isEmpty(extInfo.gold_balance) ? extInfo.gold_balance : "");
                break;
            case "vip":
                setHtmlText(rightTips, !TextUtils.isEmpty(extInfo.is_vip) ? extInfo.is_vip : "");
                break;
            case "income":
                if (extInfo.myEarning != null) {
                    setHtmlText(rightTips, !TextUtils.isEmpty(extInfo.myEarning.shell) ? extInfo.myEarning.shell : "");
                    if (extInfo.myEarning.speed != null) {
                        // The speed label is selected only when speed is non-empty and does not
                        // contain "暂无". For example, a speed of "2x" selects it and shows "2x",
                        // while null, "" or any text containing "暂无" clears the selection and
                        // shows "无加速".
                        rlEarningLabel.setSelected(!TextUtils.isEmpty(extInfo.myEarning.speed) && !extInfo.myEarning.speed.contains("暂无"));
                    } else {
                        rlEarningLabel.setSelected(false);
                    }
                    setHtmlText(tvEarningLabel, !TextUtils.isEmpty(extInfo.myEarning.speed) && !extInfo.myEarning.speed.contains("暂无") ? extInfo.myEarning.speed : "无加速");
                } else {
                    rlEarningLabel.setSelected(false);
                    tvEarningLabel.setText("无加速");
                }
                // The label block is shown even when myEarning is null.
                rlEarningLabel.setVisibility(View.VISIBLE);
                break;
            case "face_auth":
                // Status 1 shows "已认证" and status 2 shows "审核中". Any other value hides the text
                // and shows the dot instead.
                switch (userInfo.realmGet$is_real_verifty()) {
                    default:
                        rightTips.setVisibility(GONE);
                        dotRight.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        rightTips.setVisibility(View.VISIBLE);
                        dotRight.setVisibility(View.GONE);
                        rightTips.setText("已认证");
                        break;
                    case 2:
                        rightTips.setVisibility(View.VISIBLE);
                        dotRight.setVisibility(View.GONE);
                        rightTips.setText("审核中");
                        break;
                }
                break;
            case "task":
                // Only the exact string "1" shows the tip.
                taskTips.setVisibility("1".equals(extInfo.taskCenterTip) ? View.VISIBLE : View.GONE);
                break;
            case "my_say_hello":
                taskTips.setVisibility(1 == extInfo.my_say_hello_dot ? View.VISIBLE : View.GONE);
                break;

            case "disturb":
                // The READ_CACHE flag (default false) is passed to SettingBiz.get. A failed load
                // is ignored, so the switch and settings keep their previous state.
                SettingBiz.get(PropertiesUtil.getInstance().getKeyBoolean(PropertiesUtil.SpKey.READ_CACHE, false))
                        .subscribe(new BaseRequestObserver() {
                            @Override
                            public void onSafeNext(Object data) {
                                updateSettings((SystemSettings) data);
                            }

                            public void updateSettings(SystemSettings data) {
                                settings = data;
                                // The switch is selected whenever callaccept is anything other
                                // than 1.
                                call_switch.setSelected(data.realmGet$callaccept() != 1);
                            }

                            @Override
                            public void onError(String errorMsg) {

                            }
                        });

                break;
            case "charge_set_up":
                break;
            case "privacy_set_up":
                break;
            case "invitation":
                break;
            case "set_up":
                break;
            default:
                break;
        }
    }

    /**
     * From API 24 the two-argument fromHtml with legacy mode is used; older systems fall back to
     * the one-argument form, which parses the same way.
     */
    public void setHtmlText(TextView textView, String result) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textView.setText(Html.fromHtml(result, Html.FROM_HTML_MODE_LEGACY));
        } else {
            textView.setText(Html.fromHtml(result));
        }
    }

    /**
     * The listener passed in is ignored, and clicks always go to onItemClick; onInflate passes
     * null only to install it.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener((v) -> onItemClick(v));
    }

    /**
     * Fast repeat clicks are dropped through DoubleClickUtil, then the entity tag picks the
     * action.
     */
    private void onItemClick(View v) {
        if (DoubleClickUtil.isFastDoubleClick()) {
            return;
        }

        switch (entity.getTag()) {
            case "pay":
                Navigator.openRecharge(getContext());
                break;
            case "task":
                Navigator.openWeb(getContext(), "https://service.example/user/task_center.php", getContext().getString(R.string.task_center), true);
                break;
            case "charge_set_up":
                Navigator.openChargeSettings(getContext());
                break;
            case "privacy_set_up":
                Navigator.openWeb(getContext(), "https://service.example/setting/setprivacy.php", getContext().getString(R.string.private_settings), true);
                break;
            case "vip":
                getContext().startActivity(new Intent(getContext(), VipCenterActivity.class));
                break;
            case "invitation":
                Navigator.openWeb(getContext(), "https://service.example/pay/share.php", getContext().getString(R.string.share), true);
                break;
            case "income":
                Navigator.openWeb(getContext(), "https://service.example/pay/income.php", getContext().getString(R.string.my_earnings), true);
                break;
            case "face_auth":
                // Verification opens only when the status is 0; a missing user, or any other
                // status, does nothing.
                if (userInfo == null || userInfo.realmGet$is_real_verifty() != 0) {
                    return;
                }
                getContext().startActivity(new Intent(getContext(), RealVerifyAct.class));
                break;
            case "my_say_hello":
                Navigator.openMySayHello(getContext());
                break;
            case "set_up":
                Navigator.openSettings(getContext());
                break;
            case "disturb":
                // Toggles call acceptance: a current value of 1 sends 2, and anything else sends
                // 1. For example, from 1 a successful save of 2 leaves the switch selected and
                // reports offline to MainActivity.
                saveDisturbSetting(null, settings.realmGet$callaccept() == 1 ? 2 : 1);
                break;

            case "setskin":
                // A null beauty config opens nothing, and a defaultSe of "-1" shows a toast
                // instead of opening the beauty page.
                InitConfig_Beauty beauty = initConfig.realmGet$beauty();
                if (beauty != null) {
                    if ("-1".equals(beauty.realmGet$defaultSe())) {
                        ToastUtil.showPlainToast("美颜功能暂未开启");
                        return;
                    } else {
                        getContext().startActivity(new Intent(getContext(), BeautySetActivity.class));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * @param sayhelloReceive 消息接收状态
     * @param callaccept      通话接通状态
     */
    public void saveDisturbSetting(Integer sayhelloReceive, Integer callaccept) {
        // The dialog stays up until one of the two callbacks below dismisses it.
        mLoadingDialog.show();
        SettingBiz.set(sayhelloReceive, callaccept, null).subscribe(new BaseRespObserver<VoidObject>() {
            @Override
            public void onSuccess(VoidObject data) {
                ToastUtil.showToastRes(R.string.set_success);
                // Only callaccept is mirrored locally; sayhelloReceive is sent but not stored.
                // MainActivity is told online only when the saved value is 1, and the cast needs
                // that activity as the context.
                if (callaccept != null) {
                    settings.realmSet$callaccept(callaccept);
                    call_switch.setSelected(settings.realmGet$callaccept() != 1);
                    ((MainActivity) getContext()).setOnline(settings.realmGet$callaccept() == 1);
                }
                mLoadingDialog.dismiss();
            }

            @Override
            public void onError(String errorMsg) {
                // On failure, settings and the switch are left unchanged.
                ToastUtil.showToastRes(R.string.set_failed);
                mLoadingDialog.dismiss();
            }
        });
    }
}
