package cn.galnenix.ss.web;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.db.DbCacheManager;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.modellib.util.CommonUtils;
import com.netease.nim.uikit.rabbit.game.SonicSessionClientImpl;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.ToastUtil;
import com.tencent.sonic.sdk.SonicEngine;
import com.tencent.sonic.sdk.SonicSession;
import com.tencent.sonic.sdk.SonicSessionConfig;

import cn.galnenix.ss.tag.TagNavigator;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * The fishing game page on a full screen: the init config's fishing_url, opened with the game
 * token (fetched first when the login has none), the game's request parameters and headers, and
 * a Sonic session when the engine gives one. The page reaches the app as gameSDKInstance:
 * onFinish() closes the screen, openUrl(url) opens a link outside the app.
 */
public class FishActivity extends BaseActivity {

    private WebView webView;
    private String url;
    /** The last page that finished loading: the Referer of the next load. */
    private String refer;
    private SonicSession sonicSession;
    private SonicSessionClientImpl sonicSessionClient;
    private Disposable tokenRequest;

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    @Override
    public View getContentView() {
        webView = new WebView(this);
        return webView;
    }

    @Override
    public int getContentViewId() {
        return 0;
    }

    @Override
    public void initView() {
    }

    @Override
    public void init() {
        InitConfig initConfig = DbCacheManager.getInstance().getInitConfig();
        final LoginInfo loginInfo = UserBiz.getLoginInfo();
        if (initConfig == null || TextUtils.isEmpty(initConfig.fishing_url) || loginInfo == null) {
            finish();
            return;
        }
        // The timestamp makes every load address distinct.
        url = initConfig.fishing_url + "?time=" + System.currentTimeMillis();
        if (!TextUtils.isEmpty(loginInfo.ftoken)) {
            initWebView();
            return;
        }
        UserBiz.getFishToken().subscribe(new SingleObserver<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                tokenRequest = d;
            }

            @Override
            public void onSuccess(String token) {
                loginInfo.ftoken = token;
                UserBiz.setLoginInfo(loginInfo);
                if (!isFinishing()) {
                    initWebView();
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showPlainToast("获取Token失败");
                finish();
            }
        });
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void initWebView() {
        url = CommonUtils.buildGameUrl(url);
        webView.setBackgroundColor(0);
        WebSettings settings = webView.getSettings();
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setJavaScriptEnabled(true);
        settings.setAllowContentAccess(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.addJavascriptInterface(new JsInterface(), "gameSDKInstance");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return shouldInterceptRequest(view, request.getUrl().toString());
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                if (sonicSession != null && sonicSession.getSessionClient() != null) {
                    return (WebResourceResponse) sonicSession.getSessionClient().requestResource(url);
                }
                return null;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return shouldOverrideUrlLoading(view, request.getUrl().toString());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (TextUtils.isEmpty(url)) {
                    return true;
                }
                if (TagNavigator.isTag(url)) {
                    TagNavigator.handleTag(FishActivity.this, url);
                } else if (url.startsWith("http://") || url.startsWith("https://")) {
                    view.loadUrl(url, CommonUtils.buildGameHeaders(refer));
                } else {
                    openOutside(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                refer = url;
                if (sonicSession != null && sonicSession.getSessionClient() != null) {
                    sonicSession.getSessionClient().pageFinish(url);
                }
            }
        });

        SonicSessionConfig.Builder configBuilder = new SonicSessionConfig.Builder();
        configBuilder.setSupportLocalServer(true);
        configBuilder.setCustomRequestHeaders(CommonUtils.buildGameHeaders(refer));
        if (SonicEngine.isGetInstanceAllowed()) {
            sonicSession = SonicEngine.getInstance().createSession(url, configBuilder.build());
        }
        if (sonicSession != null) {
            sonicSessionClient = new SonicSessionClientImpl();
            sonicSession.bindClient(sonicSessionClient);
            sonicSessionClient.bindWebView(webView);
            sonicSessionClient.clientReady();
        }
        webView.loadUrl(url, CommonUtils.buildGameHeaders(refer));
        webView.requestFocus(View.FOCUS_DOWN);
    }

    /**
     * Payment links and other apps' addresses go to the app that handles them.
     */
    private void openOutside(String link) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (Exception e) {
            if (link.startsWith("weixin://")) {
                ToastUtil.showPlainToast("无法打开微信客户端，请检查是否已安装微信");
            } else if (link.startsWith("alipays://")) {
                ToastUtil.showPlainToast("无法打开支付宝客户端，请检查是否已安装支付宝");
            } else {
                ToastUtil.showPlainToast("无法启动支付");
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (tokenRequest != null) {
            tokenRequest.dispose();
            tokenRequest = null;
        }
        if (sonicSession != null) {
            sonicSession.destroy();
            sonicSession = null;
        }
        // The client destroys the WebView bound to it.
        if (sonicSessionClient != null) {
            sonicSessionClient.destroy();
            sonicSessionClient = null;
        } else if (webView != null) {
            webView.destroy();
        }
        webView = null;
        super.onDestroy();
    }

    /**
     * What the game page's scripts reach as gameSDKInstance. Called off the main thread.
     */
    public class JsInterface {
        @JavascriptInterface
        public void onFinish() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }

        @JavascriptInterface
        public void openUrl(String openedUrl) {
            if (TextUtils.isEmpty(openedUrl)) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(openedUrl));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            if (Build.VERSION.SDK_INT >= 15) {
                intent.setSelector(null);
            }
            try {
                startActivity(intent);
            } catch (Exception e) {
                ToastUtil.showPlainToast("无法打开链接");
            }
        }
    }
}
