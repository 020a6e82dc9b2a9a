/*
 * Connects FriendVideoActivity's annotated view fields to the views of an inflated layout, and
 * clears them again later. The constructor looks up each id in the source view, checks the view's
 * type and assigns it to the matching field. If a view is missing or has the wrong type, the error
 * names that field. unbind nulls the same fields and the stored target, so it can run only once: a
 * second call throws IllegalStateException.
 */
package cn.galnenix.ss.module.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;
import cn.galnenix.ss.module.home.manager.HorizontalRecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;

public class FriendVideoActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; null marks the bindings as already cleared.
     */
    private FriendVideoActivity target;

    public FriendVideoActivity_ViewBinding(FriendVideoActivity target, View source) {
        this.target = target;

        target.ivHander = Utils.findRequiredViewAsType(source, R.id.iv_hander, "field 'ivHander'", RoundedImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
        target.friendVieorlview = Utils.findRequiredViewAsType(source, R.id.friend_vieorlview, "field 'friendVieorlview'", RecyclerView.class);
        target.ivVido = Utils.findRequiredViewAsType(source, R.id.iv_vido, "field 'ivVido'", TextView.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", HorizontalRecyclerView.class);
        target.flagLayout = Utils.findRequiredViewAsType(source, R.id.flag_layout, "field 'flagLayout'", LinearLayout.class);
        target.rlHander = Utils.findRequiredViewAsType(source, R.id.rl_hander, "field 'rlHander'", RelativeLayout.class);
        target.iv_mute = Utils.findRequiredViewAsType(source, R.id.iv_mute, "field 'iv_mute'", ImageView.class);
    }

    @Override
    public void unbind() {
        FriendVideoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are, so any repeated call fails at the check above.
        this.target = null;

        target.ivHander = null;
        target.tvName = null;
        target.tvAge = null;
        target.friendVieorlview = null;
        target.ivVido = null;
        target.ivClose = null;
        target.recyclerView = null;
        target.flagLayout = null;
        target.rlHander = null;
        target.iv_mute = null;
    }
}
