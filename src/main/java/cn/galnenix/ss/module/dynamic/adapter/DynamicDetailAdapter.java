/*
 * Binds each post of a full-screen detail list into item_dynamic_detail: either a swipeable pager
 * of its pictures, or a cover with a double-tap area for video, plus author, counters, lock state
 * and action buttons. bindItem picks the picture or video path by whether a video URL is present.
 * For pictures it builds a fresh PicturePagerAdapter and reports the selected page as
 * "current/total" through the ResultCallback. Touches on pictures and on the video area go through
 * TouchForwarder to the TouchCallback set by setTouchCallback, and readOnly hides the gift and
 * option controls.
 */
package cn.galnenix.ss.module.dynamic.adapter;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.galnenix.ss.R;
import cn.galnenix.ss.module.dynamic.ResultCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.dynamic.DynamicModel;

import java.util.ArrayList;
import java.util.List;

public class DynamicDetailAdapter extends BaseQuickAdapter<DynamicModel, BaseViewHolder> {
    /**
     * Receives page labels such as "2/4"; when null, page changes are not reported.
     */
    private final ResultCallback pageListener;
    /**
     * When true, the gift button and the option area are hidden for every item.
     */
    private final boolean readOnly;
    /**
     * Every TouchForwarder reads this at touch time, so setting it after binding still takes
     * effect.
     */
    private TouchCallback touchCallback;

    public DynamicDetailAdapter(ResultCallback pageListener, boolean readOnly) {
        super(R.layout.item_dynamic_detail);

        this.pageListener = pageListener;
        this.readOnly = readOnly;
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicModel item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, final DynamicModel item) {
        if (item == null) {
            return;
        }

        ViewPager viewPager = helper.getView(R.id.picPager);

        // A post with no pictures skips the cover load; texts, visibility and listeners below are
        // still set for it.
        if (item.getPicturelist() != null && !item.getPicturelist().isEmpty()) {
            GlideLoader.loadWithScaleType(item.getPicturelist().get(0), (ImageView) helper.getView(R.id.iv_pic),
                    ImageView.ScaleType.CENTER_INSIDE);
        }

        // An empty or null video URL means a picture post; any non-empty URL makes it a video
        // post, even when pictures are also present.
        boolean isPics = TextUtils.isEmpty(item.getVideo_url());
        if (isPics) {
            setupPictures(item, viewPager);
        } else {
            // Video posts get no pager; touches on the double-tap area go straight to the touch
            // callback.
            helper.getView(R.id.video_double_tap).setOnTouchListener(new TouchForwarder());
        }

        // With no author id the method stops here, so the counters, visibility, click listeners,
        // avatar and lock badge below are not set for this item.
        if (TextUtils.isEmpty(item.getUserid())) {
            return;
        }
        boolean isMine = item.getUserid().equals(UserBiz.getUserInfo().getUserid());

        // The follow button shows only on another user's post that is not yet followed (isfollowed
        // != 1). The lock icon shows only when locked is 1, drawn as the locked-picture icon for
        // pictures and the play icon for video. Cover and double-tap area show only for video, the
        // pager only for pictures.
        helper.setText(R.id.tv_browse, String.valueOf(item.getViews()))
                .setText(R.id.tv_share, String.valueOf(item.getShares()))
                .setText(R.id.tv_praises, String.valueOf(item.getPraises()))
                .setText(R.id.tv_content, item.getDescription() == null ? "" : String.valueOf(item.getDescription()))
                .setText(R.id.tv_nick, String.valueOf(item.getNickname()))
                .setVisible(R.id.iv_focus, !isMine && item.getIsfollowed() != 1)
                .setVisible(R.id.iv_gift, !isMine && !readOnly)
                .setVisible(R.id.video_double_tap, !isPics)
                .setVisible(R.id.iv_pic, !isPics)
                .setVisible(R.id.picPager, isPics)
                .setVisible(R.id.iv_lock, item.getLocked() == 1 ? true : false)
                .setVisible(R.id.rl_option, !readOnly)
                .setImageResource(R.id.iv_praise, (item.getPraised() == 1 ? R.mipmap.ic_praises_d_p : R.mipmap.ic_praises_d_n))
                .setImageResource(R.id.iv_lock, (isPics ? R.mipmap.ic_pic_locked : R.mipmap.ic_video_play))
                .addOnClickListener(R.id.iv_gift)
                .addOnClickListener(R.id.iv_face)
                .addOnClickListener(R.id.rl_praise)
                .addOnClickListener(R.id.rl_option)
                .addOnClickListener(R.id.iv_focus);

        GlideLoader.loadCircle(item.getAvatar(), (ImageView) helper.getView(R.id.iv_face));
        setLockState((ImageView) helper.getView(R.id.iv_lock_state), item.getLocked());
    }

    /**
     * Lock value 0 hides the badge, 1 shows the locked icon, and any other value, for example 2,
     * shows the unlocked icon.
     */
    private void setLockState(ImageView iv, int visual) {
        iv.setImageResource((visual == 1) ? R.mipmap.ic_locked : R.mipmap.ic_unlock);
        iv.setVisibility((visual == 0) ? View.GONE : View.VISIBLE);
    }

    /**
     * Builds one full-size ImageView per picture URL in list order and hands them to a new pager
     * adapter; a null or empty list detaches the pager's adapter instead.
     */
    private void setupPictures(final DynamicModel item, ViewPager viewPager) {
        List<View> views = new ArrayList<>();
        if (item.getPicturelist() != null && !item.getPicturelist().isEmpty()) {
            for (int i = 0; i < item.getPicturelist().size(); i++) {
                ImageView imageView = new ImageView(mContext);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                GlideLoader.loadWithScaleType(item.getPicturelist().get(i), imageView, ImageView.ScaleType.CENTER_INSIDE);
                views.add(imageView);

                imageView.setOnTouchListener(new TouchForwarder());
            }

            PicturePagerAdapter pictureAdapter = new PicturePagerAdapter();
            pictureAdapter.setData(views);
            viewPager.setAdapter(pictureAdapter);

            // Rows are reused, so the listener from an earlier bind is removed first; otherwise it
            // would still report pages for a different post.
            viewPager.clearOnPageChangeListeners();
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Positions are zero-based, so selecting the third of five pictures reports
                    // "3/5".
                    int curr = position + 1;
                    if (pageListener != null) {
                        pageListener.onResult(String.format("%s/%s", curr, item.getPicturelist().size()));
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            viewPager.setAdapter(null);
        }
    }

    /**
     * Serves a fixed list of prebuilt views; setData must run before the pager reads getCount, as
     * setupPictures does before setAdapter.
     */
    class PicturePagerAdapter extends PagerAdapter {
        private List<View> mViews;

        public void setData(List<View> data) {
            mViews = data;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view itself is the page key, which isViewFromObject matches by identity and
            // destroyItem removes.
            container.addView(mViews.get(position));
            return mViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {

            return view == object;
        }
    }

    class TouchForwarder implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (touchCallback != null) {
                touchCallback.onTouched(event);
            }

            // Returning true consumes every event, even with no callback set, so the view's own
            // touch handling is skipped and it keeps receiving the rest of each gesture.
            return true;
        }
    }

    public void setTouchCallback(TouchCallback touchCallback) {
        this.touchCallback = touchCallback;
    }

    public interface TouchCallback {
        void onTouched(MotionEvent event);
    }
}
