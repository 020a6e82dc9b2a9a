/*
 * Binds square photo tiles three to a row for the photo-management grid and reports taps on each
 * image through the base adapter's child-click callback.
 */
package cn.galnenix.ss.module.mine.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import cn.galnenix.ss.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.pingan.baselibs.utils.ScreenUtils;
import com.dalretec.modellib.data.model.Plist;

public class ManageAdapter extends BaseQuickAdapter<Plist, BaseViewHolder> {

    private final int itemSize;

    public ManageAdapter() {
        super(R.layout.list_manage_photo);
        // Tile side is fixed once per adapter: the screen width less 48dp of spacing, split three
        // ways, so 1080px at density 3 gives (1080 - 144) / 3 = 312px.
        itemSize = (ScreenUtils.screenWidth - ScreenUtils.dp2px(48.0F)) / 3;
    }

    @Override
    protected void convert(BaseViewHolder helper, Plist item) {
        bindManagePhoto(helper, item);
    }

    /**
     * 绑定管理照片条目
     */
    protected void bindManagePhoto(BaseViewHolder helper, Plist item) {
        ImageView photoView = helper.getView(R.id.iv_manage_photo);
        helper.addOnClickListener(R.id.iv_manage_photo);

        ViewGroup.LayoutParams layoutParams = photoView.getLayoutParams();
        layoutParams.width = layoutParams.height = itemSize;
        GlideLoader.load2(item.realmGet$src(), photoView);
    }


}
