/*
 * Binds live chat messages into list rows of two kinds. Type 0 rows put a gift, notice or text
 * message on one styled line of text, and type 1 rows show a dice roll with its sender. convert
 * picks the path from the item type, and each path clears tv_content first because rows are
 * reused. A sender is shown as a level icon (wealth or charm, chosen by gender), then a vip icon,
 * then a colored nickname. A dice message's isShown flag, set from the roll animation callback,
 * makes later binds show the final face instead of rolling again.
 */
package com.netease.nim.demo.avchat;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveDiceMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveNoticeMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.VideoTextMsg;
import com.pingan.baselibs.utils.AnimationUtil;
import com.pingan.baselibs.utils.ScreenUtils;
import com.dalretec.apppublicmodule.c.AppBridgeHolder;
import com.dalretec.apppublicmodule.c.AppModuleBridge;
import com.dalretec.modellib.data.model.IconInfo;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.gift.GiftInfo;
import com.dalretec.modellib.util.IconsUtil;

import java.util.ArrayList;

public class AvChatMsgAdapter extends BaseMultiItemQuickAdapter<BaseCustomMsg, BaseViewHolder> {

    private final Context context;

    public AvChatMsgAdapter(Context context) {
        super(new ArrayList<>());
        this.context = context;
        // These type values must match BaseCustomMsg.getItemType: 0 for one-line messages, 1 for
        // dice rows.
        addItemType(0, R.layout.item_av_msg_layout);
        addItemType(1, R.layout.item_av_msg_dice);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseCustomMsg item) {
        if (item == null) return;
        // Any non-zero type goes to the dice path.
        if (item.getItemType() == 0) {
            dealDefault(helper, item);
        } else {
            addDice(helper, item);
        }
    }


    public void dealDefault(BaseViewHolder helper, BaseCustomMsg item) {
        TextView tvContent = helper.getView(R.id.tv_content);
        // Clearing matters because everything below appends, so a recycled row would otherwise
        // keep the previous message's text.
        tvContent.setText("");
        if (item instanceof GiftChatMsg) {
            dealAsGiftMsg(tvContent, (GiftChatMsg) item);
        } else if (item instanceof LiveNoticeMsg) {
            LiveNoticeMsg noticeMsg = (LiveNoticeMsg) item;
            AppModuleBridge appModuleBridge = AppBridgeHolder.getBridge();
            if (appModuleBridge != null) {
                // If the notice color is missing or cannot be parsed, parseColor throws and the
                // text falls back to white.
                int color = Color.WHITE;
                try {
                    color = Color.parseColor(noticeMsg.color);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Without a bridge the notice row stays blank.
                tvContent.setText(appModuleBridge.formatMessage(noticeMsg.msg, color, noticeMsg.href));
            }
        } else if (item instanceof VideoTextMsg) {
            VideoTextMsg textMsg = (VideoTextMsg) item;
            MsgUserInfo msgUserInfo = textMsg.msgUserInfo;
            if (msgUserInfo != null) {
                appendUserSpannableStr(tvContent, msgUserInfo);
            }
            // When there is no user info, the line starts with the separator and the message.
            tvContent.append("：" + textMsg.msg);
        }
    }


    public void addDice(BaseViewHolder helper, BaseCustomMsg item) {
        TextView tvContent = helper.getView(R.id.tv_content);
        tvContent.setText("");
        ImageView diceView = helper.getView(R.id.diceView);
        if (item instanceof LiveDiceMsg) {
            LiveDiceMsg diceMsg = (LiveDiceMsg) item;
            MsgUserInfo fromUser = diceMsg.fromUser;
            if (fromUser != null) {
                appendUserSpannableStr(tvContent, fromUser);
            }
            // Clearing the image keeps a recycled row from showing another message's face, and a
            // dicePoint of 0 leaves it empty.
            diceView.setImageResource(0);
            final int dicePoint = diceMsg.dicePoint;
            if (dicePoint == 0) {
                return;
            }
            // The first bind animates the roll, and the callback marks the message shown so that
            // scrolling back shows the static face.
            if (!diceMsg.isShown) {
                AnimationUtil.rollDice(diceView, ScreenUtils.dp2px(60.0F), dicePoint, new AnimationUtil.DiceResultListener() {
                    @Override
                    public void onDiceResult() {
                        diceMsg.isShown = true;
                    }

                    public void onDiceAnimFinish() {

                    }
                });
            } else {
                diceView.setImageResource(AnimationUtil.getDiceFaceRes(dicePoint));
            }
        }
    }


    /**
     * 处理礼物消息
     */
    private void dealAsGiftMsg(TextView tvContent, GiftChatMsg item) {

        GiftInfo giftInfo = item.info;
        MsgUserInfo msgUserInfo = giftInfo.msgUserInfo;
        // A gift sender with an empty nickname is left out entirely, with no icons.
        if (msgUserInfo != null && !TextUtils.isEmpty(msgUserInfo.nickname)) {
            appendUserSpannableStr(tvContent, msgUserInfo);
        }
        if (giftInfo.gift != null) {
            // The span text is the image URL itself, and UrlImageSpan covers its whole length, so
            // the URL is drawn as the gift image after text such as "：送出[rose] x3".
            SpannableString span = new SpannableString(giftInfo.gift.src);
            tvContent.append(String.format("：送出[%s] x%s", giftInfo.gift.name, giftInfo.number));
            span.setSpan(new UrlImageSpan(context, giftInfo.gift.src, tvContent), 0,
                    giftInfo.gift.src.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvContent.append(span);
        }
    }

    private void appendUserSpannableStr(TextView tv, MsgUserInfo userInfo) {
        SpannableString ss = new SpannableString(userInfo.nickname);
        // Gender 1 gets a blue nickname and every other value gets pink.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor((userInfo.gender == 1 ? "#51CDFF" : "#FFC2DC")));
        ss.setSpan(colorSpan, 0, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        if (userInfo.gender == 1) {
            // For example, gender 1 with wealth 5 looks up "wealth_5", while other genders look up
            // "charm_<charm_level>".
            appendIcon(tv, String.format("wealth_%s", userInfo.wealth));
        } else {
            appendIcon(tv, String.format("charm_%s", userInfo.charm_level));
        }
        appendIcon(tv, String.format("vip_%s", userInfo.vip));
        tv.append(ss);
    }

    private void appendIcon(TextView tv, String icon) {
        IconInfo info = IconsUtil.getInstance().getIcon(icon);
        // An unknown icon key adds nothing, not even the trailing space.
        if (info != null) {
            SpannableString span = new SpannableString(info.url);
            span.setSpan(new UrlImageSpan(context, info.url, tv), 0,
                    info.url.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv.append(span);
            tv.append(" ");
        }
    }


}
