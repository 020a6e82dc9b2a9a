/*
 * Binds a two-column grid of Friend cards whose content depends on the viewing user's gender,
 * passed at construction. Each bind fills the name, age badge, price, live marker and signature,
 * and rebuilds two rows of icon images from the item's tag lists. It also sizes the avatar, cover
 * and video views to itemSize and stores the video address as a tag on the video view. A gender 1
 * viewer also gets the price, the first tag row and the city line, while other viewers get the
 * online city instead.
 */
package cn.galnenix.ss.module.home.adapter;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.galnenix.ss.R;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.baselibs.AppContextHolder;
import com.pingan.baselibs.utils.ScreenUtils;
import com.pingan.baselibs.utils.TitleBarConfig;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.dalretec.modellib.data.model.Friend;
import com.dalretec.modellib.data.model.IconInfo;

public class FriendList1Adapter extends BaseFriendListAdapter {
    private int gender;

    /**
     * Two columns with three gaps, as HomListAdapter's itemWidth.
     */
    private int itemSize = (ScreenUtils.screenWidth - (AppContextHolder.getContext().getResources().getDimensionPixelSize(R.dimen.space_friend_list_item) * 3))/ 2;

    /**
     * gender is the viewing user's, as FriendListFragment reads it from the cached user.
     */
    public FriendList1Adapter(int gender) {
        this.gender = gender;
    }

    @Override
    protected void convert(BaseViewHolder helper, Friend item) {
        // A friend gender of 1 picks the male age drawables and any other value the female ones.
        // The price shows only when it has text and the viewer's gender is 1. A non-null live
        // value shows the live marker and replaces the signature with the blue living notice.
        helper.setText(R.id.tv_name, item.realmGet$nickname())
                .setText(R.id.tv_age, String.valueOf(item.realmGet$age()))
                .setBackgroundRes(R.id.tv_age,
                        item.realmGet$gender()==1 ? R.drawable.bg_male_age : R.drawable.bg_female_age)
                .setText(R.id.tv_prize, TextUtils.isEmpty(item.realmGet$videoRateText()) ? "" : item.realmGet$videoRateText())
                .setGone(R.id.tv_prize, !TextUtils.isEmpty(item.realmGet$videoRateText()) && gender == 1)
                .setVisible(R.id.iv_living, item.realmGet$live()!=null)
                .setTextColor(R.id.tv_signature,
                        ContextCompat.getColor(mContext, item.realmGet$live()!=null ? R.color.blue_57aef5 : R.color.gray_949494))
                .setText(R.id.tv_signature, item.realmGet$live()!=null ? mContext.getString(R.string.str_home_list_living_tips) : item.realmGet$signtext());

        TextView tvAge=helper.getView(R.id.tv_age);
        tvAge.setCompoundDrawablesWithIntrinsicBounds(item.realmGet$gender()==1 ? R.drawable.ic_sex_male : R.drawable.ic_sex_female, 0, 0, 0);

        LinearLayout layout= helper.getView(R.id.ll_tags);

        // Holders are reused, so old icons must be cleared first, or tags from a previous friend
        // would pile up in the row.
        layout.removeAllViews();
        if (item.realmGet$tags() != null && !item.realmGet$tags().isEmpty() && gender== 1){
            DisplayMetrics metric = mContext.getResources().getDisplayMetrics();
            for (int i=0;i<item.realmGet$tags().size();i++){
                IconInfo iconInfo=item.realmGet$tags().get(i);
                if (iconInfo!=null){
                    ImageView imageView=new ImageView(mContext);
                    // Icons keep their aspect ratio at a fixed 14 dp height: w 60 and h 20 give
                    // 60*14/20 = 42 dp wide; a zero w or h falls back to 70 dp.
                    float width= iconInfo.realmGet$w() != 0 && iconInfo.realmGet$h() != 0
                            ? iconInfo.realmGet$w() * 14 / iconInfo.realmGet$h() : 70;
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                    width, metric), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            14, metric));

                    // This branch only runs for gender 1, so the top margin is always 5 dp.
                    lp.topMargin=gender == 1 ? ScreenUtils.dp2px(5) : 0;
                    imageView.setLayoutParams(lp);
                    TitleBarConfig.loadIcon(iconInfo.realmGet$url(),imageView);
                    layout.addView(imageView);
                }
            }
            layout.setVisibility(View.VISIBLE);
        }else {
            layout.setVisibility(View.GONE);
        }

        LinearLayout tagsNameLayout= helper.getView(R.id.ll_tags_name);

        // Cleared for the same reuse reason; unlike the first row, this one is shown for every
        // viewer whenever tags_name has entries.
        tagsNameLayout.removeAllViews();

        if (item.realmGet$tags_name() != null && !item.realmGet$tags_name().isEmpty()){
            DisplayMetrics metric = mContext.getResources().getDisplayMetrics();
            for (int i=0;i<item.realmGet$tags_name().size();i++){
                IconInfo iconInfo= item.realmGet$tags_name().get(i);
                if (iconInfo!=null){
                    ImageView imageView=new ImageView(mContext);
                    // Same 14 dp height scaling as above, but a zero w or h gives a 14 dp square.
                    float width=iconInfo.realmGet$w() != 0 && iconInfo.realmGet$h() != 0
                            ? iconInfo.realmGet$w() * 14 / iconInfo.realmGet$h() : 14;
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                    width, metric), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            14, metric));
                    lp.rightMargin = ScreenUtils.dp2px(5);
                    imageView.setLayoutParams(lp);
                    TitleBarConfig.loadIcon(iconInfo.realmGet$url(),imageView);
                    tagsNameLayout.addView(imageView);
                }
            }
            tagsNameLayout.setVisibility(View.VISIBLE);
        }else {
            tagsNameLayout.setVisibility(View.GONE);
        }


        ImageView imageView = helper.getView(R.id.iv_head);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // For example, a 1080 px screen with a 30 px gap gives (1080 - 3*30) / 2 = 495 px, so the
        // avatar and video view become 495 px squares.
        params.height = itemSize;
        params.width = itemSize;
        imageView.setLayoutParams(params);
        GlideLoader.load2(item.realmGet$avatar(), imageView);

        // Only the cover's height is set, matching the square avatar; its width is left to the
        // layout.
        helper.getView(R.id.v_cover).getLayoutParams().height = itemSize;

        View videoView=helper.getView(R.id.videoView);
        videoView.getLayoutParams().height=videoView.getLayoutParams().width=itemSize;
        // Only a gender 1 viewer with no video gets a null tag; otherwise the tag is the raw
        // avatar_video value, which may itself be empty or null.
        if (gender == 1 && TextUtils.isEmpty(item.realmGet$avatar_video())) {
            videoView.setTag(null);
        } else {
            videoView.setTag(item.realmGet$avatar_video());
        }

        // For gender 1 the city is written only when present, and its view is hidden otherwise;
        // other viewers always get city_online written, with visibility left unchanged.
        if (gender == 1) {
            if (!TextUtils.isEmpty(item.realmGet$city())){
                helper.setText(R.id.tv_city,item.realmGet$city());
            }
            helper.setGone(R.id.tv_city,!TextUtils.isEmpty(item.realmGet$city()));
        } else {
            helper.setText(R.id.tv_city, item.realmGet$city_online());
        }
    }
}
