package cn.galnenix.ss.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.pingan.baselibs.base.BaseActivity;

import cn.galnenix.ss.R;

/**
 * The in-app web page: a title bar over a BrowserView. The title is the one given, or else the
 * page's own title. The title bar's back button closes the screen; the back key first steps back
 * through the pages opened here. The page closes the screen with window.android.closeWeb(), and
 * its links to tag addresses run their actions (see BrowserView).
 */
public class BrowserActivity extends BaseActivity {

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_SHOW_TITLE_BAR = "show_title_bar";

    private BrowserView webView;
    private String title;

    /**
     * Opens url with the given title (null or empty: the page's own title), with or without the
     * title bar.
     */
    public static void start(Context context, String url, String title, boolean showTitleBar) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_SHOW_TITLE_BAR, showTitleBar);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected boolean showTitleBar() {
        return getIntent().getBooleanExtra(EXTRA_SHOW_TITLE_BAR, true);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_browser;
    }

    @Override
    public void initView() {
        webView = findViewById(R.id.webView);
        if (getTitleBar() != null) {
            getTitleBar().setDefaultLeftButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    public void init() {
        String url = getIntent().getStringExtra(EXTRA_URL);
        title = getIntent().getStringExtra(EXTRA_TITLE);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(pageTitle)) {
                    setTitle(pageTitle);
                }
            }
        });
        webView.setLoadListener(new BrowserView.WebLoadListener() {
            @Override
            public void loadFinish() {
            }

            @Override
            public void loadClose() {
                finish();
            }
        });
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        webView.load(url);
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
        if (webView != null) {
            webView.setLoadListener(null);
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
