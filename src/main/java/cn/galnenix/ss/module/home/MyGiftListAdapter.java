/*
 * Adapter that binds gift items to list_item_mygift rows: it loads each gift image and shows "name
 * X num", with everything after the name colored red.
 */
package cn.galnenix.ss.module.home;

import android.graphics.Color;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import cn.galnenix.ss.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.baselibs.utils.TitleBarConfig;
import com.dalretec.modellib.data.model.MyGift;

public class MyGiftListAdapter extends BaseQuickAdapter<MyGift, BaseViewHolder> {
    public MyGiftListAdapter() {
        super(R.layout.list_item_mygift);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyGift item) {
        bindGift(helper, item);
    }

    /**
     * Kept separate from convert so subclasses can reuse or override the row binding.
     */
    protected void bindGift(BaseViewHolder helper, MyGift item) {
        ImageView iv_gift = helper.getView(R.id.iv_gift);
        TitleBarConfig.loadImage(item.image, iv_gift);
        // For example, name "Rose" and num 3 give "Rose X 3".
        String text = String.format("%s X %s", item.name, item.num);
        SpannableString ss = new SpannableString(text);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
        // The span runs from the end of the name to the end of the text, so " X 3" is red;
        // item.name must be non-null for length() to succeed.
        ss.setSpan(span, item.name.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tv_name_sum, ss);
    }

}
