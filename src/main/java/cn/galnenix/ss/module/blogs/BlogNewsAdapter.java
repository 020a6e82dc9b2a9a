package cn.galnenix.ss.module.blogs;

import android.widget.ImageView;

import cn.galnenix.ss.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalretec.modellib.data.model.dynamic.BlogNewsInfo;

/**
 * One row per interaction notice: the acting user's avatar (a child click opens their home) and
 * a line naming them.
 */
public class BlogNewsAdapter extends BaseQuickAdapter<BlogNewsInfo, BaseViewHolder> {

    public BlogNewsAdapter() {
        super(R.layout.item_blog_news);
    }

    @Override
    protected void convert(BaseViewHolder helper, BlogNewsInfo item) {
        ImageView ivHead = helper.getView(R.id.iv_head);
        ivHead.setImageResource(R.drawable.bg_circle_placeholder_error);
        helper.setText(R.id.tv_content, mContext.getString(R.string.blog_news_item, item.userid));
        helper.addOnClickListener(R.id.iv_head);
    }
}
