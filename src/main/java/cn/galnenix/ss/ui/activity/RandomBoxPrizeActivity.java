/*
 * Shows the prizes from a RandomBoxPrizeResult passed under "data". Two or more prizes fill the
 * paired slots and one prize fills the single slot, each with a spinning background and a
 * bounce-in. init also sets the accept button's label and keeps its ButtonInfo, which onClick uses
 * to open a tag page; without one, onClick falls back to onBackPressed. The rotations are
 * collected in animations for onDestroy to cancel.
 */
package cn.galnenix.ss.ui.activity;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.galnenix.ss.R;
import cn.galnenix.ss.tag.TagNavigator;

import com.pingan.baselibs.base.ActivityStack;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.StatusBarUtil;
import com.pingan.baselibs.utils.ToastUtil;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.dalretec.apppublicmodule.ChargeLauncher;
import com.dalretec.apppublicmodule.FastChargeActivity;
import com.dalretec.modellib.data.model.ButtonInfo;
import com.dalretec.modellib.data.model.RandomBoxPrizeResult;
import com.dalretec.modellib.data.model.msg.RandomBoxPrizeData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 盲盒奖品展示
 */
public class RandomBoxPrizeActivity extends BaseActivity {

    @BindView(R.id.bg_prize_2)
    ImageView bgPrize2;
    @BindView(R.id.bg_prize_1)
    ImageView bgPrize1;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_prize_1)
    ImageView ivPrize1;
    @BindView(R.id.iv_prize_2)
    ImageView ivPrize2;
    @BindView(R.id.rl_prize_1)
    RelativeLayout rlPrize1;
    @BindView(R.id.rl_prize_2)
    RelativeLayout rlPrize2;
    @BindView(R.id.tv_prize_1)
    TextView tvPrize1;
    @BindView(R.id.tv_prize_2)
    TextView tvPrize2;
    @BindView(R.id.bg_prize)
    ImageView bgPrize;
    @BindView(R.id.iv_prize)
    ImageView ivPrize;
    @BindView(R.id.tv_prize)
    TextView tvPrize;
    @BindView(R.id.rl_prize)
    RelativeLayout rlPrize;
    @BindView(R.id.ll_prize)
    ConstraintLayout llPrize;
    @BindView(R.id.btn_accept)
    Button btnAccept;

    /**
     * Rotations started by showPrize, one for each prize shown; created on first use.
     */
    private List<Animation> animations;

    @Override
    public int getContentViewId() {
        StatusBarUtil.setTranslucent(this);
        return R.layout.activity_random_box_prize;
    }

    @Override
    public void initView() {
        // Hides the shared title view and drops the window background so the prize screen covers
        // the whole window.
        findViewById(R.id.title).setVisibility(View.GONE);
        getWindow().setBackgroundDrawable(null);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;

    }

    @Override
    public void init() {
        Serializable serializable = getIntent().getSerializableExtra("data");

        List<RandomBoxPrizeData> list;
        String text;
        try {
            // A wrong type, a null result or list, or an empty list throws inside this try; the
            // catch shows a toast and closes the screen.
            RandomBoxPrizeResult prizeResult = (RandomBoxPrizeResult) serializable;
            list = prizeResult.list;
            // With two or more prizes only the first two are shown; with exactly one, it fills the
            // single slot.
            if (list.size() > 1) {
                GlideLoader.load2(list.get(0).img, ivPrize1);
                showPrize(rlPrize1, bgPrize1);
                tvPrize1.setText(list.get(0).name);

                GlideLoader.load2(list.get(1).img, ivPrize2);
                showPrize(rlPrize2, bgPrize2);
                tvPrize2.setText(list.get(1).name);
            } else {
                GlideLoader.load2(list.get(0).img, ivPrize);
                showPrize(rlPrize, bgPrize);
                tvPrize.setText(list.get(0).name);
            }

            // The label falls back to 一键收下 when there is no button info or its text is empty.
            buttonInfo = prizeResult.buttonInfo;
            text = prizeResult.buttonInfo != null && !TextUtils.isEmpty(prizeResult.buttonInfo.realmGet$text()) ?
                    prizeResult.buttonInfo.realmGet$text() : "一键收下";

            btnAccept.setText(text);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showPlainToast("打开盲盒出错");
            finish();
            return;
        }

        // Reached only after the prizes were shown, because the catch returns first.
        tvTitle.setText(String.format(getString(R.string.str_get_prize_title), "以下商品"));
    }

    private void showPrize(RelativeLayout rl, View bg) {
        // A fresh rotation is loaded on each call, so each background gets its own instance to
        // record and cancel.
        Animation rotate = AnimationUtils.loadAnimation(this, R.anim.anim_prize_effect);
        bg.startAnimation(rotate);
        if (animations == null) {
            animations = new ArrayList<>();
        }
        animations.add(rotate);
        playBounceAnimation(rl);
        rl.setVisibility(View.VISIBLE);

    }

    private void playBounceAnimation(RelativeLayout view) {
        // The scale overshoots and settles, 0.2→1.2→0.8→1.1→0.9→1.0 over 1.5 s, so the prize pops
        // in and wobbles to full size.
        PropertyValuesHolder holder1 = PropertyValuesHolder.ofFloat("scaleX", 0.2f, 1.2f, 0.8f, 1.1f, 0.9f, 1.0f);
        PropertyValuesHolder holder2 = PropertyValuesHolder.ofFloat("scaleY", 0.2f, 1.2f, 0.8f, 1.1f, 0.9f, 1.0f);
        ObjectAnimator bounceAnimator = ObjectAnimator.ofPropertyValuesHolder(view, holder1, holder2).setDuration(1500);
        bounceAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        bounceAnimator.start();
    }

    private ButtonInfo buttonInfo;

    @OnClick(R.id.btn_accept)
    public void onClick() {

        // With ButtonInfo, its tag destination opens and the screen closes; otherwise the screen
        // leaves through onBackPressed.
        if (buttonInfo != null) {
            TagNavigator.openTag(this, buttonInfo.realmGet$tag());
            finish();
        } else {
            onBackPressed();
        }

    }

    @Override
    public void onBackPressed() {
        // ChargeLauncher.launch runs only while a FastChargeActivity is in the activity stack. The
        // screen closes either way.
        if (ActivityStack.getInstance().hasActivity(FastChargeActivity.class)) {
            ChargeLauncher.getInstance().launch(this);
        }

        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels each rotation so none keeps running on the views of a finished screen.
        if (animations != null) {
            for (Animation animation : animations) {
                animation.cancel();
            }
            animations.clear();
        }
    }

    @Override
    protected boolean showTitleBar() {
        return false;
    }
}
