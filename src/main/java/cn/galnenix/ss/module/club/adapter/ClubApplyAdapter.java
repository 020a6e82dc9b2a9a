/*
 * Binds club application rows, each showing a nickname, a tag-span description, a circular avatar
 * and either refuse/accept buttons or a result label, chosen by invite_status. Taps on the two
 * buttons are registered with the base adapter, so the host receives them through its item child
 * click listener. Icon ids on the item are resolved through IconsUtil into small image views,
 * which are added to the tags layout.
 */
package cn.galnenix.ss.module.club.adapter;

import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galnenix.ss.R;
import cn.galnenix.ss.tag.TagSpanUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.baselibs.utils.ScreenUtils;
import com.pingan.baselibs.utils.TitleBarConfig;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.dalretec.modellib.data.model.IconInfo;
import com.dalretec.modellib.data.model.club.ClubApplyInfo;
import com.dalretec.modellib.util.IconsUtil;

public class ClubApplyAdapter extends BaseQuickAdapter<ClubApplyInfo, BaseViewHolder> {


    public ClubApplyAdapter() {
        super(R.layout.item_club_remove);
    }

    @Override
    protected void convert(BaseViewHolder holder, ClubApplyInfo item) {
        bindApplyItem(holder, item);
    }

    protected void bindApplyItem(BaseViewHolder holder, ClubApplyInfo info) {
        // Status "0" shows both buttons and hides the result label, and any other status does the
        // reverse, because setGone shows a view only when its flag is true.
        holder.setText(R.id.tv_name, info.nickname)
                .setText(
                        R.id.tv_desc,
                        TagSpanUtils.makeSpannableStringTags(
                                mContext,
                                info.describe,
                                true))
                .addOnClickListener(R.id.tv_refuse)
                .addOnClickListener(R.id.tv_accept)
                .setGone(R.id.tv_refuse, "0".equals(info.invite_status))
                .setGone(R.id.tv_accept, "0".equals(info.invite_status))
                .setGone(R.id.tv_option_desc, !"0".equals(info.invite_status));
        // Only "1" (agreed) and "2" (refused) set the label text.
        if ("1".equals(info.invite_status)) {
            holder.setText(R.id.tv_option_desc, "已同意");
        } else if ("2".equals(info.invite_status)) {
            holder.setText(R.id.tv_option_desc, "已拒绝");
        }
        ((TextView) holder.getView(R.id.tv_desc)).setMovementMethod(LinkMovementMethod.getInstance());
        GlideLoader.loadCircle(
                info.avatar,
                (ImageView) holder.getView(R.id.iv_head));
        LinearLayout tagsLayout = holder.getView(R.id.ll_tags);
        // Rows are recycled, so tag views left from an earlier binding must be cleared before new
        // ones are added, or they would pile up.
        tagsLayout.removeAllViews();
        if (info.icons != null && !info.icons.isEmpty()) {
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            for (int i = 0; i < info.icons.size(); i++) {
                // Ids that IconsUtil cannot resolve come back null and are skipped, so they add no
                // view.
                IconInfo iconInfo = IconsUtil.getInstance().getIcon(info.icons.get(i));
                if (iconInfo == null) {
                    continue;
                }
                ImageView tagView = new ImageView(mContext);
                // The width keeps the icon's aspect ratio at a height of 14 dp, using integer
                // division: w 40 and h 20 give 40 * 14 / 20 = 28 dp. If either dimension is 0, the
                // width falls back to 70 dp.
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
            // The row becomes visible whenever the id list is non-empty, even if every lookup was
            // skipped.
            tagsLayout.setVisibility(View.VISIBLE);
        } else {
            tagsLayout.setVisibility(View.GONE);
        }
    }
}
