/*
 * Binds each feed post (DynamicModel) into an item_blog_info row: avatar, name, age badge,
 * description, location, praise and flower counts, level, VIP and tag icons, a nested media list,
 * and up to three comment previews. getDefItemViewType chooses a single-column or a three-column
 * media layout. onCreateDefViewHolder wires the nested BlogPicAdapter once per holder, and convert
 * hands each item to bindItem. A Boolean list kept in step with the data records which long
 * descriptions are expanded; setNewData and addData keep it the same length as the data. Tapping
 * the flower area either animates at once or first shows a confirmation popup whose choice is
 * stored per user, and both paths send the flower through the presenter.
 */
package cn.galnenix.ss.module.blogs;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.galnenix.ss.Navigator;
import cn.galnenix.ss.R;
import cn.galnenix.ss.mvp.presenter.DynamicPresenter;
import cn.galnenix.ss.ui.animor.HeartView;
import cn.galnenix.ss.utils.DensityUtils;
import cn.galnenix.ss.widget.GridNotOutDecoration;

import com.luck.picture.lib.PictureSelector;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.entity.LocalMedia;
import com.pingan.baselibs.utils.ScreenUtils;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.pingan.baselibs.widget.CustomPopWindow;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.db.DbCacheManager;
import com.dalretec.modellib.data.model.FlowerPopInfo;
import com.dalretec.modellib.data.model.IconInfo;
import com.dalretec.modellib.data.model.UserFlower;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.dynamic.BlogCommentInfo;
import com.dalretec.modellib.data.model.dynamic.DynamicModel;
import com.dalretec.modellib.util.IconsUtil;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class BlogAdapter extends BaseQuickAdapter<DynamicModel, BaseViewHolder> {

    /**
     * Holds the animator from the most recent playFlowerAnimation call; each call replaces it.
     */
    private ObjectAnimator flowerAnimator;
    /**
     * The popup and tip view built by the latest showFlowerDialog call. The button listeners read
     * these fields, so they act on whichever popup was built last.
     */
    private CustomPopWindow flowerPopup;
    public int selectedPosition = -1;

    private View tipLayout;

    private boolean showChatButton = false; // 是否显示发起聊天按钮

    private final DynamicPresenter presenter;
    /**
     * The logged-in user is read once, when the adapter is built. Its id is compared with post
     * authors for the chat and delete buttons and is the key for the stored flower preference.
     */
    private final UserInfo userInfo = UserBiz.getUserInfo();

    /**
     * Holds one entry per data item, indexed by data position with header rows excluded; true
     * means the description is shown in full. It stays null until setNewData runs.
     */
    private List<Boolean> expandStates;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DynamicModel dynamicModel) {
        // Both view types bind through the same method; only the nested media layout differs, and
        // that is set when the holder is created.
        bindItem(baseViewHolder, dynamicModel);
    }

    public BlogAdapter(DynamicPresenter presenter) {
        super(R.layout.item_blog_info);
        this.presenter = presenter;
    }

    /**
     * When showChatButton is true, the start-chat button is shown on posts by other users.
     */
    public BlogAdapter(DynamicPresenter presenter, boolean showChatButton) {
        super(R.layout.item_blog_info);
        this.presenter = presenter;
        this.showChatButton = showChatButton;
    }

    /**
     * Returns the live list itself, so setting an entry and rebinding the row changes whether that
     * description is expanded.
     */
    public List<Boolean> getExpandStates() {
        return expandStates;
    }

    @Override
    public void setNewData(@Nullable List<DynamicModel> data) {
        expandStates = new ArrayList<>(); // 初始化状态列表
        // A null data set leaves the state list empty. The list is replaced rather than cleared
        // and is filled before super.setNewData, so it matches the new data from the start.
        if (data != null) {
            for (DynamicModel item : data) {
                expandStates.add(false); // 初始状态为false
            }
        }
        super.setNewData(data);
    }

    @Override
    public void addData(@NonNull Collection<? extends DynamicModel> newData) {
        for (DynamicModel item : newData) {
            expandStates.add(false); // 新数据初始状态为false
        }
        // States are appended before super.addData, so every new item has an index when its row
        // binds.
        super.addData(newData);
    }

    @Override
    protected int getDefItemViewType(int position) {

        // Type 222 means no video and a picture count other than one, shown as a 3-column grid.
        // Type 111 means a video or exactly one picture, shown in a single column. For example, 4
        // pictures and no video give 222, and 1 picture gives 111. Out-of-range positions and null
        // items fall back to the library's default type.
        List<DynamicModel> data = getData();
        if (!data.isEmpty() && data.size() > position) {
            if (data.get(position) != null) {
                DynamicModel model = getData().get(position);
                if (TextUtils.isEmpty(model.realmGet$video_url()) && model.realmGet$picturelist().size() != 1) {
                    return 222;
                } else {
                    return 111;
                }
            } else {
                return super.getDefItemViewType(position);
            }
        } else {
            return super.getDefItemViewType(position);
        }
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // The nested list is set up here once per holder, not on every bind; bindItem only swaps
        // the media it shows.
        BaseViewHolder holder = super.onCreateDefViewHolder(parent, viewType);
        RecyclerView rv_list = holder.getView(R.id.rv_list);
        if (rv_list != null) {
            // The nested list does not take focus, and change animations are turned off, so
            // item-change updates on it redraw without a cross-fade.
            rv_list.setFocusable(false);
            ((SimpleItemAnimator) rv_list.getItemAnimator()).setSupportsChangeAnimations(false);
            BlogPicAdapter mModuleAdapter;
            if (viewType == 111) {
                rv_list.setLayoutManager(new LinearLayoutManager(mContext));
                mModuleAdapter = new BlogPicAdapter(1);
            } else {
                // The spacing decoration gets 3 columns and 5dp, matching the 3-span
                // GridLayoutManager and BlogPicAdapter(3).
                rv_list.addItemDecoration(new GridNotOutDecoration(3, ScreenUtils.dp2px(5)));
                rv_list.setLayoutManager(new GridLayoutManager(mContext, 3));
                mModuleAdapter = new BlogPicAdapter(3);
            }
            mModuleAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    BlogPicAdapter myAdapter = (BlogPicAdapter) adapter;
                    // A post with a video opens the player with its URL. Otherwise every picture
                    // path becomes a LocalMedia and the preview opens at the tapped index;
                    // mContext must be an Activity for that cast.
                    String videoUrl = myAdapter.getVideoUrl();
                    if (!TextUtils.isEmpty(videoUrl)) {
                        Navigator.openVideo(mContext, videoUrl);
                    } else {
                        List<LocalMedia> listData = new ArrayList<>();
                        // An empty picture list opens nothing.
                        if (myAdapter.getPictureList().isEmpty()) return;
                        for (int i = 0; i < myAdapter.getPictureList().size(); i++) {
                            LocalMedia media = new LocalMedia();
                            media.setPath(myAdapter.getPictureList().get(i));
                            listData.add(media);
                        }

                        PictureSelector.create((Activity) mContext).themeStyle(R.style.picture_default_style)
                                .openExternalPreview(position, listData);
                    }
                }
            });
            rv_list.setAdapter(mModuleAdapter);
        }
        return holder;
    }

    protected void bindItem(BaseViewHolder baseViewHolder, DynamicModel item) {

        ImageView iv_head = baseViewHolder.getView(R.id.iv_head);
        TextView tv_praise = baseViewHolder.getView(R.id.tv_praise);
        TextView tv_age = baseViewHolder.getView(R.id.tv_age);
        TextView tv_flower_num = baseViewHolder.getView(R.id.tv_flower_num);
        TextView tv_delete = baseViewHolder.getView(R.id.tv_delete);

        // setGone shows a view when its flag is true, so the description and city appear only when
        // non-empty. Taps on the avatar, praise, delete, chat and expand views go to the adapter's
        // child-click listener.
        GlideLoader.loadCircle(item.realmGet$avatar(), iv_head);
        baseViewHolder.setText(R.id.tv_nick, item.realmGet$nickname()).setText(R.id.tv_time, item.realmGet$lasttime())
                .setText(R.id.tv_praise, String.valueOf(item.realmGet$praises())).setText(R.id.tv_age, item.realmGet$age())
                .setGone(R.id.tv_desc, !TextUtils.isEmpty(item.realmGet$description())).setText(R.id.tv_desc, item.realmGet$description())
                .setText(R.id.tv_location, String.format("%s   |   ", item.realmGet$city())).setGone(R.id.tv_location, !TextUtils.isEmpty(item.realmGet$city()))
                .setText(R.id.tv_comment, item.realmGet$comments())
                .setBackgroundRes(R.id.tv_age, item.realmGet$gender() == 1 ? R.drawable.bg_male_age : R.drawable.bg_female_age)
                .addOnClickListener(R.id.iv_head).addOnClickListener(R.id.tv_praise)
                .addOnClickListener(R.id.tv_delete).addOnClickListener(R.id.btn_chat).addOnClickListener(R.id.open_close_tv);

        TextView tv_desc = baseViewHolder.getView(R.id.tv_desc);
        TextView open_close_tv = baseViewHolder.getView(R.id.open_close_tv);
        // The chat button shows only when this adapter enables it, the post's author is not the
        // logged-in user, and the author id is longer than 5 characters.
        View btn_chat = baseViewHolder.getView(R.id.btn_chat);

        // 动态内容的发起聊天按钮
        if (showChatButton && !item.realmGet$userid().equals(userInfo.realmGet$userid()) && item.realmGet$userid().length() > 5) {
            btn_chat.setVisibility(View.VISIBLE);
        } else {
            btn_chat.setVisibility(View.GONE);
        }


        // 等布局完成后再根据行数决定是否折叠
        tv_desc.post(new Runnable() {
            @Override
            public void run() {
                // This runs after layout, when the line count is known. The holder position minus
                // the header count gives the index into expandStates, and an index outside the
                // list skips the update.
                int pos = baseViewHolder.getPosition() - getHeaderLayoutCount();
                if (pos < 0 || pos >= expandStates.size()) {
                    return;
                }
                // The toggle appears for descriptions over 6 lines or for items already flagged
                // isMoreOpen. Setting the flag here lets later binds keep the toggle without
                // measuring the line count again. When collapsed, the text shows 6 lines with 展开;
                // when expanded, it is unlimited with 收起.
                if (tv_desc.getLineCount() > 6 || item.realmGet$isMoreOpen()) {
                    if (!expandStates.get(pos)) { // 检查全局状态列表
                        tv_desc.setMaxLines(6);
                        open_close_tv.setText("展开");
                    } else {
                        tv_desc.setMaxLines(Integer.MAX_VALUE);
                        open_close_tv.setText("收起");
                    }
                    open_close_tv.setVisibility(View.VISIBLE);
                    item.realmSet$isMoreOpen(true);
                } else {
                    tv_desc.setMaxLines(Integer.MAX_VALUE); // 不超过6行时允许无限制显示
                    open_close_tv.setVisibility(View.GONE);
                }
            }
        });

        // Gender 1 picks the male icon and background, and any other value the female ones.
        // praised 1 picks the liked icon and colour.
        tv_age.setCompoundDrawablesWithIntrinsicBounds(1 == item.realmGet$gender() ? R.drawable.ic_sex_male : R.drawable.ic_sex_female, 0, 0, 0);
        tv_praise.setCompoundDrawablesWithIntrinsicBounds(1 == item.realmGet$praised() ? R.drawable.dz : R.drawable.wdz, 0, 0, 0);
        tv_praise.setTextColor(ContextCompat.getColor(mContext, 1 == item.realmGet$praised() ? R.color.tranc_60fffff : R.color.black_999999));
        ViewGroup heartLayout = baseViewHolder.getView(R.id.heart_layout);
        // A HeartView at index 0 is removed, so a recycled row does not keep one from an earlier
        // bind.
        View childAt = heartLayout.getChildAt(0);
        if (childAt instanceof HeartView) {
            heartLayout.removeView(childAt);
        }

        baseViewHolder.getView(R.id.flower_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored record for the logged-in user decides the path. With no record, the
                // popup shows. A record with is_shown false, or with click_time on the same day as
                // now, animates directly. Otherwise the popup shows again. The holder position is
                // read at click time, not at bind time.
                UserFlower entityById = FlowerPopInfo.getEntityById(userInfo.realmGet$userid());
                if (entityById == null) {
                    showFlowerDialog(item, v, baseViewHolder.getPosition());
                } else {
                    if (!entityById.realmGet$is_shown() || FlowerPopInfo.isSameDay(entityById.realmGet$click_time(), new Date())) {
                        playFlowerAnimation(item, v, baseViewHolder.getPosition());
                    } else {
                        showFlowerDialog(item, v, baseViewHolder.getPosition());
                    }
                }
            }
        });
        // 一级标签
        String iconKey = item.realmGet$gender() == 1 && item.realmGet$tuhao() != null ? String.format("wealth_%s", item.realmGet$tuhao().realmGet$level())
                : item.realmGet$charm() != null ? String.format("charm_%s", item.realmGet$charm().realmGet$level()) : "";
        // For example, gender 1 with tuhao level 3 gives wealth_3, and anyone else with charm
        // level 2 gives charm_2. An icon that is not found hides the view through setIconView.
        setIconView(IconsUtil.getInstance().getIcon(iconKey), baseViewHolder.getView(R.id.iv_label));
        // vip标识
        setIconView(IconsUtil.getInstance().getIcon(String.format("vip_%s", item.realmGet$vip())), baseViewHolder.getView(R.id.iv_vip));
        // 二级标签
        LinearLayout ll_tags = baseViewHolder.getView(R.id.ll_tags);
        // Tags are cleared first because the row may be recycled from another item. Each non-null
        // tag becomes a 16dp-high icon with a 5dp left margin, and the row stays visible for any
        // non-null list, even an empty one.
        ll_tags.removeAllViews();
        if (item.realmGet$tags() != null) {
            for (int i = 0; i < item.realmGet$tags().size(); i++) {
                IconInfo iconInfo = item.realmGet$tags().get(i);
                if (iconInfo != null) {
                    ImageView iconView = new ImageView(mContext);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.leftMargin = ScreenUtils.dp2px(5);
                    iconView.setLayoutParams(lp);
                    setIconView(iconInfo, iconView);
                    GlideLoader.load2(iconInfo.realmGet$url(), iconView);
                    ll_tags.addView(iconView);
                }
            }
            ll_tags.setVisibility(View.VISIBLE);
        } else {
            ll_tags.setVisibility(View.GONE);
        }
        RecyclerView rv_list = baseViewHolder.getView(R.id.rv_list);
        // A video post with no pictures gets its video URL as the only list entry, so the nested
        // adapter has one cell to show. This change is written into the model itself.
        if (!TextUtils.isEmpty(item.realmGet$video_url())) {
            if (item.realmGet$picturelist() == null) {
                item.realmSet$picturelist(new RealmList<>());
            }
            if (item.realmGet$picturelist().isEmpty()) {
                item.realmGet$picturelist().add(item.realmGet$video_url());
            }
        }
        ((BlogPicAdapter) rv_list.getAdapter()).setMedia(item.realmGet$video_url(), item.realmGet$picturelist());
        ((BlogPicAdapter) rv_list.getAdapter()).setMasterMap(item.realmGet$master_map());

        LinearLayout ll_comment = baseViewHolder.getView(R.id.ll_comment);
        // The comment block shows when there is at least one comment, and the more link only when
        // there are more than 3.
        baseViewHolder.setGone(R.id.ll_comment_wrap, null != item.realmGet$blog_comment() && !item.realmGet$blog_comment().isEmpty())
                .setGone(R.id.tv_comment_more, null != item.realmGet$blog_comment() && item.realmGet$blog_comment().size() > 3);
        fillComments(ll_comment, item.realmGet$blog_comment());

        // Delete appears only on posts by the logged-in user.
        tv_delete.setVisibility(!userInfo.realmGet$userid().equals(item.realmGet$userid()) ? View.GONE : View.VISIBLE);
        tv_flower_num.setText(item.realmGet$flowers());
    }

    /**
     * A null icon hides the view; otherwise the view is shown, sized and loaded.
     */
    private void setIconView(IconInfo iconInfo, ImageView iconView) {
        if (iconInfo == null) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
            applyIconSize(iconInfo, iconView, layoutParams);
        }
    }


    /**
     * 更新图标的大小
     */
    private void applyIconSize(IconInfo iconInfo, ImageView iconView, ViewGroup.LayoutParams layoutParams) {
        // Height is fixed at 16dp, and width keeps the icon's w/h ratio. An h of 0 uses a 40dp
        // width, so the ratio is not used in that case. For example, w 48 and h 16 give a ratio of
        // 3 and a width of 48dp.
        float ratio = (float) iconInfo.realmGet$w() / iconInfo.realmGet$h();
        layoutParams.height = ScreenUtils.dp2px(16);
        layoutParams.width = ScreenUtils.dp2px(iconInfo.realmGet$h() == 0 ? 40 : 16 * ratio);
        GlideLoader.load2(iconInfo.realmGet$url(), iconView);
    }

    /**
     * A null list or layout leaves the layout unchanged. At most the first 3 comments are shown,
     * each on one line at 12sp with an end ellipsis, and all but the last get 10dp of bottom
     * padding; 5 comments give 3 rows, with padding on the first two. A null comment ends the
     * loop, so no later comments are shown.
     */
    private void fillComments(LinearLayout layout, List<BlogCommentInfo> comments) {
        if (comments == null || layout == null) {
            return;
        }
        layout.removeAllViews();
        int shownCount = comments.size() > 3 ? 3 : comments.size();
        for (int j = 0; j < shownCount; j++) {
            BlogCommentInfo comment = comments.get(j);
            if (comment == null) {
                return;
            }
            TextView tv = new TextView(mContext);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (shownCount > j + 1) {
                tv.setPadding(0, 0, 0, ScreenUtils.dp2px(10));
            }
            tv.setMaxLines(1);
            tv.setTextSize(12);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setTextColor(ContextCompat.getColor(mContext, R.color.black_333333));
            SpannableStringBuilder spanText = new SpannableStringBuilder();
            // A plain comment renders as "name：content". A reply renders as "name 回复
            // target：content", and each name is a clickable span.
            if (TextUtils.isEmpty(comment.realmGet$replyto_userid())) {
                appendClickableName(comment.realmGet$nickname() + "：", comment.realmGet$userid(), spanText);
                spanText.append(comment.realmGet$content());
            } else {
                appendClickableName(comment.realmGet$nickname(), comment.realmGet$userid(), spanText);
                spanText.append(" 回复 ");
                appendClickableName(comment.realmGet$replyto_nickname() + "：", comment.realmGet$replyto_userid(), spanText);
                spanText.append(comment.realmGet$content());
            }
            tv.setText(spanText);
            layout.addView(tv);
        }
    }

    /**
     * An empty name appends nothing. The span covers the whole name in grey 999999 with no
     * underline. Because it is inclusive-exclusive, text appended after the name is not styled.
     */
    private void appendClickableName(String name, String userid, SpannableStringBuilder spanText) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if (!TextUtils.isEmpty(name)) {
            SpannableString ss = new SpannableString(name);
            int color = ContextCompat.getColor(mContext, R.color.black_999999);
            ss.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(color);
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View v) {
                }
            }, 0, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spanText.append(ss);
        }
    }

    /**
     * 送花动画
     */
    public void playFlowerAnimation(DynamicModel item, View v, int position) {

        // The send request goes out before the animation starts, carrying the blog id and the row
        // position.
        presenter.sendFlower(item.realmGet$blogid(), position);

        // iv_flower inside the clicked view scales on both axes through 1, 0.1, 1, 0.6 and back to
        // 1 over 1200 ms, slowing down as it goes.
        PropertyValuesHolder valuesHolderX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.1f, 1.0f, 0.6f, 1.0f);
        PropertyValuesHolder valuesHolderY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.1f, 1.0f, 0.6f, 1.0f);
        flowerAnimator = ObjectAnimator.ofPropertyValuesHolder(v.findViewById(R.id.iv_flower), valuesHolderX, valuesHolderY)
                .setDuration(1200);
        flowerAnimator.setInterpolator(new DecelerateInterpolator(1));
        flowerAnimator.start();
    }

    public void showFlowerDialog(DynamicModel item, View v, int position) {
        // Each call inflates a new popup. Tapping the tip row flips its selected state.
        View pop_view = LayoutInflater.from(mContext).inflate(R.layout.pop_send_flower, null, false);
        tipLayout = pop_view.findViewById(R.id.tip_ll);
        tipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipLayout.setSelected(!tipLayout.isSelected());
            }
        });
        pop_view.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flowerPopup.dissmiss();
            }
        });
        pop_view.findViewById(R.id.sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View button) {
                // Confirming stores a record for the user, with is_shown set to the opposite of
                // the tip's selection and click_time set to now. It then closes the popup and
                // animates. The v used here is the outer flower view, because this listener's own
                // parameter is named button.
                UserFlower flower = new UserFlower();
                flower.realmSet$uid(userInfo.realmGet$userid());
                flower.realmSet$is_shown(!tipLayout.isSelected());
                flower.realmSet$click_time(new Date().getTime());
                FlowerPopInfo.saveUserFlower(flower);
                flowerPopup.dissmiss();
                playFlowerAnimation(item, v, position);
            }
        });
        // The popup is the window width minus 30dp wide and 400dp tall, over a background dimmed
        // to half.
        flowerPopup = new CustomPopWindow
                .Builder(mContext)
                .setDimBackground(true)
                .setDimAmount(0.5f)
                .setContentView(pop_view)
                .setSize(DensityUtils.getWindowWidth(mContext) - DensityUtils.dp2px(mContext, 30), DensityUtils.dp2px(mContext, 400))
                .build();
        flowerPopup.setHalfScreen();

        // limited() 为真时关闭弹窗并直接送花，否则显示确认弹窗
        if (DbCacheManager.getInstance().limited()) {
            flowerPopup.dissmiss();
            playFlowerAnimation(item, v, position);
        } else {
            flowerPopup.showAtLocation(v, Gravity.CENTER, 0, 0);
        }
    }
}
