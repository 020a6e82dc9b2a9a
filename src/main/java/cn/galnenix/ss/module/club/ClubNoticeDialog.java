/*
 * Shows a notice as a floating card near the top of the screen, 30dp narrower than the screen,
 * with an optional title, description and image. init moves the window 50dp down and renders the
 * notice stored by setNotice. bindNotice can also be called again on a showing dialog to replace
 * its content. The image is loaded with Glide and, once ready, scaled down to fit the screen minus
 * 60dp in each dimension, keeping its aspect ratio.
 */
package cn.galnenix.ss.module.club;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.galnenix.ss.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pingan.baselibs.base.BaseDialogFragment;
import com.pingan.baselibs.utils.ScreenUtils;
import com.dalretec.modellib.data.model.avclub.ClubNoticeInfo;

public class ClubNoticeDialog extends BaseDialogFragment {

    @BindView(R.id.iv_pic)
    ImageView iv_pic;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_desc)
    TextView tv_desc;

    /**
     * Set before showing; init renders it once.
     */
    private ClubNoticeInfo notice;

    @Override
    protected int getDialogWidth() {
        return ScreenUtils.screenWidth - ScreenUtils.dip2px(getContext(), 30.0F);
    }

    @Override
    protected int getDialogStyle() {
        return R.style.top_float_dialog;
    }

    @Override
    protected int getGravity() {
        return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.dialog_club_notice;
    }

    @Override
    protected void init() {
        try {
            // With top gravity, y on the window attributes pushes the dialog 50dp down from the
            // top. Failures such as a null dialog or window are only logged.
            getDialog().getWindow().getAttributes().y = ScreenUtils.dip2px(getActivity(), 50.0F);
        } catch (Exception e) {
            e.printStackTrace();
        }
        bindNotice(notice);
    }

    /**
     * Each part is hidden when empty, so a repeat call with less content collapses the missing
     * parts instead of leaving old text.
     */
    public void bindNotice(ClubNoticeInfo notice) {
        if (notice == null) {
            return;
        }
        if (TextUtils.isEmpty(notice.title)) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setText(notice.title);
            tv_title.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(notice.desc)) {
            tv_desc.setVisibility(View.GONE);
        } else {
            tv_desc.setText(notice.desc);
            tv_desc.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(notice.image)) {
            // These bounds keep the image at least 60dp smaller than the screen in each direction.
            final int maxWidth = ScreenUtils.screenWidth - ScreenUtils.dip2px(getContext(), 60.0F);
            final int maxHeight = ScreenUtils.screenHeight - ScreenUtils.dip2px(getContext(), 60.0F);
            Glide.with(getActivity())
                    .load(notice.image)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            if (resource != null) {
                                int width = resource.getIntrinsicWidth();
                                int height = resource.getIntrinsicHeight();
                                // Example: an 800x1600 image with maxHeight 1500 is tall, so
                                // height becomes 1500 and width (int)(1500*0.5) = 750. A 2000x1000
                                // image with maxWidth 1000 has ratio 2, giving width 1000 and
                                // height 500.
                                float ratio = width / (float) height;
                                // A square image counts as wide, so only its width is checked
                                // against the bound.
                                boolean isLong = height > width;
                                if (isLong) {
                                    if (height > maxHeight) {
                                        width = (int) (maxHeight * ratio);
                                        height = maxHeight;
                                    }
                                } else {
                                    if (width > maxWidth) {
                                        height = (int) (maxWidth / ratio);
                                        width = maxWidth;
                                    }
                                }

                                // The params are changed in place without setLayoutParams; the new
                                // size takes effect on the next layout pass.
                                ViewGroup.LayoutParams lp = iv_pic.getLayoutParams();
                                lp.width = width;
                                lp.height = height;

                                iv_pic.setImageDrawable(resource);
                            }
                        }
                    });
            // The view is made visible at once, before the load has finished.
            iv_pic.setVisibility(View.VISIBLE);
        } else {
            iv_pic.setVisibility(View.GONE);
        }
    }

    public ClubNoticeDialog setNotice(ClubNoticeInfo notice) {
        this.notice = notice;
        return this;
    }

    /**
     * Exposes the base class's dismissed flag; ClubNoticeManager uses it to decide whether a
     * dialog can be reused or must be closed.
     */
    public boolean isDismiss() {
        return dismissed;
    }
}
