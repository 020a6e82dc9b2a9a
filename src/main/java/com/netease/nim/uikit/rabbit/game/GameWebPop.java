/*
 * Hosts a game page in a WebView built in code inside a pop-up frame that has close, shrink and
 * enlarge controls. init wires the buttons and takes the game URL from the cached init config,
 * adding a timestamp. It then either calls initWebView directly or first runs getFToken, which
 * saves the token into the login info and calls initWebView unless the view was destroyed in the
 * meantime. initWebView attaches and configures the WebView, binds a Sonic session that can answer
 * intercepted requests, and loads the page. onDestroy releases the session, the client and the
 * WebView and nulls webView, which is what isDestroy checks.
 */
package com.netease.nim.uikit.rabbit.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.elvishew.xlog.XLog;
import com.netease.nim.uikit.R;
import com.pingan.baselibs.base.BaseFrameView;
import com.pingan.baselibs.utils.DisplayUtils;
import com.pingan.baselibs.utils.ToastUtil;
import com.pingan.baselibs.web.GoBackCustomAction;
import com.dalretec.apppublicmodule.c.AppBridgeHolder;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.db.DbCacheManager;
import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.modellib.util.CommonUtils;
import com.dalretec.modellib.util.UMengAgentUtil;
import com.tencent.sonic.sdk.SonicEngine;
import com.tencent.sonic.sdk.SonicSession;
import com.tencent.sonic.sdk.SonicSessionConfig;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public class GameWebPop extends BaseFrameView {

    private GoBackCustomAction goBackCustomAction;

    private Context context;
    /**
     * Created in init but only attached and loaded by initWebView; it is null before init and
     * after onDestroy, and isDestroy and the token callback rely on that.
     */
    WebView webView;
    private LinearLayout game_ll;
    private LoginInfo loginInfo;
    /**
     * URL of the last page that finished loading; it feeds buildGameHeaders for later loads and is
     * still null for the first load and the Sonic session headers.
     */
    private String refer;

    /**
     * sonic相关
     */
    private SonicSession sonicSession;
    /**
     * Stays null when createSession returns null, in which case intercepted requests fall through
     * to the WebView's own fetching.
     */
    private SonicSessionClientImpl sonicSessionClient = null;

    public GameWebPop(Context context) {
        super(context);

        // Enlarged height is the window height minus 89dp; only this constructor sets it, so with
        // the other constructors it stays 0 unless setBig_game_height is called.
        big_game_height = DisplayUtils.getWindowHeight(context) - DisplayUtils.dp2px(getContext(), 89);
        UMengAgentUtil.addMobileClickAgent(context, "GAME_POP_UP");
    }

    public GameWebPop(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameWebPop(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getViewId() {
        return R.layout.act_game_web;
    }

    String url;
    /**
     * True while the WebView is at big_game_height; it decides whether the shrink button restores
     * the 16:9 size or hides the pop-up, and every close path resets it.
     */
    public boolean isBigger = false;
    private int big_game_height = 0;

    public void setBig_game_height(int big_game_height) {
        this.big_game_height = big_game_height;
    }

    @Override
    public void init() {
        context = getContext();
        findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing hides and fully destroys the game, unlike the shrink button which only
                // hides it.
                setVisibility(GONE);
                isBigger = false;
                onDestroy();
            }
        });
        findViewById(R.id.iv_small).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isBigger) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) webView.getLayoutParams();
                    // Back to normal size: full window width and a 16:9 height computed with
                    // integer division, e.g. width 1080 gives 1080/16 = 67, times 9 = 603 pixels.
                    layoutParams.height = DisplayUtils.getWindowWidth(context) / 16 * 9;
                    layoutParams.width = DisplayUtils.getWindowWidth(context);
                    webView.setLayoutParams(layoutParams);

                    isBigger = false;
                    findViewById(R.id.iv_big).setVisibility(VISIBLE);
                } else {

                    // When not enlarged the pop-up is only hidden; the WebView and its session
                    // stay alive, so shown() brings the running game back.
                    setVisibility(GONE);
                    hideKeyboard();
                }

            }
        });
        findViewById(R.id.iv_big).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Layout params are null until initWebView adds the WebView to game_ll, so taps
                // while the token is still being fetched are ignored.
                if (webView.getLayoutParams() == null) {
                    return;
                }
                // The cast holds because LinearLayout converts the plain ViewGroup params given to
                // addView into its own params type.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) webView.getLayoutParams();
                layoutParams.height = big_game_height;
                layoutParams.width = DisplayUtils.getWindowWidth(context);
                webView.setLayoutParams(layoutParams);

                // The enlarge button stays hidden while enlarged and is made visible again by the
                // shrink button.
                findViewById(R.id.iv_big).setVisibility(GONE);
                isBigger = true;
            }
        });

        webView = new WebView(context);
        game_ll = findViewById(R.id.game_ll);
        loginInfo = UserBiz.getLoginInfo();

        url = DbCacheManager.getInstance().getInitConfig().fishing_url;
        // The current time in milliseconds is appended as a time parameter so each opening asks
        // for a distinct URL; initWebView later passes the result through buildGameUrl.
        url = url + "?time=" + System.currentTimeMillis();
        // Without a cached token the WebView is built only after getFToken succeeds.
        if (TextUtils.isEmpty(loginInfo.ftoken)) {
            getFToken();
        } else {
            initWebView();
        }
    }

    public void shown() {
        setVisibility(VISIBLE);
    }

    public void beSmall() {
        // Reuses the shrink button's handler, so an enlarged game drops back to 16:9 and a
        // normal-size one is hidden.
        findViewById(R.id.iv_small).performClick();
    }

    public boolean isDestroy() {
        // True before init creates the WebView and again after onDestroy.
        return webView == null;
    }

    public void getFToken() {

        UserBiz.getFishToken().subscribe(new SingleObserver<String>() {
            @Override
            public void onError(Throwable throwable) {
                // Without a token the game cannot start, so the pop-up is hidden and torn down.
                ToastUtil.showPlainToast("获取Token失败");
                setVisibility(GONE);
                onDestroy();
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(String ftoken) {
                // The token is written into the shared login info and persisted, so later openings
                // skip the fetch.
                loginInfo.ftoken = ftoken;
                UserBiz.setLoginInfo(loginInfo);
                // The user may have closed the pop-up while the request was pending; onDestroy
                // nulled the WebView, so nothing is built.
                if (isDestroy()) {
                    return;
                }
                initWebView();
            }
        });

    }

    public void initWebView() {

        // Decorates the timestamped URL; the result is both the key of the Sonic session and the
        // page that gets loaded.
        url = CommonUtils.buildGameUrl(url);

        // Starts at normal size, window width by a 16:9 height, the same values the shrink button
        // restores.
        game_ll.addView(webView, new ViewGroup.LayoutParams(DisplayUtils.getWindowWidth(context), DisplayUtils.getWindowWidth(context) / 16 * 9));

        webView.setBackgroundColor(0); // 设置背景色
        webView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Consuming the long press stops the WebView's own long-press handling such as
                // text selection.
                return true; // 禁止长按事件
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onRequestFocus(WebView view) {
                super.onRequestFocus(view);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Both overloads funnel into the string version so old and new API levels take the
                // same path.
                return shouldInterceptRequest(view, request.getUrl().toString());
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                if (sonicSession != null && sonicSession.getSessionClient() != null) {
                    // When a Sonic session with a client exists it answers the request; returning
                    // null lets the WebView fetch the resource itself.
                    return (WebResourceResponse) sonicSession.getSessionClient().requestResource(url);
                }
                return null;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load instead of proceeding.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return shouldOverrideUrlLoading(view, request.getUrl().toString());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                XLog.e("shouldOverrideUrl",url);

                // The app bridge gets the first say, and when it handles the URL nothing more
                // happens here; this cast requires context to be an Activity.
                boolean checkResult = AppBridgeHolder.getBridge().checkPermission((Activity) context, url);
                if (checkResult) {
                    return true;
                }

                // Payment-app schemes cannot load inside the WebView, so they go to an external
                // app by ACTION_VIEW; if none is installed startActivity throws and a toast names
                // the missing app.
                if (url.startsWith("weixin://") || url.startsWith("alipays://")) {

                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        context.startActivity(intent);
                    } catch (Exception e) {
                        if (url.startsWith("weixin://")) {
                            ToastUtil.showPlainToast("无法打开微信客户端，请检查是否已安装微信");
                        } else if (url.startsWith("alipays://")) {
                            ToastUtil.showPlainToast("无法打开支付宝客户端，请检查是否已安装支付宝");
                        } else {
                            ToastUtil.showPlainToast("无法启动支付");
                        }
                    }
                } else {
                    // Any other link is reloaded in this WebView with headers built from the last
                    // finished page, and returning true suppresses the default navigation.
                    view.loadUrl(url, CommonUtils.buildGameHeaders(refer));
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Remembered as the referrer for loads made later through
                // shouldOverrideUrlLoading.
                refer = url;
                if (sonicSession != null) {
                    sonicSession.getSessionClient().pageFinish(url);
                }
            }
        });
        final WebSettings webSettings = webView.getSettings();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21, pages may mix HTTP and HTTPS content in compatibility mode.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.requestFocus(View.FOCUS_DOWN);
        webView.setEnabled(true);
        // JavaScript must be on for the game and for the gameSDKInstance object added below.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(true);

        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        //  设置是否启用应用缓存
        webSettings.setAppCacheEnabled(true);
        //         设置是否缓存密码
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);

        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBlockNetworkImage(false);
        // Exposes JsInterface to page scripts as the global gameSDKInstance.
        webView.addJavascriptInterface(new JsInterface(), "gameSDKInstance");


        SonicSessionConfig.Builder sonicSessionConfigBuilder = new SonicSessionConfig.Builder();
        // Step 1: a Sonic session for the URL with local-server mode and the same game headers
        // used for page loads.
        sonicSessionConfigBuilder.setSupportLocalServer(true);
        sonicSessionConfigBuilder.setCustomRequestHeaders(CommonUtils.buildGameHeaders(refer));

        // createSession may return null; then no client is made and requests are not intercepted.
        sonicSession = SonicEngine.getInstance().createSession(url, sonicSessionConfigBuilder.build());
        if (null != sonicSession) {
            sonicSessionClient = new SonicSessionClientImpl();
            sonicSession.bindClient(sonicSessionClient);
        }

        // step 2: bind webView for sonicSession and sessionClient
        if (null != sonicSessionClient) {

            sonicSessionClient.bindWebView(webView);
            sonicSessionClient.clientReady();

        }
        // The page is loaded here whether or not a Sonic session was created.
        webView.loadUrl(url, CommonUtils.buildGameHeaders(refer));
        webView.requestFocus(View.FOCUS_DOWN);
    }

    public void onDestroy() {

        // The client is released before the session, and the keyboard is hidden while the WebView
        // still has its window token, before it is destroyed.
        isBigger = false;
        if (null != sonicSessionClient) {
            sonicSessionClient.destroy();
            sonicSessionClient = null;
        }

        if (null != sonicSession) {
            sonicSession.destroy();
            sonicSession = null;
        }


        if (webView != null) {
            try {
                hideKeyboard();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The WebView is destroyed and removed from game_ll; nulling it below makes isDestroy
            // true so a late token callback skips initWebView.
            webView.destroy();
            game_ll.removeView(webView);
        }
        webView = null;
        goBackCustomAction = null;

    }

    public void hideKeyboard() {
        // Needs a non-null webView; its window token tells the input method which window's
        // keyboard to hide.
        InputMethodManager imm = (InputMethodManager) webView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(webView.getWindowToken(), 0); //隐藏键盘
        }
    }

    public class JsInterface {
        @JavascriptInterface
        public void onFinish() {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setVisibility(GONE);
                    isBigger = false;
                    onDestroy();
                }
            });
        }

        @JavascriptInterface
        public void openUrl(String openedUrl) {
            // Null or empty URLs are ignored.
            if (!TextUtils.isEmpty(openedUrl)) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(openedUrl));
                // The browsable category with no component and, from API 15, no selector lets the
                // intent resolve only by its URI, opening it outside the game.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    intent.setSelector(null);
                }
                context.startActivity(intent);
            }
        }
    }
}
