package com.netease.nim.rabbit.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * An in-call web page (e.g. the prize page) over a transparent background. The listener learns
 * when the page has loaded, so the host can show it, and when the page asks to be closed, through
 * the script call window.android.closeWeb() or a link to the "close" address.
 */
public class BrowserView extends WebView {

    public interface WebLoadListener {
        /** The page finished loading. */
        void loadFinish();

        /** The page asked to be closed. */
        void loadClose();
    }

    private static final String CLOSE_URL = "close";

    private WebLoadListener loadListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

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
        setBackgroundColor(Color.TRANSPARENT);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        addJavascriptInterface(new JsBridge(), "android");
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url != null && (url.equals(CLOSE_URL) || url.endsWith("://" + CLOSE_URL))) {
                    notifyClose();
                    return true;
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (loadListener != null) {
                    loadListener.loadFinish();
                }
            }
        });
    }

    public void setLoadListener(WebLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    /** Loads url; an empty url loads nothing. */
    public void load(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        loadUrl(url);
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

    private class JsBridge {
        @JavascriptInterface
        public void closeWeb() {
            notifyClose();
        }
    }
}
