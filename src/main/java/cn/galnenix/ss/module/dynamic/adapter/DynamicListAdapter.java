/*
 * Binds posts into a list row: an add tile for placeholder items, otherwise the author, praise
 * count, description, time, lock badge and a cover taken from the first picture. A video URL swaps
 * the picture count for a play marker.
 */
package cn.galnenix.ss.module.dynamic.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.galnenix.ss.R;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.dalretec.modellib.data.model.dynamic.DynamicModel;

public class DynamicListAdapter extends BaseQuickAdapter<DynamicModel, BaseViewHolder> {

    public DynamicListAdapter() {
        super(R.layout.item_dynamic_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicModel item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, DynamicModel item) {
        // Placeholder items show only the add tile; the info block and its contents are not bound
        // for them.
        if (item.getIsAdd()) {
            helper.setVisible(R.id.rl_add, true)
                    .setVisible(R.id.rl_info, false);

        } else {
            // Any non-empty video URL marks a video post, which hides the picture count and shows
            // the play marker.
            Boolean isVideo = (!TextUtils.isEmpty(item.getVideo_url()));

            helper.setVisible(R.id.tv_num, !isVideo)
                    .setVisible(R.id.rl_add, false)
                    .setVisible(R.id.rl_info, true)
                    .setVisible(R.id.tv_play, isVideo)
                    .setText(R.id.tv_num, item.getPictures())
                    .setText(R.id.tv_praises, String.valueOf(item.getPraises()))
                    .setText(R.id.tv_nick, item.getNickname())
                    .setText(R.id.tv_desc, item.getDescription())
                    .setText(R.id.tv_time, item.getLasttime());
            setLockState((ImageView) helper.getView(R.id.iv_lock), item.getLocked());

            GlideLoader.loadCircle(item.getAvatar(), (ImageView) helper.getView(R.id.iv_face));

            // The cover comes from the first picture only. With no pictures, the cover, its pending
            // load and GlideLoader's last-model tag are cleared.
            if (item.getPicturelist() == null || item.getPicturelist().isEmpty()) {
                ImageView cover = helper.getView(R.id.iv_picture);
                Glide.with(cover).clear(cover);
                cover.setTag(R.id.tag_glide_img, null);
                return;
            }
            GlideLoader.load2(item.getPicturelist().get(0), (ImageView) helper.getView(R.id.iv_picture));
        }
    }

    /**
     * Lock value 0 hides the badge, 1 shows the locked icon, and any other value shows the
     * unlocked icon.
     */
    private void setLockState(ImageView iv, int visual) {
        iv.setImageResource((visual == 1) ? R.mipmap.ic_locked : R.mipmap.ic_unlock);
        iv.setVisibility((visual == 0) ? View.GONE : View.VISIBLE);
    }
}
