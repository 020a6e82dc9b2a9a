package cn.galnenix.ss.module.blogs;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.galnenix.ss.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.baselibs.utils.ScreenUtils;
import com.pingan.baselibs.utils.image.GlideLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of one post, in a grid of the given column count (1 for a single picture or a
 * video). For a video post the one cell shows the cover with a play mark; master_map holds the
 * full-size pictures that a preview opens.
 */
public class BlogPicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private final int spanCount;
    private String videoUrl;
    private List<String> pictureList = new ArrayList<>();
    private List<String> masterMap = new ArrayList<>();

    public BlogPicAdapter(int spanCount) {
        super(R.layout.item_blog_pic);
        this.spanCount = spanCount;
    }

    public BlogPicAdapter(String videoUrl, int spanCount, List<String> pictures) {
        this(spanCount);
        setMedia(videoUrl, pictures);
    }

    public void setMedia(String videoUrl, List<String> pictures) {
        this.videoUrl = videoUrl;
        pictureList = pictures == null ? new ArrayList<String>() : new ArrayList<>(pictures);
        setNewData(new ArrayList<>(pictureList));
    }

    public void setMasterMap(List<String> masterMap) {
        this.masterMap = masterMap == null ? new ArrayList<String>() : new ArrayList<>(masterMap);
    }

    public List<String> getMasterMap() {
        return masterMap;
    }

    /**
     * The pictures to preview: the full-size ones where the post has them, else the shown ones.
     */
    public List<String> getPictureList() {
        return masterMap.size() == pictureList.size() && !masterMap.isEmpty() ? masterMap : pictureList;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView ivPic = helper.getView(R.id.iv_pic);
        ViewGroup.LayoutParams params = ivPic.getLayoutParams();
        if (spanCount == 1) {
            params.height = ScreenUtils.dp2px(200);
        } else {
            params.height = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(40)) / spanCount;
        }
        ivPic.setLayoutParams(params);
        GlideLoader.load2(item, ivPic);
        helper.setGone(R.id.iv_play, !TextUtils.isEmpty(videoUrl));
    }
}
