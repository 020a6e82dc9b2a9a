/*
 * Wires a FriendDetailsActivity to its inflated layout. The constructor looks up each required
 * view in source and stores it in the matching activity field, cast to its expected type where one
 * is given. It attaches debounced click listeners that forward to the activity's onViewClicked or
 * onClick, and it loads the two gender strings. unbind reverses this once: it nulls the activity's
 * view fields and detaches every listener. The private click fields exist so unbind can still
 * reach views the activity keeps no field for.
 */
package cn.galnenix.ss.module.home;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.netease.nim.uikit.rabbit.GlobalAnimView;
import com.pingan.baselibs.widget.TitleLayout;

/**
 * 好友详情
 */
public class FriendDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. unbind sets this to null, and a null here is how a second unbind call
     * is detected.
     */
    private FriendDetailsActivity target;

    /**
     * Each of these holds a view whose click listener was set in the constructor, kept only so
     * unbind can clear that listener. The last four cover views the activity has no field for.
     */
    private View blogSendClick;
    private View videoHeadClick;
    private View btnVideoClick;
    private View greetClick;
    private View weCodeClick;
    private View weixinClick;
    private View follClick;
    private View sayHelloClick;
    private View chatClick;
    private View videoLoogClick;
    private View giftClick;
    private View titleRightClick;
    private View ivTitleRightClick;

    /**
     * Every lookup is required. If an id is absent from source, or a view is not of the class
     * asked for, the lookup throws IllegalStateException carrying the quoted description, so the
     * layout must contain all of these ids.
     */
    public FriendDetailsActivity_ViewBinding(FriendDetailsActivity target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleLayout.class);
        target.mBtnFollow = Utils.findRequiredViewAsType(source, R.id.btn_follow, "field 'mBtnFollow'", Button.class);
        // Kept as a plain View with no cast, so any view class under this id satisfies it.
        target.mBottomBar = Utils.findRequiredView(source, R.id.bottom_bar, "field 'mBottomBar'");
        // Reused for each clickable view. It holds the raw lookup result, so the same object can
        // be stored in a field, cast and given a listener.
        View view;
        view = Utils.findRequiredView(source, R.id.ll_blog_send, "field 'll_blog_send' and method 'onViewClicked'");
        // Stored uncast, unlike the later clickable views, which go through castView.
        target.ll_blog_send = view;
        blogSendClick = view;
        // The debouncing listener passes only the first of a quick burst of taps to onViewClicked.
        // The view v passed along lets the activity tell the sources apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
        // Looked up once as a plain View for the listener, then cast for the field; both refer to
        // the same view.
        view = Utils.findRequiredView(source, R.id.fl_video_head, "field 'flVideoHead' and method 'onViewClicked'");
        target.flVideoHead = Utils.castView(view, R.id.fl_video_head, "field 'flVideoHead'", FrameLayout.class);
        videoHeadClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.video_rl = Utils.findRequiredView(source, R.id.video_rl, "field 'video_rl'");
        target.tvVideoPrice = Utils.findRequiredViewAsType(source, R.id.tv_video_price, "field 'tvVideoPrice'", TextView.class);
        target.tvAudioPrice = Utils.findRequiredViewAsType(source, R.id.tv_audio_price, "field 'tvAudioPrice'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.sign_tv = Utils.findRequiredViewAsType(source, R.id.sign_tv, "field 'sign_tv'", TextView.class);
        target.status_iv = Utils.findRequiredViewAsType(source, R.id.status_iv, "field 'status_iv'", ImageView.class);
        target.line_tv = Utils.findRequiredViewAsType(source, R.id.line_tv, "field 'line_tv'", TextView.class);
        target.flagLayout = Utils.findRequiredViewAsType(source, R.id.flag_layout, "field 'flagLayout'", LinearLayout.class);
        target.flag2Layout = Utils.findRequiredViewAsType(source, R.id.flag2_layout, "field 'flag2Layout'", LinearLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", JudgeNestedScrollView.class);
        target.vp_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_video, "field 'btnVideo' and method 'onViewClicked'");
        target.btnVideo = Utils.castView(view, R.id.btn_video, "field 'btnVideo'", Button.class);
        btnVideoClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.verify_rv = Utils.findRequiredViewAsType(source, R.id.verify_rv, "field 'verify_rv'", RecyclerView.class);
        target.collapsing_toolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsing_toolbar'", CollapsingToolbarLayout.class);
        target.appbar_layout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbar_layout'", AppBarLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.btn_greet_loog, "field 'btn_greet_loog' and method 'onViewClicked'");
        target.btn_greet_loog = Utils.castView(view, R.id.btn_greet_loog, "field 'btn_greet_loog'", Button.class);
        greetClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.vGlobAnim = Utils.findRequiredViewAsType(source, R.id.v_glob_anim, "field 'vGlobAnim'", GlobalAnimView.class);
        view = Utils.findRequiredView(source, R.id.btn_weCode, "field 'btn_weCode' and method 'onViewClicked'");
        target.btn_weCode = Utils.castView(view, R.id.btn_weCode, "field 'btn_weCode'", Button.class);
        weCodeClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.guardBar = Utils.findRequiredView(source, R.id.guard_bar, "field 'guardBar'");
        target.guard_layout = Utils.findRequiredViewAsType(source, R.id.guard_layout, "field 'guard_layout'", RelativeLayout.class);
        target.ivGuard = Utils.findRequiredViewAsType(source, R.id.iv_guard, "field 'ivGuard'", RoundedImageView.class);
        target.guarded_name = Utils.findRequiredViewAsType(source, R.id.guarded_name, "field 'guarded_name'", TextView.class);
        target.ic_guard = Utils.findRequiredViewAsType(source, R.id.ic_guard, "field 'ic_guard'", ImageView.class);
        target.guard_tips = Utils.findRequiredViewAsType(source, R.id.guard_tips, "field 'guard_tips'", TextView.class);
        target.ivGuardCover = Utils.findRequiredViewAsType(source, R.id.iv_guard_cover, "field 'ivGuardCover'", ImageView.class);
        target.tags_rv = Utils.findRequiredViewAsType(source, R.id.tags_rv, "field 'tags_rv'", RecyclerView.class);
        target.level_iv = Utils.findRequiredViewAsType(source, R.id.level_iv, "field 'level_iv'", ImageView.class);
        target.tv_weixin = Utils.findRequiredViewAsType(source, R.id.tv_weixin, "field 'tv_weixin'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_weixin, "field 'll_weixin' and method 'onViewClicked'");
        target.ll_weixin = Utils.castView(view, R.id.ll_weixin, "field 'll_weixin'", LinearLayout.class);
        weixinClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.btn_gift = Utils.findRequiredViewAsType(source, R.id.btn_gift, "field 'btn_gift'", Button.class);
        view = Utils.findRequiredView(source, R.id.tv_foll, "field 'tv_foll' and method 'onViewClicked'");
        target.tv_foll = Utils.castView(view, R.id.tv_foll, "field 'tv_foll'", TextView.class);
        follClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.say_hello, "field 'say_hello' and method 'onViewClicked'");
        target.say_hello = Utils.castView(view, R.id.say_hello, "field 'say_hello'", Button.class);
        sayHelloClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_chat, "field 'btn_chat' and method 'onViewClicked'");
        target.btn_chat = Utils.castView(view, R.id.btn_chat, "field 'btn_chat'", Button.class);
        chatClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Bound for its click only. No activity field receives this view, so videoLoogClick is the
        // sole reference kept for unbind.
        view = Utils.findRequiredView(source, R.id.btn_video_loog, "method 'onViewClicked'");
        videoLoogClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Same pattern as above: the gift row is bound only to route its clicks to onViewClicked.
        view = Utils.findRequiredView(source, R.id.rl_gift, "method 'onViewClicked'");
        giftClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The two title-bar controls forward to onClick rather than onViewClicked, so their
        // handling lives in a separate activity method.
        view = Utils.findRequiredView(source, R.id.tv_title_right, "method 'onClick'");
        titleRightClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // A separate view from tv_title_right. Both reach the same onClick, which receives the
        // clicked view and can compare its id.
        view = Utils.findRequiredView(source, R.id.iv_title_right, "method 'onClick'");
        ivTitleRightClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // Resources come from the source view's context, so the gender labels follow that
        // context's configuration, such as its locale.
        Resources res = source.getContext().getResources();
        // Read once at bind time; nothing here refreshes these strings afterwards.
        target.male = res.getString(R.string.gender_male);
        target.female = res.getString(R.string.gender_female);
    }

    @Override
    public void unbind() {
        FriendDetailsActivity target = this.target;
        // A second call finds target already null and throws instead of touching the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field nulling below, so a call that fails part way still leaves this
        // binding marked as used.
        this.target = null;

        // Nulls every view field the constructor set, so the activity holds no views after unbind.
        // The gender strings male and female are left as they are.
        target.mTitleBar = null;
        target.mBtnFollow = null;
        target.mBottomBar = null;
        target.ll_blog_send = null;
        target.ivHead = null;
        target.flVideoHead = null;
        target.video_rl = null;
        target.tvVideoPrice = null;
        target.tvAudioPrice = null;
        target.tvName = null;
        target.sign_tv = null;
        target.status_iv = null;
        target.line_tv = null;
        target.flagLayout = null;
        target.flag2Layout = null;
        target.scrollView = null;
        target.vp_content = null;
        target.tabLayout = null;
        target.btnVideo = null;
        target.verify_rv = null;
        target.collapsing_toolbar = null;
        target.appbar_layout = null;
        target.toolbar = null;
        target.btn_greet_loog = null;
        target.vGlobAnim = null;
        target.btn_weCode = null;
        target.guardBar = null;
        target.guard_layout = null;
        target.ivGuard = null;
        target.guarded_name = null;
        target.ic_guard = null;
        target.guard_tips = null;
        target.ivGuardCover = null;
        target.tags_rv = null;
        target.level_iv = null;
        target.tv_weixin = null;
        target.ll_weixin = null;
        target.btn_gift = null;
        target.tv_foll = null;
        target.say_hello = null;
        target.btn_chat = null;

        // Each listener captured the activity as target, so removing it from the view drops that
        // reference. The field is then nulled so this binding keeps no views either.
        blogSendClick.setOnClickListener(null);
        blogSendClick = null;
        videoHeadClick.setOnClickListener(null);
        videoHeadClick = null;
        btnVideoClick.setOnClickListener(null);
        btnVideoClick = null;
        greetClick.setOnClickListener(null);
        greetClick = null;
        weCodeClick.setOnClickListener(null);
        weCodeClick = null;
        weixinClick.setOnClickListener(null);
        weixinClick = null;
        follClick.setOnClickListener(null);
        follClick = null;
        sayHelloClick.setOnClickListener(null);
        sayHelloClick = null;
        chatClick.setOnClickListener(null);
        chatClick = null;
        videoLoogClick.setOnClickListener(null);
        videoLoogClick = null;
        giftClick.setOnClickListener(null);
        giftClick = null;
        titleRightClick.setOnClickListener(null);
        titleRightClick = null;
        ivTitleRightClick.setOnClickListener(null);
        ivTitleRightClick = null;
    }
}
