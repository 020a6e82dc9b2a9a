/*
 * Shows what it takes to become another user's guard (a gift, its count and total price) and sends
 * that gift as a custom chat message. show() packs the GuardCondition as JSON plus the target
 * user's JSON string into the arguments; parseBundle reads them back, and init fills the views and
 * wires the buttons. The send button checks for a double tap, a gift and a balance of at least
 * price times count, opening the charge screen instead when short. The intro link opens a help
 * page through the app bridge.
 */
package com.netease.nim.uikit.rabbit.guard;

import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.luck.picture.lib.tools.DoubleUtils;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.rabbit.custommsg.NimCustomMsgManager;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.pingan.baselibs.base.BaseDialogFragment;
import com.pingan.baselibs.utils.JsonUtil;
import com.pingan.baselibs.utils.ScreenUtils;
import com.pingan.baselibs.utils.ToastUtil;
import com.pingan.baselibs.utils.TitleBarConfig;
import com.dalretec.apppublicmodule.ChargeLauncher;
import com.dalretec.apppublicmodule.c.AppBridgeHolder;
import com.dalretec.apppublicmodule.c.AppModuleBridge;
import com.dalretec.modellib.biz.PayBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.GuardCondition;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.MyAccount;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.gift.GiftInMsg;
import com.dalretec.modellib.data.model.gift.GiftInfo;

import java.util.Collections;

public class GuardDialog extends BaseDialogFragment {

    /**
     * Target user kept as raw JSON; it is parsed into a UserInfo only when sending.
     */
    private String userInfoStr;
    private GuardCondition guardCondition;

    @Override
    protected int getLayoutID() {
        return R.layout.dialog_guard;
    }

    @Override
    protected int getDialogWidth() {
        return ScreenUtils.screenWidth - ScreenUtils.dp2px(50.0F);
    }

    @Override
    protected void parseBundle(Bundle bundle) {
        super.parseBundle(bundle);
        if (bundle != null) {
            String dataStr = bundle.getString(GuardConstant.DATA);
            userInfoStr = bundle.getString(GuardConstant.TARGET);
            guardCondition = JsonUtil.fromJson(dataStr, GuardCondition.class);
            // A condition that fails to parse or a missing target shows a toast and dismisses the
            // dialog.
            if (guardCondition == null || TextUtils.isEmpty(userInfoStr)) {
                ToastUtil.showPlainToast("获取守护信息失败");
                dismiss();
            }
        }
    }

    @Override
    protected void init() {
        View rootView = getView();
        TextView tvTitle = rootView.findViewById(R.id.tv_title);
        TextView tvSubTitle = rootView.findViewById(R.id.tv_sub_title);
        TextView tvDesc = rootView.findViewById(R.id.tv_desc);
        ImageView ivGift = rootView.findViewById(R.id.iv_gift);
        TextView tvGiftName = rootView.findViewById(R.id.tv_gift_name);
        TextView tvGuardScore = rootView.findViewById(R.id.tv_guard_score);
        TextView tvCoin = rootView.findViewById(R.id.tv_coin);
        TextView tvGiftNum = rootView.findViewById(R.id.tv_gift_num);
        Button btnSend = rootView.findViewById(R.id.btn_send);
        TextView tvGuardIntro = rootView.findViewById(R.id.tv_guard_intro);
        ImageButton btnClose = rootView.findViewById(R.id.btn_close);

        tvTitle.setText(guardCondition.title);
        tvSubTitle.setText(guardCondition.subtitle);
        tvDesc.setText(guardCondition.description);
        tvGuardScore.setText(guardCondition.guardscore);
        // The count is shown even without a gift; the gift-dependent views below then keep their
        // layout defaults.
        tvGiftNum.setText(String.format("X %s", guardCondition.giftNum));
        if (guardCondition.gift != null) {
            TitleBarConfig.loadImage(guardCondition.gift.image, ivGift);
            tvGiftName.setText(String.format("%s X %s", guardCondition.gift.name, guardCondition.giftNum));
            // Total cost is price times count, e.g. price 20 and count 5 show 100 through the
            // format_coin string.
            tvCoin.setText(getContext().getString(R.string.format_coin, String.valueOf(guardCondition.gift.price * guardCondition.giftNum)));
        }
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops a tap that follows too closely on the previous one, so one press cannot
                // send twice.
                if (DoubleUtils.isFastDoubleClick()) {
                    return;
                }
                if (guardCondition.gift == null) {
                    ToastUtil.showPlainToast("发送失败");
                    return;
                }
                int totalAmount = guardCondition.gift.price * guardCondition.giftNum;
                MyAccount myAccount = PayBiz.getMyAccount();
                // A missing account counts as not enough gold; with a total of 100 and a balance
                // of 99 the charge screen opens and the dialog closes.
                if (myAccount == null || myAccount.gold < totalAmount) {
                    ChargeLauncher.getInstance().launchCharge(getActivity().getString(R.string.gold_not_enough), "sendgift", "user");
                    dismiss();
                    return;
                }
                UserInfo userInfo = UserBiz.getUserInfo();
                UserInfo targetUser = JsonUtil.fromJson(userInfoStr, UserInfo.class);
                // Both the current user and the parsed target are needed to fill sender and
                // receiver.
                if (userInfo == null || targetUser == null) {
                    ToastUtil.showPlainToast("发送失败");
                    return;
                }
                GiftChatMsg giftChatMsg = new GiftChatMsg();
                GiftInfo giftInfo = new GiftInfo();
                // forward and to both carry the target's id, to as a one-element list; from and
                // msgUserInfo describe the sender.
                giftInfo.forward = targetUser.userid;
                giftInfo.from = userInfo.userid;
                giftInfo.number = guardCondition.giftNum;
                giftInfo.gift = GiftInMsg.from(guardCondition.gift);
                giftInfo.msgUserInfo = MsgUserInfo.from(userInfo);
                giftInfo.toUserInfo = MsgUserInfo.from(targetUser);
                giftInfo.to = Collections.singletonList(targetUser.userid);

                giftChatMsg.multi_amount = guardCondition.gift.multi_amount;
                giftChatMsg.info = giftInfo;
                giftChatMsg.type = 100;
                // Sent as a person-to-person session message.
                NimCustomMsgManager.sendGiftMsg(giftChatMsg, "user", SessionTypeEnum.P2P);
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Underlines the intro text so it reads as a link.
        TextPaint paint = tvGuardIntro.getPaint();
        paint.setAntiAlias(true);
        paint.setUnderlineText(true);
        tvGuardIntro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppModuleBridge impl = AppBridgeHolder.getBridge();
                if (impl != null) {
                    impl.openWebPage(getActivity(), "https://guard.example/user/guardhelp.php", null, true, null);
                }
            }
        });
    }


    /**
     * Packs the arguments under the GuardConstant keys that parseBundle reads; targetStr must be
     * the target user's JSON.
     */
    public static void show(FragmentActivity activity, GuardCondition condition, String targetStr) {
        Bundle bundle = new Bundle();
        bundle.putString(GuardConstant.DATA, JsonUtil.toJson(condition));
        bundle.putString(GuardConstant.TARGET, targetStr);
        GuardDialog dialog = new GuardDialog();
        dialog.setArguments(bundle);
        dialog.show(activity.getSupportFragmentManager(), null);
    }


    /**
     * Argument keys shared by show and parseBundle; changing one side without the other breaks the
     * dialog.
     */
    interface GuardConstant {
        String DATA = "data";
        String TARGET = "target";
    }


}
