/*
 * Shows video cover images from a list of cover address strings, each set to a fixed size computed
 * once at construction.
 */
package cn.galnenix.ss.module.home.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.galnenix.ss.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.baselibs.AppContextHolder;
import com.pingan.baselibs.utils.ScreenUtils;
import com.pingan.baselibs.utils.image.GlideLoader;

public class FriendVideoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {



    private int width;
    private int height;

    public FriendVideoAdapter() {
        super(R.layout.item_friend_video);
        initSize();
    }

    private void initSize() {
       // Width is half the screen minus 40 dp and height is a fixed 208 dp; for example, if 40 dp
       // is 120 px and 208 dp is 624 px on a 1080 px screen, the cover is 420 by 624 px.
       width=ScreenUtils.screenWidth/2- ScreenUtils.dip2px(AppContextHolder.getContext(),40);
       height=ScreenUtils.dip2px(AppContextHolder.getContext(),208);

    }

    @Override
    protected void convert(BaseViewHolder helper, final String cover) {
        bindCover(helper, cover);
    }

    protected void bindCover(BaseViewHolder holder, String cover) {
        // An empty or null cover string skips the bind, leaving the holder's size and image
        // untouched.
        if (TextUtils.isEmpty(cover)) return;

        ImageView imageView = holder.getView(R.id.video_img);

        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(width, height);
        imageView.setLayoutParams(param);


        GlideLoader.load2(cover, imageView);
    }

}
