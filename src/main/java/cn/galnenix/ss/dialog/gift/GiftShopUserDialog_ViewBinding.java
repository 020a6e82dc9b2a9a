/*
 * Looks up the four views of the recipient dialog by id in source, checks each against its
 * expected class and stores it in the dialog's field; unbind nulls those fields. No listeners are
 * bound, and a second unbind throws because the first clears target.
 */
package cn.galnenix.ss.dialog.gift;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

public class GiftShopUserDialog_ViewBinding implements Unbinder {
    private GiftShopUserDialog target;

    public GiftShopUserDialog_ViewBinding(GiftShopUserDialog target, View source) {
        this.target = target;


        // Each lookup throws if source lacks the id or the view is not of the given class.
        target.rv_nick_local = Utils.findRequiredViewAsType(source, R.id.rv_nick_local, "field 'rv_nick_local'", RecyclerView.class);
        target.tv_friend_title = Utils.findRequiredViewAsType(source, R.id.tv_friend_title, "field 'tv_friend_title'", TextView.class);
        target.rv_nick = Utils.findRequiredViewAsType(source, R.id.rv_nick, "field 'rv_nick'", RecyclerView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);

    }

    @Override
    public void unbind() {
        GiftShopUserDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_nick_local = null;
        target.tv_friend_title = null;
        target.rv_nick = null;
        target.scrollView = null;
    }
}
