/*
 * Looks up each view of the combo banner by id in the source view and stores it in the matching
 * field of the target, and unbind later clears those fields. findRequiredViewAsType throws if an
 * id is missing or the view has another type, so the layout must contain every id with the
 * declared class. The target is held until unbind, and a second unbind throws.
 */
package com.dalretec.apppublicmodule.anim.gift;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalretec.apppublicmodule.R;

public class GiftSimpleComboAnimView_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private GiftSimpleComboAnimView target;

    /**
     * Instantiates a new Gift simple combo anim view _ view binding.
     *
     * @param target the target
     * @param source the source
     */
    public GiftSimpleComboAnimView_ViewBinding(GiftSimpleComboAnimView target, View source) {
        this.target = target;

        target.xIv = Utils.findRequiredViewAsType(source, R.id.xIv, "field 'xIv'", ImageView.class);
        // The layout's tv_num view must be a GiftNumberView, since the banner drives the count
        // through it.
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", GiftNumberView.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
        target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.ivGift = Utils.findRequiredViewAsType(source, R.id.iv_gift, "field 'ivGift'", ImageView.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
        target.vPrize = Utils.findRequiredViewAsType(source, R.id.v_prize, "field 'vPrize'", GiftComboPrizeAnimView.class);
        target.ll_anim_shell = Utils.findRequiredViewAsType(source, R.id.ll_anim_shell, "field 'll_anim_shell'", LinearLayout.class);
        target.tv_shell = Utils.findRequiredViewAsType(source, R.id.tv_shell, "field 'tv_shell'", TextView.class);
        target.tv_more_shell = Utils.findRequiredViewAsType(source, R.id.tv_more_shell, "field 'tv_more_shell'", TextView.class);
        target.iv_prize_shell = Utils.findRequiredViewAsType(source, R.id.iv_prize_shell, "field 'iv_prize_shell'", ImageView.class);
        target.iv_more_shell = Utils.findRequiredViewAsType(source, R.id.iv_more_shell, "field 'iv_more_shell'", ImageView.class);
        target.tv_more_shell_desc = Utils.findRequiredViewAsType(source, R.id.tv_more_shell_desc, "field 'tv_more_shell_desc'", TextView.class);
    }

    @Override
    public void unbind() {
        // A local copy is kept so the fields can still be cleared after the shared reference is
        // set to null.
        GiftSimpleComboAnimView target = this.target;
        if (target == null) {
            // Unbinding twice is an error rather than a silent no-op.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.xIv = null;
        target.tvNum = null;
        target.ivHead = null;
        target.tvNick = null;
        target.tvDesc = null;
        target.ivGift = null;
        target.rootView = null;
        target.vPrize = null;
        target.ll_anim_shell = null;
        target.tv_shell = null;
        target.tv_more_shell = null;
        target.iv_prize_shell = null;
        target.iv_more_shell = null;
        target.tv_more_shell_desc = null;
    }
}
