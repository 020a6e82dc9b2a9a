/*
 * Shows album photos as square images as wide as the screen, each loaded from the photo's src into
 * the row's iv_head view.
 */
package cn.galnenix.ss.module.home.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.galnenix.ss.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.baselibs.utils.ScreenUtils;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.dalretec.modellib.data.model.Plist;

public class FriendAlbumAdapter extends BaseQuickAdapter<Plist, BaseViewHolder> {




    private int width;
    private int height;

    public FriendAlbumAdapter() {
        super(R.layout.friend_album_item);
        initSize();
    }

    /**
     * The side is the screen width read once at construction, so an existing adapter does not pick
     * up later screen-size changes.
     */
    private void initSize() {
       width=ScreenUtils.screenWidth;
       height=width;

    }


    @Override
    protected void convert(BaseViewHolder helper, final Plist item) {
        bindPhoto(helper, item);
    }

    protected void bindPhoto(BaseViewHolder holder, Plist photo) {
        // Rows with no photo or no src are skipped, so their size and image are not touched on
        // this bind.
        if (photo == null || photo.realmGet$src() == null) return;

        ImageView imageView = holder.getView(R.id.iv_head);

        // New LinearLayout params replace those from the layout file; for example, a 1080 px wide
        // screen gives a 1080 by 1080 image.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width, height);
        imageView.setLayoutParams(param);


        GlideLoader.load2(photo.realmGet$src() , imageView);
    }

}
