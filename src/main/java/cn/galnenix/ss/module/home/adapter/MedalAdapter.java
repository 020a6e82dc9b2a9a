/*
 * Shows medal images as square tiles sized to fit four across the screen width after 90 dp of
 * spacing.
 */
package cn.galnenix.ss.module.home.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import cn.galnenix.ss.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.baselibs.utils.ScreenUtils;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.dalretec.modellib.data.model.MedalModel;

public class MedalAdapter extends BaseQuickAdapter {

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindMedal(helper, (MedalModel)item);
    }

    public MedalAdapter() {
        super(R.layout.item_medal_layout);
    }

    protected void bindMedal(final BaseViewHolder holder, MedalModel medalModel) {
        ImageView iv_medal= holder.getView(R.id.iv_medal);
        // For example, at 1080 px with 90 dp equal to 270 px, each medal is 202 px square. The
        // layout params are changed in place before loading the image.
        int size=(ScreenUtils.screenWidth- ScreenUtils.dp2px(90))/4;
        ViewGroup.LayoutParams layoutParams = iv_medal.getLayoutParams();
        layoutParams.width=size;
        layoutParams.height=size;
        GlideLoader.load2(medalModel.realmGet$image(), iv_medal);
    }
}
