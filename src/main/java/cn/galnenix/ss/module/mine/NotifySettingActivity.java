/*
 * Shows and edits notification settings in two groups. The two accept switches live on the server:
 * init fetches them through SettingBiz and applySettings draws them, while each tap sends a
 * flipped value through updateAccept, and local state and the icon change only after the server
 * confirms. The ring, vibrate and floating-message switches live in a per-account UserNotifyInfo
 * stored as JSON in PropertiesUtil: init loads it, and each tap flips one flag, redraws its icon
 * and saves the whole object at once. Every switch shows its state as a check or uncheck drawable
 * on the right of a TextView.
 */
package cn.galnenix.ss.module.mine;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.OnClick;

import cn.galnenix.ss.R;

import com.netease.nim.demo.DemoCache;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.JsonUtil;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.apppublicmodule.widget.LoadingDialog2;
import com.dalretec.modellib.biz.SettingBiz;
import com.dalretec.modellib.data.model.SystemSettings;
import com.dalretec.modellib.data.model.UserNotifyInfo;
import com.dalretec.modellib.net.resp.BaseRequestObserver;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.dalretec.modellib.net.resp.VoidObject;
import com.dalretec.modellib.util.MsgNotificationUtil;

/**
 * 免打扰设置
 */

public class NotifySettingActivity extends BaseActivity {

    /**
     * Preference key for this account's UserNotifyInfo. It is built in init and read by
     * saveNotifyInfo, so saving relies on init having run first.
     */
    private String notifyInfoKey;

    /**
     * Filled by the view binder from the two mipmaps, and every switch picks one of these two as
     * its right-hand drawable.
     */
    @BindDrawable(R.mipmap.ic_check)
    Drawable check;
    @BindDrawable(R.mipmap.ic_uncheck)
    Drawable uncheck;

    @BindView(R.id.checkbox_accept_msg)
    TextView checkboxAcceptMsg;

    @BindView(R.id.checkbox_accept_video)
    TextView checkboxAcceptVideo;

    //消息提醒 - 铃声
    @BindView(R.id.checkbox_ring_msg)
    TextView ring_msg;

    //消息提醒 - 震动
    @BindView(R.id.checkbox_vibrate_msg)
    TextView vibrate_msg;

    //呼叫提醒 - 铃声
    @BindView(R.id.checkbox_ring_call)
    TextView ring_call;

    //呼叫提醒 - 震动
    @BindView(R.id.checkbox_vibrate_call)
    TextView vibrate_call;

    @BindView(R.id.ll_msg_float)
    LinearLayout ll_msg_float;

    //悬浮消息框
    @BindView(R.id.checkbox_msg_float)
    TextView msg_float;

    /**
     * Placeholder until the server reply arrives. init sets both values to 1 and applySettings
     * replaces the whole object. If the request fails, these defaults stay and taps toggle from
     * them.
     */
    private SystemSettings systemSettings = new SystemSettings();

    private LoadingDialog2 mLoadingDialog;

    /**
     * Not null once init has run, because a missing or unreadable stored value is replaced by a
     * new instance.
     */
    private UserNotifyInfo notifyInfo;

    @Override
    public int getContentViewId() {
        return R.layout.activity_notify_setting;
    }

    @Override
    public void initView() {
        getTitleBar().setTitle("免打扰设置")
                .setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mLoadingDialog = new LoadingDialog2(this);
    }

    @Override
    public void init(){

        // 1 shows as unchecked, so a tap before the server answers sends 2 for the tapped setting.
        systemSettings.realmSet$callaccept(1);
        systemSettings.realmSet$msgaccept(1);

        // The stored READ_CACHE flag, false when absent, is passed straight to SettingBiz.get. A
        // failure is ignored: the accept icons stay as the layout drew them and the defaults above
        // remain.
        SettingBiz.get(PropertiesUtil.getInstance().getKeyBoolean(PropertiesUtil.SpKey.READ_CACHE, false))
                .subscribeWith(new BaseRequestObserver<SystemSettings>() {
            @Override
            public void onSafeNext(SystemSettings response) {
                applySettings(response);
            }

            @Override
            public void onError(String errorMsg) {

            }
        });

        // Joining the USER_NOTIFY prefix with the current account gives each account its own
        // stored switches.
        notifyInfoKey = String.format("%s%s", PropertiesUtil.SpKey.USER_NOTIFY, DemoCache.getAccount());
        notifyInfo = JsonUtil.fromJson(PropertiesUtil.getInstance().getString(notifyInfoKey, ""), UserNotifyInfo.class);

        if (notifyInfo == null) {
            notifyInfo = new UserNotifyInfo();
        }

        // Icons for the locally stored switches are drawn here, independent of the server request
        // above.
        ring_msg.setCompoundDrawablesWithIntrinsicBounds(null, null,
                notifyInfo.msgRing ? check : uncheck, null);
        vibrate_msg.setCompoundDrawablesWithIntrinsicBounds(null, null,
                notifyInfo.msgVibrate ? check : uncheck, null);
        ring_call.setCompoundDrawablesWithIntrinsicBounds(null, null,
                notifyInfo.callRing ? check : uncheck, null);
        vibrate_call.setCompoundDrawablesWithIntrinsicBounds(null, null,
                notifyInfo.callVibrate ? check : uncheck, null);
        msg_float.setCompoundDrawablesWithIntrinsicBounds(null, null,
                notifyInfo.msgFloat ? check : uncheck, null);
        // The floating-message row is hidden when the float permission is missing, but its flag is
        // still loaded and kept.
        ll_msg_float.setVisibility(MsgNotificationUtil.getInstance().hasFloatPermission() ? View.VISIBLE :
                View.GONE);

    }

    @OnClick({R.id.checkbox_accept_msg, R.id.checkbox_accept_video, R.id.checkbox_ring_msg, R.id.checkbox_ring_call,
            R.id.checkbox_vibrate_msg, R.id.checkbox_vibrate_call,R.id.checkbox_msg_float})
    @Override
    public void onClick(View view) {
        // An accept case flips between 1 and anything else. For example, a stored msgaccept of 1
        // sends 2, while 2 or any other value sends 1. The other cases flip a boolean, redraw the
        // icon and save at once with no server call.
        switch (view.getId()) {
            case R.id.checkbox_accept_msg:
                updateAccept(systemSettings.realmGet$msgaccept() == 1 ? 2 : 1, null);
                break;
            case R.id.checkbox_accept_video:
                updateAccept(null, systemSettings.realmGet$callaccept() == 1 ? 2 : 1);
                break;
                case R.id.checkbox_ring_msg:
                    notifyInfo.msgRing=!notifyInfo.msgRing;
                    ring_msg.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    notifyInfo.msgRing ? check : uncheck, null);
                    saveNotifyInfo();
                    break;
            case R.id.checkbox_vibrate_msg:
                notifyInfo.msgVibrate=!notifyInfo.msgVibrate;
                vibrate_msg.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        notifyInfo.msgVibrate ? check : uncheck, null);
                saveNotifyInfo();
                break;
            case R.id.checkbox_ring_call:
                notifyInfo.callRing=!notifyInfo.callRing;
                ring_call.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        notifyInfo.callRing ? check : uncheck, null);
                saveNotifyInfo();
                break;
            case R.id.checkbox_vibrate_call:
                notifyInfo.callVibrate=!notifyInfo.callVibrate;
                vibrate_call.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        notifyInfo.callVibrate ? check : uncheck, null);
                saveNotifyInfo();
                break;
                case R.id.checkbox_msg_float:
                    notifyInfo.msgFloat=!notifyInfo.msgFloat;
                    // The floating-message flag is also passed to MsgNotificationUtil right away,
                    // before the icon and the stored copy are updated.
                    MsgNotificationUtil.getInstance().setMsgFloat(notifyInfo.msgFloat);
                    msg_float.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            notifyInfo.msgFloat ? check : uncheck, null);
                    saveNotifyInfo();
                    break;
        }
    }

    /**
     * A null argument leaves that setting out of the request and out of local state; onClick
     * passes exactly one non-null value. The loading dialog is dismissed on both success and
     * error, and on error nothing local changes, so the icon keeps showing the old state.
     */
    public void updateAccept(final Integer msgaccept, final Integer callaccept) {
        mLoadingDialog.show();
        SettingBiz.set(msgaccept, callaccept, null)
                .subscribe(new BaseRespObserver<VoidObject>() {
                    @Override
                    public void onSuccess(VoidObject obj) {
                        ToastUtil.showToastRes(R.string.set_success);

                        if (msgaccept != null) {
                            systemSettings.realmSet$msgaccept(msgaccept);
                            // 1 draws the unchecked icon and any other value the checked one, the
                            // same mapping as applySettings.
                            checkboxAcceptMsg.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                    msgaccept == 1 ? uncheck : check, null);
                        }

                        if (callaccept != null) {
                            systemSettings.realmSet$callaccept(callaccept);
                            checkboxAcceptVideo.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                    callaccept == 1 ? uncheck : check, null);
                        }

                        mLoadingDialog.dismiss();
                    }

                    @Override
                    public void onError(String errorMsg) {
                        ToastUtil.showToastRes(R.string.set_failed);
                        mLoadingDialog.dismiss();
                    }
                });
    }

    private void applySettings(SystemSettings systemSettings) {
        // Replaces the whole object, so the defaults set in init are dropped and later toggles
        // start from the server's values.
        this.systemSettings = systemSettings;

        checkboxAcceptMsg.setCompoundDrawablesWithIntrinsicBounds(null, null,
                systemSettings.realmGet$msgaccept() == 1 ? uncheck : check, null);

        checkboxAcceptVideo.setCompoundDrawablesWithIntrinsicBounds(null, null,
                systemSettings.realmGet$callaccept() == 1 ? uncheck : check, null);
    }


    private void saveNotifyInfo() {
        // Returns silently. notifyInfo is not null after init, so this guard only matters for an
        // earlier call.
        if (notifyInfo == null) {
            return;
        }

        // Writes the full object and not just the changed flag, overwriting the previous JSON
        // under the account key.
        PropertiesUtil.getInstance().setString(notifyInfoKey, JsonUtil.toJson(notifyInfo));
    }
}
