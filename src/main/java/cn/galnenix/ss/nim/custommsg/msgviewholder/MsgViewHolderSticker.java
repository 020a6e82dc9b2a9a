package cn.galnenix.ss.nim.custommsg.msgviewholder;

import android.widget.ImageView;

import cn.galnenix.ss.R;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.rabbit.custommsg.fromnimdemo.StickerAttachment;
import com.pingan.baselibs.utils.image.GlideLoader;

/**
 * A sticker: the picture chartlet of the catalog, from the app's sticker assets, without a bubble.
 */
public class MsgViewHolderSticker extends MsgViewHolderBase {

    private static final String STICKER_ASSET_ROOT = "file:///android_asset/sticker/";

    private ImageView stickerView;

    public MsgViewHolderSticker(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.message_adapter_sticker;
    }

    @Override
    protected void inflateContentView() {
        stickerView = findViewById(R.id.iv_sticker);
    }

    @Override
    protected void bindContentView() {
        StickerAttachment attachment = (StickerAttachment) message.getAttachment();
        if (attachment == null || attachment.getCatalog() == null || attachment.getChartlet() == null) {
            stickerView.setImageDrawable(null);
            return;
        }
        GlideLoader.load(STICKER_ASSET_ROOT + attachment.getCatalog() + "/" + attachment.getChartlet() + ".png",
                stickerView);
        stickerView.setOnLongClickListener(longClickListener);
    }

    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }
}
