/*
 * Shows a full-screen, vertically paged list of posts (DynamicModel) that arrives as JSON in the
 * intent, with one post per screen. When scrolling settles on a new fully visible item, that item
 * becomes currentDynamic and currentItemView. The one shared DynamicVideoLayout is then moved into
 * that item, and fresh details are fetched so counters update or the item is rebound. Touches
 * forwarded by the adapter through onTouched go to a GestureDetector: a single tap unlocks the
 * post or toggles playback, and a double tap praises it. Report, follow, praise, gift and call
 * actions act on currentDynamic or on the tapped item, and gift combo state lives in lastGiftMsg
 * until the CountDownUtil countdown finishes.
 */
package cn.galnenix.ss.module.dynamic;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.galnenix.ss.Navigator;
import cn.galnenix.ss.R;
import cn.galnenix.ss.session.CallHelper;
import cn.galnenix.ss.dialog.gift.GiftShopDialog;
import cn.galnenix.ss.module.dynamic.adapter.DynamicDetailAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.netease.nim.uikit.rabbit.GiftShopListener;
import com.netease.nim.uikit.rabbit.GlobalAnimView;
import com.netease.nim.uikit.rabbit.custommsg.NimCustomMsgManager;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.AnimationUtil;
import com.pingan.baselibs.utils.CountDownUtil;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.pingan.baselibs.utils.ToastUtil;
import com.pingan.baselibs.widget.ActionSheetDialog;
import com.dalretec.apppublicmodule.ChargeLauncher;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.db.DbCacheManager;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.ReportReason;
import com.dalretec.modellib.data.model.dynamic.DynamicDetailModel;
import com.dalretec.modellib.data.model.dynamic.DynamicModel;
import com.dalretec.modellib.net.ApiError;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.dalretec.modellib.net.resp.VoidObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * ResultCallback shows the picture indicator in the title, TouchCallback receives raw touches from
 * item views, child clicks handle item buttons, and CountDownListener ends gift combos.
 */
public class DynamicDetailActivity extends BaseActivity implements ResultCallback, DynamicDetailAdapter.TouchCallback, BaseQuickAdapter.OnItemChildClickListener, CountDownUtil.CountDownListener {

    @BindView(R.id.recyclerView)
    VerticalRecyclerView recyclerView;
    @BindView(R.id.tv_title_name)
    TextView tv_title_name;
    @BindView(R.id.tv_title_back)
    TextView tv_title_back;
    @BindView(R.id.tv_report)
    TextView tv_report;
    @BindView(R.id.iv_praise_anim)
    RelativeLayout iv_praise_anim;
    @BindView(R.id.v_glob_anim)
    GlobalAnimView globalAnimView;

    @BindView(R.id.rl_gift_parent)
    RelativeLayout parent;

    /**
     * True when currentDynamic has a non-empty video_url; set in updateVideoState and checked
     * before toggling or resuming playback.
     */
    private boolean hasVideo = false;
    /**
     * One player view reused for every page; it is moved into whichever item is current rather
     * than created per item.
     */
    private DynamicVideoLayout videoLayout;
    /**
     * Container that currently holds videoLayout; it is emptied before the player moves so the
     * view never has two parents.
     */
    private FrameLayout videoContainer = null;
    /**
     * View of the page now on screen; updateItemStats, praise and updateVideoState write straight
     * into it, so it must stay in step with currentPosition.
     */
    private View currentItemView;

    private DynamicModel currentDynamic; //当前detail
    /**
     * Index of the current page in the adapter data; loadDetail and unlockDynamic replace the
     * model at this index, and delete returns it to the caller.
     */
    private int currentPosition;
    private GestureDetector detector;
    private DynamicDetailAdapter adapter;
    /**
     * Position last handled in onScrolled, used to skip repeated scroll callbacks for the same
     * page.
     */
    private int lastIndex;

    private List<DynamicModel> list;
    /**
     * Last gift message sent or returned by the gift dialog; it is handed back to the dialog so a
     * combo can continue, and is sent as a combo-end message when the countdown finishes.
     */
    private GiftChatMsg lastGiftMsg;

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getContentViewId() {
        // Hides the status bar for the whole activity window before the layout id is returned.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_dynamic_detail;
    }

    @Override
    public void init() {

    }

    @Override
    public void initView() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        // The snap helper stops each fling on exactly one item, which gives one post per screen.
        snapHelper.attachToRecyclerView(recyclerView);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        final InitConfig config = DbCacheManager.getInstance().getInitConfig();
        // The limited flag comes from the cached init config; a missing config counts as 0, so the
        // adapter gets false.
        int limited = config != null ? config.config.limited : 0;
        adapter = new DynamicDetailAdapter(this, limited == 1);
        recyclerView.setAdapter(adapter);
        // Created once here; updateVideoState later adds it into the current item's fl_video
        // container.
        videoLayout = new DynamicVideoLayout(this);

        setupList(layoutManager);
    }

    private void setupList(final LinearLayoutManager layoutManager) {
        list =  new ArrayList<>();
        // Clears the stored last combo gift each time the list is set up.
        PropertiesUtil.getInstance().removeKey(PropertiesUtil.SpKey.LAST_COMBO_GIFT);
        // The "data" extra holds a JSON array of posts; the TypeToken keeps the List element type
        // for Gson. Without the extra the list stays empty.
        String data = getIntent().getStringExtra("data");
        if (data != null) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<DynamicModel>>() {}.getType();
            list = gson.fromJson(data, type);
        }
        // Defaults to 0 when the extra is absent; the scroll only happens when there is data to
        // show.
        currentPosition = getIntent().getIntExtra("position", 0);
        // Gson returns null for a JSON "null", so the list is null-checked as well as checked for
        // emptiness.
        if (list != null && !list.isEmpty()) {
            adapter.setNewData(list);
            recyclerView.scrollToPosition(currentPosition);
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only a completely visible item counts, so mid-swipe callbacks that return -1 are
                // ignored below.
                int firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition();
                // Example: lastIndex 3 and firstVisibleItem 3 means the page is already handled,
                // so it is skipped. When either value is 0 the check is false, so position 0 is
                // handled again on each onScrolled call while it stays fully visible.
                boolean isSameIndex = lastIndex != 0 && firstVisibleItem != 0 && lastIndex == firstVisibleItem;
                if (isSameIndex || firstVisibleItem < 0) {
                    return;
                }
                currentPosition = firstVisibleItem;
                // Stored so later stat, praise and video updates target the view of this page.
                currentItemView = layoutManager.findViewByPosition(firstVisibleItem);
                if (firstVisibleItem >= 0 && adapter != null) {
                    currentDynamic = adapter.getItem(firstVisibleItem);
                    if (currentDynamic == null) return;
                    // updateVideoState reads currentItemView and currentDynamic, so both are
                    // assigned before it runs.
                    updateVideoState();
                    // With force false, the response only refreshes counters unless the locked
                    // state changed.
                    loadDetail(currentDynamic.blogid, false);
                    lastIndex = firstVisibleItem;
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Back and report are clickable only while idle, so they act on a settled
                // currentDynamic.
                boolean enable = newState == RecyclerView.SCROLL_STATE_IDLE;
                tv_title_back.setClickable(enable);
                tv_report.setClickable(enable);
            }
        });

        adapter.setOnItemChildClickListener(this);
        adapter.setTouchCallback(this);
        // SimpleOnGestureListener adds no behaviour; the detector is there for the double-tap
        // listener, and onTouched feeds it.
        detector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener());
        detector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (currentDynamic ==null) return false;
                // A locked post asks to be unlocked instead of toggling the video; both branches
                // return false.
                if (currentDynamic.locked == 1) {
                    showUnlockDialog();
                } else if (videoLayout != null && hasVideo) {
                    videoLayout.togglePlayback();
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap praises the current post, the same as the praise button.
                praise();
                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return false;
            }
        });

    }

    /**
     * Only the positive button calls unlockDynamic; the negative button just dismisses.
     */
    private void showUnlockDialog() {
        new AlertDialog.Builder(this).setMessage("确定花费20金币，解锁该动态吗？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        unlockDynamic();
                    }
                }).show();
    }

    /**
     * Updates counts and icons directly in currentItemView without rebinding the adapter; does
     * nothing when there is no item view or model.
     */
    private void updateItemStats(DynamicModel model) {
        if (currentItemView != null && model != null) {
            TextView tvPraise = currentItemView.findViewById(R.id.tv_praises);
            TextView tvBrowse = currentItemView.findViewById(R.id.tv_browse);
            ImageView ivFocus = currentItemView.findViewById(R.id.iv_focus);
            ImageView ivPraise = currentItemView.findViewById(R.id.iv_praise);
            tvPraise.setText(String.valueOf(model.praises));
            tvBrowse.setText(String.valueOf(model.views));
            // The follow icon shows only for another user's post that isn't followed yet;
            // model.userid must be non-null here.
            ivFocus.setVisibility(!model.userid.equals(UserBiz.getUserInfo().userid) && model.isfollowed != 1 ? View.VISIBLE : View.GONE);
            ivPraise.setImageResource(model.praised == 1 ? R.mipmap.ic_praises_d_p : R.mipmap.ic_praises_d_n);
        }
    }

    private void updateVideoState() {
        FrameLayout container = null;
        if(currentItemView != null){
            container = currentItemView.findViewById(R.id.fl_video);
        }
        // Returns early when there is no current view or it lacks fl_video, which leaves the
        // player where it was.
        if (container == null) return;
        if(videoContainer != null){
            // The player is detached from its previous container first, because a View can have
            // only one parent.
            videoContainer.removeAllViews();
        }
        hasVideo = !TextUtils.isEmpty(currentDynamic.video_url);
        if (videoLayout != null) videoLayout.onPause();
        if (hasVideo) {
            // Video posts clear the title indicator. A locked video stops here with the player
            // paused and removed from the old page.
            onResult(null);
            if (currentDynamic.locked == 1) return;
            container.removeAllViews();
            container.addView(videoLayout);
            // The first picture is passed as the cover image, so picturelist needs at least one
            // entry for video posts.
            videoLayout.playVideo(currentDynamic.picturelist.get(0), currentDynamic.video_url);
            videoContainer = container;
        } else {
            ViewPager pager = currentItemView.findViewById(R.id.picPager);
            if (pager != null) {
                // Image posts show "current/total"; for example, the pager on index 1 of 4
                // pictures gives "2/4".
                onResult(String.format("%s/%s", pager.getCurrentItem() + 1, currentDynamic.picturelist.size()));
            }
        }
    }

    /**
     * On success the unlocked model replaces the entry at currentPosition, all items are rebound,
     * and updateVideoState runs again so an unlocked video can play.
     */
    public void unlockDynamic() {
        if (currentDynamic != null) {
            NearbyBiz.dynamicUnLock(currentDynamic.blogid).subscribe(new BaseRespObserver<DynamicDetailModel>() {
                @Override
                public void onSuccess(DynamicDetailModel data) {
                    super.onSuccess(data);
                    ToastUtil.showPlainToast("解锁成功");
                    if (data != null && data.blog != null && adapter != null && adapter.getData() != null) {
                        adapter.getData().set(currentPosition, data.blog);
                        adapter.notifyDataSetChanged();
                        currentDynamic = data.blog;
                        updateVideoState();
                    }

                }

                @Override
                public void onError(String msg) {
                    ToastUtil.showPlainToast(msg);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // An ApiError with code 501 opens the charge screen; other failures only get
                    // the base handling and the message toast.
                    if (e instanceof ApiError && ((ApiError) e).getCode() == 501) {
                        ChargeLauncher.getInstance().launchCharge(getString(R.string.gold_not_enough), "sendgift", "user");
                    }
                }
            });
        }
    }

    /**
     * force true, as used from onResume, always replaces the adapter item. Otherwise the item is
     * replaced only when the locked state differs, and just the counters are updated.
     */
    private void loadDetail(final String blogid, final boolean force) {
        NearbyBiz.dynamicDetail(blogid).subscribe(new BaseRespObserver<DynamicDetailModel>() {
            @Override
            public void onError(String msg) {
            }

            @Override
            public void onSuccess(DynamicDetailModel data) {
                super.onSuccess(data);
                if (data == null || data.blog == null || adapter == null) return;
                DynamicModel model = data.blog;
                // Ignores replies for a post the user has already left. Example: the request is
                // for post A, the user swipes to B, and A's response is dropped, so it cannot
                // overwrite B's page.
                if (currentDynamic == null || !TextUtils.equals(blogid, currentDynamic.blogid)) return;
                // Example: cached locked 1 and server locked 0 gives true, so the item is replaced
                // and the player is set up again.
                boolean isNeedRefresh = currentDynamic.locked != model.locked;
                if (force || isNeedRefresh) {
                    // Replacing by currentPosition is consistent here because the blogid check
                    // above confirmed the current post matches.
                    adapter.getData().set(currentPosition, model);
                    adapter.notifyItemChanged(currentPosition);
                    currentDynamic = model;
                    if (isNeedRefresh) {
                        updateVideoState();
                    }
                } else {
                    updateItemStats(model);
                }
            }
        });
    }

    @OnClick({R.id.tv_title_back, R.id.tv_report})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_back:
                finish();
                break;
            case R.id.tv_report:
                report();
                break;
            default:
                break;
        }
    }

    /**
     * The menu depends on ownership: another user's post offers report and block, and the user's
     * own post offers delete.
     */
    private void report() {
        if (currentDynamic == null) return;
        boolean isSelf = currentDynamic.userid.equals(UserBiz.getUserInfo().userid);
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(this).builder();
        if (!isSelf) {
            actionSheetDialog.addSheetItem("举报", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    showReportDialog();
                }
            }).addSheetItem("拉黑", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    confirmBlock();
                }
            });
        } else {
            actionSheetDialog.addSheetItem("删除", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    confirmDelete();
                }
            });
        }
        actionSheetDialog.show();
    }

    private void confirmDelete() {
        showConfirmDialog("删除后不可恢复，确认删除吗？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                delete();
                dialog.dismiss();
            }
        });
    }

    private void confirmBlock() {
        String msg = getString(R.string.black_list_tip);
        showConfirmDialog(msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                addToBlack();
                dialog.dismiss();
            }
        });
    }

    /**
     * The negative button only dismisses; the caller's positive listener must dismiss the dialog
     * itself.
     */
    private void showConfirmDialog(String tip, DialogInterface.OnClickListener positiveClickListener) {
        new AlertDialog.Builder(this).setMessage(tip).setCancelable(true).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setPositiveButton("确定", positiveClickListener).show();
    }

    private void addToBlack() {
        // Blocks the author of currentDynamic; there is no null check here, and report() has
        // already returned early when currentDynamic is null.
        NearbyBiz.blocked(currentDynamic.userid).subscribe(new BaseRespObserver<VoidObject>() {
            @Override
            public void onSuccess(VoidObject data) {
                ToastUtil.showPlainToast("加入黑名单成功");
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showPlainToast("加入黑名单失败");
            }
        });
    }

    /**
     * On success returns RESULT_OK with the deleted position so the caller can drop that entry,
     * then finishes.
     */
    private void delete() {
        NearbyBiz.dynamicDelete(currentDynamic.blogid).subscribe(new BaseRespObserver<VoidObject>() {
            @Override
            public void onSuccess(VoidObject data) {
                ToastUtil.showPlainToast("删除成功");
                Intent result = new Intent();
                result.putExtra("position", currentPosition);
                setResult(Activity.RESULT_OK, result);
                finish();
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showPlainToast("删除失败，请稍后重试~");
            }
        });
    }

    private void showReportDialog() {
        // This local adapter shadows the field of the same name; it lists ReportReason.get(), and
        // the chosen item's type is sent.
        final ArrayAdapter<ReportReason> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, ReportReason.get());
        new AlertDialog.Builder(this)
                .setTitle(R.string.tip_off)
                .setNegativeButton(android.R.string.cancel, null)
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ReportReason reason = adapter.getItem(which);
                        if (reason != null) {
                            startReport(reason.type);
                        }
                        dialog.dismiss();
                    }
                }).show();
    }

    private void startReport(int type) {
        if (currentDynamic == null) return;
        // Reports the post's author, not the post, with the chosen reason type.
        NearbyBiz.report(currentDynamic.userid, type).subscribe(new BaseRespObserver<VoidObject>() {
            @Override
            public void onSuccess(VoidObject data) {
                ToastUtil.showToastRes(R.string.tip_off_success);
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showToastRes(R.string.tip_off_failed);
            }
        });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
        if (quickAdapter == null) return;
        DynamicModel model = (DynamicModel) quickAdapter.getItem(position);
        if (model == null) return;
        switch (view.getId()) {
            case R.id.iv_face:
                Navigator.openUserInfo(this, model.userid);
                break;
            case R.id.rl_option:
                if (!TextUtils.isEmpty(model.userid)) {
                    // Calling oneself is refused with a toast before CallHelper is reached.
                    if (model.userid.equals(UserBiz.getUserInfo().userid)) {
                        ToastUtil.showPlainToast("亲，不可以呼叫自己哦~");
                        return;
                    }
                    CallHelper.startCall(this, model.userid, AVChatType.VIDEO);
                }
                break;
            case R.id.rl_praise:
                praise();
                break;
            case R.id.iv_focus:
                follow(model);
                break;
            case R.id.iv_gift:
                showGiftDialog(model);
                break;
            default:
                break;
        }
    }

    /**
     * Both success and error play the animation. On success the displayed count is computed as
     * praises + 1 without changing currentDynamic; for example, 7 shows 8, and a later
     * updateItemStats shows the server's value.
     */
    private void praise() {
        if (currentDynamic == null) return;
        NearbyBiz.dynamicPraise(currentDynamic.blogid).subscribe(new BaseRespObserver<VoidObject>() {
            @Override
            public void onError(String msg) {
                playPraiseAnimation();
            }

            @Override
            public void onSuccess(VoidObject data) {
                super.onSuccess(data);
                playPraiseAnimation();
                if (currentItemView != null) {
                    ImageView ivPraise = currentItemView.findViewById(R.id.iv_praise);
                    TextView tvPraise = currentItemView.findViewById(R.id.tv_praises);
                    ivPraise.setImageResource(R.mipmap.ic_praises_d_p);
                    tvPraise.setText(String.valueOf(currentDynamic.praises + 1));
                }
            }
        });
    }

    /**
     * Each call adds a fresh ImageView to the overlay and removes it when the animation ends, so
     * overlapping taps each animate.
     */
    private void playPraiseAnimation() {
        final ImageView praiseView = new ImageView(this);
        praiseView.setImageResource(R.mipmap.ic_praises_d_p);
        iv_praise_anim.addView(praiseView);
        // The animation runs 1000 ms; the remaining arguments are passed through to
        // AnimationUtil.scaleAlpha.
        ObjectAnimator animator = AnimationUtil.scaleAlpha(praiseView, 1000, 1, 1, 0, 2.5f, 1.8f, 2.0f);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(android.animation.Animator animation) {

            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                iv_praise_anim.removeView(praiseView);

            }

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {

            }

            @Override
            public void onAnimationRepeat(android.animation.Animator animation) {

            }
        });
        animator.start();
    }

    private void showGiftDialog(final DynamicModel model) {
        // Builds the recipient info for the dialog from the tapped post's author.
        MsgUserInfo userInfo = new MsgUserInfo();
        userInfo.userid = model.userid;
        userInfo.avatar = model.avatar;
        userInfo.nickname = model.nickname;
        // Unregistering keeps onCountDownFinish from sending a combo end while the dialog is open;
        // onGiftDismiss registers again.
        CountDownUtil.getInstance().removeListener(this);
        new GiftShopDialog().setScene("user").setForward(model.userid).setChoseUser(userInfo).setLastComboGift(lastGiftMsg).setGiftShopListener(new GiftShopListener() {
            @Override
            public void onSendGiftMsg(GiftChatMsg giftChatMsg) {
                if (giftChatMsg == null) return;
                DynamicDetailActivity.this.lastGiftMsg = giftChatMsg;
                // Gifts with a special_zip and no recipient info get the author's nickname so the
                // animation can show it.
                if (!TextUtils.isEmpty(giftChatMsg.info.gift.special_zip) && giftChatMsg.info.toUserInfo == null) {
                    MsgUserInfo toUserInfo = new MsgUserInfo();
                    toUserInfo.nickname = model.nickname;
                    giftChatMsg.info.toUserInfo = toUserInfo;
                }
                globalAnimView.showGiftAnim(giftChatMsg);
            }

            @Override
            public void onGiftDismiss(GiftChatMsg giftChatMsg) {
                // Keeps the dialog's last combo gift and resumes listening, so the countdown can
                // later close the combo.
                DynamicDetailActivity.this.lastGiftMsg = giftChatMsg;
                CountDownUtil.getInstance().addListener(DynamicDetailActivity.this);
            }

            @Override
            public int getSpend() {
                // Reports zero spend to the gift shop.
                return 0;
            }

        }).show(getSupportFragmentManager(), null);

    }

    private void follow(final DynamicModel model) {
        UserBiz.addFollow(model.userid).subscribe(new BaseRespObserver<VoidObject>() {
            @Override
            public void onSuccess(VoidObject data) {
                super.onSuccess(data);
                ToastUtil.showPlainToast(getString(R.string.follow_success));
                if (adapter != null) {
                    // Marks the tapped model as followed and redraws the stats, which
                    // updateItemStats writes into the current page's view.
                    model.isfollowed = 1;
                    updateItemStats(model);
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showPlainToast(TextUtils.isEmpty(msg) ? "关注失败" : msg);
            }
        });
    }


    @Override
    public void onResult(String result) {
        // Null or empty text hides the title; otherwise the text is shown.
        if (TextUtils.isEmpty(result)) {
            tv_title_name.setVisibility(View.GONE);
        } else {
            tv_title_name.setText(result);
            tv_title_name.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes only an unlocked video post, then forces a reload so the current adapter item is
        // replaced with server data when the screen returns.
        if (videoLayout != null && hasVideo && currentDynamic != null && currentDynamic.locked != 1) {
            videoLayout.onResume();
        }
        if (currentDynamic != null && !TextUtils.isEmpty(currentDynamic.blogid)) {
            loadDetail(currentDynamic.blogid, true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the player whenever the activity leaves the foreground.
        if (videoLayout != null) videoLayout.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player and animation view, clears the combo and stops listening to the
        // countdown.
        if (videoLayout != null) videoLayout.onDestroy();
        if (globalAnimView != null) {
            globalAnimView.destroy();
            globalAnimView = null;
        }
        lastGiftMsg = null;
        CountDownUtil.getInstance().removeListener(this);
    }

    @Override
    public void onCountDownTicks(long millisUntilFinished) {

    }

    @Override
    public void onCountDownFinish() {
        // When the countdown ends, a combo-end message is sent for the last gift, then it is
        // cleared so it isn't sent again.
        NimCustomMsgManager.sendComboEndMsg(lastGiftMsg);
        lastGiftMsg = null;
    }

    @Override
    public void onTouched(MotionEvent event) {
        // Every touch forwarded from item views goes to the detector, so single and double taps
        // are recognised on any page.
        detector.onTouchEvent(event);
    }
}
