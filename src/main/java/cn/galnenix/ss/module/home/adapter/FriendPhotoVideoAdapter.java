/*
 * Binds profile media items, drawing a still image for each and registering child clicks on the
 * video area and the play button. A video item draws its src cover. Without a src, it loads an
 * image from the video address, with avatar as the fallback. A photo item makes the image visible
 * and draws src centered inside.
 */
package cn.galnenix.ss.module.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.galnenix.ss.R;
import cn.galnenix.ss.module.home.manager.FriendVideoView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.dalretec.modellib.data.model.Plist;

public class FriendPhotoVideoAdapter extends BaseQuickAdapter<Plist, BaseViewHolder> {




    public FriendPhotoVideoAdapter() {
        super(R.layout.list_phonevideo_view);

    }



    @Override
    protected void convert(BaseViewHolder helper, final Plist item) {

        bindMedia(helper, item);
    }




    /**
     * A null item returns before the child clicks are registered, so those two clicks are not set
     * up for it on this bind.
     */
    protected void bindMedia(BaseViewHolder holder, Plist media) {
        if (media == null) {
            return;
        }
        ImageView imageView = holder.getView(R.id.iv_view_pic);
        FriendVideoView videoView = holder.getView(R.id.videoView);
        ImageView iv_video_play=holder.getView(R.id.iv_video_play);

        if (!TextUtils.isEmpty(media.realmGet$avatar_video())) {
            if (TextUtils.isEmpty(media.realmGet$src())){
                GlideLoader.loadWithFallback(media.realmGet$avatar_video(), imageView,
                        imageView.getContext(),media.realmGet$avatar());
            }else {
                GlideLoader.loadWithScaleType(media.realmGet$src(), imageView, ImageView.ScaleType.CENTER_INSIDE);
            }

        } else {
            imageView.setVisibility(View.VISIBLE);
            GlideLoader.loadWithScaleType(media.realmGet$src(), imageView, ImageView.ScaleType.CENTER_INSIDE);
        }
        // Taps on these two ids are delivered to the adapter's item-child click listener along
        // with the tapped view.
        holder.addOnClickListener(R.id.videoView);
        holder.addOnClickListener(R.id.iv_video_play);
    }



}
