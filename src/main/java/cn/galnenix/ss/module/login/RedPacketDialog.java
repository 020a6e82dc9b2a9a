/*
 * A dialog for opening a red packet. Its data comes from setRedpacket and setOpened or from the
 * bundle keys "red_packet" and "red_opened". init chooses the error, opened or unopened look, then
 * fills in the avatar, name, remark and optional tip link. Tapping open requests the amount
 * through UserBiz.getRedPacket and switches to the opened look on success. The tip link navigates
 * by the button's tag and closes the dialog, and every dismissal reports code 103 to
 * resultListener.
 */
package cn.galnenix.ss.module.login;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.galnenix.ss.R;
import cn.galnenix.ss.tag.TagNavigator;

import com.pingan.baselibs.base.BaseDialogFragment;
import com.pingan.baselibs.utils.ScreenUtils;
import com.pingan.baselibs.utils.TitleBarConfig;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.RedpacketMoney;
import com.dalretec.modellib.data.model.UserUpdateResp;
import com.dalretec.modellib.net.resp.BaseRespObserver;

/**
 * 抢红包弹窗
 *
 */

public class RedPacketDialog extends BaseDialogFragment {

    @BindView(R.id.btn_close)
    ImageButton btnClose;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    @BindView(R.id.btn_open)
    Button btnOpen;
    @BindView(R.id.tv_error)
    TextView tvError;

    @BindView(R.id.tv_detail_tips)
    TextView tv_detail_tips;
    @BindView(R.id.tv_opened)
    TextView tvOpened;
    @BindView(R.id.layout_opened)
    View layoutOpened;

    /**
     * When true, init shows the amount straight away instead of leaving the open button.
     */
    private boolean opened = false;
    private UserUpdateResp.Redpacket redpacket;

    public RedPacketDialog() {
    }

    public RedPacketDialog setRedpacket(UserUpdateResp.Redpacket redpacket) {
        this.redpacket = redpacket;
        return this;
    }

    public RedPacketDialog setOpened(boolean opened) {
        this.opened = opened;
        return this;
    }

    @Override
    protected int getDialogWidth() {


        // The width is the screen width minus 150 dp; for example, 1080 px minus a dp2px(150) of
        // 450 px gives 630 px.
        return ScreenUtils.screenWidth-ScreenUtils.dp2px(150.0F);
    }

    @Override
    protected int getDiaLogHeight() {
        return ScreenUtils.dp2px(350.0F);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_red_packet;
    }

    @Override
    protected void parseBundle(Bundle bundle) {
        super.parseBundle(bundle);
        // With a bundle present, its values replace whatever the setters stored; a missing
        // "red_opened" key gives false.
        if (bundle != null) {
            redpacket = (UserUpdateResp.Redpacket) bundle.getSerializable("red_packet");
            opened = bundle.getBoolean("red_opened", false);
        }

    }

    @Override
    public void init() {

        // With no red packet, every view keeps its layout default.
        if (redpacket == null) {
            return;
        }

        // An empty money string selects the error look, showing content in tvError. Otherwise
        // opened chooses the amount view; if neither applies, the layout's defaults are left as
        // they are.
        if (TextUtils.isEmpty(redpacket.money)) {
            btnOpen.setVisibility(View.GONE);
            layoutOpened.setVisibility(View.GONE);
            tvError.setVisibility(View.VISIBLE);
            tvError.setText(redpacket.content);

        } else if (opened) {
            showOpenedMoney(redpacket.money);
        }
        if (redpacket.button != null) {

            // The tip text is taken from the button through its realmGet$text accessor, and is
            // only set when a button exists.
            tv_detail_tips.setText(redpacket.button.realmGet$text());
        }

        TitleBarConfig.loadImage(redpacket.avatar, ivHeader);
        tvName.setText(getString(R.string.format_red_packet_name, redpacket.nickname));
        tv_remark.setText(redpacket.description);

    }

    @OnClick({R.id.btn_open, R.id.btn_close, R.id.tv_detail_tips})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                dismiss();
                break;
            case R.id.btn_open:

                if (redpacket == null)
                    return;
                // On success the dialog switches to the returned money and stays open; on error
                // only a toast is shown and the open button remains.
                UserBiz.getRedPacket(redpacket.redpacketId).subscribe(new BaseRespObserver<RedpacketMoney>() {
                    @Override
                    public void onSuccess(RedpacketMoney redpacketMoney) {
                        showOpenedMoney(redpacketMoney.money);
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtil.showPlainToast(msg);
                    }
                });
                break;
            case R.id.tv_detail_tips:
                // Both checks are needed because the tag is read from the button, which can be
                // absent even when a red packet is set.
                if (redpacket==null||redpacket.button == null) {
                    return;
                }
                TagNavigator.navigate(getActivity(), redpacket.button.realmGet$tag());
                dismiss();
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface di) {
        // Code 103 is sent on every dismissal, whether it came from close, from the tip link or
        // from outside the dialog.
        if (resultListener != null) {
            resultListener.onDialogResult(103,null);
        }
        super.onDismiss(di);
    }

    /**
     * Hides the open button and the error text and shows the opened layout with the given amount,
     * which both init and the open request rely on.
     */
    private void showOpenedMoney(String money) {
        btnOpen.setVisibility(View.GONE);
        layoutOpened.setVisibility(View.VISIBLE);
        tvError.setVisibility(View.GONE);
        tvOpened.setText(money);
    }
}
