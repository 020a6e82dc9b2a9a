/*
 * Binds a strip of media thumbnails with one highlighted selection. Video items also get a play
 * marker and a volume icon that reflects the adapter-wide mute flag. setSelectedPosition moves the
 * highlight by rebinding all rows, while setMute only changes state that is read on the next bind.
 */
package cn.galnenix.ss.module.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.galnenix.ss.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.dalretec.modellib.data.model.Plist;

public class FriendvidoAdapter extends BaseQuickAdapter<Plist, BaseViewHolder> {




    /**
     * Starts at 0, so the first item is highlighted before any selection is made.
     */
    private int selectedPosition = 0;
    private boolean isMute = true;

    public FriendvidoAdapter() {
        super(R.layout.list_vido_photo);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Plist item) {

        bindItem(helper, item);
    }


    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full refresh is used so that both the old and the new highlighted rows redraw.
        notifyDataSetChanged();
    }

    public void setMute(boolean mute) {
        // No refresh happens here, so the volume icon changes only when rows are next bound, for
        // example through setSelectedPosition.
        isMute = mute;
    }

    protected void bindItem(BaseViewHolder holder, Plist photo) {
        ImageView imageView = holder.getView(R.id.iv_info_photo);
        ImageView imageView_play = holder.getView(R.id.iv_video_play);
        RelativeLayout rll_bg=holder.getView(R.id.rll_bg);
        ImageView ic_video_volume=holder.getView(R.id.ic_video_volume);

        if (selectedPosition==holder.getAdapterPosition()){
            rll_bg.setBackgroundResource(R.drawable.bg_video_photo_checked);
        }else {
            rll_bg.setBackgroundColor(0);
        }

        // Video items draw src as the cover, or avatar when src is empty; the volume icon is
        // selected when sound is on, that is, when not muted.
        if (!TextUtils.isEmpty(photo.realmGet$avatar_video())) {
            if (TextUtils.isEmpty(photo.realmGet$src())){
                GlideLoader.load2(photo.realmGet$avatar(),imageView);
            }else {
                GlideLoader.load2(photo.realmGet$src(),imageView);
            }
            ic_video_volume.setVisibility(View.VISIBLE);
            imageView_play.setVisibility(View.VISIBLE);
            ic_video_volume.setSelected(!isMute);
        } else {
            GlideLoader.load2(photo.realmGet$src(),imageView);
            imageView_play.setVisibility(View.GONE);
            ic_video_volume.setVisibility(View.GONE);
        }
    }

}
