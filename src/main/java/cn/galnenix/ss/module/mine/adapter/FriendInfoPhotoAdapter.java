/*
 * Shows a profile's album as a grid of at most eight square photo cells, each a quarter of the
 * list's width. setNewData keeps a second list with only the items that have a non-empty src. The
 * adapter itself still shows every item, and a cell without src gets an add placeholder. The
 * "more" label on the eighth cell opens a photo-management screen and passes it the filtered list
 * as JSON. isMe picks which screen opens, and for someone else's album the gender is passed as
 * well.
 */
package cn.galnenix.ss.module.mine.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galnenix.ss.R;
import cn.galnenix.ss.Navigator;
import cn.galnenix.ss.module.mine.ManageFPhotoActivity;
import cn.galnenix.ss.module.mine.ManagePhotoActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.pingan.baselibs.utils.JsonUtil;
import com.pingan.baselibs.utils.DisplayUtils;
import com.dalretec.modellib.data.model.Plist;

import java.util.ArrayList;
import java.util.List;

public class FriendInfoPhotoAdapter extends BaseQuickAdapter<Plist, BaseViewHolder> {

    /**
     * Holds only entries with a non-empty src and is rebuilt on each setNewData call; the more
     * label sends this list on, not the displayed one.
     */
    private List<Plist> photoList;

    private final boolean isMe;

    private final int gender;

    private final int photoLimit;

    public FriendInfoPhotoAdapter(boolean isMe, int gender) {
        super(R.layout.list_info_photo);
        photoLimit = 0;
        this.isMe = isMe;
        this.gender = gender;
    }

    @Override
    public void setNewData(List<Plist> data) {
        // A null list counts as empty, so both the filtered copy and the adapter end up with zero
        // rows and size() is never called on null.
        if (data == null) {
            data = new ArrayList<>();
        }
        photoList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (!TextUtils.isEmpty(data.get(i).realmGet$src())) {
                photoList.add(data.get(i));
            }
        }
        // The unfiltered list goes to the base adapter, so items without a src still get a
        // placeholder cell.
        super.setNewData(data);
    }

    @Override
    public int getItemCount() {
        int size = super.getItemCount();
        // Caps the rows shown: with 12 items only positions 0 to 7 are laid out, and with 5 items
        // all 5 are.
        if (size >= 8) {
            return 8;
        } else {
            return size;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Plist item) {
        bindPhotoItem(helper, item);
    }

    /**
     * 绑定照片条目
     */
    protected void bindPhotoItem(BaseViewHolder helper, Plist item) {
        ImageView photoView = helper.getView(R.id.iv_info_photo);
        // Side length of a square cell is a quarter of the list's measured width less 5dp; for
        // example, a 1080px width at density 3 gives 270 - 15 = 255px.
        int space = (getRecyclerView().getMeasuredWidth() / 4) - DisplayUtils.dp2px(mContext, 5);
        ViewGroup.LayoutParams layoutParams = photoView.getLayoutParams();
        layoutParams.height = space;
        layoutParams.width = space;
        photoView.setLayoutParams(layoutParams);
        //标签
        TextView tagTv = helper.getView(R.id.tv_tag);
        TextView tvMore = helper.getView(R.id.more_tv);
        // Position 7 is the last cell the cap allows. Here the "more" label is shown on top of the
        // cell's own photo and tag.
        if (helper.getPosition() == 7) {
            tvMore.setVisibility(View.VISIBLE);
            // The tag shows only when the cell has both a photo and a non-empty is_self value.
            tagTv.setVisibility(TextUtils.isEmpty(item.realmGet$src()) || TextUtils.isEmpty(item.realmGet$is_self()) ? View.GONE : View.VISIBLE);
            if (TextUtils.isEmpty(item.realmGet$src())) {
                GlideLoader.load2(R.mipmap.bg_photo_add, photoView);
            } else {
                GlideLoader.load2(item.realmGet$src(), photoView);
            }
        } else if (TextUtils.isEmpty(item.realmGet$src())) {
            tvMore.setVisibility(View.GONE);
            tagTv.setVisibility(View.GONE);
            //加载加图数据
            GlideLoader.load2(R.mipmap.bg_photo_add, photoView);
        } else {
            tvMore.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(item.realmGet$is_self())) {
                tagTv.setVisibility(View.VISIBLE);
            } else {
                tagTv.setVisibility(View.GONE);
            }
            GlideLoader.load2(item.realmGet$src(), photoView);
        }
        photoView.invalidate();
        // The listener is set on every bound cell, but the label is visible only at position 7, so
        // only that cell's label can be tapped.
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMe) {
                    Navigator.startActivity(mContext, ManagePhotoActivity.class, "album_photo", JsonUtil.toJson(photoList));
                } else {
                    Intent intent = new Intent(mContext, ManageFPhotoActivity.class);
                    intent.putExtra("album_photo", JsonUtil.toJson(photoList));
                    intent.putExtra("gender", gender);
                    mContext.startActivity(intent);
                }
            }
        });
    }
}
