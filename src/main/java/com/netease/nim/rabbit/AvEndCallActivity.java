/*
 * Shows the summary screen after an audio or video call. It decodes the call config passed as JSON
 * in the launch intent, fills in the other party's profile, and after a short delay asks the
 * presenter for end-of-call data. The current user's gender decides the mode: gender 2 shows the
 * earnings block, the rate texts and the help icon, and any other gender shows a two-column grid
 * of recommended users. Results come back through getEndDataSuccess or onTipMsg, and both close
 * the loading dialog. The refresh button repeats the same request. initData runs from init and
 * again from onNewIntent, so it is written to be re-run on an existing instance.
 */
package com.netease.nim.rabbit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nim.demo.R;
import com.netease.nim.rabbit.mvideoplayer.HomeSingleRecyclerHelper;
import com.netease.nim.rabbit.mvp.AvCallEndMvpView;
import com.netease.nim.rabbit.mvp.presenter.AvCallEndPresenter;
import com.netease.nim.rabbit.pop.PopCallDialog1;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.DisplayUtils;
import com.pingan.baselibs.utils.DoubleClickUtil;
import com.pingan.baselibs.utils.JsonUtil;
import com.pingan.baselibs.utils.ScreenUtils;
import com.pingan.baselibs.utils.StatusBarUtil;
import com.pingan.baselibs.utils.ToastUtil;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.dalretec.apppublicmodule.c.AppBridgeHolder;
import com.dalretec.apppublicmodule.c.AppModuleBridge;
import com.dalretec.apppublicmodule.widget.LoadingDialog2;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.AvCallEndResult;
import com.dalretec.modellib.data.model.AvEndEarnings;
import com.dalretec.modellib.data.model.AvEndRecommend;
import com.dalretec.modellib.data.model.IconInfo;
import com.dalretec.modellib.data.model.UserInfo;

import java.util.List;

public class AvEndCallActivity extends BaseActivity implements
        BaseQuickAdapter.OnItemClickListener,AvCallEndMvpView{

    /**
     * Intent extra key under which start stores the JSON form of the AvCallConfig that initData
     * reads back.
     */
    public interface Data {
        String CallData = "CallData";
    }

    @BindView(R.id.tv_desc1)
    TextView tvDesc1;
    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.tv_desc2)
    TextView tvDesc2;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.tv_desc3)
    TextView tvDesc3;
    @BindView(R.id.tv_title3)
    TextView tvTitle3;
    @BindView(R.id.tv_desc4)
    TextView tvDesc4;
    @BindView(R.id.tv_title4)
    TextView tvTitle4;
    /**
     * Created on the first initData that is not in earnings mode, then reused on later intents, so
     * the data already set on it survives re-initialisation.
     */
    private AvCallEndUserAdapter adapter;

    @BindView(R.id.iv_anchor_head)
    ImageView ivAnchorHead;
    @BindView(R.id.question_iv)
    ImageView question_iv;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.reward_tv)
    TextView reward_tv;
    @BindView(R.id.ll_label)
    LinearLayout llLabel;
    @BindView(R.id.tv_age)
    TextView tv_age;
    @BindView(R.id.tv_user_id)
    TextView tvUserId;
    @BindView(R.id.tv_speed)
    TextView tv_speed;
    @BindView(R.id.tv_receive_speed)
    TextView tv_receive_speed;
    @BindView(R.id.ll_anchor_info)
    RelativeLayout llAnchorInfo;
    @BindView(R.id.btn_focus)
    Button btnFocus;
    @BindView(R.id.btn_back)
    Button btnBack;
    @BindView(R.id.ll_bottom_title)
    LinearLayout llBottomTitle;
    @BindView(R.id.rv_def)
    RecyclerView rvDef;

    /**
     * Created lazily around rvDef with the item view id R.id.videoView, handed to the adapter, and
     * destroyed in onDestroy.
     */
    private  HomeSingleRecyclerHelper homeSingleRecyclerHelper;

    private AvCallEndPresenter presenter;
    /**
     * Config decoded from the current intent; a null result makes the screen finish, and its ids
     * feed every getEndData call and the follow action.
     */
    private AvCallConfig callConfig;


    /**
     *      跳转
     */
    public static void start(Context context, AvCallConfig data) {
        // The config travels as a JSON string, so initData must decode it with the same JsonUtil
        // and class; NEW_TASK lets callers start the screen from a context that is not an
        // activity.
        Intent intent = new Intent(context, AvEndCallActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Data.CallData, JsonUtil.toJson(data));
        context.startActivity(intent);
    }

    @BindView(R.id.flag_layout)
    LinearLayout flagLayout;
    @BindView(R.id.data_gl)
    View data_gl;
    @BindView(R.id.fresh_ll)
    View fresh_ll;

    /**
     * True when the logged-in user's gender is 2; it selects earnings mode or recommendation mode
     * in both initData and getEndDataSuccess.
     */
    private boolean showEarnings;
    private LoadingDialog2 loadingDialog;

    @Override
    public int getContentViewId() {
        isStatusBarTextBlack = false;
        // The translucent status bar lets content draw under it, which is why initData pushes
        // question_iv down by the status bar height.
        StatusBarUtil.setTranslucent(this);
        return R.layout.activity_av_end_call;
    }

    @Override
    public void initView() {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before initData because initData reads getIntent(); otherwise the
        // previous call's config would be decoded again.
        setIntent(intent);
        initData();
    }

    @Override
    public void init() {
        // Presenter and dialog are built before initData because its delayed runnable and the
        // click handlers use both.
        presenter = new AvCallEndPresenter(this);
        loadingDialog = new LoadingDialog2(this, "数据结算中...", true);
        initData();
    }

    private void initData() {
        //调整问号位置
        LinearLayout.LayoutParams ivLayoutParams = (LinearLayout.LayoutParams) question_iv.getLayoutParams();
        // Top margin is status bar height plus 10dp, e.g. a 72px bar at 3x density gives 72 + 30 =
        // 102px, keeping the icon clear of the translucent bar.
        ivLayoutParams.topMargin = DisplayUtils.getStatusBarHeight(this) + DisplayUtils.dp2px(this, 10);
        question_iv.setLayoutParams(ivLayoutParams);

        callConfig = JsonUtil.fromJson(getIntent().getStringExtra(Data.CallData), AvCallConfig.class);
        // A missing or undecodable extra ends the screen, since everything after this depends on
        // the config.
        if (callConfig == null) {
            finish();
            return;
        }
        UserInfo userInfo =callConfig.otherUserInfo ;
        // Without the other user's profile the method stops here, before the loading dialog and
        // the delayed request, so no end data is fetched.
        if(userInfo==null) return;
        // When call_tags is null updateTags is not called, so flagLayout keeps whatever it already
        // holds.
        if(callConfig.otherUserInfo.call_tags!=null) updateTags(callConfig.otherUserInfo.call_tags);
        UserInfo selfUserInfo = UserBiz.getUserInfo();

        // Gender 2 on the user's own profile selects earnings mode; the same test is repeated
        // inline for rvDef and the back button margin.
        showEarnings = selfUserInfo.gender == 2;
        llAnchorInfo.setVisibility(showEarnings ? View.VISIBLE : View.GONE);
        llBottomTitle.setVisibility(showEarnings ? View.GONE : View.VISIBLE);
        rvDef.setVisibility(selfUserInfo.gender==2? View.GONE : View.VISIBLE);
        question_iv.setVisibility(showEarnings ? View.VISIBLE : View.INVISIBLE);
        if (selfUserInfo.gender == 2) {
            // Posted so the change is applied to the params the view has after layout; it gives
            // the back button a 20dp bottom margin in earnings mode only.
            btnBack.post(new Runnable() {
                @Override
                public void run() {
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) btnBack.getLayoutParams();
                    params.bottomMargin = DisplayUtils.dp2px(getMContext(), 20);
                    btnBack.setLayoutParams(params);
                }
            });
        }
        tv_speed.setVisibility(showEarnings ? View.VISIBLE : View.GONE);
        tv_receive_speed.setVisibility(showEarnings ? View.VISIBLE : View.GONE);
        GlideLoader.loadCircle(userInfo.avatar, ivAnchorHead);
        tvNick.setText(userInfo.nickname);
        String cityText = TextUtils.isEmpty(userInfo.city) ? "未知" : userInfo.city;
        tvUserId.setText(String.format("ID:%s | %s", userInfo.username, cityText));
        // isfollowed == 1 hides and disables the follow button; any other value shows it and keeps
        // it clickable.
        btnFocus.setVisibility(userInfo.isfollowed==1?View.GONE:View.VISIBLE);
        btnFocus.setClickable(userInfo.isfollowed != 1);
        // Gender 1 gets the male background and icon; every other value, including 0, gets the
        // female ones.
        tv_age.setBackgroundResource(userInfo.gender == 1 ? R.drawable.bg_male_age : R.drawable.bg_female_age);
        tv_age.setCompoundDrawablesWithIntrinsicBounds(1==userInfo.gender ? R.drawable.ic_sex_male : R.drawable.ic_sex_female, 0, 0, 0);
        tv_age.setText(String.valueOf(userInfo.age));
        if(!showEarnings){
            //判断是否展示推荐用户列表
            rvDef.setLayoutManager(new GridLayoutManager(this, 2));
            // initData can run again from onNewIntent, so the earlier decoration is removed first;
            // otherwise each run would stack another 5dp on every side.
            if(rvDef.getItemDecorationCount() > 0){
                rvDef.removeItemDecorationAt(0);
            }
            rvDef.addItemDecoration(new RecyclerView.ItemDecoration(){
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
                    int space = ScreenUtils.dp2px(5);

                    // Each item gets 5dp on all four sides, so neighbouring cells end up 10dp
                    // apart while the outer edges keep 5dp.
                    outRect.top = space;
                    outRect.left = space;
                    outRect.bottom = space;
                    outRect.right = space;
                }
            });

            if(homeSingleRecyclerHelper == null){
                homeSingleRecyclerHelper = new HomeSingleRecyclerHelper(rvDef, R.id.videoView);
            }

            if(adapter == null){
                // Runs only when the adapter is first created; later calls keep the existing
                // adapter and its data.
                rvDef.removeAllViews();
                adapter = new AvCallEndUserAdapter(homeSingleRecyclerHelper);
                // Routes item taps to this activity's onItemClick, which opens the
                // recommendation's url.
                adapter.setOnItemClickListener(this::onItemClick);
                rvDef.setAdapter(adapter);
            }
        }

        loadingDialog.show();
        // Earnings mode waits 2000 ms and recommendation mode 1000 ms before the first request;
        // isLoading stays true meanwhile, so the refresh button is refused.
        int delayTime = showEarnings ? 2000 : 1000;
        isLoading = true;
        ivAnchorHead.postDelayed(new Runnable() {
            @Override
            public void run() {
                isLoading = false;
                if(presenter != null && callConfig != null){
                    // Sends the called id and call id, plus chatId, startTime and callTime
                    // converted with String.valueOf; the refresh button sends the same five
                    // values.
                    presenter.getEndData(callConfig.calledId, callConfig.callId, String.valueOf(callConfig.chatId),
                            String.valueOf(callConfig.startTime), String.valueOf(callConfig.callTime));
                }
            }
        }, delayTime);

    }


    /**
     * Rebuilds flagLayout with one ImageView per tag icon, each 14dp tall and wide enough to keep
     * the icon's w:h ratio.
     */
    private void updateTags(List<IconInfo> list) {
        flagLayout.removeAllViews();
        if (list == null || list.isEmpty()) return;
        DisplayMetrics dm = getResources().getDisplayMetrics();

        for (int i = 0; i < list.size(); i++) {
            IconInfo labelInfo = list.get(i);
            // Null entries and zero sizes are skipped; a zero h would otherwise divide by zero in
            // the width formula.
            if (labelInfo == null || labelInfo.w == 0 || labelInfo.h == 0) continue;
            ImageView view = new ImageView(this);
            // Width in dp is w * 14 / h, so a 40 by 16 icon becomes 560 / 16 = 35dp wide at the
            // fixed 14dp height.
            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, labelInfo.w * 14 / labelInfo.h, dm);
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, dm);
            GlideLoader.loadWithScaleType(labelInfo.url, view, ImageView.ScaleType.FIT_CENTER);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
            // Leaves a 5dp gap after each tag.
            layoutParams.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, dm);
            flagLayout.addView(view, layoutParams);
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is cast to AvEndRecommend and its url is passed to the app bridge's
        // checkPermission; the call is skipped when no bridge is registered.
        AvEndRecommend recommend = (AvEndRecommend)adapter.getItem(position);
        if(recommend != null){
            AppModuleBridge moduleBridge = AppBridgeHolder.getBridge();
            if(moduleBridge != null){
                moduleBridge.checkPermission(this, recommend.url);
            }
        }
    }

    @Override
    protected boolean showTitleBar() {
        return false;
    }


    @Override
    protected void onDestroy() {
        // Detaches the presenter and destroys the recycler helper before the base class tears the
        // activity down.
        if(presenter != null){
            presenter.detachView();
        }

        if(homeSingleRecyclerHelper != null) {
            homeSingleRecyclerHelper.destroy();
        }
        super.onDestroy();

    }

    @OnClick({R.id.btn_focus, R.id.btn_back, R.id.question_iv, R.id.tv_receive_speed, R.id.fresh_tv})
    @Override
    public void onClick(View v) {
        // Quick repeat taps are dropped for every bound view, on top of the debouncing listeners
        // that the binding class installs.
        if (DoubleClickUtil.isFastDoubleClick()) return;
        switch (v.getId()) {
            case R.id.btn_focus:
                if(callConfig != null && callConfig.otherUserInfo != null){
                    // The follow request is sent and the screen finishes at once, without waiting
                    // for its result.
                    presenter.focus(callConfig.otherUserInfo.userid);
                }
                finish();
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.question_iv:
            case R.id.tv_receive_speed:
                // Both views carry their target in the view tag, which getEndDataSuccess sets;
                // before a result arrives the tag is null and a tap does nothing.
                if(v.getTag() != null){
                    AppBridgeHolder.getBridge().checkPermission(this, (String) v.getTag());
                }
                break;
            case R.id.fresh_tv:
                 // Refused only while the first delayed request has not been sent; after that,
                 // taps can resend at any time.
                 if (isLoading) {
                    ToastUtil.showPlainToast("加载数据中");
                    return;
                }
                loadingDialog.show();
                //接口刷新数据
                if(presenter != null && callConfig!=null){
                    presenter.getEndData(callConfig.calledId, callConfig.callId, String.valueOf(callConfig.chatId),
                            String.valueOf(callConfig.startTime), String.valueOf(callConfig.callTime));
                }

                break;
            default:
                break;
        }
    }



    /**
     * True only between initData scheduling the delayed request and that runnable running.
     */
    private boolean isLoading = false;
    @Override
    public void getEndDataSuccess(AvCallEndResult result) {
        if(result == null) return;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Earnings mode fills four number and title pairs; each pair is written only when its
        // section is present, so a missing section keeps its earlier text.
        if(showEarnings){
            //主播端数据
            AvEndEarnings earnings = result.earnings;
            if(earnings != null){
                if(earnings.received_gift != null){
                    setEarningsText(tvDesc1, earnings.received_gift.number);
                    setEarningsText(tvTitle1, earnings.received_gift.text);
                }

                if(earnings.shell_profit != null){
                    setEarningsText(tvDesc2, earnings.shell_profit.number);
                    setEarningsText(tvTitle2, earnings.shell_profit.text);

                    // reward_tv is only ever made visible here; an empty reward_text leaves it as
                    // it was.
                    if(!TextUtils.isEmpty(earnings.shell_profit.reward_text)){
                        reward_tv.setText(earnings.shell_profit.reward_text);
                        reward_tv.setVisibility(View.VISIBLE);
                    }
                }

                if(earnings.get_charm != null){
                    setEarningsText(tvDesc3, earnings.get_charm.number);
                    setEarningsText(tvTitle3, earnings.get_charm.text);
                }

                if(earnings.talk_time != null){
                    setEarningsText(tvDesc4, earnings.talk_time.number);
                    setEarningsText(tvTitle4, earnings.talk_time.text);
                }
            }

            // Stores the help target on question_iv for onClick to read back.
            findViewById(R.id.question_iv).setTag(result.right_explain_target);

            if(result.extend_info != null){
                setEarningsText(tv_speed, result.extend_info.describe);
                setEarningsText(tv_receive_speed, result.extend_info.describe_two);
                // Adds the underline bit to the existing paint flags so the second rate line reads
                // as a link; its target goes into the tag for onClick.
                tv_receive_speed.getPaint().setFlags(tv_receive_speed.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                tv_receive_speed.setTag(result.extend_info.describe_two_target);
            }

        } else {

            //判断返回是否为空
            if(result.recommends != null && !result.recommends.isEmpty()){
                if(adapter != null){
                    adapter.setNewData(result.recommends);
                }
            }
        }
        // Status "0" shows the refresh panel and hides the data grid with INVISIBLE, so the grid
        // keeps its space; any other value, including null, shows the data.
        if("0".equals(result.status)){
            fresh_ll.setVisibility(View.VISIBLE);
            data_gl.setVisibility(View.INVISIBLE);
        }else{
            fresh_ll.setVisibility(View.GONE);
            data_gl.setVisibility(View.VISIBLE);
        }

        // The dialog appears only when the popup has a non-empty description; its button has no
        // action and the dialog is shown against rvDef.
        if(result.popup_content != null && !TextUtils.isEmpty(result.popup_content.describe)){
            PopCallDialog1.build(getMContext(), 1, true)
                    .setTitle(result.popup_content.title)
                    .setContent(result.popup_content.describe)
                    .setButton("确定", null)
                    .show(rvDef);
        }

    }


    /**
     * Renders server text as HTML, so markup in number or text fields shows as styling, and null
     * becomes an empty string; from API 24 the legacy-mode overload is used, and older versions
     * use the single-argument form.
     */
    public void setEarningsText(TextView tv, String data) {
        if (data == null) data = "";
        //兼容Android N之后的版本
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
            tv.setText(Html.fromHtml(data, Html.FROM_HTML_MODE_LEGACY));
        } else {
            tv.setText(Html.fromHtml(data));
        }
    }


    @Override
    public void onTipMsg(String retMsg) {
        // Toasts the message and closes the loading dialog, leaving the current content on screen.
        ToastUtil.showPlainToast(retMsg);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onTipMsg(int retCode) {

    }
}
