/*
 * Binds a row of friend thumbnails laid out five across the screen, each with avatar, nickname,
 * city and an optional badge icon. The tile size is worked out once in the constructor from the
 * screen width. For each friend, convert resizes the tile views, then loads the first sift tag's
 * icon through IconsUtil or hides the badge when it cannot be sized.
 */
package cn.galnenix.ss.module.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.galnenix.ss.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.baselibs.utils.ScreenUtils;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.dalretec.modellib.data.model.Friend;
import com.dalretec.modellib.data.model.IconInfo;
import com.dalretec.modellib.util.IconsUtil;

/**
 * 主页列表适配器
 */
public class HomeTopAdapter extends BaseQuickAdapter<Friend,BaseViewHolder> {

        /**
         * Tile side in pixels, e.g. (1080 − 156) / 5 = 184 when 52 dp is 156 px.
         */
        private final int size;

        public HomeTopAdapter() {
                super(R.layout.item_search_top);
                size = (ScreenUtils.screenWidth - ScreenUtils.dp2px(52))/5;
        }

        @Override
        protected void convert(BaseViewHolder holder, Friend friend) {

                // New RelativeLayout.LayoutParams replace those from the XML, so any alignment
                // rules or margins set in the layout for these views are dropped.
                holder.getView(R.id.bg_head).setLayoutParams(new RelativeLayout.LayoutParams(size,size));
                holder.getView(R.id.itemView).setLayoutParams(new RelativeLayout.LayoutParams(size,ViewGroup.LayoutParams.WRAP_CONTENT));
                ((ImageView)holder.getView(R.id.iv_head)).setLayoutParams(new RelativeLayout.LayoutParams(size,size));
                GlideLoader.load2(friend.realmGet$avatar(), (ImageView) holder.getView(R.id.iv_head));
                holder.setText(R.id.tv_nick,friend.realmGet$nickname()).setText(R.id.tv_city,friend.realmGet$city());

                ImageView imageView = holder.getView(R.id.iv_tag);
                // Only the first sift tag is used. An empty or null list hides the badge.
                if(friend.realmGet$tags_sift() != null && !friend.realmGet$tags_sift().isEmpty()){
                        // This local size is the badge height in dp and shadows the tile-size
                        // field.
                        int size = 12;
                        IconInfo info = IconsUtil.getInstance().getIcon(friend.realmGet$tags_sift().get(0));
                        if(info != null && info.realmGet$w() != 0 && info.realmGet$h() != 0){
                                // The width keeps the icon's aspect ratio at a height of 12 dp,
                                // using integer math. For example, w=36 and h=12 give 36 dp. A
                                // zero dimension or an unknown icon hides the badge.
                                int paddingWidth = ScreenUtils.dp2px(info.realmGet$w() * size / info.realmGet$h());
                                int paddingHeight = ScreenUtils.dp2px(size);
                                ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                                lp.width=paddingWidth;
                                lp.height=paddingHeight;
                                imageView.setLayoutParams(lp);
                                GlideLoader.load2(info.realmGet$url(), imageView);
                                imageView.setVisibility(View.VISIBLE);
                        }else{
                                imageView.setVisibility(View.GONE);
                        }
                }else{
                        imageView.setVisibility(View.GONE);
                }
        }
}
