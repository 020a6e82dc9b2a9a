package cn.galnenix.ss.module.live.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.galnenix.ss.R;

import com.pingan.baselibs.base.BaseDialogFragment;

/**
 * A web page over the lower part of the live room. The page's address comes in the "url"
 * argument; a tap on the free space above it closes the dialog.
 */
public class LiveWebviewDialog extends BaseDialogFragment {

    @BindView(R.id.webview)
    WebView webview;

    @BindView(R.id.rela_dissmis)
    RelativeLayout rela_dissmis;

    private String url;

    public static LiveWebviewDialog newInstance(String url) {
        LiveWebviewDialog dialog = new LiveWebviewDialog();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.dialog_live_webview;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getDiaLogHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected void parseBundle(Bundle bundle) {
        super.parseBundle(bundle);
        if (bundle != null) {
            url = bundle.getString("url");
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void init() {
        rela_dissmis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webview.setWebViewClient(new WebViewClient());
        if (!TextUtils.isEmpty(url)) {
            webview.loadUrl(url);
        }
    }

    @Override
    public void onDestroyView() {
        if (webview != null) {
            webview.stopLoading();
            webview.destroy();
        }
        super.onDestroyView();
    }
}
