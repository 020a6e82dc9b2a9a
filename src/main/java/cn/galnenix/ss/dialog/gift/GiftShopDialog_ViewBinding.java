/*
 * Copies views out of a source view into a GiftShopDialog's fields and routes clicks on six views
 * to the dialog's single onClick, each through a debouncing listener. The constructor does all
 * lookups at once. unbind later clears the dialog's view fields, detaches the six listeners and
 * marks the binding as cleared, so unbind must follow construction and may run only once.
 */
package cn.galnenix.ss.dialog.gift;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

import com.flyco.tablayout.SlidingTabLayout;

public class GiftShopDialog_ViewBinding implements Unbinder {
    /**
     * Held until unbind, which sets it to null; a null value is how unbind detects that it already
     * ran.
     */
    private GiftShopDialog target;

    /**
     * These six fields exist only so unbind can detach the click listeners; btn_send and v_empty
     * have no field on the dialog, so their views are reachable only through btnSendView and
     * vEmptyView.
     */
    private View tvBalanceView;
    private View btnNumView;
    private View llRecUserView;
    private View btnComboView;
    private View btnSendView;
    private View vEmptyView;

    public GiftShopDialog_ViewBinding(final GiftShopDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an error naming the description string when source has no
        // view with this id, so a layout missing tv_balance stops construction here.
        view = Utils.findRequiredView(source, R.id.tv_balance, "field 'tv_balance' and method 'onClick'");
        // The same view is cast to TextView for the field and also kept untyped for listener
        // removal.
        target.tv_balance = Utils.castView(view, R.id.tv_balance, "field 'tv_balance'", TextView.class);
        tvBalanceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // ll_send is stored as a plain View, so no cast is done.
        target.ll_send = Utils.findRequiredView(source, R.id.ll_send, "field 'll_send'");

        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
        target.tl_tab = Utils.findRequiredViewAsType(source, R.id.tl_tab, "field 'tl_tab'", SlidingTabLayout.class);
        target.iv_rec = Utils.findRequiredViewAsType(source, R.id.iv_rec, "field 'iv_rec'", ImageView.class);
        target.tv_nick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tv_nick'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_num, "field 'btn_num' and method 'onClick'");
        target.btn_num = Utils.castView(view, R.id.btn_num, "field 'btn_num'", TextView.class);
        btnNumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_rec_user, "field 'll_rec_user' and method 'onClick'");
        target.ll_rec_user = Utils.castView(view, R.id.ll_rec_user, "field 'll_rec_user'", LinearLayout.class);
        llRecUserView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rl_wrap = Utils.findRequiredViewAsType(source, R.id.rl_wrap, "field 'rl_wrap'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_combo, "field 'btn_combo' and method 'onClick'");
        // btn_combo is assigned the untyped view directly, since its field is a plain View.
        target.btn_combo = view;
        btnComboView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.iv_gift_select = Utils.findRequiredViewAsType(source, R.id.iv_gift_select, "field 'iv_gift_select'", ImageView.class);
        // Only the click handler is bound here; the dialog gets no field for btn_send.
        view = Utils.findRequiredView(source, R.id.btn_send, "method 'onClick'");
        btnSendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.v_empty, "method 'onClick'");
        vEmptyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

    }

    @Override
    public void unbind() {
        GiftShopDialog target = this.target;
        // A second call throws IllegalStateException instead of touching the dialog again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_balance = null;
        target.ll_send = null;
        target.pager = null;
        target.tl_tab = null;
        target.iv_rec = null;
        target.tv_nick = null;
        target.btn_num = null;
        target.ll_rec_user = null;
        target.rl_wrap = null;
        target.btn_combo = null;
        target.tv_time = null;
        target.iv_gift_select = null;


        // Each anonymous listener captures the dialog, so detaching them stops these views from
        // keeping it reachable after unbind.
        tvBalanceView.setOnClickListener(null);
        tvBalanceView = null;
        btnNumView.setOnClickListener(null);
        btnNumView = null;
        llRecUserView.setOnClickListener(null);
        llRecUserView = null;
        btnComboView.setOnClickListener(null);
        btnComboView = null;
        btnSendView.setOnClickListener(null);
        btnSendView = null;
        vEmptyView.setOnClickListener(null);
        vEmptyView = null;
    }
}
