/*
 * Binds a LiveWebviewDialog's webview and rela_dissmis fields to required views of those types
 * under source, and clears both again in unbind().
 */
package cn.galnenix.ss.module.live.dialog;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

public class LiveWebviewDialog_ViewBinding implements Unbinder {
  private LiveWebviewDialog target;

  public LiveWebviewDialog_ViewBinding(LiveWebviewDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another class, so a
    // mismatched layout fails while binding.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.rela_dissmis = Utils.findRequiredViewAsType(source, R.id.rela_dissmis, "field 'rela_dissmis'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The local copy keeps the dialog reachable after the field is nulled, so its bound fields can
    // still be cleared.
    LiveWebviewDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.rela_dissmis = null;
  }
}
