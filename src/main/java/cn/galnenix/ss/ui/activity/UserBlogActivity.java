/*
 * Shows one user's posts, chosen by the userid and username intent extras, in a paged list with
 * pull-to-refresh, and handles taps on rows and their child views. Loads go through
 * DynamicPresenter, which answers through the DynamicView callbacks. mOffset links the two sides:
 * 0 means the next result replaces the list, and any other value means it is appended. Child taps
 * like a post, send flowers, delete, expand text, chat or open a profile, and flower sending may
 * first show a popup whose choice is stored through FlowerPopInfo.
 */
package cn.galnenix.ss.ui.activity;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.galnenix.ss.R;
import cn.galnenix.ss.Navigator;
import cn.galnenix.ss.module.blogs.BlogAdapter;
import cn.galnenix.ss.mvp.presenter.DynamicPresenter;
import cn.galnenix.ss.mvp.view.DynamicView;
import cn.galnenix.ss.session.CallHelper;
import cn.galnenix.ss.ui.animor.HeartLayout;
import cn.galnenix.ss.utils.DensityUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.tools.DoubleUtils;
import com.netease.nim.demo.session.SessionHelper;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.DoubleClickUtil;
import com.pingan.baselibs.utils.JsonUtil;
import com.pingan.baselibs.widget.CustomPopWindow;
import com.dalretec.modellib.data.model.BlogBannerInfo;
import com.dalretec.modellib.data.model.FlowerPopInfo;
import com.dalretec.modellib.data.model.UserFlower;
import com.dalretec.modellib.data.model.dynamic.DynamicDetailModel;
import com.dalretec.modellib.data.model.dynamic.DynamicModel;
import com.dalretec.modellib.util.UMengAgentUtil;

import io.realm.RealmList;

import java.util.Date;
import java.util.List;

public class UserBlogActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, DynamicView, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rv_dynamic)
    RecyclerView rvDynamic;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.btn_video_loog)
    RelativeLayout btn_video_loog;
    private DynamicPresenter presenter;
    /**
     * Offset of the next page to request; 0 marks a refresh, and each non-null result adds 40.
     */
    private int mOffset;
    private String userid;
    private String userName;
    private BlogAdapter blogAdapter;
    private TextView emptyHintText;

    @Override
    public int getContentViewId() {
        return R.layout.activity_blog_user;
    }

    @Override
    public void initView() {
        // Both extras are read without checks; userid feeds every list load, the video call and
        // the flower record.
        userid = getIntent().getStringExtra("userid");
        userName = getIntent().getStringExtra("username");
        setBack();
        setTitle(userName + "的动态");
        presenter = new DynamicPresenter(this);
        rvDynamic.setLayoutManager(new LinearLayoutManager(this));

        refreshLayout.setFocusableInTouchMode(true);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.blue_57aef5));
        refreshLayout.setOnRefreshListener(this);

        ((SimpleItemAnimator) rvDynamic.getItemAnimator()).setSupportsChangeAnimations(false);
        blogAdapter = new BlogAdapter(presenter);
        // The adapter shows this view in place of rows whenever its data is empty.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.view_empty_hint, null);
        emptyHintText = emptyView.findViewById(R.id.tv_empty);
        blogAdapter.setOnLoadMoreListener(this, rvDynamic);
        blogAdapter.setEmptyView(emptyView);
        rvDynamic.setAdapter(blogAdapter);
        blogAdapter.setOnItemClickListener(this);
        blogAdapter.setOnItemChildClickListener(this);
        rvDynamic.setFocusable(false);
        rvDynamic.clearFocus();
        // This registers this activity as the load-more listener again.
        blogAdapter.setOnLoadMoreListener(this, rvDynamic);
        // Starts the first load with offset 0 and the refresh spinner on.
        onRefresh();

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps in quick succession are dropped so that one row opens only one detail request.
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        DynamicModel dynamic = (DynamicModel) adapter.getItem(position);
        if (dynamic == null) {
            return;
        }

        // The presenter answers through showDynamicDetail with the same position.
        presenter.loadDynamicDetail(dynamic.realmGet$blogid(), position);
    }

    @Override
    public void init() {
        btn_video_loog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DoubleClickUtil.isFastDoubleClick()) {
                    return;
                }
                //友盟统计
                UMengAgentUtil.addMobileClickAgent(UserBlogActivity.this, "DetailsPage_VideoClick");
                // No call is started when the intent carried no userid.
                if (!TextUtils.isEmpty(userid)){
                    CallHelper.startCall(UserBlogActivity.this,userid,AVChatType.VIDEO);
                }

            }
        });
    }

    @Override
    public void showDynamicList(RealmList<DynamicModel> dynamicList) {
        if (rvDynamic.getVisibility() == View.GONE) {
            rvDynamic.setVisibility(View.VISIBLE);
        }
        // After a refresh the result replaces all rows and the spinner stops; a load-more result
        // counts as a failure if null, is appended if non-empty, and marks the end of the list if
        // empty.
        if (mOffset == 0) {
            blogAdapter.setNewData(dynamicList);
            refreshLayout.setRefreshing(false);
        } else {
            if (dynamicList == null) {
                blogAdapter.loadMoreFail();
            } else if (dynamicList.size() > 0) {
                blogAdapter.addData(dynamicList);
                blogAdapter.loadMoreComplete();
            } else {
                blogAdapter.loadMoreEnd();
            }
        }
        // The offset moves on for any non-null result, empty ones included: a refresh sets it to
        // 40, the next load-more asks from 40 and raises it to 80. A null result leaves it
        // unchanged, so a retry asks for the same page.
        if (dynamicList != null) {
            mOffset += 40;
        }

    }

    @Override
    public void showBanners(List<BlogBannerInfo> list) {

    }


    @Override
    public void showDynamicError(String error) {
        if (rvDynamic.getVisibility() == View.GONE) {
            rvDynamic.setVisibility(View.VISIBLE);
        }
        // Errors are routed the same way as results: at offset 0 only the spinner stops, otherwise
        // the adapter's load-more footer shows a failure.
        if (mOffset == 0) {
            refreshLayout.setRefreshing(false);
        } else {
            blogAdapter.loadMoreFail();
        }
    }

    @Override
    public void onLikeChanged(int position) {
        DynamicModel dynamic = (DynamicModel) blogAdapter.getItem(position);
        if (dynamic == null) {
            return;
        }
        dynamic.realmSet$praises(dynamic.realmGet$praises() + 1);
        dynamic.realmSet$praised(1);
        // The adapter counts header rows before data rows, so the data position is shifted by the
        // header count.
        blogAdapter.notifyItemChanged(position + blogAdapter.getHeaderLayoutCount());
    }

    @Override
    public void onCommentChanged(int position) {

    }

    @Override
    public void showDynamicDetail(DynamicDetailModel model, int position) {
        // The detail screen gets the post as JSON plus its list position.
        Navigator.openDetail(this, JsonUtil.toJson(model.blog), position);
    }

    @Override
    public void onTipMsg(int msgResId) {

    }

    @Override
    public void onDynamicUpdated(Object flowers, int position) {
        // flowers must be the new flower count as a String; any other type fails the cast.
        DynamicModel dynamic = (DynamicModel) blogAdapter.getItem(position);
        if (dynamic == null) {
            return;
        }
        // Only one row shows flower hearts at a time: the row hit before, if it differs and its
        // view can be found, has its hearts reset.
        dynamic.realmSet$flowers(((String) flowers));

        if (blogAdapter.selectedPosition != -1 && blogAdapter.selectedPosition != position) {
            HeartLayout heartLayout = (HeartLayout) blogAdapter.getViewByPosition(blogAdapter.selectedPosition, R.id.heart_layout);
            if (heartLayout != null) {
                heartLayout.resetFlowers();
            }
        }
        blogAdapter.selectedPosition = position;
        // The view lookup can give null, for example for a row off screen; then only the data and
        // the rebind change.
        HeartLayout heartLayout = (HeartLayout) blogAdapter.getViewByPosition(position, R.id.heart_layout);
        if (heartLayout != null) {
            heartLayout.addHeart();
        }
        blogAdapter.notifyItemChanged(position);

    }

    @Override
    public void onTipMsg(String msg) {


    }

    /**
     * Popup from the most recent showFlowerPopup call; its buttons dismiss it through this field.
     */
    private CustomPopWindow flowerDialog;
    private View tipLayout;

    /**
     * Builds a new popup asking to confirm a flower on each call; tip_ll works as a toggle whose
     * selected state stops the popup from coming back.
     */
    public void showFlowerPopup(final DynamicModel dynamicModel, final View view, final int position) {
        View contentView = getLayoutInflater().inflate(R.layout.pop_send_flower, null, false);
        tipLayout = contentView.findViewById(R.id.tip_ll);
        tipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipLayout.setSelected(!tipLayout.isSelected());
            }
        });
        contentView.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flowerDialog.dissmiss();
            }
        });
        contentView.findViewById(R.id.sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserFlower userFlower = new UserFlower();
                userFlower.realmSet$uid(userid);
                // A selected tip stores is_shown false, which makes later flower taps skip this
                // popup; the click time drives the same-day check in onItemChildClick.
                userFlower.realmSet$is_shown(!tipLayout.isSelected());
                userFlower.realmSet$click_time(new Date().getTime());
                FlowerPopInfo.saveUserFlower(userFlower);
                flowerDialog.dissmiss();
                playFlowerAnimation(dynamicModel, view, position);

            }
        });
        flowerDialog = new CustomPopWindow.Builder(this)
                .setDimBackground(true)
                .setDimAmount(0.5f)
                .setContentView(contentView)
                .setSize(DensityUtils.getWindowWidth(this) - DensityUtils.dp2px(this, 30), DensityUtils.dp2px(this, 400))
                .build();
        flowerDialog.setHalfScreen();
        flowerDialog.showAtLocation(view, Gravity.CENTER, 0, 0);

    }

    private ObjectAnimator flowerAnimator;

    public void playFlowerAnimation(final DynamicModel dynamicModel, final View view, final int position) {
        // The flower request goes out first, and the animation starts without waiting for its
        // answer.
        presenter.sendFlower(dynamicModel.realmGet$blogid(), position);
        // The icon inside the tapped view shrinks to 10%, returns to full size, dips to 60% and
        // settles at 100% over 1200 ms, slowing toward the end.
        PropertyValuesHolder valuesHolder1 = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.1f, 1f, 0.6f, 1f);
        PropertyValuesHolder valuesHolder2 = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.1f, 1f, 0.6f, 1f);
        flowerAnimator = ObjectAnimator.ofPropertyValuesHolder(view.findViewById(R.id.iv_flower), valuesHolder1, valuesHolder2).setDuration(1200);
        flowerAnimator.setInterpolator(new DecelerateInterpolator(1f));
        flowerAnimator.start();
    }


    @Override
    public void onItemChildClick(final BaseQuickAdapter adapter, final View view, final int position) {
        // Rows with no data and rapid repeat taps are ignored before any action.
        final DynamicModel dynamicModel = (DynamicModel) adapter.getItem(position);
        if (dynamicModel == null) {
            return;
        }

        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_chat:
                SessionHelper.startP2PSession(this,dynamicModel.realmGet$userid());
                break;
            case R.id.tv_praise:
                //点赞
                if (1 == dynamicModel.realmGet$praised()) {
                    return;
                }
                // A post already liked (praised == 1) returned above, so only unliked posts are
                // sent.
                presenter.praiseDynamic(dynamicModel.realmGet$blogid(), position);
                break;
            case R.id.flower_ll:
                // Decides whether to ask first: with no stored record the popup shows; a record
                // with is_shown false sends directly; a shown record sends directly only if its
                // click time falls on the same day as now. For instance, confirming yesterday with
                // the tip unselected brings the popup back today.
                UserFlower userFlower = FlowerPopInfo.getEntityById(userid);
                if (userFlower == null) {
                    showFlowerPopup(dynamicModel, view, position);
                } else if (!userFlower.realmGet$is_shown()) {
                    playFlowerAnimation(dynamicModel, view, position);
                } else if (FlowerPopInfo.isSameDay(userFlower.realmGet$click_time(), new Date())) {
                    playFlowerAnimation(dynamicModel, view, position);
                } else {
                    showFlowerPopup(dynamicModel, view, position);
                }
                break;
            case R.id.tv_delete:
                // Deletion runs only after the user confirms in this dialog; cancel does nothing.
                EasyAlertDialogHelper.createOkCancelDiolag(this, null, "该条内容删除后不可恢复，确定删除吗？", true,
                        new EasyAlertDialogHelper.OnDialogActionListener() {
                            @Override
                            public void doOkAction() {
                                presenter.deleteDynamic(dynamicModel.realmGet$blogid(), position);
                            }

                            @Override
                            public void doCancelAction() {

                            }
                        }
                ).show();
                break;

            case R.id.open_close_tv:
                // Expand state is kept per position in the adapter; expanded text has no line
                // limit, collapsed text is cut to 6 lines, and the button text switches between
                // collapse and expand.
                if (!blogAdapter.getExpandStates().get(position)) {
                    blogAdapter.getExpandStates().set(position, true);
                    TextView dynamic_text = (TextView) adapter.getViewByPosition(position, R.id.tv_desc);
                    dynamic_text.setMaxLines(Integer.MAX_VALUE);
                    ((TextView) view).setText("收起");
                } else {
                    blogAdapter.getExpandStates().set(position, false);
                    TextView dynamic_text = (TextView) adapter.getViewByPosition(position, R.id.tv_desc);
                    dynamic_text.setMaxLines(6);
                    ((TextView) view).setText("展开");
                }
                break;
            case R.id.iv_head:
                UMengAgentUtil.addMobileClickAgent(this, "ForumLitst_Head_Click");
                //友盟统计
                Navigator.openUserInfo(this, dynamicModel.realmGet$userid());
                break;
            default:
                break;
        }


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadMoreRequested() {
        // No page is requested while a refresh runs, so a load-more answer cannot arrive while
        // mOffset is still 0 and be taken for a refresh.
        if (refreshLayout.isRefreshing()) {
            return;
        }
        //友盟统计
        UMengAgentUtil.addMobileClickAgent(UserBlogActivity.this, "ForumLitst_Count");
        // Asks from the current offset, which the last non-null result advanced.
        presenter.loadDynamicListByType("", userid, mOffset);
    }

    @Override
    public void onRefresh() {
        // Resetting the offset makes showDynamicList replace the rows instead of appending.
        mOffset = 0;
        refreshLayout.setRefreshing(true);
        presenter.loadDynamicListByType("", userid, mOffset);
    }
}
