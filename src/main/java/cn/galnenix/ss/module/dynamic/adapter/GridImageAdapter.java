/*
 * Shows the media picked for a post in a grid, with an add tile after the last item until maxCount
 * is reached. getItemCount and isAddPosition together place the add tile at index list.size(), and
 * its click hands the current list to AddClickListener. Each media tile gets a delete button that
 * removes from that same list and brings the add tile back when needed. Media tiles show the
 * cropped, compressed or original file with a duration label, and audio gets a placeholder instead
 * of a thumbnail.
 */
package cn.galnenix.ss.module.dynamic.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.galnenix.ss.R;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DateUtils;
import com.luck.picture.lib.tools.StringUtils;
import com.pingan.baselibs.utils.image.GlideLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传图片 adapter
 */

public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    /**
     * Replaced by setList; the delete button removes from whichever list object is held here, so
     * the caller's list shrinks too.
     */
    private List<LocalMedia> list = new ArrayList<>();
    private final LayoutInflater mInflater;
    protected ItemClickListener itemClickListener;
    private final AddClickListener addClickListener;
    /**
     * Once the list holds this many items, the add tile is dropped.
     */
    private int maxCount = 9; // 最大 选择数量
    private final Context context;

    public GridImageAdapter(Context context, AddClickListener addClickListener) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.addClickListener = addClickListener;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * Stores the reference without notifying, so the caller has to refresh the adapter afterwards.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // With maxCount 9, three items give four positions, the fourth being the add tile; nine
        // items give nine positions and no add tile.
        if (list.size() < maxCount) {
            return list.size() + 1;//最后一个位置显示+
        } else {
            return list.size();
        }

    }

    @Override
    public int getItemViewType(int position) {
        if (isAddPosition(position)) {
            return 1//显示+图标
                    ;
        } else {
            return 2;//显示图片
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;//根据类型创建视图
        if (viewType == 1) {
            //加号类型直接加载xml
            view = mInflater.inflate(R.layout.item_post_pic,
                    parent, false);
        } else {
            view = mInflater.inflate(R.layout.item_post_pic,
                    parent, false);
        }

        return new ViewHolder(view);
    }

    /**
     * The add tile sits at index list.size(), so with an empty list position 0 is the add tile.
     */
    private boolean isAddPosition(int position) {
        int index = list.size() == 0 ? 0 : list.size();
        return position == index;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // 1.图片是否能编辑删除
        if (getItemViewType(position) == 1) {
            holder.pictureView.setImageResource(R.mipmap.ic_blog_commit_add);
            holder.pictureView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener gets the live list that deletions also change.
                    addClickListener.onAddClick(list);
                }
            });
            holder.deleteView.setVisibility(View.INVISIBLE);//不显示删除按钮(设置该状态时使用INVISIBLE,隐藏该控件但其占用的空间仍然存在)

        } else {
            holder.deleteView.setVisibility(View.VISIBLE);//显示

            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position is read at click time because the one captured at bind goes stale
                    // once earlier deletions shift the items.
                    int index = holder.getAdapterPosition();
                    // 这里有时会返回-1造成数据下标越界,具体可参考getAdapterPosition()源码，
                    // 通过源码分析应该是during a layout or scroll calculations导致获取不到pos
                    if (index != RecyclerView.NO_POSITION) {
                        list.remove(index);
                        notifyItemRemoved(index);
                        // A full list had no add tile; it comes back at the end.
                        if (list.size() == maxCount - 1) {
                            notifyItemInserted(list.size());
                        }
                        // Rebinds the rows from the removed index on, so their bound data follows
                        // the shift.
                        notifyItemRangeChanged(index, list.size());
                    }

                }
            });
            LocalMedia media = list.get(position);
            int pictureType = PictureMimeType.getMimeType(media.getMimeType());//图片类型
            String path;
            // Crop-only items use the crop path, any compressed item uses the compressed path, and
            // the rest use the original path.
            if (media.isCut() && !media.isCompressed()) {//如果是裁剪使用裁剪路径
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {//如果是压缩或者裁剪并压缩 裁剪压缩无效并用
                //如果是压缩使用压缩图片以及压缩后路径
                path = media.getCompressPath();
            } else {
                path = media.getPath();
            }

            if (media.isCompressed()) {//判断是否压缩过
                // Size is logged in whole kilobytes by integer division, so a 1536-byte file shows
                // as 1k.
                Log.i("compress image result:", new File(media.getCompressPath()).length() / 1024 + "k");
                Log.i("压缩地址::", media.getCompressPath());
            }

            Log.i("原图地址::", media.getPath());

            int pictureVideo = PictureMimeType.getMimeType(media.getMimeType());
            if (media.isCut()) {
                Log.i("裁剪地址::", media.getCutPath());
            }
            long duration = media.getDuration();
            // The duration label is shown only when the type code is 2, unless the audio branch
            // below turns it on.
            holder.tv_duration.setVisibility(pictureVideo
                    == 2
                    ? View.VISIBLE : View.GONE);
            // Audio gets the audio icon beside its duration; every other type gets the video icon.
            if (pictureType == PictureMimeType.ofAudio()) {//音频

                holder.tv_duration.setVisibility(View.VISIBLE);
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.picture_audio);
                holder.tv_duration.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            } else {
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.video_icon);
                holder.tv_duration.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }
            // The duration text is set for every type, even when the label stays hidden.
            holder.tv_duration.setText(DateUtils.formatDurationTime(duration));
            if (pictureType == PictureMimeType.ofAudio()) {
                holder.pictureView.setImageResource(R.drawable.audio_placeholder);
            } else {
                // Non-audio tiles load their thumbnail from the path chosen above.
                GlideLoader.load2(path, holder.pictureView);
            }

            //itemView 的点击事件
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int adapterPosition = holder.getAdapterPosition();
                        itemClickListener.onItemClick(adapterPosition, v);
                    }
                });
            }
        }
    }

    /**
     * Both tile types use item_post_pic, so the same three views exist in every holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView pictureView;
        ImageView deleteView;
        TextView tv_duration;

        public ViewHolder(View view) {
            super(view);
            pictureView = view.findViewById(R.id.iv_picture);
            deleteView = view.findViewById(R.id.iv_delete);
            tv_duration = view.findViewById(R.id.tv_duration);

        }
    }

    /**
     * 添加图片
     */
    public interface AddClickListener {
        /**
         * 添加
         *
         * @param data
         */
        public abstract void onAddClick(List<LocalMedia> data);
    }

    /**
     * 图片等点击事件
     */
    public interface ItemClickListener {
        public abstract void onItemClick(int position, View v);
    }

    /**
     * 设置点击回调事件
     *
     * @param itemClickListener
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
