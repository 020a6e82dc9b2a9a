/*
 * Starts a payment described by the query parameters of a deep-link Uri and chooses the route by
 * paymode. For wxpay with inline wxpay_args it launches WeChat Pay directly, and for alipay it
 * starts PayProcessor with the given sign. Every other case goes through WxPrePayPresenter, which
 * answers through the VerifyView callbacks this class implements. The message passed to
 * showVerifyError is opened as a link on the UI thread, unless an xcxid was given, in which case a
 * WeChat mini program is launched instead.
 */
package cn.galnenix.ss.tag.action;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.pingan.baselibs.utils.JsonUtil;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.apppublicmodule.pay.PayProcessor;
import com.dalretec.apppublicmodule.pay.PayRecord;
import com.dalretec.apppublicmodule.c.AppBridgeHolder;
import com.dalretec.modellib.data.model.WxpayArgs;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import cn.galnenix.ss.Navigator;
import cn.galnenix.ss.mvp.presenter.WxPrePayPresenter;
import cn.galnenix.ss.mvp.view.VerifyView;

public class PayAction extends BaseAction2 implements VerifyView {
    private final String url;
    private final String refer;
    private final String paymode;
    private final String alipaySign;
    private final String body;
    private final String method;
    private final String head;
    private final String miniProgramId;
    private final String miniProgramPath;
    private final String wxpayArgs;
    private final WxPrePayPresenter presenter;

    /**
     * Query keys differ from the field names: referer feeds refer, xcxid and xcxpath feed the mini
     * program id and path, and wxpay_args carries a JSON object.
     */
    public static PayAction fromUri(Activity activity, Uri uri) {
        String url = uri.getQueryParameter("url");
        String refer = uri.getQueryParameter("referer");
        String paymode = uri.getQueryParameter("paymode");
        String alipaySign = uri.getQueryParameter("alipay_sign");
        String body = uri.getQueryParameter("body");
        String method = uri.getQueryParameter("method");
        String head = uri.getQueryParameter("head");
        String miniId = uri.getQueryParameter("xcxid");
        String miniPath = uri.getQueryParameter("xcxpath");
        String wxpayArgs = uri.getQueryParameter("wxpay_args");
        return new PayAction(activity, url, refer, paymode, alipaySign, body, method, head, miniId, miniPath, wxpayArgs);
    }

    public PayAction(Activity activity, String url, String refer, String paymode, String alipaySign, String body, String method, String head, String mini, String miniPath, String wxpayArgs) {
        super(activity);
        this.url = url;
        this.refer = refer;
        this.paymode = paymode;
        this.alipaySign = alipaySign;
        this.body = body;
        this.method = method;
        this.head = head;
        this.miniProgramId = mini;
        this.miniProgramPath = miniPath;
        this.wxpayArgs = wxpayArgs;
        // The presenter is created and given this action as its view in the constructor, so its
        // callbacks can arrive as soon as run() sends a request.
        presenter = new WxPrePayPresenter();
        presenter.attachView(this);
    }

    @Override
    public void run() {
        // Inline arguments take priority and skip the presenter entirely. For example,
        // paymode=wxpay with an empty wxpay_args falls through to requestWxPayPage instead.
        if ("wxpay".equals(paymode) && !TextUtils.isEmpty(wxpayArgs)) {
            WxpayArgs args = JsonUtil.fromJson(wxpayArgs, WxpayArgs.class);
            Navigator.launchWxPay(context, args);
        } else {
            if ("alipay".equals(paymode)) {
                new PayProcessor(context).start(alipaySign);
                // The PayRecord event is posted right after the Alipay processor starts, without
                // waiting for its result.
                AppBridgeHolder.getBridge().onEventReceived(new PayRecord());
            } else if ("wxpay".equals(paymode)) {
                presenter.requestWxPayPage(url, refer, paymode);
            } else {
                // Any other paymode, including a missing one, sends the full url, referer, head,
                // body and method through requestWxPay.
                presenter.requestWxPay(url, refer, paymode, head, body, method);
            }
        }
    }

    @Override
    public void onTipMsg(String msg) {
        ToastUtil.showPlainToast(msg);
    }

    @Override
    public void onTipMsg(int msg) {
        ToastUtil.showToastRes(msg);
    }

    @Override
    public void showVerifyError(final String msg) {
        // An empty message gives nothing to open, and a missing or finishing activity cannot start
        // intents or dialogs, so these cases return without any feedback.
        if (TextUtils.isEmpty(msg) || context == null || context.isFinishing()) return;
        // The work is posted with runOnUiThread, so the launch, toast and dialog run on the main
        // thread whichever thread the presenter calls from.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A given mini program id takes precedence over opening the payment URL
                if (!TextUtils.isEmpty(miniProgramId)) {
                    // The app is registered with the WeChat API before the launch request is sent.
                    // If sendReq returns false, the failure is shown as a toast.
                    IWXAPI api = WXAPIFactory.createWXAPI(context, "WX_APP_ID_PLACEHOLDER");
                    api.registerApp("WX_APP_ID_PLACEHOLDER");
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = miniProgramId;
                    req.path = miniProgramPath;
                    // Only the release build of the mini program is targeted.
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                    if (!api.sendReq(req)) {
                        ToastUtil.showPlainToast("启动微信失败");
                    }
                } else {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(msg));
                        context.startActivity(intent);
                    } catch (Exception e) {
                        String errMsg = "无法启动支付";
                        if (msg.startsWith("weixin://")) {
                            errMsg = "无法打开微信客户端，请检查是否已安装微信";
                        } else if (msg.startsWith("alipays://")) {
                            errMsg = "无法打开支付宝客户端，请检查是否已安装支付宝";
                        }
                        showErrorDialog(context, errMsg);
                    }
                }
                // This runs after either branch, whether or not the launch succeeded.
                AppBridgeHolder.getBridge().onEventReceived(new PayRecord());
            }
        });
    }

    @Override
    public void onVerifyStart() {
        // Starting verification also posts a PayRecord, so the bridge can receive this event twice
        // for one presenter flow.
        AppBridgeHolder.getBridge().onEventReceived(new PayRecord());
    }

    private void showErrorDialog(Context context, String msg) {
        new AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
