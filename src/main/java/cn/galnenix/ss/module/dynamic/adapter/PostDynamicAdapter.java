/*
 * Binds the media picked for a post. An item whose compressed path equals the ADD_NEW_PIC marker
 * is drawn as the add button, and every other item as a compressed-image thumbnail with a delete
 * button. Clicks are registered as child clicks for the adapter's listener.
 */
package cn.galnenix.ss.module.dynamic.adapter;

import cn.galnenix.ss.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvishew.xlog.XLog;
import com.luck.picture.lib.entity.LocalMedia;
import com.pingan.baselibs.utils.image.GlideLoader;

public class PostDynamicAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {

    public PostDynamicAdapter() {
        super(R.layout.item_post_pic);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalMedia item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, LocalMedia item) {
        boolean isAdd = isAddPlaceholder(item);

        helper.setVisible(R.id.iv_add, isAdd)
                .setVisible(R.id.iv_delete, !isAdd)
                .setVisible(R.id.iv_picture, !isAdd);

        if (isAdd) {
            helper.addOnClickListener(R.id.iv_add);
        } else {
            GlideLoader.load2(item.getCompressPath(), helper.getView(R.id.iv_picture));
            helper.addOnClickListener(R.id.iv_picture)
                    .addOnClickListener(R.id.iv_delete);
        }

        XLog.e(String.valueOf(isAdd));
    }

    private boolean isAddPlaceholder(LocalMedia info) {
        // Constant-first equals keeps a null compressed path from throwing; such items count as
        // media.
        return "ADD_NEW_PIC".equals(info.getCompressPath());
    }
}
