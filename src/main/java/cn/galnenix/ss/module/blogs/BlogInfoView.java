/*
 * Binds one blog post to a card-like view: author avatar, nickname, gender-coloured age badge,
 * rank and VIP icons, tag icons, the post's pictures or video in a RecyclerView, and counters for
 * praise, comments and flowers. bindData must run before any tap is handled, because it sets blog,
 * userInfo and listener, which the click handlers read. Media taps open a video player or an
 * external image preview. Praise, flower and delete taps go through NearbyBiz requests, whose
 * success callbacks update the counters and model in place or finish the host activity with a
 * result. Sending a flower may first show a confirmation popup; the user's choice to hide it is
 * stored per user through FlowerPopInfo.
 */
package cn.galnenix.ss.module.blogs;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.galnenix.ss.Navigator;
import cn.galnenix.ss.R;
import cn.galnenix.ss.ui.animor.HeartLayout;
import cn.galnenix.ss.widget.GridNotOutDecoration;

import com.luck.picture.lib.PictureSelector;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.pingan.baselibs.utils.DisplayUtils;
import com.pingan.baselibs.utils.ScreenUtils;
import com.pingan.baselibs.utils.ToastUtil;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.pingan.baselibs.widget.CustomPopWindow;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.db.DbCacheManager;
import com.dalretec.modellib.data.model.FlowerPopInfo;
import com.dalretec.modellib.data.model.IconInfo;
import com.dalretec.modellib.data.model.UserFlower;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.dynamic.DynamicModel;
import com.dalretec.modellib.net.resp.BaseRequestObserver;
import com.dalretec.modellib.net.resp.VoidObject;
import com.dalretec.modellib.util.IconsUtil;
import com.dalretec.modellib.util.UMengAgentUtil;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as the item-click listener of the media adapter that bindData creates, so taps on any
 * picture cell arrive in onItemClick.
 */
public class BlogInfoView extends FrameLayout implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.v_line)
    View v_line;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_nick)
    TextView tv_nick;
    @BindView(R.id.tv_age)
    TextView tv_age;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.iv_label)
    ImageView iv_label;
    @BindView(R.id.iv_vip)
    ImageView iv_vip;
    @BindView(R.id.ll_tags)
    LinearLayout ll_tags;
    @BindView(R.id.tv_location)
    TextView tv_location;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.ll_comment)
    LinearLayout ll_comment;
    @BindView(R.id.tv_comment_more)
    TextView tv_comment_more;
    @BindView(R.id.tv_praise)
    TextView tv_praise;
    @BindView(R.id.tv_comment)
    TextView tv_comment;
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    @BindView(R.id.flower_ll)
    View flower_ll;

    @BindView(R.id.iv_flower)
    View iv_flower;
    @BindView(R.id.tv_flower_num)
    TextView tv_flower_num;
    @BindView(R.id.heart_layout)
    HeartLayout heart_layout;
    @BindView(R.id.btn_chat)
    TextView btn_chat;

    private final Activity activity;
    private UserInfo userInfo;
    /**
     * Supplied by bindData and used only by the comment tap to open text input.
     */
    private CommentInputController listener;
    /**
     * Post last passed to bindData, null before that; the handlers that check it do nothing while
     * it is null.
     */
    private DynamicModel blog;

    private ObjectAnimator flowerAnimator;
    private CustomPopWindow flowerPopup;
    /**
     * Index given to bindData, returned to the caller under "from_tag" when the post is deleted.
     */
    private int position;
    /**
     * Row of the most recently built flower popup; its selected state is read when the popup is
     * confirmed.
     */
    private View tipView;

    public BlogInfoView(Activity activity) {
        super(activity);
        this.activity = activity;
        // Inflates the layout with this frame as root, then lets the generated binding fill the
        // annotated fields and attach the click handlers.
        ButterKnife.bind(LayoutInflater.from(this.activity).inflate(R.layout.view_blog_info, this), this);
    }

    public void bindData(DynamicModel info, int position, CommentInputController listener) {
        this.listener = listener;
        this.position = position;
        this.blog = info;

        v_line.setVisibility(View.GONE);
        userInfo = UserBiz.getUserInfo();
        // The delete button appears only when the signed-in user's id equals the post author's id,
        // so UserBiz must already hold a user here.
        tv_delete.setVisibility(userInfo.realmGet$userid().equals(info.realmGet$userid()) ? View.VISIBLE : View.GONE);

        btn_chat.setVisibility(View.GONE);

        GlideLoader.loadCircle(info.realmGet$avatar(), iv_head);
        tv_nick.setText(info.realmGet$nickname());
        tv_time.setText(info.realmGet$lasttime());
        tv_praise.setText(String.valueOf(info.realmGet$praises()));
        tv_age.setText(info.realmGet$age());
        tv_desc.setVisibility(TextUtils.isEmpty(info.realmGet$description()) ? View.GONE : View.VISIBLE);
        tv_desc.setText(info.realmGet$description());
        tv_comment.setText(info.realmGet$comments());
        tv_flower_num.setText(info.realmGet$flowers());


        // Gender value 1 gets the male background and icon; any other value gets the female ones.
        tv_age.setBackgroundResource(info.realmGet$gender() == 1 ? R.drawable.bg_male_age : R.drawable.bg_female_age);
        tv_age.setCompoundDrawablesWithIntrinsicBounds(1 == info.realmGet$gender() ? R.drawable.ic_sex_male : R.drawable.ic_sex_female, 0, 0, 0);

        // A praised value of 1 shows the filled icon and blue text; any other value shows the
        // unpraised style.
        tv_praise.setCompoundDrawablesWithIntrinsicBounds(1 == info.realmGet$praised() ? R.drawable.dz : R.drawable.wdz, 0, 0, 0);
        tv_praise.setTextColor(ContextCompat.getColor(activity, 1 == info.realmGet$praised() ? R.color.blue_57aef5 : R.color.tranc_60fffff));

        // For gender 1 with a tuhao record the key is "wealth_<level>", e.g. level 3 gives
        // "wealth_3"; otherwise a charm record gives "charm_<level>". With neither, the key stays
        // empty and is looked up as is, and loadIcon hides the view when no icon comes back.
        String iconKey = "";
        if (info.realmGet$gender() == 1 && info.realmGet$tuhao() != null) {
            iconKey = String.format("wealth_%s", info.realmGet$tuhao().realmGet$level());
        } else if (info.realmGet$charm() != null) {
            iconKey = String.format("charm_%s", info.realmGet$charm().realmGet$level());
        }
        loadIcon(IconsUtil.getInstance().getIcon(iconKey), iv_label);
        loadIcon(IconsUtil.getInstance().getIcon(String.format("vip_%s", info.realmGet$vip())), iv_vip);
        // Tags are cleared first because the same view can be bound again, and stale icons would
        // otherwise accumulate.
        ll_tags.removeAllViews();
        if (info.realmGet$tags() != null) {
            for (int i = 0; i < info.realmGet$tags().size(); i++) {
                IconInfo iconInfo = info.realmGet$tags().get(i);
                if (iconInfo != null) {
                    ImageView imageView = new ImageView(activity);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // 5dp left margin separates consecutive tag icons.
                    layoutParams.leftMargin = ScreenUtils.dp2px(5);
                    imageView.setLayoutParams(layoutParams);
                    // loadIcon sizes these fresh layout params before the view is added, so each
                    // tag gets a 16dp-high slot.
                    loadIcon(iconInfo, imageView);
                    GlideLoader.load2(iconInfo.realmGet$url(), imageView);
                    ll_tags.addView(imageView);
                }
            }
            ll_tags.setVisibility(View.VISIBLE);
        } else {
            ll_tags.setVisibility(View.GONE);
        }
        BlogPicAdapter adapter;
        GridNotOutDecoration decoration = new GridNotOutDecoration(3, ScreenUtils.dp2px(5));
        // With no video and a picture count other than 1, a 3-column grid is used; one picture, or
        // any video, gets a single-column list. When video_url is empty, picturelist must be
        // non-null because size() is called on it.
        if (TextUtils.isEmpty(info.realmGet$video_url()) && info.realmGet$picturelist().size() != 1) {
            rv_list.addItemDecoration(decoration);
            rv_list.setLayoutManager(new GridLayoutManager(activity, 3));
            adapter = new BlogPicAdapter(info.realmGet$video_url(), 3, info.realmGet$picturelist());
        } else {
            // A video post with no pictures gets its video URL inserted as the only list entry, so
            // the adapter has one cell to show; this changes the bound model itself.
            if (!TextUtils.isEmpty(info.realmGet$video_url())) {
                if (info.realmGet$picturelist() == null) {
                    info.realmSet$picturelist(new RealmList<String>());
                }
                if (info.realmGet$picturelist().isEmpty()) {
                    info.realmGet$picturelist().add(info.realmGet$video_url());
                }
            }
            rv_list.setLayoutManager(new LinearLayoutManager(activity));
            adapter = new BlogPicAdapter(info.realmGet$video_url(), 1, info.realmGet$picturelist());
            // Only the single-column layout receives the master map.
            adapter.setMasterMap(info.realmGet$master_map());
            rv_list.removeItemDecoration(decoration);
        }
        // Nested scrolling is turned off so the list moves with its scrolling parent instead of
        // handling scroll itself.
        rv_list.setNestedScrollingEnabled(false);
        rv_list.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }


    /**
     * For a video post, any cell opens the player with the video URL. Otherwise each master_map
     * entry becomes a LocalMedia path and the preview opens at the tapped index; a null master_map
     * ends the call without opening anything.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (blog == null) {
            return;
        }
        if (!TextUtils.isEmpty(blog.realmGet$video_url())) {
            Navigator.startVideoPlay(activity, blog.realmGet$video_url());
        } else {
            List<LocalMedia> selectList = new ArrayList<>();
            if (blog.realmGet$master_map() == null) {
                return;
            }
            for (int i = 0; i < blog.realmGet$master_map().size(); i++) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(blog.realmGet$master_map().get(i));
                selectList.add(localMedia);
            }
            PictureSelector.create(activity).themeStyle(R.style.picture_default_style).openExternalPreview(position, selectList);
        }
    }


    /**
     * A null icon hides the view; otherwise the view is shown and its existing layout params are
     * resized in place.
     */
    private void loadIcon(IconInfo iconInfo, ImageView iv) {
        if (iconInfo == null) {
            iv.setVisibility(View.GONE);
        } else {
            iv.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
            loadIconWithSize(iconInfo, iv, layoutParams);
        }
    }

    /**
     * Height is fixed at 16dp and width keeps the icon's w/h ratio: w=60, h=20 gives scale 3 and a
     * 48dp width. When h is 0 the ratio is not used and the width falls back to 40dp.
     */
    private void loadIconWithSize(IconInfo iconInfo, ImageView iv, ViewGroup.LayoutParams layoutParams) {
        float scale = (float) iconInfo.realmGet$w() / (float) iconInfo.realmGet$h();
        layoutParams.height = ScreenUtils.dp2px(16);
        layoutParams.width = ScreenUtils.dp2px(iconInfo.realmGet$h() == 0 ? 40 : 16 * scale);
        GlideLoader.load2(iconInfo.realmGet$url(), iv);
    }

    /**
     * Receives taps from the five bound targets through the generated binding and dispatches on
     * view id.
     */
    @OnClick({R.id.tv_praise, R.id.tv_comment, R.id.tv_delete, R.id.flower_ll, R.id.iv_head})
    public void click(View v) {
        switch (v.getId()) {

            case R.id.tv_praise:
                if (blog != null) {
                    praiseBlog(blog.realmGet$blogid(), 0);
                }
                break;

            case R.id.tv_comment:
                // The reply target is reset to null before input opens, so a tap here never
                // carries over an earlier reply target.
                listener.setReplyTarget(null, null);
                listener.showTextInput();
                break;
            case R.id.tv_delete:
                if (blog != null) {
                    // Deletion runs only from the dialog's OK action; cancel does nothing.
                    EasyAlertDialogHelper.createOkCancelDiolag(activity, null, "该条内容删除后不可恢复，确定删除吗？", true, new EasyAlertDialogHelper.OnDialogActionListener() {

                        public void doCancelAction() {

                        }

                        public void doOkAction() {

                            deleteBlog(blog.realmGet$blogid());
                        }
                    }).show();

                }
                break;
            case R.id.flower_ll:
                // The popup is shown when no record exists for this user, or when the record says
                // to show it and its last click was not on today's date; otherwise the flower is
                // sent at once.
                UserFlower userFlower = FlowerPopInfo.getEntityById(userInfo.realmGet$userid());
                if (userFlower != null) {
                    if (userFlower.realmGet$is_shown() && !FlowerPopInfo.isSameDay(userFlower.realmGet$click_time(), new Date())) {
                        showFlowerPopup(blog, v, 0);
                    } else {
                        sendFlowerWithAnimation(blog, v, 0);
                    }
                } else {
                    showFlowerPopup(blog, v, 0);
                }
                break;
            case R.id.iv_head:
                if (blog != null) {
                    Navigator.startUserHome(activity, blog.realmGet$userid());
                }
                // The analytics event is logged on every head tap, even when no post is bound.
                UMengAgentUtil.addMobileClickAgent(activity, "ForumDetails_Head_Click");
                break;
            default:
                break;
        }
    }


    /**
     * Builds a new popup on each call. Tapping the tip row toggles its selected state; confirming
     * saves a UserFlower with is_shown set to the opposite of that state and the current time,
     * then sends the flower. Selecting the row therefore stops the popup from appearing on later
     * taps.
     */
    public void showFlowerPopup(final DynamicModel info, final View view, final int position) {
        View contentView = activity.getLayoutInflater().inflate(R.layout.pop_send_flower, null, false);
        tipView = contentView.findViewById(R.id.tip_ll);
        tipView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tipView.setSelected(!tipView.isSelected());
            }
        });
        contentView.findViewById(R.id.cancel_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                flowerPopup.dissmiss();
            }
        });
        contentView.findViewById(R.id.sure_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UserFlower userFlower = new UserFlower();
                userFlower.realmSet$uid(userInfo.realmGet$userid());
                userFlower.realmSet$is_shown(!tipView.isSelected());
                userFlower.realmSet$click_time(new Date().getTime());
                FlowerPopInfo.saveUserFlower(userFlower);
                flowerPopup.dissmiss();
                sendFlowerWithAnimation(info, view, position);
            }
        });
        // Dimmed at half opacity, sized to the window width minus 30dp and 400dp high.
        flowerPopup = new CustomPopWindow.Builder(activity)
                .setDimBackground(true)
                .setDimAmount(0.5f)
                .setContentView(contentView)
                .setSize(DisplayUtils.getWindowWidth(activity) - DisplayUtils.dp2px(activity, 30), DisplayUtils.dp2px(getContext(), 400))
                .build();
        flowerPopup.setHalfScreen();
        flowerPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
        // When the cache manager reports limited(), the popup is dismissed straight away and the
        // flower is sent without waiting for user input.
        if (DbCacheManager.getInstance().limited()) {
            flowerPopup.dissmiss();
            sendFlowerWithAnimation(info, view, 0);
        } else {
            flowerPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * The request is fired before the animation, and the animation plays whatever the result. The
     * flower icon inside the tapped view scales through 1, 0.1, 1, 0.6 and back to 1 over 1200ms,
     * easing out.
     */
    public void sendFlowerWithAnimation(final DynamicModel info, View view, final int position) {
        sendFlower(info.realmGet$blogid(), position);
        PropertyValuesHolder sX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.1f, 1f, 0.6f, 1f);
        PropertyValuesHolder sY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.1f, 1f, 0.6f, 1f);
        flowerAnimator = ObjectAnimator.ofPropertyValuesHolder(view.findViewById(R.id.iv_flower), sX, sY)
                .setDuration(1200);
        flowerAnimator.setInterpolator(new DecelerateInterpolator(1f));
        flowerAnimator.start();
    }

    /**
     * Errors are ignored, so a failed send leaves the counter unchanged while the animation has
     * already played.
     */
    public void sendFlower(String blogid, final int position) {
        NearbyBiz.sendFlower(blogid).subscribe(new SingleObserver<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(Object val) {
                onFlowerSent(val, position);
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * The response is treated as the new flower count string. The label is updated before the null
     * check, and the model and heart animation are updated only when a post is bound.
     */
    public void onFlowerSent(Object resp, int position) {
        tv_flower_num.setText((String) resp);
        if (blog == null) {
            return;
        }
        blog.realmSet$flowers((String) resp);
        if (heart_layout != null) {
            heart_layout.addHeart();
        }
    }


    /**
     * Only success has an effect, through onPraised; errors are silently dropped.
     */
    public void praiseBlog(String blogid, final int position) {
        NearbyBiz.dynamicPraise(blogid).toFlowable()
                .subscribe(new BaseRequestObserver<VoidObject>() {
                    @Override
                    public void onSafeNext(VoidObject data) {
                        super.onSafeNext(data);
                        onPraised(position);
                    }

                    @Override
                    public void onError(String error) {
                    }
                });
    }

    /**
     * Success closes the screen with a result; failure shows the error message as a toast.
     */
    public void deleteBlog(String blogid) {
        NearbyBiz.dynamicDelete(blogid).toFlowable().subscribe(new BaseRequestObserver<VoidObject>() {
            @Override
            public void onSafeNext(VoidObject data) {
                super.onSafeNext(data);
                notifyBlogDeleted();
            }


            @Override
            public void onError(String error) {
                onTipMsg(error);
            }
        });
    }

    /**
     * Updates the count locally instead of re-fetching it, e.g. 4 praises become 5, and switches
     * to the praised style; blog must be non-null here.
     */
    public void onPraised(int position) {
        blog.realmSet$praised(1);
        blog.realmSet$praises(blog.realmGet$praises() + 1);
        tv_praise.setText(String.valueOf(blog.realmGet$praises()));
        tv_praise.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dz, 0, 0, 0);
        tv_praise.setTextColor(ContextCompat.getColor(activity, R.color.blue_57aef5));
    }


    /**
     * Returns RESULT_OK with the bound position and the type "blog_delete", then finishes, so the
     * caller can identify which list entry to remove.
     */
    public void notifyBlogDeleted() {
        Intent intent = new Intent();
        intent.putExtra("from_tag", position);
        intent.putExtra("type", "blog_delete");
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    public void onTipMsg(String msg) {
        ToastUtil.showPlainToast(msg);
    }

    /**
     * Overrides the comment count that bindData took from the model.
     */
    public void setCommentSize(int size) {
        tv_comment.setText(String.valueOf(size));
    }

}
