/*
 * Binds rows for inviting friends to a club, each showing the friend's nickname, signature text,
 * circular avatar and icon tags. Taps on the invite button are passed to the host through the base
 * adapter's child click listener. Unlike the application and removal adapters, the tags come
 * straight from the friend's IconInfo list rather than being looked up by id.
 */
package cn.galnenix.ss.module.club.adapter;

import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.galnenix.ss.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.baselibs.utils.ScreenUtils;
import com.pingan.baselibs.utils.TitleBarConfig;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.dalretec.modellib.data.model.Friend;
import com.dalretec.modellib.data.model.IconInfo;

import io.realm.RealmList;

public class ClubInviteAdapter extends BaseQuickAdapter<Friend, BaseViewHolder> {


    public ClubInviteAdapter() {
        super(R.layout.item_club_invite);
    }

    @Override
    protected void convert(BaseViewHolder helper, Friend item) {
        helper.setText(R.id.tv_name, item.realmGet$nickname())
                .setText(R.id.tv_desc, item.realmGet$signtext())
                .addOnClickListener(R.id.tv_invite);
        GlideLoader.loadCircle(
                item.realmGet$avatar(),
                (ImageView) helper.getView(R.id.iv_head));
        LinearLayout tagsLayout = helper.getView(R.id.ll_tags);
        // A recycled row may still hold another friend's tags, so they are removed before
        // rebuilding.
        tagsLayout.removeAllViews();
        RealmList<IconInfo> tags = item.realmGet$tags_name();
        if (tags != null && !tags.isEmpty()) {
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            for (int i = 0; i < tags.size(); i++) {
                IconInfo iconInfo = tags.get(i);
                // Null entries in the list are skipped without adding a view.
                if (iconInfo == null) {
                    continue;
                }
                ImageView tagView = new ImageView(mContext);
                // The width is w * 14 / h dp at a fixed height of 14 dp, so w 60 and h 20 give 42
                // dp. A zero w or h gives 70 dp.
                int w = (iconInfo.realmGet$w() != 0 && iconInfo.realmGet$h() != 0) ? iconInfo.realmGet$w() * 14 / iconInfo.realmGet$h() : 5 * 14;
                w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, w, dm);
                int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, dm);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, h);
                lp.topMargin = ScreenUtils.dp2px(5.0F);
                lp.rightMargin = ScreenUtils.dp2px(5.0F);
                tagView.setLayoutParams(lp);
                TitleBarConfig.loadImage(iconInfo.realmGet$url(), tagView);
                tagsLayout.addView(tagView);
            }
            // The layout is hidden only when the tag list is null or empty.
            tagsLayout.setVisibility(View.VISIBLE);
        } else {
            tagsLayout.setVisibility(View.GONE);
        }
    }
}
