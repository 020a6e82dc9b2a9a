/*
 * Renders a gift message as a mirrored card. layoutDirection switches the content container to
 * right-to-left for sent messages and sets its bubble background directly, while leftBackground
 * and rightBackground return 0. bindContentView reads the GiftInfo from a GiftChatMsg attachment
 * and fills in the gift name and count, the optional shell texts and the recipient title. It then
 * hands the gift and avatar URLs to initGiftInfoView, which shows one gift icon and one avatar
 * from each pair. Nothing after layoutDirection runs when the attachment, its info or its gift is
 * null.
 */
package cn.galnenix.ss.nim.custommsg.msgviewholder;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import cn.galnenix.ss.R;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.gift.GiftInfo;

/**
 * 礼物消息
 */

public class MsgViewHolderGift extends MsgViewHolderBase {
    protected TextView titleTextView;

    protected TextView giftNumTextView;

    // 礼物图标
    protected ImageView giftLeft, giftRight;

    // 用户头像
    protected ImageView userLeft, userRight;

    protected TextView tv_shell;
    protected TextView tv_more_shell;
    protected LinearLayout ll_more_shell;

    public MsgViewHolderGift(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        titleTextView = findViewById(R.id.tv_title);
        giftNumTextView = findViewById(R.id.tv_gift_sum);
        giftLeft = findViewById(R.id.iv_gift_left);
        userLeft = findViewById(R.id.iv_user_left);

        giftRight = findViewById(R.id.iv_gift_right);
        userRight = findViewById(R.id.iv_user_right);

        tv_shell = findViewById(R.id.tv_shell);
        tv_more_shell = findViewById(R.id.tv_more_shell);
        ll_more_shell = findViewById(R.id.ll_more_shell);

    }

    @Override
    protected void bindContentView() {
        // Runs before the null checks, so direction, background and title color are set for every
        // message, including those that return early.
        layoutDirection();

        GiftChatMsg attachment = (GiftChatMsg) message.getAttachment();
        if (attachment == null) {
            return;
        }
        GiftInfo giftInfo = attachment.info;
        if (giftInfo != null && giftInfo.gift != null) {
            String giftName = giftInfo.gift.realmGet$name();
            String giftPicUrl = giftInfo.gift.realmGet$src();

            int number = giftInfo.number;

            // If shellInfo is missing, all shell views are hidden. When shellInfo is present but
            // prizeShell is empty, tv_shell is hidden.
            if (giftInfo.shellInfo != null) {
                if (!TextUtils.isEmpty(giftInfo.shellInfo.realmGet$prizeShell())) {
                    tv_shell.setVisibility(View.VISIBLE);
                    tv_shell.setText(giftInfo.shellInfo.realmGet$prizeShell());
                } else {
                    tv_shell.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(giftInfo.shellInfo.realmGet$moreShell())) {
                    tv_more_shell.setVisibility(View.VISIBLE);
                    ll_more_shell.setVisibility(View.VISIBLE);
                    tv_more_shell.setText(giftInfo.shellInfo.realmGet$moreShell());
                } else {
                    tv_more_shell.setVisibility(View.GONE);
                    ll_more_shell.setVisibility(View.GONE);
                }
            } else {
                tv_shell.setVisibility(View.GONE);
                ll_more_shell.setVisibility(View.GONE);
                tv_more_shell.setVisibility(View.GONE);
            }


            // e.g. name "Rose" and number 3 give "Rose X 3".
            giftNumTextView.setText(String.format("%s X %s", giftName, number));

            MsgUserInfo toUserInfo = attachment.info.toUserInfo;
            // A missing recipient becomes an empty avatar URL, which initGiftInfoView treats as a
            // signal to hide the avatar.
            String avatar = toUserInfo == null ? "" : toUserInfo.avatar;
            initGiftInfoView(giftPicUrl, avatar);

            if (toUserInfo == null) {
                titleTextView.setText("送出礼物");
            } else {
                String username;
                // With several entries in to, toUserInfo's nickname is shown with the total count,
                // e.g. nickname "A" and three entries give "A等共3人"; with one entry the nickname is
                // used alone.
                if (attachment.info.to.size() > 1) {
                    username = String.format("%s等共%s人", toUserInfo.nickname, attachment.info.to.size());
                } else {
                    username = toUserInfo.nickname;
                }
                titleTextView.setText(String.format("送给 %s", username));
                Log.i("hushgift", String.format("送给 %s", username));
            }
        }
    }

    /**
     * A received message shows giftLeft and userRight, a sent one shows giftRight and userLeft,
     * and the other icon and avatar of each pair are hidden. The locals leftGift and leftUser hold
     * the visible views, not a screen side.
     */
    private void initGiftInfoView(String giftUrl, String userUrl) {
        ImageView leftGift, rightGift;
        ImageView leftUser, rightUser;

        leftGift = isReceivedMessage() ? giftLeft : giftRight;
        rightGift = isReceivedMessage() ? giftRight : giftLeft;

        leftUser = isReceivedMessage() ? userRight : userLeft;
        rightUser = isReceivedMessage() ? userLeft : userRight;

        leftGift.setVisibility(View.VISIBLE);
        rightGift.setVisibility(View.GONE);

        leftUser.setVisibility(View.VISIBLE);
        rightUser.setVisibility(View.GONE);

        GlideLoader.load2(giftUrl, leftGift);
        // With an empty avatar URL, the avatar made visible above is hidden again, so only the
        // gift icon remains.
        if (!TextUtils.isEmpty(userUrl)) {
            GlideLoader.loadRounded(userUrl, leftUser, 5);
        } else {
            leftUser.setVisibility(View.GONE);
        }
    }

    private void layoutDirection() {
        if (isReceivedMessage()) {
            // Both branches set direction and background, so a reused container never keeps the
            // other side's layout.
            ViewCompat.setLayoutDirection(contentContainer, ViewCompat.LAYOUT_DIRECTION_LTR);
            contentContainer.setBackgroundResource(NimUIKitImpl.getOptions().messageLeftBackground);
        } else {
            ViewCompat.setLayoutDirection(contentContainer, ViewCompat.LAYOUT_DIRECTION_RTL);
            contentContainer.setBackgroundResource(NimUIKitImpl.getOptions().messageRightBackground);
        }
        titleTextView.setTextColor(Color.BLACK);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_gift;
    }

    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }
}
