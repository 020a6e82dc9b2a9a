/*
 * Shows one gift for confirmation, lets the user pick a quantity through nested number dialogs,
 * then builds or reuses a gift message and hands it on. The chained setters must run before
 * showing, because init reads gift's name, tips and image, and sending reads choseUser, forward
 * and giftShopListener. sendGift checks the recipient, whether the gift may be sent and the gold
 * balance. It then either raises the combo count on lastComboGift or creates a new GiftChatMsg,
 * attaches any pending reward, and passes the message to sendAfter. setBalance later deducts the
 * message's cost from the cached account.
 */
package com.netease.nim.uikit.business.session.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.rabbit.GiftShopListener;
import com.netease.nim.uikit.rabbit.custommsg.NimCustomMsgManager;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.pingan.baselibs.base.BaseDialogFragment;
import com.pingan.baselibs.utils.CountDownUtil;
import com.pingan.baselibs.utils.ScreenUtils;
import com.pingan.baselibs.utils.ToastUtil;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.dalretec.apppublicmodule.ChargeLauncher;
import com.dalretec.apppublicmodule.anim.gift.GiftAnimManager;
import com.dalretec.modellib.biz.PayBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.MyAccount;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.gift.Gift;
import com.dalretec.modellib.data.model.gift.GiftInMsg;
import com.dalretec.modellib.data.model.gift.GiftInfo;
import com.dalretec.modellib.data.model.gift.GiftReward;

import java.util.Collections;
import java.util.List;

/**
 * 送礼弹窗
 */

public class SendGiftDialog extends BaseDialogFragment implements BaseDialogFragment.DialogResultListener {

    private TextView gift_name;
    private TextView btn_cancel;
    private TextView tv_price;
    private LinearLayout ll_send_num;
    private TextView btn_send;
    private TextView btn_send_gift;

    /**
     * Takes results from the quantity dialogs opened here. Code 2 carries the chosen number under
     * "data", defaulting to 1. A value of -1 opens GiftNumInputDialog, whose result comes back to
     * this same method. Codes 1 and 3 only clear the selected state. Null data returns early, so
     * the selection stays as it was.
     */
    @Override
    public void onDialogResult(int requestCode, Intent data) {
        if (data == null) return;
        switch (requestCode) {
            case 2:
                ll_send_num.setSelected(false);
                num = data.getIntExtra("data", 1);
                if (num == -1) {
                    GiftNumInputDialog dialog = new GiftNumInputDialog();
                    dialog.setResultListener(this).show(getFragmentManager(), null);
                } else {
                    // Only the coloured middle part is rebuilt; first and third come from init, so
                    // a num of 5 shows 送5个.
                    second = "<font color='#F3CC8A'>" + num + "</font>";
                    btn_send.setText(Html.fromHtml(first + second + third));
                }
                break;
            case 1:
            case 3:
                ll_send_num.setSelected(false);
                break;
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.send_gift_dialog;
    }

    @Override
    protected int getDialogWidth() {
        return ScreenUtils.screenWidth - ScreenUtils.dp2px(50.0F);
    }

    public SendGiftDialog setGiftShopListener(GiftShopListener giftShopListener) {
        this.giftShopListener = giftShopListener;
        return this;
    }

    /**
     * Passed unchanged to NimCustomMsgManager.sendGiftMsg when a gift is sent directly.
     */
    private String send_type = "user";

    public SendGiftDialog setSend_type(String send_type) {
        this.send_type = send_type;
        return this;
    }

    private MsgUserInfo choseUser; //被赠人对象

    public SendGiftDialog setChoseUser(MsgUserInfo choseUser) {
        this.choseUser = choseUser;
        return this;
    }

    private Gift gift;

    public SendGiftDialog setGift(Gift gift) {
        this.gift = gift;
        return this;
    }

    /**
     * Starts at 1 and changes only through a code 2 result in onDialogResult; createGiftChatMsg
     * copies it into info.number.
     */
    private int num = 1;  //礼物个数

    /**
     * Each combo send in sendGift increments it and writes it to multi_amount, so the first repeat
     * of a gift sent with combo 1 carries 2.
     */
    private int combo = 1;  //礼物连击 倍数

    public SendGiftDialog setLastComboGift(GiftChatMsg lastComboGift) {
        this.lastComboGift = lastComboGift;
        return this;
    }

    /**
     * When non-null, sendGift(true) repeats this message as a combo instead of building a new one;
     * it is set by setLastComboGift, by a new send, or in sendAfter.
     */
    private GiftChatMsg lastComboGift;

    public SendGiftDialog setCombo(int combo) {
        this.combo = combo;
        return this;
    }

    /**
     * sendAfter compares it with choseUser.userid: equal means a P2P session, anything else a Team
     * session. It is also copied into GiftInfo.forward.
     */
    private String forward;

    public SendGiftDialog setForward(String forward) {
        this.forward = forward;
        return this;
    }

    private List<String> icons;

    public SendGiftDialog setIcons(List<String> icons) {
        this.icons = icons;
        return this;
    }

    private String streamId;

    public SendGiftDialog setStreamId(String streamId) {
        this.streamId = streamId;
        return this;
    }

    private UserInfo userInfo;

    private GiftShopListener giftShopListener;

    private ImageView iv_gift;

    /**
     * Runs once the view exists, since getView() supplies every lookup. The gift must already be
     * set, or reading gift.name fails.
     */
    @Override
    protected void init() {

        View contentView = getView();

        // Snapshot of the current user; if it is null, createGiftChatMsg returns null and no new
        // gift is sent.
        this.userInfo = UserBiz.getUserInfo();

        gift_name = contentView.findViewById(R.id.gift_name);
        iv_gift = contentView.findViewById(R.id.iv_gift);
        ll_send_num = contentView.findViewById(R.id.ll_send_num);
        btn_send = contentView.findViewById(R.id.btn_send);
        btn_send_gift = contentView.findViewById(R.id.btn_send_gift);
        btn_cancel = contentView.findViewById(R.id.btn_cancel);

        gift_name.setText(gift.name);
        tv_price = contentView.findViewById(R.id.tv_price);
        tv_price.setText(gift.tips);
        contentView.findViewById(R.id.iv_close)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });

        ll_send_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Quantity can only be chosen for gifts whose animType is "multi" and whose type
                // is not "4"; every other gift gets a toast.
                if ("multi".equals(gift.animType) &&
                        !"4".equals(gift.type)) {
                    GiftShopNumDialog dialog = new GiftShopNumDialog();
                    dialog.setResultListener(SendGiftDialog.this)
                            .show(getFragmentManager(), null);
                } else {
                    ToastUtil.showPlainToast("当前礼物暂不支持设置数量");
                }
            }
        });

        btn_send_gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing true lets an existing lastComboGift be repeated as a combo before the
                // dialog closes.
                sendGift(true);
                dismiss();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        first = "<font color='#333333'>送</font>";
        second = "<font color='#F3CC8A'>" + num + "</font>";
        third = "<font color='#333333'>个</font>";

        btn_send.setText(Html.fromHtml(first + second + third));

        GlideLoader.load2(gift.image, iv_gift);
    }

    private String first;
    private String second;
    private String third;


    /**
     * 点击礼。包含连击
     */
    private void sendGift(boolean hasMulti) {

        if (choseUser == null) {
            ToastUtil.showPlainToast("请选择收礼人~");
            return;
        }

        MyAccount myAccount = PayBiz.getMyAccount();
        if (giftShopListener != null) {
            PayBiz.upDateGold(myAccount.gold);
        }
        if (hasMulti && lastComboGift != null) {
            // The balance check uses the previous gift's price and the number it carries.
            if (notEnoughCoin(myAccount, lastComboGift.info.gift.price, lastComboGift.info.number)) return;
            combo++;
            lastComboGift.multi_amount = combo;
            getReward(myAccount, lastComboGift);
        } else {
            if (gift == null) {
                ToastUtil.showPlainToast("请选择礼物~");
                return;
            }
            // Any limit other than the string "1", including null, blocks sending.
            if (!"1".equals(gift.limit)) {
                ToastUtil.showPlainToast(TextUtils.isEmpty(gift.tips) ? "当前礼物暂不可送" : gift.tips);
                return;
            }

            if (notEnoughCoin(myAccount, gift.price, num)) return;
            // The new message already carries the current combo and any reward; null here means
            // there is no user snapshot.
            lastComboGift = createGiftChatMsg(myAccount);
            if (lastComboGift == null) return;
        }
        sendAfter(lastComboGift);
    }

    /**
     * Looks up a pending reward by recipient id and gift id and stores the result on the message,
     * overwriting any earlier reward with null when none is found. A found reward's gold is added
     * to the given account object and removed from GiftAnimManager, so the same reward can't be
     * claimed twice.
     */
    private void getReward(MyAccount account, GiftChatMsg lastComboGift) {
        GiftReward findReward = GiftAnimManager.getInstance()
                .findReward(lastComboGift.info.toUserInfo.userid, lastComboGift.info.gift.id);
        lastComboGift.info.reward = findReward;
        if (findReward != null) {
            account.gold += findReward.gold;
            GiftAnimManager.getInstance().removePrize(findReward);
        }
    }

    /**
     * Combo-capable gifts sent singly keep the message for further taps and restart the
     * CountDownUtil countdown. That branch doesn't call NimCustomMsgManager itself. Other gifts
     * are sent right away. Both branches notify giftShopListener.
     */
    private void sendAfter(GiftChatMsg lastComboGift) {
        if ("multi".equals(lastComboGift.info.gift.animType)
                && lastComboGift.info.number == 1) {        //如果支持连击，且礼物数量为1，则启动连击倒计时
            this.lastComboGift = lastComboGift;
            CountDownUtil.getInstance().start();
            giftShopListener.onSendGiftMsg(lastComboGift);
        } else {
            PayBiz.getMyAccount();
            NimCustomMsgManager.sendGiftMsg(lastComboGift, send_type,
                    forward.equals(choseUser.userid) ? SessionTypeEnum.P2P : SessionTypeEnum.Team);
            giftShopListener.onSendGiftMsg(lastComboGift);
        }
    }

    /**
     * Deducts number × unit price from the cached account and stores it, for example 3 × 20 = 60
     * gold. multi_amount is not included, and lastComboGift must be set.
     */
    public void setBalance() {
        MyAccount account = PayBiz.getMyAccount();
        account.gold -= lastComboGift.info.number * lastComboGift.info.gift.price;
        PayBiz.upDateGold(account.gold);
    }


    /**
     * Fills GiftInfo from the dialog's current fields. The recipient list always holds exactly
     * choseUser's id, and the message type is 100.
     */
    private GiftChatMsg createGiftChatMsg(MyAccount account) {

        if (userInfo == null) {
            return null;
        }

        GiftChatMsg giftChatMsg = new GiftChatMsg();
        GiftInfo info = new GiftInfo();
        info.forward = forward;
        info.from = userInfo.userid;
        info.number = num;
        info.gift = GiftInMsg.from(gift);
        info.gift.gift_type = gift.gift_type;
        info.msgUserInfo = MsgUserInfo.from(userInfo);
        // Supplied icons replace those copied from the user only when the list is non-empty.
        if (icons != null && !icons.isEmpty()) {
            info.msgUserInfo.icons = icons;
        }
        info.toUserInfo = choseUser;
        info.streams_id = this.streamId;

        info.to = Collections.singletonList(choseUser.userid);
        giftChatMsg.multi_amount = combo;
        giftChatMsg.type = 100;
        giftChatMsg.info = info;

        getReward(account, giftChatMsg);

        return giftChatMsg;
    }

    /**
     * 检查余额
     */
    private boolean notEnoughCoin(MyAccount account, int price, int amount) {
        // Required gold is unit price times amount; for example, 10 × 5 = 50. A null account
        // counts as having enough.
        if (account != null && account.gold < price * amount) {
            ChargeLauncher.getInstance()
                    .launchCharge(getActivity().getString(com.dalretec.apppublicmodule.R.string.gold_not_enough),
                            "sendgift", "user");
            return true;
        }
        return false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }


}
