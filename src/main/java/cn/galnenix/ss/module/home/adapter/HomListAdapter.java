/*
 * Renders a mixed home list in which type 0 rows show an image banner carousel and types 1, 2 and
 * 3 show friend cards with different layouts. The list library calls convert for each row, and
 * bindItem sends it to bindBanners or bindFriend by item type. bindFriend sizes the avatar, fills
 * tag strips, text and badges, and wires taps to open a profile, start a video call, open a chat
 * or report a greeting through the optional SearchResultListener. Taps on banners and on
 * verification icons also go through the shared stateCallback and the shared popup field.
 */
package cn.galnenix.ss.module.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galnenix.ss.Navigator;
import cn.galnenix.ss.R;
import cn.galnenix.ss.module.home.SearchResultListener;
import cn.galnenix.ss.session.CallHelper;
import cn.galnenix.ss.tag.TagNavigator;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.demo.session.SessionHelper;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.pingan.baselibs.AppContextHolder;
import com.pingan.baselibs.utils.DisplayUtils;
import com.pingan.baselibs.utils.DoubleClickUtil;
import com.pingan.baselibs.utils.ScreenUtils;
import com.pingan.baselibs.utils.TitleBarConfig;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.pingan.baselibs.widget.CustomPopWindow;
import com.dalretec.modellib.data.db.DBManager;
import com.dalretec.modellib.data.model.BannerInfo;
import com.dalretec.modellib.data.model.BannerInfo_Gallery;
import com.dalretec.modellib.data.model.Friend;
import com.dalretec.modellib.data.model.IconInfo;
import com.dalretec.modellib.data.model.UserTag;
import com.dalretec.modellib.data.model.home.BaseMultiItem;
import com.dalretec.modellib.util.UMengAgentUtil;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.loader.ImageLoader;

import io.realm.Realm;

import java.util.List;

/**
 * 主页列表适配器
 */
public class HomListAdapter extends BaseMultiItemQuickAdapter {

    /**
     * Optional listener; every use checks it for null, so banner taps and greeting taps simply
     * skip it when none is set.
     */
    private SearchResultListener stateCallback;
    /**
     * Side of the square avatar for type 2 cards, in pixels.
     */
    private int smallImageSize = ScreenUtils.dp2px(74);
    /**
     * Half the screen width left after three item gaps, e.g. (1080 - 3 × 30) / 2 = 495 px. It is
     * read at class construction, so the app context and screen width must already be set up.
     */
    private int itemWidth = (ScreenUtils.screenWidth - (AppContextHolder.getContext().getResources().getDimensionPixelSize(R.dimen.space_friend_list_item) * 3))/ 2;
    private int halfWidth = ScreenUtils.screenWidth/ 2 - ScreenUtils.dp2px(15);
    private CustomPopWindow popup;
    /**
     * Turns true after the first setNewData call and never goes back to false in this class.
     */
    public boolean dataLoaded = false;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The list holds BaseMultiItem values, so this cast fails on any other element type.
        bindItem(helper, (BaseMultiItem) item);
    }

    public HomListAdapter(List data) {
        super(data);
        // Registers one layout per item type: 0 is the banner header, and 1 to 3 are friend card
        // variants. The type values returned by each BaseMultiItem must match these keys.
        addItemType(0, R.layout.header_friend_list_banner_image);
        addItemType(1, R.layout.list_item_friend_1);
        addItemType(2, R.layout.list_item_friend_2);
        addItemType(3, R.layout.list_item_friend_3);
    }

    public void setItemClickStateCallback(SearchResultListener l) {
        stateCallback = l;
    }

    @Override
    public void setNewData(List data) {
        super.setNewData(data);
        dataLoaded=true;
    }

    protected void bindItem(BaseViewHolder holder, BaseMultiItem result) {

        // The type check uses getItemType(), but bindFriend is given the raw itemType field, which
        // decides the per-type branches below.
        if (result.getItemType() == 0) {
            bindBanners(holder, result.banner);
        } else {
            bindFriend(holder, result.item, result.itemType);
        }
    }

    /**
     * Walks every banner entry and binds each one with container "image" and a non-empty gallery
     * to the same R.id.banner view, so the last such entry is the one shown. Entries of other
     * container kinds are ignored.
     */
    private void bindBanners(BaseViewHolder holder, List<BannerInfo> bannerInfos) {

        for (BannerInfo bannerInfo : bannerInfos) {
            if ("image".equals(bannerInfo.realmGet$container())) {

                if (bannerInfo.realmGet$gallery() == null || bannerInfo.realmGet$gallery().isEmpty())
                    continue;

                Banner banner = holder.getView(R.id.banner);
                banner
                        .setIndicatorGravity(6)
                        .setBannerStyle(1)
                        .setImages(bannerInfo.realmGet$gallery())
                        .setImageLoader(new ImageLoader() {
                            // The banner hands back the gallery elements as paths, so each one is
                            // cast back to BaseInfo_Gallery and its src loads with 5-unit rounded
                            // corners.
                            @Override
                            public void displayImage(Context context, Object path, ImageView imageView) {
                                BannerInfo_Gallery bannerInfo_gallery = (BannerInfo_Gallery) path;
                                GlideLoader.loadRounded(bannerInfo_gallery.realmGet$src(), imageView, 5);
                            }
                        })
                        .start()
                        .setOnBannerClickListener(new OnBannerClickListener() {
                            @Override
                            public void OnBannerClick(int pos) {
                                // Treats the reported position as one-based. Tapping the first
                                // image gives 1, which becomes index 0. Anything outside the
                                // gallery after the shift is ignored.
                                pos = pos - 1;
                                if (pos >= bannerInfo.realmGet$gallery().size() || pos < 0)
                                    return;
                                BannerInfo_Gallery bannerInfo_gallery = bannerInfo.realmGet$gallery().get(pos);
                                if (bannerInfo_gallery == null)
                                    return;
                                // Notifies the listener before navigating to the tapped image's
                                // href, which is resolved by TagNavigator against the hosting
                                // Activity.
                                if(stateCallback != null)
                                    stateCallback.onFinished();
                                String href = bannerInfo_gallery.realmGet$href();
                                // mContext must be an Activity here, or the cast throws
                                // ClassCastException.
                                TagNavigator.open((Activity) mContext, href);
                            }
                        });

                // Stops the banner and its children from taking focus inside the list.
                banner.setFocusableInTouchMode(false);
                banner.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

            }
        }
    }

    private void bindFriend(final BaseViewHolder holder, final Friend friend, final int dataType) {

        // Tapping anywhere on the card opens the profile, whatever the card type.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openProfile(friend);
            }
        });
        final LinearLayout llTags = holder.getView(R.id.ll_tags);
        // Row views are recycled, so old icons are cleared before the current friend's icons are
        // added.
        llTags.removeAllViews();
        // Icon tags are drawn only on type 1 cards. Other types, or an empty or null list, hide
        // the strip.
        if (friend.realmGet$tags() != null && !friend.realmGet$tags().isEmpty() && dataType == 1) {
            DisplayMetrics display = mContext.getResources().getDisplayMetrics();
            for (int i = 0; i < friend.realmGet$tags().size(); i++) {
                IconInfo info = friend.realmGet$tags().get(i);
                if (info != null) {
                    ImageView view = new ImageView(mContext);
                    String url = info.realmGet$url();
                    int width = 70;
                    // Icons are 14 dp tall, and the width keeps the w/h aspect ratio using integer
                    // math. For example, w=60 and h=20 give 42 dp. A zero w or h falls back to 70
                    // dp.
                    if (info.realmGet$w() != 0 && info.realmGet$h() != 0) {
                        width = 14 * info.realmGet$w() / info.realmGet$h();
                    }
                    int paddingWidth = (int) TypedValue
                            .applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, display);
                    int paddingHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, display);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(paddingWidth, paddingHeight);
                    lp.topMargin = dataType == 1 ? ScreenUtils.dp2px(5) : 0;
                    view.setLayoutParams(lp);
                    TitleBarConfig.loadImage(url, view);
                    // Status "2" and "1" icons get their own view ids and open the reverify popup
                    // with different texts. Any other status gets no click handler.
                    if (info.realmGet$status() != null && info.realmGet$status().equals("2")) {
                        view.setId(R.id.tag_img1);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showReverifyPopup(mContext.getString(R.string.face_self_content), llTags);
                            }
                        });
                    } else if (info.realmGet$status() != null && info.realmGet$status().equals("1")) {
                        view.setId(R.id.tag_img2);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showReverifyPopup(mContext.getString(R.string.face_real_content), llTags);
                            }
                        });
                    }
                    llTags.addView(view);
                }
            }
            llTags.setVisibility(View.VISIBLE);
        } else {
                llTags.setVisibility(View.GONE);
        }

        // Text pill tags appear only on card types 2 and 3.
        if(dataType != 1 ) {
            //个人标签
            LinearLayout userTags = holder.getView(R.id.user_tags);
            if (friend.realmGet$user_tags() != null && !friend.realmGet$user_tags().isEmpty()) {
                // Old pills are removed only when new ones exist. With an empty list the old
                // children stay but the container is hidden.
                userTags.removeAllViews();
                for (int i = 0; i < friend.realmGet$user_tags().size(); i++) {
                    UserTag userTag = friend.realmGet$user_tags().get(i);
                    // Used as horizontal padding on each pill, not as a stroke.
                    int strokeWidth = DisplayUtils.dp2px(mContext, 7);
                    TextView tag = new TextView(mContext);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            DisplayUtils.dp2px(mContext, 14));
                    lp.bottomMargin = ScreenUtils.dp2px(5);
                    lp.topMargin = 0;
                    tag.setPadding(strokeWidth, 0, strokeWidth, 0);
                    tag.setTextSize(9);
                    tag.setTextColor(Color.WHITE);
                    tag.setText(userTag.realmGet$tag());
                    // Color.parseColor throws IllegalArgumentException if bg_color is not a color
                    // string it can parse, which would abort binding this row.
                    tag.setBackgroundDrawable(createRoundedBackground(Color.parseColor(userTag.realmGet$bg_color())));
                    userTags.addView(tag, lp);
                }
                userTags.setVisibility(View.VISIBLE);
            } else {
                if (userTags != null) userTags.setVisibility(View.GONE);
            }
        }

        if (dataType != 1) {
            //用户信息标签
            final LinearLayout llTagsName = holder.getView(R.id.ll_tags_name);
            llTagsName.removeAllViews();
            // Name icons for types 2 and 3 use the same aspect rule as above but default to a 14
            // dp square. Each icon gets a 5 dp gap on its right.
            if (friend.realmGet$tags_name() != null && !friend.realmGet$tags_name().isEmpty()) {
                DisplayMetrics display = mContext.getResources().getDisplayMetrics();
                for (int i = 0; i < friend.realmGet$tags_name().size(); i++) {
                    IconInfo info = friend.realmGet$tags_name().get(i);
                    if (info != null) {
                        ImageView view = new ImageView(mContext);
                        String url = info.realmGet$url();
                        int width = 14;
                        if (info.realmGet$w() != 0 && info.realmGet$h() != 0) {
                            width = 14 * info.realmGet$w() / info.realmGet$h();
                        }
                        int paddingWidth = (int) TypedValue
                                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, display);
                        int paddingHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, display);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(paddingWidth, paddingHeight);
                        lp.rightMargin = ScreenUtils.dp2px(5);
                        view.setLayoutParams(lp);
                        TitleBarConfig.loadImage(url, view);
                        llTagsName.addView(view);
                    }
                }
                llTagsName.setVisibility(View.VISIBLE);
            } else {
                llTagsName.setVisibility(View.GONE);
            }
        }

        ImageView iv = holder.getView(R.id.iv_head);
        ViewGroup.LayoutParams params = iv.getLayoutParams();
        View videoView = holder.getView(R.id.videoView);
        // Type 2 gets a square smallImageSize avatar. The ternary inside this branch therefore
        // always picks smallImageSize.
        if (dataType == 2) {
            int imgSize = dataType == 1 ? itemWidth : smallImageSize;
            params.width = imgSize;
            params.height = imgSize;
            iv.setLayoutParams(params);
            GlideLoader.load2(friend.realmGet$avatar(), iv);
            // The cover and the video view are resized in place to match the avatar, so they
            // overlay it exactly.
            holder.getView(R.id.v_cover).getLayoutParams().height = imgSize;
            ViewGroup.LayoutParams videoParams=videoView.getLayoutParams();
            videoView.getLayoutParams().width=imgSize;
            videoParams.height=imgSize;
        }else{
            // Types 1 and 3 use a full-width avatar 1.1 times as tall, e.g. 1080 px wide gives
            // 1188 px tall. The cover and the video view get the same size.
            params.width = ScreenUtils.screenWidth;
            params.height = (int) (ScreenUtils.screenWidth * 1.1) ;
            iv.setLayoutParams(params);
            GlideLoader.load2(friend.realmGet$avatar(), iv);
            holder.getView(R.id.v_cover).getLayoutParams().height = (int) (ScreenUtils.screenWidth * 1.1);
            videoView.getLayoutParams().height=(int)(ScreenUtils.screenWidth*1.1);
            videoView.getLayoutParams().width=ScreenUtils.screenWidth;
        }

        // Carries the avatar video URL on the video view's tag. A type 1 card with no video gets a
        // null tag, and other types store the value as it is.
        if(dataType==1 && TextUtils.isEmpty(friend.realmGet$avatar_video())){
            videoView.setTag(null);
        }else{
            videoView.setTag(friend.realmGet$avatar_video());
        }

        // On type 1 cards the city is shown only when it is non-empty. The greet button starts a
        // video call and ignores rapid double taps.
        if(dataType == 1){
            if(!TextUtils.isEmpty(friend.realmGet$city())){
                holder.setText(R.id.tv_city, friend.realmGet$city());
            }
            holder.setGone(R.id.tv_city, !TextUtils.isEmpty(friend.realmGet$city()));
            holder.getView(R.id.greet_ll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DoubleClickUtil.isFastDoubleClick()) {
                        return;
                    }
                    // An analytics event is logged before the call starts, and the call needs
                    // mContext to be an Activity.
                    UMengAgentUtil.addMobileClickAgent(mContext,"DetailsPage_VideoClick");
                    if (friend != null){
                        CallHelper.startCall((Activity)mContext, friend.realmGet$userid(), AVChatType.VIDEO);
                    }
                }
            });
        }else{
            // For types 2 and 3 the greet button is always shown, and its selected state records
            // whether this friend was already greeted.
            holder.getView(R.id.greet_ll).setVisibility(View.VISIBLE);

            holder.setText(R.id.tv_city, friend.realmGet$city_online());
            holder.setGone(R.id.tv_city, TextUtils.isEmpty(friend.realmGet$city()));
            //是否是已打招呼
            holder.getView(R.id.greet_ll).setSelected(!"0".equals(friend.realmGet$index_say_hello()));
            if(holder.getView(R.id.greet_ll).isSelected()){
                holder.setText(R.id.greet_tv,"私信");
            }else{
                holder.setText(R.id.greet_tv,"打招呼");
            }
            holder.getView(R.id.greet_ll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(v.isSelected()){//聊天
                        SessionHelper.startP2PSession(mContext, friend.realmGet$userid());//开启私聊
                    }else{//打招呼
                        if (stateCallback != null) {
                            // Reports the data position, the holder position minus header rows
                            // (e.g. 3 − 1 = 2), with the user id, so the listener can send the
                            // greeting and update that item.
                            stateCallback.onResult(holder.getPosition()-getHeaderLayoutCount(), friend.realmGet$userid());
                        }
                    }
                }
            });
        }

        //弹幕文字
        if (dataType == 3) {
            // Text is always set, even to "", so a recycled type 3 row never keeps the previous
            // friend's text.
            String bullet_word = friend.realmGet$extend_attr();
            if(TextUtils.isEmpty(bullet_word)){
                holder.setText(R.id.info_tv,"");
            }else{
                holder.setText(R.id.info_tv,bullet_word);
            }
        }

        if(dataType != 1){
            // Age badge background: gender 1 gets the male style, and any other value gets the
            // female style.
            holder.setText(R.id.tv_age, String.valueOf(friend.realmGet$age()))
                    .setBackgroundRes(R.id.tv_age, friend.realmGet$gender() == 1? R.drawable.bg_male_age : R.drawable.bg_female_age);
        }
        // Price text is shown only on type 1 cards that have it. The signature shows whenever it
        // is non-empty, and the live icon is visible when live is non-null and invisible
        // otherwise.
        holder.setText(R.id.tv_name, friend.realmGet$nickname())
                .setText(R.id.tv_prize, TextUtils.isEmpty(friend.realmGet$videoRateText()) ? "" : friend.realmGet$videoRateText())
                .setGone(R.id.tv_prize, !TextUtils.isEmpty(friend.realmGet$videoRateText()) && dataType == 1)
                .setText(R.id.tv_signature, !TextUtils.isEmpty(friend.realmGet$signtext())? friend.realmGet$signtext() : "")
                .setGone(R.id.tv_signature, !TextUtils.isEmpty(friend.realmGet$signtext()))
                .setVisible(R.id.iv_living, friend.realmGet$live() != null);
    }

        public void openProfile(final Friend friend) {
                // Writes the friend into the in-memory Realm in a blocking transaction before
                // logging the click and opening the profile by user id.
                DBManager.getInMemoryRealm().executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                                realm.insert(friend);
                        }
                });

                UMengAgentUtil.addMobileClickAgent(mContext, "HotList_Head_Click");
                Navigator.openUserProfile(mContext, friend.realmGet$userid());
        }

    public GradientDrawable createRoundedBackground(int backColor) {
        // A radius of 10 dp is applied to all eight values, which are the x and y radius of each
        // of the four corners. The fill is a single solid color.
        float radius = DisplayUtils.dp2px(mContext, 10);
        GradientDrawable backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setShape(GradientDrawable.RECTANGLE);
        backgroundDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        backgroundDrawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        backgroundDrawable.setColor(backColor);

        return backgroundDrawable;
    }

    /**
     * Builds a new dimmed popup on each call, with the window width minus 30 dp and centered over
     * the parent's window. The result is kept in the popup field so the button can dismiss it.
     */
    public void showReverifyPopup(String tip, View parent){
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_reverify_face, null, false);
        TextView contentText = contentView.findViewById(R.id.content_tv);
        // The field always holds the latest popup, and the close button dismisses whatever popup
        // the field holds when it is tapped.
        popup = new CustomPopWindow.Builder(mContext)
                .setDimBackground(true)
                .setDimAmount(0.5f)
                .setContentView(contentView)
                .setSize(DisplayUtils.getWindowWidth(mContext) - DisplayUtils.dp2px(mContext, 30), ViewGroup.LayoutParams.WRAP_CONTENT)
                .build();
        popup.setFullWidth();
        contentView.findViewById(R.id.finish_two_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dissmiss();
            }
        });
        contentText.setText(tip);

        popup.showAtLocation(parent, Gravity.CENTER, 0 ,0);
    }
}
