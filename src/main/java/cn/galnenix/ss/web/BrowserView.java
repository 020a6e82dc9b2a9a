package cn.galnenix.ss.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalretec.modellib.net.UrlManager;
import com.dalretec.modellib.util.CommonUtils;
import com.pingan.baselibs.base.ActivityStack;
import com.pingan.baselibs.utils.ToastUtil;

import cn.galnenix.ss.tag.TagNavigator;

/**
 * The app's web page view: the in-app browser page, the web banner of the home list and the web
 * overlay of the main screen. Pages load with the app's request headers (UA, uid, token and the
 * referring page). Links to the app's tag addresses run the tag's action through TagNavigator,
 * links to payment clients (weixin://, alipays://) go to those apps, and other web links load
 * here with the same headers. A page closes itself through the script call
 * window.android.closeWeb().
 */
public class BrowserView extends WebView {

    public interface WebLoadListener {
        /** The page finished loading. */
        void loadFinish();

        /** The page asked to be closed. */
        void loadClose();
    }

    private WebLoadListener loadListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The last page that finished loading: the Referer of the next load. */
    private String referer;

    public BrowserView(Context context) {
        super(context);
        setUp();
    }

    public BrowserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp();
    }

    public BrowserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUp();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void setUp() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        addJavascriptInterface(new JsBridge(), "android");
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return shouldOverrideUrlLoading(view, request.getUrl().toString());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleLink(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                referer = url;
                if (loadListener != null) {
                    loadListener.loadFinish();
                }
            }
        });
    }

    public void setLoadListener(WebLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    /**
     * Loads url with the app's request headers; an empty url loads nothing.
     */
    public void load(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        loadUrl(onThisMachine(url), CommonUtils.buildHeaders(referer));
    }

    /**
     * A URL_DM on this machine (127.0.0.1:port, the stand-in server) serves the pages too, over
     * http and keeping the path, as CustomRequestInterceptor sends it the requests.
     */
    private static String onThisMachine(String url) {
        Uri local = Uri.parse("http://" + UrlManager.URL_DM);
        Uri page = Uri.parse(url);
        if (!"127.0.0.1".equals(local.getHost()) || !("http".equals(page.getScheme()) || "https".equals(page.getScheme()))) {
            return url;
        }
        return page.buildUpon().scheme("http").encodedAuthority(local.getEncodedAuthority()).build().toString();
    }

    /**
     * Decides where a link of the page goes. True for every address with a scheme that leaves the
     * page (web pages are loaded here again, so that each gets the app's headers); false lets the
     * view follow about:, javascript: and data: addresses itself.
     */
    private boolean handleLink(String url) {
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        if (TagNavigator.isTag(url)) {
            Activity activity = getActivity();
            if (activity != null) {
                TagNavigator.handleTag(activity, url);
            }
            return true;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            load(url);
            return true;
        }
        if (url.startsWith("about:") || url.startsWith("javascript:") || url.startsWith("data:")) {
            return false;
        }
        // Any other scheme (weixin://, alipays://, tel:, ...) belongs to another app.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (!(getContext() instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            getContext().startActivity(intent);
        } catch (Exception e) {
            if (url.startsWith("weixin://")) {
                ToastUtil.showPlainToast("无法打开微信客户端，请检查是否已安装微信");
            } else if (url.startsWith("alipays://")) {
                ToastUtil.showPlainToast("无法打开支付宝客户端，请检查是否已安装支付宝");
            }
        }
        return true;
    }

    /**
     * The activity this view is shown in, or else the top activity.
     */
    private Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return ActivityStack.getInstance().getTopActivity();
    }

    private void notifyClose() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (loadListener != null) {
                    loadListener.loadClose();
                }
            }
        });
    }

    /**
     * What the page's scripts reach as window.android. Called off the main thread.
     */
    private class JsBridge {
        @JavascriptInterface
        public void closeWeb() {
            notifyClose();
        }
    }
}
