/*
 * Runs an Alipay payment for an order string on a new thread, because PayTask.payV2 blocks, and
 * passes the result map to ResultHandler. On status 9000 it shows success and posts
 * PaySuccessEvent through the bridge. If the user is logged in, it then finishes the activity when
 * the network is available, or reopens ChargeCoinActivity when it is not. Status 8000 shows a
 * waiting toast, and any other status shows nothing.
 */
package com.dalretec.apppublicmodule.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.apppublicmodule.R;
import com.dalretec.apppublicmodule.c.AppBridgeHolder;
import com.dalretec.apppublicmodule.module.mine.ChargeCoinActivity;

import java.util.Map;

/**
 * @describe 支付抽离
 */
public class PayProcessor {

    private final Handler mHandler;
    private final Activity context;

    public PayProcessor(Activity context) {
        this.context = context;
        // The no-argument Handler binds to the constructing thread's looper, so build this on the
        // UI thread for handleMessage to show toasts and start activities.
        mHandler = new ResultHandler();
    }

    public void start(final String requestUrl) {


        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                //支付宝付
                PayTask alipay = new PayTask(context);
                Map<String, String> result = alipay.payV2(requestUrl, true);

                Message msg = new Message();
                // 1 is the only what value ResultHandler acts on; msg.obj carries the result map.
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    @SuppressWarnings("unchecked")
    class ResultHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:

                    // msg.obj is the Map that start() put there.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.showToastRes(R.string.pay_success);
                        AppBridgeHolder.getBridge().onEventReceived(new PaySuccessEvent());
                        if (AppBridgeHolder.getBridge().isLoggedIn(context)) {
                            if (AppBridgeHolder.getBridge().isNetworkAvailable(context)) {
                                context.finish();
                            } else {
                                // CLEAR_TOP brings back an existing ChargeCoinActivity instance
                                // and removes the activities above it.
                                context.startActivity(new Intent(context, ChargeCoinActivity.class)
                                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                            }
                        }
                    } else {
                        // 8000 shows a pending notice; every other non-9000 status returns
                        // silently.
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtil.showPlainToast(context.getString(R.string.pay_waiting));
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
