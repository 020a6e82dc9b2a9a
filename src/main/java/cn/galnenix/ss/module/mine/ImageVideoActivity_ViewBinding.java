/*
 * Connects the five view fields of ImageVideoActivity to views found in the given root view, and
 * clears them again on unbind. Each lookup goes through ButterKnife's findRequiredViewAsType,
 * which fails with an error naming the quoted field when the id is missing or the view has another
 * type. unbind may run once only: it nulls target first, so a second call throws
 * IllegalStateException, and it then sets each bound field back to null.
 */
package cn.galnenix.ss.module.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

public class ImageVideoActivity_ViewBinding implements Unbinder {
    private ImageVideoActivity target;

    public ImageVideoActivity_ViewBinding(ImageVideoActivity target, View source) {
        this.target = target;

        target.image_video_view = Utils.findRequiredViewAsType(source, R.id.image_video_view, "field 'image_video_view'", VideoView.class);
        target.image_back = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'image_back'", TextView.class);
        target.image_btn_send = Utils.findRequiredViewAsType(source, R.id.image_btn_send, "field 'image_btn_send'", TextView.class);
        target.image_rl_loading = Utils.findRequiredViewAsType(source, R.id.image_rl_loading, "field 'image_rl_loading'", RelativeLayout.class);
        target.image_tipsLoading = Utils.findRequiredViewAsType(source, R.id.image_tipsLoading, "field 'image_tipsLoading'", TextView.class);
    }

    @Override
    public void unbind() {
        ImageVideoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image_video_view = null;
        target.image_back = null;
        target.image_btn_send = null;
        target.image_rl_loading = null;
        target.image_tipsLoading = null;
    }
}
