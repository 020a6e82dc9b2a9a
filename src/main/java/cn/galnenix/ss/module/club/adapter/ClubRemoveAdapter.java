/*
 * Binds rows for choosing club members to remove, each showing nickname, signature, circular
 * avatar, a check icon and icon tags resolved by id through IconsUtil. The check icon only
 * reflects the item's selected flag. Taps on it go to the host through the base adapter's child
 * click listener, and the adapter itself never changes selected, so the host must update the flag
 * and rebind the row for the icon to change.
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
import com.dalretec.modellib.data.model.IconInfo;
import com.dalretec.modellib.data.model.club.ClubMemberInfo;
import com.dalretec.modellib.util.IconsUtil;

public class ClubRemoveAdapter extends BaseQuickAdapter<ClubMemberInfo, BaseViewHolder> {


    public ClubRemoveAdapter() {
        super(R.layout.item_club_remove);
    }

    @Override
    protected void convert(BaseViewHolder holder, ClubMemberInfo item) {
        bindRemoveItem(holder, item);
    }

    /**
     * 绑定踢出俱乐部数据
     */
    protected void bindRemoveItem(BaseViewHolder holder, ClubMemberInfo info) {
        // The check icon is always shown, and its image is chosen from selected on every bind.
        holder.setText(R.id.tv_name, info.nickname)
                .setText(R.id.tv_desc, info.signtext)
                .addOnClickListener(R.id.iv_check)
                .setImageResource(R.id.iv_check, info.selected ? R.mipmap.ic_check : R.mipmap.ic_uncheck)
                .setGone(R.id.iv_check, true);
        GlideLoader.loadCircle(
                info.avatar,
                (ImageView) holder.getView(R.id.iv_head));
        LinearLayout tagsLayout = holder.getView(R.id.ll_tags);
        // Recycled rows keep earlier tag views, so they are cleared before new ones are added.
        tagsLayout.removeAllViews();
        if (info.icons != null && !info.icons.isEmpty()) {
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            for (int i = 0; i < info.icons.size(); i++) {
                // Ids that IconsUtil does not know return null and are skipped.
                IconInfo iconInfo = IconsUtil.getInstance().getIcon(info.icons.get(i));
                if (iconInfo == null) {
                    continue;
                }
                ImageView tagView = new ImageView(mContext);
                // Integer sizing keeps the aspect ratio at 14 dp high: w 30 and h 20 give 420 / 20
                // = 21 dp. A zero dimension falls back to 70 dp.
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
            // The layout is made visible for any non-empty id list, even when no id resolved.
            tagsLayout.setVisibility(View.VISIBLE);
        } else {
            tagsLayout.setVisibility(View.GONE);
        }
    }
}
