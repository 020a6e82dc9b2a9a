/*
 * Shows a reward popup after an ad, displaying the amount from a TaskAdMsg and a currency label
 * chosen by the cached user's gender. onCreate sizes the window, then looks up the views, sets the
 * texts and wires the close view inside one try block.
 */
package cn.galnenix.ss.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.galnenix.ss.R;

import com.netease.nim.uikit.rabbit.custommsg.msg.TaskAdMsg;
import com.pingan.baselibs.utils.ScreenUtils;
import com.dalretec.modellib.data.db.DbCacheManager;
import com.dalretec.modellib.data.model.UserInfo;

/**
 * 看完广告弹框
 */
public class WatchAdDialog extends Dialog {
    private TextView goldView;
    private View closeView;
    private TaskAdMsg adMsg;
    private TextView tv_type;

    public WatchAdDialog(Context context, TaskAdMsg adMsg) {
        super(context);
        this.adMsg = adMsg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dia_watch_ad);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(getWindow().getAttributes());
        // The width is the screen width less 40 dp and the height is half the screen plus 200 dp.
        // For example, with a 2000-pixel screen where 200 dp is 600 pixels, the height is 2000 / 2
        // + 600 = 1600 pixels.
        params.width = ScreenUtils.screenWidth - ScreenUtils.dp2px(40.0F);
        params.height = ScreenUtils.screenHeight / 2 + ScreenUtils.dp2px(200.0F);
        window.setAttributes(params);
        // Overrides the earlier false, so touching outside cancels the dialog.
        setCanceledOnTouchOutside(true);
        try {
            goldView = findViewById(R.id.text_num);
            closeView = findViewById(R.id.close_ll);
            tv_type=findViewById(R.id.tv_type);
            //性别
            UserInfo account = DbCacheManager.getInstance().getUserInfo();
            // A missing cached user falls to the else branch and gets the same label as any gender
            // other than 2.
            if (account!=null&&account.realmGet$gender()== 2){
                tv_type.setText("积分");
            }else {
                tv_type.setText("金币");
            }
            goldView.setText(adMsg.gold);
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
