/*
 * Connects a UserEditInfoActivity to the views of its layout. The constructor looks up each
 * required view in the source tree and stores it in an activity field. It also sends clicks on ten
 * views to the activity's single onClick handler through debounced listeners, and keeps those ten
 * views in this object's own fields so unbind can detach them later. unbind reverses the
 * constructor: it nulls each activity field it set, then removes each click listener and drops its
 * reference. It can run only once per binding.
 */
package cn.galnenix.ss.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

public class UserEditInfoActivity_ViewBinding implements Unbinder {
    /**
     * The activity receiving the bindings. The constructor sets it and unbind clears it, and
     * unbind treats null here as a sign that it already ran.
     */
    private UserEditInfoActivity target;

    /**
     * Each view field below holds one view that got a click listener, one field per clickable id,
     * so unbind can clear that listener. verify_btn is the only one of them that is also stored in
     * an activity field.
     */
    private View viewVerifyBtn;

    private View viewBackIv;

    private View viewInterestTv;

    private View viewWantTv;

    private View viewLlWx;

    private View viewLlSignature;

    private View viewAvatarLl;

    private View viewVideoLl;

    private View viewEditInfoTv;

    private View viewPreviewTv;

    /**
     * Each findRequired call throws if the id is not found under source. The typed forms also
     * throw if the view has a different class. A layout change that removes or retypes one of
     * these ids therefore fails here, when the binding is built, not later when the field is used.
     */
    public UserEditInfoActivity_ViewBinding(final UserEditInfoActivity target, View source) {
        this.target = target;

        // Reused for every view that needs both a lookup and a listener, so each viewXxx field
        // must be assigned before the next lookup overwrites this variable.
        View view;
        target.default_avatar_img = Utils.findRequiredViewAsType(source, R.id.default_avatar_img, "field 'default_avatar_img'", ImageView.class);
        target.avatar_image = Utils.findRequiredViewAsType(source, R.id.avatar_image, "field 'avatar_image'", ImageView.class);
        target.verify_ll = Utils.findRequiredViewAsType(source, R.id.verify_ll, "field 'verify_ll'", LinearLayout.class);
        target.default_video_img = Utils.findRequiredViewAsType(source, R.id.default_video_img, "field 'default_video_img'", ImageView.class);
        target.video_image = Utils.findRequiredViewAsType(source, R.id.video_image, "field 'video_image'", ImageView.class);
        target.rv_photo = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'rv_photo'", RecyclerView.class);
        // verify_btn is both a field and a click source. It is found once as a plain View, cast to
        // TextView for the field, and the same instance is kept for unbind.
        view = Utils.findRequiredView(source, R.id.verify_btn, "field 'verify_btn' and method 'onClick'");
        target.verify_btn = Utils.castView(view, R.id.verify_btn, "field 'verify_btn'", TextView.class);
        viewVerifyBtn = view;
        // The debouncing listener ignores further clicks until the main thread has handled the
        // current one, so two fast taps reach onClick once. Each listener passes the clicked view
        // on, so the activity tells the sources apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.verify_rv = Utils.findRequiredViewAsType(source, R.id.verify_rv, "field 'verify_rv'", RecyclerView.class);
        target.empty_sign_tv = Utils.findRequiredViewAsType(source, R.id.empty_sign_tv, "field 'empty_sign_tv'", TextView.class);
        target.sign_tv = Utils.findRequiredViewAsType(source, R.id.sign_tv, "field 'sign_tv'", TextView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
        target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
        target.info_rv = Utils.findRequiredViewAsType(source, R.id.info_rv, "field 'info_rv'", RecyclerView.class);
        target.interest_rv = Utils.findRequiredViewAsType(source, R.id.interest_rv, "field 'interest_rv'", RecyclerView.class);
        target.empty_interest_tv = Utils.findRequiredViewAsType(source, R.id.empty_interest_tv, "field 'empty_interest_tv'", TextView.class);
        target.want_rv = Utils.findRequiredViewAsType(source, R.id.want_rv, "field 'want_rv'", RecyclerView.class);
        target.empty_want_tv = Utils.findRequiredViewAsType(source, R.id.empty_want_tv, "field 'empty_want_tv'", TextView.class);
        target.wx_tv = Utils.findRequiredViewAsType(source, R.id.wx_tv, "field 'wx_tv'", TextView.class);
        target.lin_wx = Utils.findRequiredViewAsType(source, R.id.lin_wx, "field 'lin_wx'", LinearLayout.class);
        // The remaining click targets have no activity field. They are looked up only to attach a
        // listener, which is why the description string names only the method.
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'");
        viewBackIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.interest_tv, "method 'onClick'");
        viewInterestTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.want_tv, "method 'onClick'");
        viewWantTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_wx, "method 'onClick'");
        viewLlWx = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_signature, "method 'onClick'");
        viewLlSignature = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.avatar_ll, "method 'onClick'");
        viewAvatarLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.video_ll, "method 'onClick'");
        viewVideoLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.edit_info_tv, "method 'onClick'");
        viewEditInfoTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.preview_tv, "method 'onClick'");
        viewPreviewTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local so the field can be cleared first. A second call then
        // finds null and throws.
        UserEditInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point every bound view field on the activity reads null, so activity code
        // that runs after unbind must not rely on them.
        target.default_avatar_img = null;
        target.avatar_image = null;
        target.verify_ll = null;
        target.default_video_img = null;
        target.video_image = null;
        target.rv_photo = null;
        target.verify_btn = null;
        target.verify_rv = null;
        target.empty_sign_tv = null;
        target.sign_tv = null;
        target.tv_name = null;
        target.tv_age = null;
        target.tv_city = null;
        target.info_rv = null;
        target.interest_rv = null;
        target.empty_interest_tv = null;
        target.want_rv = null;
        target.empty_want_tv = null;
        target.wx_tv = null;
        target.lin_wx = null;

        // Each anonymous listener captures the activity as target. Clearing the listeners before
        // dropping the references stops a view that outlives the binding from keeping the activity
        // reachable through them.
        viewVerifyBtn.setOnClickListener(null);
        viewVerifyBtn = null;
        viewBackIv.setOnClickListener(null);
        viewBackIv = null;
        viewInterestTv.setOnClickListener(null);
        viewInterestTv = null;
        viewWantTv.setOnClickListener(null);
        viewWantTv = null;
        viewLlWx.setOnClickListener(null);
        viewLlWx = null;
        viewLlSignature.setOnClickListener(null);
        viewLlSignature = null;
        viewAvatarLl.setOnClickListener(null);
        viewAvatarLl = null;
        viewVideoLl.setOnClickListener(null);
        viewVideoLl = null;
        viewEditInfoTv.setOnClickListener(null);
        viewEditInfoTv = null;
        viewPreviewTv.setOnClickListener(null);
        viewPreviewTv = null;
    }
}
