/*
 * Confirms sending one gift to one recipient, both set before init. The send label's count comes
 * back from GiftShopNumDialog or GiftNumInputDialog through onDialogResult. A send checks gold in
 * the PayBiz account, builds a GiftChatMsg or reuses the stored combo message, applies any pending
 * GiftAnimManager reward and deducts price times number. Multi-animation gifts sent one at a time
 * then start the shared countdown and go to giftShopListener.
 */
package cn.galnenix.ss.dialog.gift;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galnenix.ss.R;

import com.netease.nim.uikit.business.session.dialog.GiftShopNumDialog;
import com.netease.nim.uikit.rabbit.GiftShopListener;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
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

public class SendGiftDialog extends BaseDialogFragment implements BaseDialogFragment.DialogResultListener {
    private UserInfo userInfo;
    private Gift gift;
    private GiftShopListener giftShopListener;
    private String forward;
    private String streamId;
    /**
     * Once set, every later send resends this message with a higher combo count instead of
     * building a new one; btn_send_gift always passes true.
     */
    private GiftChatMsg lastComboGift;
    private List<String> icons;

    private MsgUserInfo choseUser;
    /**
     * num is the gift count per send and combo the multi_amount written into messages; both start
     * at 1.
     */
    private int num = 1;
    private int combo = 1;
    private TextView gift_name;
    private TextView tv_price;
    private TextView btn_send;
    private TextView btn_send_gift;
    private TextView btn_cancel;
    private ImageView iv_gift;

    /**
     * The three HTML fragments of the send label; only second changes, when the count changes.
     */
    private String first;
    private String second;
    private String third;
    private LinearLayout ll_send_num;

    @Override
    public void onDialogResult(int resultCode, Intent data) {
        // A null Intent is ignored for every code; codes 1 and 3 only clear the selected state of
        // ll_send_num.
        if (data == null)
            return;
        if (resultCode == 1 || resultCode == 3) {
            ll_send_num.setSelected(false);
        }

        if (resultCode == 2) {
            ll_send_num.setSelected(false);
            // Code 2 carries the chosen count under "data", falling back to 1 when the extra is
            // absent.
            num = data.getIntExtra("data", 1);
            // -1 asks for a custom amount
            if (num == -1) {
                (new GiftNumInputDialog()).setResultListener(this).show(getFragmentManager(), null);
                return;
            }
            // With num 10, second becomes 10 wrapped in the accent colour, and the whole label is
            // rendered again.
            second = "<font color='#F3CC8A'>" + num + "</font>";
            btn_send.setText(Html.fromHtml(first + second + third));
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.send_gift_dialog;
    }

    @Override
    protected int getDialogWidth() {
        // Screen width less 50dp: at density 3 on a 1080 px screen this is 1080 − 150 = 930 px.
        return ScreenUtils.screenWidth - ScreenUtils.dp2px(50.0F);
    }

    public SendGiftDialog setChoseUser(MsgUserInfo choseUser) {
        this.choseUser = choseUser;
        return this;
    }

    public SendGiftDialog setGift(Gift gift) {
        this.gift = gift;
        return this;
    }

    @Override
    protected void init() {
        View dialog_view = getView();
        userInfo = UserBiz.getUserInfo();
        gift_name = dialog_view.findViewById(R.id.gift_name);
        iv_gift = dialog_view.findViewById(R.id.iv_gift);
        ll_send_num = (LinearLayout) dialog_view.findViewById(R.id.ll_send_num);
        btn_send = dialog_view.findViewById(R.id.btn_send);
        btn_send_gift = dialog_view.findViewById(R.id.btn_send_gift);
        btn_cancel = dialog_view.findViewById(R.id.btn_cancel);
        // init reads gift right away, so setGift must have been called with a non-null gift before
        // the dialog is shown.
        gift_name.setText(gift.realmGet$name());
        tv_price = dialog_view.findViewById(R.id.tv_price);
        tv_price.setText(gift.realmGet$tips());
        ImageView iv_close = (ImageView) dialog_view.findViewById(R.id.iv_close);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ll_send_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count picker opens only for gifts with animType "multi" whose type is not
                // "4"; others keep num unchanged and show a toast.
                if ("multi".equals(gift.realmGet$animType()) && !"4".equals(gift.realmGet$type())) {
                    (new GiftShopNumDialog()).setResultListener(SendGiftDialog.this).show(getFragmentManager(), null);
                } else {
                    ToastUtil.showPlainToast("当前礼物暂不支持设置数量");
                }
            }
        });

        btn_send_gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendGift(true);
                dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        first = "<font color='#333333'>送</font>";
        second = "<font color='#F3CC8A'>" + num + "</font>";
        third = "<font color='#333333'>个</font>";
        btn_send.setText(Html.fromHtml(first + second + third));
        GlideLoader.load2(gift.realmGet$image(), iv_gift);

    }

    private void sendGift(boolean isSend) {
        if (choseUser == null) {
            ToastUtil.showPlainToast("请选择收礼人~");
            return;
        }

        GiftChatMsg item;
        MyAccount account = PayBiz.getMyAccount();
        // When a listener is present the current gold is pushed through PayBiz.upDateGold before
        // the send.
        if (giftShopListener != null) {
            PayBiz.upDateGold(account.realmGet$gold());
        }
        if (isSend && lastComboGift != null) {
            // The check uses the combo gift's price times the number stored in the message.
            if (notEnoughCoin(account, lastComboGift.info.gift.realmGet$price(), lastComboGift.info.number)) {
                return;
            }
            // Each combo resend raises the count, so the second send carries multi_amount 2, the
            // third 3.
            combo++;
            lastComboGift.multi_amount = combo;
            getReward(account, lastComboGift);
            item = lastComboGift;
        } else {
            if (gift == null) {
                ToastUtil.showPlainToast("请选择礼物~");
                return;
            }
            // Only a limit of "1" allows sending; otherwise the gift's tips, or a default message
            // when tips is empty, explain why.
            if (!"1".equals(gift.realmGet$limit())) {
                ToastUtil.showPlainToast(TextUtils.isEmpty(gift.realmGet$tips()) ? "当前礼物暂不可送" : gift.realmGet$tips());
                return;
            }

            // A new gift needs price times the current num, for example 30 × 3 = 90 gold.
            if (notEnoughCoin(account, gift.realmGet$price())) {
                return;
            }
            item = createGiftChatMsg(account);
            if (item == null) {
                return;
            }
            // The new message becomes the combo candidate before sendAfter runs.
            lastComboGift = item;
        }

        sendAfter(item);
    }

    private void getReward(MyAccount account, GiftChatMsg msg) {
        // The result for this recipient and gift id, null included, replaces the message's reward;
        // a found reward adds its gold to account and is removed so it applies once.
        GiftReward reward = GiftAnimManager.getInstance().findReward(msg.info.toUserInfo.userid, msg.info.gift.realmGet$id());
        msg.info.reward = reward;
        if (reward != null) {
            account.realmSet$gold(account.realmGet$gold() + reward.realmGet$gold());
            GiftAnimManager.getInstance().removePrize(reward);
        }
    }


    private void sendAfter(GiftChatMsg msg) {
        setBalance();
        // Only multi-animation messages with number 1 start the countdown and reach
        // giftShopListener; other sends only change the balance.
        if ("multi".equals(msg.info.gift.realmGet$animType()) && msg.info.number == 1) {
            lastComboGift = msg;
            CountDownUtil.getInstance().start();
            if (giftShopListener != null) {
                giftShopListener.onSendGiftMsg(msg);
            }
        }
    }

    public void setBalance() {
        MyAccount account = PayBiz.getMyAccount();
        // Deducts number × price of the combo message: gold 500, price 20 and number 5 leave 400,
        // which is then stored through upDateGold.
        account.realmSet$gold(account.realmGet$gold() - lastComboGift.info.number * lastComboGift.info.gift.realmGet$price());
        PayBiz.upDateGold(account.realmGet$gold());
    }

    private GiftChatMsg createGiftChatMsg(MyAccount account) {
        // Without user info no message is built and sendGift stops without a toast.
        if (userInfo == null)
            return null;
        GiftChatMsg item = new GiftChatMsg();
        GiftInfo info = new GiftInfo();
        info.forward = forward;
        info.from = userInfo.realmGet$userid();
        info.number = num;
        info.gift = GiftInMsg.from(gift);
        info.gift.realmSet$gift_type(gift.realmGet$gift_type());
        info.msgUserInfo = MsgUserInfo.from(userInfo);
        if (icons != null && !icons.isEmpty()) {
            info.msgUserInfo.icons = icons;
        }
        info.toUserInfo = choseUser;
        info.streams_id = streamId;
        info.to = Collections.singletonList(choseUser.userid);
        item.multi_amount = combo;
        item.type = 100;
        item.info = info;
        getReward(account, item);
        return item;
    }

    private boolean notEnoughCoin(MyAccount account, int price) {
        return notEnoughCoin(account, price, num);
    }

    private boolean notEnoughCoin(MyAccount account, int price, int amount) {
        // Sending needs price times amount in gold, and a null account skips the check. For example,
        // price 20 with amount 5 needs 100. On a shortfall it opens the charge screen and returns
        // true.
        if (account != null && account.realmGet$gold() < price * amount) {
            ChargeLauncher
                    .getInstance()
                    .launchCharge(
                            getActivity().getString(R.string.gold_not_enough),
                            "sendgift",
                            "user");
            return true;
        }
        return false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
