/*
 * Screen showing a balance and an integral value. onCreate calls setBack and sets the title, and
 * init looks up the two text views from the activity_my_in_come layout returned by
 * getContentViewId.
 */
package cn.galnenix.ss.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.galnenix.ss.R;

import com.pingan.baselibs.base.BaseActivity;

public class MyInComeActivity extends BaseActivity {

    private TextView tvBalance;
    private TextView tvIntegral;


    @Override
    public void init() {
        // The views are only looked up here; nothing in this class writes text into them.
        tvBalance = findViewById(R.id.tv_balance);
        tvIntegral = findViewById(R.id.tv_integral);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBack();
        setTitle("我的收益");
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        view.getId();
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_in_come;
    }

    @Override
    public void initView() {

    }
}
