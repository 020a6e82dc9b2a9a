/*
 * Shows one incoming message as a banner in an overlay window just below the status bar, and
 * removes it after about five seconds or on touch. show creates the window lazily, adds it once
 * and afterwards only updates it, resets the countdown, and binds the message. A Handler ticks
 * once per second, lowering countTime, and calls dismiss when it reaches zero. Lifting a finger
 * opens the sender's chat unless it was an upward swipe; any lift dismisses the banner. On API 23
 * and above, show does nothing without overlay permission.
 */
package cn.galnenix.ss.nim;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galnenix.ss.R;

import com.netease.nim.demo.session.SessionHelper;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.helper.MessageHelper;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.pingan.baselibs.utils.ScreenUtils;
import com.pingan.baselibs.utils.image.GlideLoader;

public class MsgFloatView implements View.OnTouchListener {
    private View view;
    private WindowManager windowManager;
    private WindowManager.LayoutParams wm_params;
    /**
     * True while the view is attached to the window manager, so addView runs once per attachment
     * and later shows only update it.
     */
    private boolean init;
    private final Context context;
    private float startY = 0;
    /**
     * Remaining display time in milliseconds. Resetting it on each show lets a newer message
     * extend the banner.
     */
    private int countTime = 0;
    /**
     * The last bound message; a tap opens the chat with its sender.
     */
    private IMMessage currentMessage;


    public MsgFloatView(Context context) {
        this.context = context;
    }

    public void show(IMMessage message) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(context)) {
                return;
            }
        }
        // dismiss sets view to null, so the next show inflates a new view.
        if (view == null || windowManager == null) {
            createFloatView();
        }
        // Trace: the first tick at t=0 s sees 5000, schedules the next and leaves 4000. Later
        // ticks leave 3000, 2000, 1000, then 0 at t=4 s. The tick at t=5 s sees 0 and dismisses. A
        // show at t=3 s resets the count to 5000 and pushes the dismissal to about t=8 s.
        countTime = 5000;
        if (init) {
            windowManager.updateViewLayout(view, wm_params);
        } else {
            windowManager.addView(view, wm_params);
            init = true;
            // The countdown starts only when the view is first added. Later shows just reset
            // countTime.
            mHandler.sendEmptyMessage(0);
        }
        bindMessage(message);
    }


    public void dismiss() {
        if (view != null && view.getParent() != null ) {
            windowManager.removeView(view);
            windowManager.removeViewImmediate(view);
            view = null;
            init = false;
        }
    }

    private void createFloatView() {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null)
            return;

        wm_params = new WindowManager.LayoutParams();
        // The window never takes focus, so key input stays with the app. It is not touch-modal, so
        // touches outside the banner pass through to what lies below.
        wm_params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        // Above API 25, the application overlay type is used; older versions use the system alert
        // type.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            wm_params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            wm_params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }

        // Offsetting by the status bar height places the banner just under the bar, with
        // top-centre gravity.
        wm_params.y = ScreenUtils.getStatusBarHeight(context);

        wm_params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        wm_params.format = PixelFormat.TRANSLUCENT;

        view = LayoutInflater.from(context).inflate(R.layout.view_msg_float, null);

        wm_params.windowAnimations = R.style.msg_float_animation;
        // Measuring with unspecified bounds gives the layout's natural height for the window. The
        // width is the screen width minus 15 dp.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        view.setOnTouchListener(this);
        wm_params.height = view.getMeasuredHeight();
        wm_params.width = ScreenUtils.screenWidth - ScreenUtils.dp2px(15.0F);
    }

    /**
     * view must already exist, so this is only valid after createFloatView has run.
     */
    public void bindMessage(IMMessage message) {
        this.currentMessage = message;
        ImageView iv_head = view.findViewById(R.id.iv_head);
        TextView tv_nick = view.findViewById(R.id.tv_nick);
        TextView tv_name = view.findViewById(R.id.tv_name);
        TextView tv_content = view.findViewById(R.id.tv_content);
        tv_nick.setText(message.getFromNick());
        tv_content.setText(MessageHelper.getInstance().getDefaultDigest(message,context));
        // The label reads as the app name followed by "just now".
        tv_name.setText(String.format("%s • 刚刚", context.getString(R.string.app_name)));
        UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(message.getFromAccount());
        // The default avatar drawable is used when the provider knows nothing about the sender.
        GlideLoader.load2(userInfo!=null?userInfo.getAvatar():Integer.valueOf(R.drawable.nim_avatar_default),iv_head);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float endY = event.getY();
                // Opening the chat requires that the finger ended at the same height or lower. For
                // example, down at 40 and up at 10 gives 30, an upward swipe, so the chat does not
                // open and the banner only dismisses.
                if (startY - endY <= 0) {
                    if (currentMessage != null) {
                        //进入聊天界面
                        SessionHelper.startP2PSession(context, currentMessage.getFromAccount());
                    }
                }
                dismiss();
                break;
        }
        // Every touch event is consumed.
        return true;
    }

    /**
     * Bound to the looper of the thread that constructs the view, so that thread must have a
     * looper. Ticks run on it.
     */
    private final Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (countTime > 0) {
                mHandler.sendEmptyMessageDelayed(0, 1000);
                countTime -= 1000;
            } else {
                dismiss();
            }
        }
    };
}
