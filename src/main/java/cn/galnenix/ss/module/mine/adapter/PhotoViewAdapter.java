/*
 * Binds one full-view photo page per item, with the image scaled to fit inside its view without
 * cropping and a tag icon when the item carries an is_self value.
 */
package cn.galnenix.ss.module.mine.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.galnenix.ss.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.pingan.baselibs.utils.TitleBarConfig;
import com.dalretec.modellib.data.model.Plist;

public class PhotoViewAdapter extends BaseQuickAdapter<Plist, BaseViewHolder> {

    public PhotoViewAdapter() {
        super(R.layout.list_phone_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, Plist item) {
        bindPhotoView(helper, item);
    }

    /**
     * 绑定照片预览条目
     */
    protected void bindPhotoView(BaseViewHolder helper, Plist item) {
        // A null entry returns at once and leaves the recycled view as it was last bound.
        if (item == null) {
            return;
        }
        ImageView photoView = helper.getView(R.id.iv_view_pic);
        ImageView ivTag = helper.getView(R.id.tag_iv);
        //加载图片
        GlideLoader.loadWithScaleType(item.realmGet$src(), photoView, ImageView.ScaleType.CENTER_INSIDE);
        //加载标签信息
        if (!TextUtils.isEmpty(item.realmGet$is_self())) {
            ivTag.setVisibility(View.VISIBLE);
            // TitleBarConfig picks the icon from the is_self string; an empty value hides the icon
            // instead.
            TitleBarConfig.loadTag(item.realmGet$is_self(), ivTag);
        } else {
            ivTag.setVisibility(View.GONE);
        }
    }
}
