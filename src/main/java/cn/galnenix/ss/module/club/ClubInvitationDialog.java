/*
 * Shows a club invitation dialog sized to the full screen width and height that ScreenUtils
 * reports, filled from a ClubInviteDetailInfo. init copies the title, the description and a
 * circle-cropped avatar into the bound views. It then styles the single action button from the
 * invitation's ButtonInfo, using a fixed drawable when no usable background colour is given.
 * Tapping the action button passes the button's tag to TagNavigator and dismisses the dialog; the
 * close icon only dismisses.
 */
package cn.galnenix.ss.module.club;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.galnenix.ss.R;
import cn.galnenix.ss.tag.TagNavigator;

import com.pingan.baselibs.base.BaseDialogFragment;
import com.pingan.baselibs.utils.ScreenUtils;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.dalretec.modellib.data.model.ButtonInfo;
import com.dalretec.modellib.data.model.club.ClubInviteDetailInfo;

public class ClubInvitationDialog extends BaseDialogFragment {
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.btn_option)
    Button btn_option;

    /**
     * Read by init and by click; while null, init leaves the layout's own content and the action
     * button only dismisses.
     */
    private ClubInviteDetailInfo inviteDetail;

    /**
     * Returns this so it can be chained before showing; it must be set before init runs for any
     * content to appear.
     */
    public ClubInvitationDialog setInviteDetail(ClubInviteDetailInfo inviteDetail) {
        this.inviteDetail = inviteDetail;
        return this;
    }

    @Override
    protected int getDialogWidth() {
        return ScreenUtils.screenWidth;
    }

    @Override
    protected int getDiaLogHeight() {
        return ScreenUtils.screenHeight;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.dialog_club_invite;
    }

    @Override
    protected void init() {
        if (inviteDetail == null) {
            return;
        }
        tv_title.setText(inviteDetail.title);
        tv_desc.setText(inviteDetail.describe);
        GlideLoader.loadCircle(inviteDetail.club_avatar, iv_head);
        // Any exception in this block, such as a null buttonInfo or a colour string that
        // Color.parseColor rejects, ends in the default drawable. So a bad text colour also
        // replaces a custom background that was already applied.
        try {
            ButtonInfo buttonInfo = inviteDetail.buttonInfo;
            btn_option.setText(buttonInfo.realmGet$text());
            if (TextUtils.isEmpty(buttonInfo.realmGet$background_color())) {
                btn_option.setBackgroundResource(R.drawable.bg_club_invite_accept);
            } else {
                // Corner radius of 100dp, converted to pixels for GradientDrawable.
                int radius = ScreenUtils.dp2px(100.0F);
                int color = Color.parseColor(TextUtils.isEmpty(buttonInfo.realmGet$background_color()) ?
                        "#FFD832" : buttonInfo.realmGet$background_color());
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(color);
                gradientDrawable.setCornerRadius(radius);
                btn_option.setBackground(gradientDrawable);
            }
            // The text colour falls back to a fixed default when the server sends none.
            btn_option.setTextColor(Color.parseColor(TextUtils.isEmpty(buttonInfo.realmGet$text_color()) ?
                    "#AD5400" : buttonInfo.realmGet$text_color()));
        } catch (Exception e) {
            btn_option.setBackgroundResource(R.drawable.bg_club_invite_accept);
        }
    }

    @OnClick({R.id.btn_option, R.id.iv_close})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_option:
                // A missing buttonInfo skips navigation, but the dialog is still dismissed.
                if (inviteDetail != null && inviteDetail.buttonInfo != null) {
                    TagNavigator.handleTag(getActivity(), inviteDetail.buttonInfo.realmGet$tag());
                }
                dismiss();
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }
}
