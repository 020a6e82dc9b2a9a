/*
 * Shows one user's video as a full-screen page: it inflates the page layout, fills in that user's
 * profile overlay and wires the call, chat, gift, follow and avatar buttons. The constructor runs
 * initView, which assigns the view fields every other method uses and then calls bindData. The
 * fragment moves one shared player into this view with addVideoView, at index 0 so it sits under
 * the overlay. firstImageView is a cover picture that the delayed show and hide methods and
 * removeView switch on and off around that player. A gift sent from the gift shop plays in
 * vGlobAnim and is kept, so it can be handed back on the next gift-button click.
 */
package cn.galnenix.ss.module.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.galnenix.ss.Navigator;
import cn.galnenix.ss.R;
import cn.galnenix.ss.session.CallHelper;

import com.netease.nim.demo.session.SessionHelper;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.rabbit.GiftShopListener;
import com.netease.nim.uikit.rabbit.GlobalAnimView;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.pingan.baselibs.utils.ScreenUtils;
import com.pingan.baselibs.utils.TitleBarConfig;
import com.pingan.baselibs.utils.ToastUtil;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.IconInfo;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.UserVideoEntity;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.dalretec.modellib.net.resp.VoidObject;

public class VideoChatItemView extends FrameLayout {
    /**
     * Supplies every value shown on the page; followUser also writes its isfollowed flag.
     */
    private final UserVideoEntity videoEntity;
    private View iv_mute;
    private View attentionView;
    private ImageView firstImageView;
    private UserInfo mUserInfo;
    /**
     * Set by both gift callbacks and handed back to the gift-button handler on the next click; it
     * stays null until a gift callback fires.
     */
    private GiftChatMsg lastComboGift;
    private final GiftShopListener giftShopListener = new GiftShopListener() {
        @Override
        public void onGiftDismiss(GiftChatMsg msg) {
            lastComboGift = msg;
        }

        @Override
        public void onSendGiftMsg(GiftChatMsg msg) {
            // A null message is ignored, so lastComboGift keeps its previous gift and no animation
            // plays.
            if (msg == null) {
                return;
            }
            lastComboGift = msg;
            showGiftMsgAnim(lastComboGift);
        }

        @Override
        public int getSpend() {
            return 0;
        }
    };
    private GlobalAnimView vGlobAnim;
    private View playIconView;

    public VideoChatItemView(Context context, UserVideoEntity videoEntity) {
        super(context);
        this.videoEntity = videoEntity;
        initView();
    }

    public void initView() {
        // With a non-null root the inflated layout is attached to this FrameLayout and the root is
        // returned, so rootView is this view.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_main_video, this);
        ButterKnife.bind(rootView, this);
        mUserInfo = UserBiz.getUserInfo();
        attentionView = rootView.findViewById(R.id.attention_iv);
        playIconView = rootView.findViewById(R.id.iv_video_play);
        vGlobAnim = rootView.findViewById(R.id.v_glob_anim);
        iv_mute = rootView.findViewById(R.id.iv_mute);
        firstImageView = rootView.findViewById(R.id.video_first_img);
        // An isfollowed value of 1 hides the follow button; any other value shows it.
        attentionView.setVisibility(videoEntity.isfollowed == 1 ? GONE : VISIBLE);

        bindData();
        // The cast needs the hosting context to be an Activity; any other context throws
        // ClassCastException on click.
        this.findViewById(R.id.video_tv).setOnClickListener(v ->
                CallHelper.startCall(((Activity) getContext()), videoEntity.userid, AVChatType.VIDEO));
        this.findViewById(R.id.chat_tv).setOnClickListener(v -> SessionHelper.startP2PSession(getContext(), videoEntity.userid));
        this.findViewById(R.id.gift_tv).setOnClickListener(v -> {
            SessionCustomization customization = SessionHelper.getP2pCustomization();
            // When there is no customization or no gift listener the click does nothing.
            if (customization != null && customization.onSendGiftButtonClickListener != null) {
                customization.onSendGiftButtonClickListener.onClick(getContext(), videoEntity.userid, lastComboGift, MsgUserInfo.from(videoEntity.userinfo), giftShopListener);
            }
        });
        attentionView.setOnClickListener(v -> followUser());
        setPlayIconVisible(false);
    }

    public void bindData() {
        // Black shows through wherever the cover image and the player leave gaps.
        this.setBackgroundColor(Color.parseColor("#000000"));

        GlideLoader.load2(videoEntity.video_pictures, firstImageView);
        firstImageView.setVisibility(VISIBLE);

        TextView cityTv = findViewById(R.id.city_tv);
        TextView nickNameTv = findViewById(R.id.nick_name_tv);
        // TextUtils.isEmpty treats null and "" the same, so a missing city hides the label rather
        // than showing blank text.
        if (TextUtils.isEmpty(videoEntity.userinfo.realmGet$city())) {
            cityTv.setVisibility(View.GONE);
        } else {
            cityTv.setVisibility(View.VISIBLE);
            cityTv.setText(videoEntity.userinfo.realmGet$city());
        }
        nickNameTv.setText(videoEntity.userinfo.realmGet$nickname());

        TextView ageTv = findViewById(R.id.tv_age);
        // Gender 1 gets the male badge and icon; every other value, including 0, gets the female
        // style.
        ageTv.setBackgroundResource(videoEntity.userinfo.realmGet$gender() == 1 ? R.drawable.bg_male_age : R.drawable.bg_female_age);
        ageTv.setCompoundDrawablesWithIntrinsicBounds(1 == videoEntity.userinfo.realmGet$gender() ? R.drawable.ic_sex_male : R.drawable.ic_sex_female, 0, 0, 0);
        ageTv.setText(String.valueOf(videoEntity.userinfo.realmGet$age()));

        LinearLayout ll_label = findViewById(R.id.ll_label);
        // Clearing first stops a second bindData call from stacking duplicate tag icons.
        ll_label.removeAllViews();
        DisplayMetrics metrics = getResources().getDisplayMetrics();

        if (videoEntity.tag != null && !videoEntity.tag.isEmpty()) {

            for (int i = 0; i < videoEntity.tag.size(); i++) {
                IconInfo iconInfo = videoEntity.tag.get(i);
                // Null tag entries are skipped, so the row may hold fewer icons than the list has
                // entries.
                if (iconInfo == null) {
                    continue;
                }
                ImageView imageView = new ImageView(getContext());
                // The icon keeps its aspect ratio at a fixed 14 dp height, using integer division:
                // w=60, h=30 gives 60*14/30 = 28 dp. If w or h is 0 it falls back to 70 dp.
                int width = iconInfo.realmGet$w() != 0 && iconInfo.realmGet$h() != 0 ? (iconInfo.realmGet$w() * 14 / iconInfo.realmGet$h()) : 70;
                // applyDimension turns dp into pixels for this screen density, and the int cast
                // truncates any fraction.
                int dimensionWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, metrics);
                int dimensionHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, metrics);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dimensionWidth, dimensionHeight);
                layoutParams.leftMargin = ScreenUtils.dp2px(5.0F);
                imageView.setLayoutParams(layoutParams);
                TitleBarConfig.loadImage(iconInfo.realmGet$url(), imageView);
                ll_label.addView(imageView);
            }
        }

        TextView sign_tv = findViewById(R.id.sign_tv);
        if (TextUtils.isEmpty(videoEntity.userinfo.realmGet$signtext())) {
            sign_tv.setVisibility(View.GONE);
        } else {
            sign_tv.setVisibility(View.VISIBLE);
            sign_tv.setText(videoEntity.userinfo.realmGet$signtext());
        }

        ImageView userBtn = findViewById(R.id.avatar_image);
        GlideLoader.loadCircle(videoEntity.userinfo.realmGet$avatar(), userBtn);

        TextView tv_video_price = findViewById(R.id.tv_video_price);
        if (!TextUtils.isEmpty(videoEntity.video_rate_text)) {
            tv_video_price.setText(videoEntity.video_rate_text);
            tv_video_price.setVisibility(View.VISIBLE);
        } else {
            tv_video_price.setVisibility(View.GONE);
        }

        ImageView line_iv = findViewById(R.id.line_iv);
        // Without an online tag, line_iv keeps its layout and content from the inflated layout.
        if (videoEntity.online_tags != null) {
            IconInfo onlineTag = videoEntity.online_tags;
            // Same sizing as the tag icons: a fixed 14 dp height, a proportional width, and 70 dp
            // if either side is 0.
            int width = onlineTag.realmGet$w() != 0 && onlineTag.realmGet$h() != 0 ? (onlineTag.realmGet$w() * 14 / onlineTag.realmGet$h()) : 70;
            int dimensionWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, metrics);
            int dimensionHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, metrics);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dimensionWidth, dimensionHeight);
            line_iv.setLayoutParams(layoutParams);
            TitleBarConfig.loadImage(onlineTag.realmGet$url(), line_iv);
        }
        userBtn.setOnClickListener(v -> Navigator.openProfile(getContext(), videoEntity.userid));
    }

    /**
     * Index 0 draws the player first, so the cover and overlay children added by inflation draw on
     * top of it.
     */
    public void addVideoView(SingleVCView singleVCView) {
        addView(singleVCView, 0);
    }

    @Override
    public void removeView(View view) {
        super.removeView(view);
        firstImageView.setVisibility(VISIBLE);
    }

    /**
     * The no-argument Handler posts to the calling thread's Looper. The hide and show runnables
     * are never cancelled, so when both are pending the one that runs last decides the cover's
     * state.
     */
    public void hideFirstImageDelayed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                firstImageView.setVisibility(GONE);
            }
        }, 500);
    }
    public void showFirstImageDelayed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                firstImageView.setVisibility(VISIBLE);
            }
        }, 500);
    }

    private void showGiftMsgAnim(GiftChatMsg giftChatMsg) {
        if (vGlobAnim != null) {
            vGlobAnim.showGiftAnim(giftChatMsg);
        }
    }

    /**
     * On success the entity's flag is also set, so a later rebind keeps the button hidden. On
     * failure the server's message is shown as a toast.
     */
    private void followUser() {
        UserBiz.addFollow(videoEntity.userid).subscribe(new BaseRespObserver<VoidObject>() {
            @Override
            public void onSuccess(VoidObject obj) {
                ToastUtil.showToastRes(R.string.follow_success);
                videoEntity.isfollowed = 1;
                attentionView.setVisibility(View.GONE);
            }
            @Override
            public void onError(String errorMsg) {
                ToastUtil.showPlainToast(errorMsg);
            }
        });
    }


    public void setPlayIconVisible(boolean visible) {
        playIconView.setVisibility(visible ? VISIBLE : GONE);
    }
}
