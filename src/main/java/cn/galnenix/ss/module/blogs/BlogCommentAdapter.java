/*
 * Binds single comment rows (item_blog_comment): avatar, name, time, age badge, content, an
 * optional quoted reply, and level and VIP icons. convert hands each item to bindComment, which
 * sets plain text first and then lets MoonUtil rewrite the content and reply text with emoji
 * spans. Icons are sized as in the feed rows: 16dp high, with width taken from the icon's aspect
 * ratio.
 */
package cn.galnenix.ss.module.blogs;

import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galnenix.ss.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.pingan.baselibs.utils.ScreenUtils;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.dalretec.modellib.data.model.IconInfo;
import com.dalretec.modellib.data.model.dynamic.BlogCommentInfo;
import com.dalretec.modellib.util.IconsUtil;

public class BlogCommentAdapter extends BaseQuickAdapter<BlogCommentInfo, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder baseViewHolder, BlogCommentInfo item) {
        bindComment(baseViewHolder, item);
    }

    public BlogCommentAdapter() {
        super(R.layout.item_blog_comment);
    }

    protected void bindComment(BaseViewHolder holder, BlogCommentInfo item) {
        ImageView iv_head = holder.getView(R.id.iv_head);
        GlideLoader.loadCircle(item.realmGet$avatar(), iv_head);

        TextView tv_age = holder.getView(R.id.tv_age);
        // The quoted-reply block shows only when replyto_userid is non-empty, though its title and
        // text are set either way. Avatar taps go to the adapter's child-click listener.
        holder.setText(R.id.tv_nick, item.realmGet$nickname())
                .setText(R.id.tv_time, item.realmGet$dateline())
                .setText(R.id.tv_age, item.realmGet$age())
                .setBackgroundRes(R.id.tv_age, item.realmGet$gender() == 1 ? R.drawable.bg_male_age : R.drawable.bg_female_age)
                .setText(R.id.tv_content, item.realmGet$content())
                .addOnClickListener(R.id.iv_head)
                .setGone(R.id.cl_reply, !TextUtils.isEmpty(item.realmGet$replyto_userid()))
                .setText(R.id.tv_reply_title, String.format("回复@%s:", item.realmGet$replyto_nickname()))
                .setText(R.id.tv_reply_content, item.realmGet$replyto_content());
        TextView tv_content = holder.getView(R.id.tv_content);
        TextView tv_reply_content = holder.getView(R.id.tv_reply_content);
        tv_age.setCompoundDrawablesWithIntrinsicBounds(1 == item.realmGet$gender() ? R.drawable.ic_sex_male : R.drawable.ic_sex_female, 0, 0, 0);
        // This runs after setText, so the face-expression pass replaces the plain text with emoji
        // images aligned to the text bottom.
        MoonUtil.identifyFaceExpression(mContext, tv_content, item.realmGet$content(), ImageSpan.ALIGN_BOTTOM);
        MoonUtil.identifyFaceExpression(mContext, tv_reply_content, item.realmGet$replyto_content(), ImageSpan.ALIGN_BOTTOM);
        // 一级标签
        String iconKey = item.realmGet$gender() == 1 && item.realmGet$tuhao() != null ? String.format("wealth_%s", item.realmGet$tuhao().realmGet$level())
                : item.realmGet$charm() != null ? String.format("charm_%s", item.realmGet$charm().realmGet$level()) : "";
        // The key is wealth_level for gender 1 with tuhao, otherwise charm_level when charm
        // exists. An icon that is not found hides the view.
        setIconView(IconsUtil.getInstance().getIcon(iconKey), holder.getView(R.id.iv_label));
        // vip标识
        setIconView(IconsUtil.getInstance().getIcon(String.format("vip_%s", item.realmGet$vip())), holder.getView(R.id.iv_vip));
    }

    /**
     * A null icon hides the view; otherwise the view is shown and resized.
     */
    private void setIconView(IconInfo iconInfo, ImageView iconView) {
        if (iconInfo == null) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
            applyIconSize(iconInfo, iconView, layoutParams);
        }
    }

    /**
     * 更新图标的大小
     */
    private void applyIconSize(IconInfo iconInfo, ImageView iconView, ViewGroup.LayoutParams layoutParams) {
        // For example, w 32 and h 16 give a 32dp width, and an h of 0 gives 40dp.
        float ratio = (float) iconInfo.realmGet$w() / iconInfo.realmGet$h();
        layoutParams.height = ScreenUtils.dp2px(16);
        layoutParams.width = ScreenUtils.dp2px(iconInfo.realmGet$h() == 0 ? 40 : 16 * ratio);
        GlideLoader.load2(iconInfo.realmGet$url(), iconView);
    }
}
