/*
 * Shows an unopened blind box from a chat message passed in the intent under "data", with a hand
 * and a wave animating over it, and opens the box when its image is tapped. init reads the message
 * and box type, picks the image, title and opening animation, and preloads that animation without
 * playing it. onClick asks the server to open the box, marks the message as opened, stores the
 * result in prizeResult and starts playback. When playback ends, the SVGA callback hands
 * prizeResult to the prize screen and finishes this one, and onDestroy stops the looping
 * animators.
 */
package cn.galnenix.ss.ui.activity;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.galnenix.ss.R;
import cn.galnenix.ss.Navigator;

import com.luck.picture.lib.tools.DoubleUtils;
import com.netease.nim.uikit.business.session.NimMsgRefreshUtil;
import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.StatusBarUtil;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.RandomBoxPrizeResult;
import com.dalretec.modellib.data.model.msg.RandomBoxData;
import com.dalretec.modellib.net.resp.BaseRequestObserver;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 宝箱开启
 */
public class RandomBoxActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_prize_box)
    ImageView ivPrizeBox;
    @BindView(R.id.iv_wave)
    ImageView ivWave;
    @BindView(R.id.iv_hand)
    ImageView ivHand;
    @BindView(R.id.v_svga)
    SVGAImageView vSvga;
    @BindView(R.id.cl_preview)
    ConstraintLayout clPreview;

    /**
     * Both animators repeat without end, so they are kept in fields for onDestroy to cancel.
     */
    private ObjectAnimator handAnimator;
    private ObjectAnimator waveAnimator;

    @Override
    public int getContentViewId() {
        // Makes the status bar translucent as a side effect of supplying the layout id.
        StatusBarUtil.setTranslucent(this);
        return R.layout.activity_random_box;
    }

    @Override
    public void initView() {

        // Hides the shared title view and drops the window background so the box screen covers the
        // whole window.
        findViewById(R.id.title).setVisibility(View.GONE);
        getWindow().setBackgroundDrawable(null);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;

    }

    /**
     * The message is kept so onClick can mark it opened; boxMessage is its attachment, whose datas
     * supply the box type and boxid.
     */
    private IMMessage message;
    private CommonTextMsg<RandomBoxData> boxMessage;

    @Override
    public void init() {

        // A missing extra or any other type leaves message null, which takes the else branch
        // below: toast and finish.
        Serializable serializable = getIntent().getSerializableExtra("data");
        if (serializable instanceof IMMessage) {
            message = (IMMessage) serializable;
        }

        if (message != null && message.getAttachment() != null) {

            int icon;
            String svgaName;
            try {

                // A failed cast or null datas throws inside this try; the catch shows a toast and
                // closes the screen before any animation is set up.
                boxMessage = (CommonTextMsg<RandomBoxData>) message.getAttachment();

                // Type "1" maps to 精品, "2" to 稀有, and any other value, null included, to 史诗. The
                // same three-way choice picks the icon and SVGA file, so type "2" gives
                // ic_prize_box2 and anim_open_box2.svga.
                String suffix = "1".equals(boxMessage.datas.type) ? "精品" : "2".equals(boxMessage.datas.type) ? "稀有" : "史诗";
                String title = String.format(getString(R.string.str_prize_box_title), suffix);

                icon = "1".equals(boxMessage.datas.type) ? R.drawable.ic_prize_box1 : "2".equals(boxMessage.datas.type) ? R.drawable.ic_prize_box2 : R.drawable.ic_prize_box3;
                svgaName = "1".equals(boxMessage.datas.type) ? "anim_open_box1.svga" : "2".equals(boxMessage.datas.type) ? "anim_open_box2.svga" : "anim_open_box3.svga";

                ivPrizeBox.setImageResource(icon);

                // The two-argument Html.fromHtml exists only from API 24, so older devices use the
                // one-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    tvTitle.setText(Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    tvTitle.setText(Html.fromHtml(title));
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showPlainToast("获取盲盒信息异常");
                finish();
                return;
            }


            // Measuring with UNSPECIFIED specs gives the hand image its own size before layout, so
            // the offsets can be computed now.
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            ivHand.measure(w, h);
            int width = ivHand.getMeasuredWidth();
            int height = ivHand.getMeasuredHeight();
            // The hand moves in from half its size down and to the right, reaches its place and
            // goes back. For an 80×60 px image, translationX runs 40→0→40 and translationY runs
            // 30→0→30 every 700 ms.
            PropertyValuesHolder holder1 = PropertyValuesHolder.ofFloat("translationX", width >> 1, 0f, width >> 1);
            PropertyValuesHolder holder2 = PropertyValuesHolder.ofFloat("translationY", height >> 1, 0f, height >> 1);

            handAnimator = ObjectAnimator.ofPropertyValuesHolder(ivHand, holder1, holder2).setDuration(700);
            handAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            // A repeat count of -1 is ValueAnimator.INFINITE, so both animators loop until
            // onDestroy cancels them.
            handAnimator.setRepeatCount(-1);

            // The wave fades from invisible to full opacity and back while growing to 1.2× and
            // shrinking again, on the same 700 ms cycle as the hand.
            PropertyValuesHolder holder3 = PropertyValuesHolder.ofFloat("alpha", 0f, 0.1f, 1f, 0.1f, 0f);
            PropertyValuesHolder holder4 = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.2f, 1f);
            PropertyValuesHolder holder5 = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.2f, 1f);
            waveAnimator = ObjectAnimator.ofPropertyValuesHolder(ivWave, holder3, holder4, holder5).setDuration(700);
            waveAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            waveAnimator.setRepeatCount(-1);

            waveAnimator.start();
            handAnimator.start();

            // Plays once. Frame 0 hides the preview as soon as playback begins, and onFinished opens the
            // prize screen and closes this one.
            vSvga.setLoops(1);
            vSvga.setCallback(new SVGACallback() {
                @Override
                public void onStep(int currentFrame, double percentage) {
                    if (currentFrame == 0) {
                        clPreview.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFinished() {

                    // prizeResult is set in onClick before startAnimation is called, so it holds
                    // the open-box response here.
                    vSvga.setVisibility(View.GONE);
                    Navigator.openRandomBoxPrize(RandomBoxActivity.this, prizeResult);
                    finish();

                }

                @Override
                public void onRepeat() {

                }
            });
            SVGAParser parser = new SVGAParser(this);

            // Decoding only loads the animation and shows the view; playback waits for
            // vSvga.startAnimation in onClick. A decode error does nothing.
            parser.decodeFromAssets(svgaName, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    vSvga.setVisibility(View.VISIBLE);
                    vSvga.setVideoItem(videoItem);

                }

                @Override
                public void onError() {

                }
            });


        } else {
            ToastUtil.showPlainToast("获取盲盒信息异常");
            finish();
        }
    }

    /**
     * Written by onClick from the open-box response and read by the SVGA onFinished callback.
     */
    private RandomBoxPrizeResult prizeResult;

    @Override
    @OnClick(R.id.iv_prize_box)
    public void onClick(View v) {

        // The fast-double-click check and the disabled view stop a second open request while one
        // is pending; onError makes the view clickable again.
        if (boxMessage != null && !DoubleUtils.isFastDoubleClick()) {
            v.setClickable(false);
            UserBiz.openRandomBox(boxMessage.datas.boxid)
                    .subscribeWith(new BaseRequestObserver<RandomBoxPrizeResult>() {
                        @Override
                        public void onSafeNext(RandomBoxPrizeResult data) {
                            super.onSafeNext(data);

                            Map<String, Object> map = new HashMap<>();
                            // Setting box_open_tag to "1" in the local extension marks the box
                            // opened. The message is then saved through the NIM message service
                            // and the chat view is refreshed.
                            map.put("box_open_tag", "1");
                            message.setLocalExtension(map);
                            //标记盲盒已打开并刷新消息
                            NIMClient.getService(MsgService.class).updateIMMessage(message);
                            NimMsgRefreshUtil.getInstance().refreshMsg(message);

                            // Playback, and with it the move to the prize screen, starts only when
                            // the response and its list are non-null.
                            if (data != null) {

                                if (data.list != null) {
                                    prizeResult = data;
                                    vSvga.startAnimation();
                                }
                            }
                        }

                        @Override
                        public void onError(String msg) {
                            super.onError(msg);
                            ToastUtil.showPlainToast(msg);
                            ivPrizeBox.setClickable(true);
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks cover an init that returned before the animators were created.
        if (handAnimator != null) {
            handAnimator.cancel();
        }

        if (waveAnimator != null) {
            waveAnimator.cancel();
        }
    }

    @Override
    protected boolean showTitleBar() {
        return false;
    }
}
