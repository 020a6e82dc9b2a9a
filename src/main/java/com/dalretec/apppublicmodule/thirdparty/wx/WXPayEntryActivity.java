/*
 * Runs a WeChat payment and receives its result in the same activity. init first offers its intent
 * to the static api; if the SDK takes it as a result, onResp handles it, otherwise startPay sends
 * a PayReq, either after ordering the passed product or straight from passed WxpayArgs. Results
 * arriving while the activity still exists come through onNewIntent. onResp shows the outcome,
 * returns to ChargeCoinActivity on success and finishes, and onDestroy unregisters and clears the
 * api, so a later launch goes straight to startPay.
 */
package com.dalretec.apppublicmodule.thirdparty.wx;

import android.content.Intent;

import com.elvishew.xlog.XLog;
import com.pingan.baselibs.AppContextHolder;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.apppublicmodule.R;
import com.dalretec.apppublicmodule.module.mine.ChargeCoinActivity;
import com.dalretec.apppublicmodule.widget.LoadingDialog2;
import com.dalretec.modellib.biz.PayBiz;
import com.dalretec.modellib.data.model.Order;
import com.dalretec.modellib.data.model.Product;
import com.dalretec.modellib.data.model.WxpayArgs;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付操作类
 */

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    /**
     * Static so any instance of this activity can reach it, e.g. in init when opened with a result
     * intent; set just before sendReq and cleared in onDestroy.
     */
    private static IWXAPI api;

    private LoadingDialog2 loadingDialog;

    /**
     * Set in onDestroy so an order reply arriving afterwards sends no payment request.
     */
    private boolean destroyed;

    @Override
    public int getContentViewId() {
        return 0;
    }

    @Override
    public void initView() {
    }

    @Override
    public void init() {
        loadingDialog = new LoadingDialog2(this);

        // A result intent is consumed here and answered through onResp; a new payment starts only
        // when there is no api or handleIntent returns false.
        if (api != null && api.handleIntent(getIntent(), this)) {
            return;
        }

        startPay();
    }

    private void startPay() {
        Intent intent = getIntent();
        Product product = (Product) intent.getSerializableExtra("product");
        WxpayArgs payArgs = (WxpayArgs) intent.getSerializableExtra("payargs");
        // Either extra suffices; when both are present the product path is taken and payArgs is
        // ignored.
        if (product == null && payArgs == null) {
            ToastUtil.showToastRes(R.string.param_error);
            finish();
            return;
        }

        // The dialog stays visible while WeChat is open and closes in onResp, on a send failure or
        // in onDestroy.
        loadingDialog.show();
        if (product != null) {
            PayBiz.order(product.id, "wxpay", 1, null, null)
                    .subscribe(new BaseRespObserver<Order>() {
                        @Override
                        public void onSuccess(Order data) {
                            // Returning here avoids creating an api after onDestroy has run, which
                            // would then never be unregistered.
                            if (destroyed) {
                                return;
                            }
                            sendWxPayRequest(data);
                        }

                        private void sendWxPayRequest(Order order) {
                            api = WXAPIFactory.createWXAPI(AppContextHolder.getContext(), order.wxpayArgs.appid, true);
                            api.registerApp(order.wxpayArgs.appid);

                            PayReq request = new PayReq();
                            request.appId = order.wxpayArgs.appid;
                            request.partnerId = order.wxpayArgs.partnerid;
                            request.prepayId = order.wxpayArgs.prepayid;
                            request.packageValue = order.wxpayArgs.packageX;
                            request.nonceStr = order.wxpayArgs.noncestr;
                            request.timeStamp = order.wxpayArgs.timestamp;
                            request.sign = order.wxpayArgs.sign;
                            // A false return from sendReq counts as failure; a true return leaves
                            // the dialog up until the result arrives.
                            if (!api.sendReq(request)) {
                                loadingDialog.dismiss();
                                ToastUtil.showToastRes(R.string.pay_failed);
                                finish();
                            }
                        }

                        @Override
                        public void onError(String error) {
                            loadingDialog.dismiss();
                            ToastUtil.showToastRes(R.string.pay_failed);
                            finish();
                        }
                    });
        } else {
            api = WXAPIFactory.createWXAPI(AppContextHolder.getContext(), payArgs.appid, true);
            api.registerApp(payArgs.appid);

            PayReq request = new PayReq();
            request.appId = payArgs.appid;
            request.partnerId = payArgs.partnerid;
            request.prepayId = payArgs.prepayid;
            request.packageValue = payArgs.packageX;
            request.nonceStr = payArgs.noncestr;
            request.timeStamp = payArgs.timestamp;
            request.sign = payArgs.sign;
            if (!api.sendReq(request)) {
                loadingDialog.dismiss();
                ToastUtil.showToastRes(R.string.pay_failed);
                finish();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without an api the intent cannot be matched to a request, so the activity just closes.
        if (api != null) {
            api.handleIntent(intent, this);
        } else {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        int errCode = baseResp.errCode;
        XLog.d("onPayFinish, errCode = %s", errCode);

        // Only pay responses get a toast; every response type still dismisses the dialog and
        // finishes below.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (errCode) {
                case 0:
                    // errCode 0 is success and -2 is cancel, any other code counts as failure; on
                    // success FLAG_ACTIVITY_CLEAR_TOP brings an existing ChargeCoinActivity back
                    // to the top, closing the activities above it in the task.
                    ToastUtil.showToastRes(R.string.pay_success);
                    // 返回充值Activity
                    startActivity(new Intent(this, ChargeCoinActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    break;
                case -2:
                    ToastUtil.showToastRes(R.string.pay_cancel);
                    break;
                default:
                    ToastUtil.showToastRes(R.string.pay_failed);
                    break;
            }
        }

        loadingDialog.dismiss();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (api != null) {
            // The api is unregistered and detached, then the static field is nulled so the next
            // init does not hand intents to a released api.
            api.unregisterApp();
            api.detach();
            api = null;
        }
    }
}
