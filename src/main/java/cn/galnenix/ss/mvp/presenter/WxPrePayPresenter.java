/*
 * Runs a two-step WeChat pay flow for a VerifyView. getWxPayPage fetches a page through an OkHttp
 * callback, and its body and both header sets are then sent to PayBiz.prePay, whose result url
 * goes to showVerifyError. Each failure path reports a Throwable to Bugly's CrashReport and calls
 * onVerifyStart. The two request methods differ only in whether url, name and poster_url are also
 * sent.
 */
package cn.galnenix.ss.mvp.presenter;

import android.text.TextUtils;

import com.pingan.baselibs.base.mvp.presenter.BasePresenter;
import com.pingan.baselibs.utils.JsonUtil;
import com.dalretec.modellib.biz.PayBiz;
import com.dalretec.modellib.data.model.PrePayResult;
import com.dalretec.modellib.net.WxPayGenerator;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.tencent.bugly.crashreport.CrashReport;
import cn.galnenix.ss.mvp.view.VerifyView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class WxPrePayPresenter extends BasePresenter<VerifyView> {

    /**
     * vip_type is not sent with the page request. The callback captures it and passes it as
     * payType to requestPrePay once the page arrives.
     */
    public void requestWxPay(String ret_code,String trade_no,String vip_type,String url,String name,String poster_url) {
        WxPayGenerator.getInstance().getWxPayPage(ret_code,trade_no, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure, the error message is logged and the view is told through
                // onVerifyStart. No retry is made.
                CrashReport.postCatchedException(new Throwable(String.format("PrePayPresenter.requestWxApi.onFailure:%s", e.getMessage())));
                mView.onVerifyStart();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Only a non-empty body goes on to requestPrePay. A null body, an empty body
                    // string, or an exception while reading or sending each lead to onVerifyStart
                    // plus a crash report.
                    if (response.body() != null) {
                        // An OkHttp body can be consumed only once, so it is read a single time
                        // into jsonStr and that string is reused.
                        String jsonStr = response.body().string();
                        if (!TextUtils.isEmpty(jsonStr)) {
                            // Both header sets are turned into text and reformatted by
                            // JsonUtil.formatHeaders. They are then sent alongside the body,
                            // request headers first.
                            String respHeaders = response.headers().toString();
                            String reqHeaders = response.request().headers().toString();
                            requestPrePay(JsonUtil.formatHeaders(reqHeaders), JsonUtil.formatHeaders(respHeaders), jsonStr,vip_type);
                        } else {
                            mView.onVerifyStart();
                            CrashReport.postCatchedException(new Throwable(String.format("PrePayPresenter.requestWxApi.onResponse:%s", "TextUtils.isEmpty(jsonStr)")));
                        }
                    } else {
                        mView.onVerifyStart();
                        CrashReport.postCatchedException(new Throwable(String.format("PrePayPresenter.requestWxApi.onResponse:%s", "response.body()==null")));
                    }
                } catch (Exception e) {
                    mView.onVerifyStart();
                    CrashReport.postCatchedException(new Throwable(String.format("PrePayPresenter.requestWxApi.onResponse:%s", e.getMessage())));
                }
            }
        },url,name,poster_url);
    }

    /**
     * Works the same way as requestWxPay but uses the getWxPayPage overload without url, name and
     * poster_url.
     */
    public void requestWxPayPage(String ret_code,String trade_no,String vip_type) {
        WxPayGenerator.getInstance().getWxPayPage(ret_code,trade_no, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                CrashReport.postCatchedException(new Throwable(String.format("PrePayPresenter.requestWxApi.onFailure:%s", e.getMessage())));
                mView.onVerifyStart();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.body() != null) {
                        String jsonStr = response.body().string();
                        if (!TextUtils.isEmpty(jsonStr)) {
                            String respHeaders = response.headers().toString();
                            String reqHeaders = response.request().headers().toString();
                            requestPrePay(JsonUtil.formatHeaders(reqHeaders), JsonUtil.formatHeaders(respHeaders), jsonStr,vip_type);
                        } else {
                            mView.onVerifyStart();
                            CrashReport.postCatchedException(new Throwable(String.format("PrePayPresenter.requestWxApi.onResponse:%s", "TextUtils.isEmpty(jsonStr)")));
                        }
                    } else {
                        mView.onVerifyStart();
                        CrashReport.postCatchedException(new Throwable(String.format("PrePayPresenter.requestWxApi.onResponse:%s", "response.body()==null")));
                    }
                } catch (Exception e) {
                    mView.onVerifyStart();
                    CrashReport.postCatchedException(new Throwable(String.format("PrePayPresenter.requestWxApi.onResponse:%s", e.getMessage())));
                }
            }
        });
    }

    /**
     * The url of a non-null result goes to showVerifyError. A null result is treated like a
     * failure, with onVerifyStart and a crash report. On error, the message is logged, shown
     * through onTipMsg, and then onVerifyStart is called, in that order.
     */
    public void requestPrePay(String reqHead, String resHead, String jsonStr,String payType) {
        PayBiz.prePay(reqHead, resHead, jsonStr,payType).subscribe(new BaseRespObserver<PrePayResult>() {
            @Override
            public void onSuccess(PrePayResult prePayResult) {
                if (prePayResult != null) {
                    mView.showVerifyError(prePayResult.url);
                } else {
                    mView.onVerifyStart();
                    CrashReport.postCatchedException(new Throwable(String.format("PrePayPresenter.requestPrePay.onSuccess:%s", "prePayResult == null")));
                }
            }

            @Override
            public void onError(String msg) {
                CrashReport.postCatchedException(new Throwable(String.format("PrePayPresenter.requestPrePay.onError:%s", msg)));
                mView.onTipMsg(msg);
                mView.onVerifyStart();
            }
        });
    }
}
