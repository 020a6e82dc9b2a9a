/*
 * Activity shown as a dialog after a guard relationship succeeds. init reads a GuardMsg from the
 * intent extra named by KEY_GUARD_MSG and finishes at once when it is absent; otherwise it shows
 * both users' avatars and guard scores, their sum, the message and the tips. ButterKnife injects
 * the views and routes clicks on the details link and the close button to onViewClicked.
 */
package com.netease.nim.uikit.rabbit.guard;

import android.content.Intent;
import android.text.TextPaint;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.rabbit.custommsg.msg.GuardMsg;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.TitleBarConfig;
import com.dalretec.apppublicmodule.c.AppBridgeHolder;
import com.dalretec.apppublicmodule.c.AppModuleBridge;

/**
 * 守护成功
 */
public class GuardSuccessDialogActivity extends BaseActivity {

    /**
     * Callers put a serializable GuardMsg under this key.
     */
    public static final String KEY_GUARD_MSG = "guardMsg";
    private GuardMsg guardMsg;

    @Override
    public int getContentViewId() {
        return R.layout.dialog_guard_success;
    }

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    @Override
    public void initView() {
        findViewById(R.id.title).setVisibility(View.GONE);
    }

    @Override
    public void init() {
        Intent intent = getIntent();
        if (intent != null) {
            guardMsg = (GuardMsg) intent.getSerializableExtra(KEY_GUARD_MSG);

        }
        // No intent or no extra means nothing to show, so the activity finishes before touching
        // any view.
        if (guardMsg == null) {
            finish();
            return;
        }
        TitleBarConfig.loadImage(guardMsg.user1.avatar, ivUser1);
        tvGuardScoreUser1.setText(String.valueOf(guardMsg.user1.guardscore));

        TitleBarConfig.loadImage(guardMsg.user2.avatar, ivUser2);
        tvGuardScoreUser2.setText(String.valueOf(guardMsg.user2.guardscore));

        // The total is the sum of both scores, e.g. 30 and 45 give 75.
        tvGuardScore.setText(String.valueOf(guardMsg.user2.guardscore + guardMsg.user1.guardscore));
        tvMsg.setText(guardMsg.msg);
        tvTips.setText(guardMsg.tips);

        // Underlines the details text so it reads as a link.
        TextPaint paint = tvSeeDetails.getPaint();
        paint.setAntiAlias(true);
        paint.setUnderlineText(true);

    }

    @OnClick({R.id.tv_see_details, R.id.btn_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_see_details:
                AppModuleBridge impl = AppBridgeHolder.getBridge();
                if (impl != null) {
                    // Opens the guard help page through the app bridge, only when a bridge is
                    // registered.
                    impl.openWebPage(this, "https://guard.example/user/guardhelp.php", null, true, null);
                }
                break;
            case R.id.btn_close:
                finish();
                break;
        }
    }

    @BindView(R.id.iv_user1)
    RoundedImageView ivUser1;
    @BindView(R.id.tv_guard_score_user1)
    TextView tvGuardScoreUser1;
    @BindView(R.id.iv_user2)
    RoundedImageView ivUser2;
    @BindView(R.id.tv_guard_score_user2)
    TextView tvGuardScoreUser2;
    @BindView(R.id.tv_guard_score)
    TextView tvGuardScore;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.btn_close)
    Button btnClose;
    @BindView(R.id.tv_see_details)
    TextView tvSeeDetails;
}
