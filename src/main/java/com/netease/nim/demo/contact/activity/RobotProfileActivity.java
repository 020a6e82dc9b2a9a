package com.netease.nim.demo.contact.activity;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.robot.model.NimRobotInfo;
import com.pingan.baselibs.base.BaseActivity;

/**
 * Profile of a chat robot: its name and account. Closes when the robot is unknown.
 */
public class RobotProfileActivity extends BaseActivity {

    private static final String EXTRA_ACCOUNT = "EXTRA_ACCOUNT";

    private TextView nameText;
    private TextView accountText;

    public static void start(Context context, String account) {
        Intent intent = new Intent(context, RobotProfileActivity.class);
        intent.putExtra(EXTRA_ACCOUNT, account);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return 0;
    }

    @Override
    public View getContentView() {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        nameText = new TextView(this);
        nameText.setTextSize(18);
        accountText = new TextView(this);
        accountText.setTextSize(14);
        layout.addView(nameText);
        layout.addView(accountText);
        return layout;
    }

    @Override
    public void initView() {
    }

    @Override
    public void init() {
        String account = getIntent().getStringExtra(EXTRA_ACCOUNT);
        NimRobotInfo robot = account == null ? null
                : NimUIKitImpl.getRobotInfoProvider().getRobotByAccount(account);
        if (robot == null) {
            finish();
            return;
        }
        setTitle(robot.getName());
        nameText.setText(robot.getName());
        accountText.setText(robot.getAccount());
    }
}
