/*
 * Shows the screen before a fast match starts: avatar, a match-state toggle, a choice between
 * unlimited and custom match types, and start buttons. It reports user actions to callBack instead
 * of acting on them itself. The match type is read from PropertiesUtil in init and written back
 * whenever refreshMatchType runs. Pressing a start button shows a loading dialog; setStartButton
 * or detaching dismisses it, and setStartButton(false) switches the screen into its matching state
 * with the wave animation.
 */
package cn.galnenix.ss.module.fastav;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.galnenix.ss.R;
import cn.galnenix.ss.module.audio.WaveView;

import com.pingan.baselibs.utils.PropertiesUtil;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.dalretec.apppublicmodule.widget.LoadingDialog2;
import com.dalretec.modellib.data.model.FastTextBean;
import com.dalretec.modellib.data.model.UserInfo;

/**
 * 快速匹配开始前的view
 */

public class PreFastVideoView extends BaseFastView {
    @BindView(R.id.btn_start)
    View btnStart;
    @BindView(R.id.iv_state)
    ImageView iv_state;
    @BindView(R.id.ll_state)
    LinearLayout ll_state;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_tips_title)
    TextView tvTipsTitle;
    @BindView(R.id.tv_tips_desc)
    TextView tvTipsDesc;
    /**
     * Either "1" or "0". The iv_state button toggles it, and bindFastInfo replaces it with the
     * configured value.
     */
    private String state = "1";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.type_unlimited_ll)
    View type_unlimited_ll;
    @BindView(R.id.type_different_ll)
    View type_different_ll;
    @BindView(R.id.type_unlimited_tv)
    TextView type_unlimited_tv;
    @BindView(R.id.type_different_tv)
    TextView type_different_tv;
    @BindView(R.id.bottom_unlimited_ll)
    View bottom_unlimited_ll;
    @BindView(R.id.bottom_different_ll)
    View bottom_different_ll;
    @BindView(R.id.ordinary_tips_tv)
    TextView ordinary_tips_tv;
    @BindView(R.id.free_time_tv)
    TextView free_time_tv;
    @BindView(R.id.normal_tips_tv)
    TextView normal_tips_tv;

    @BindView(R.id.normal_tv)
    TextView normal_tv;
    @BindView(R.id.ordinary_times_tv)
    TextView ordinary_times_tv;
    @BindView(R.id.ordinary_limit_tv)
    TextView ordinary_limit_tv;
    @BindView(R.id.ordinary_btn)
    TextView ordinary_btn;
    @BindView(R.id.btn_ordinary)
    View btn_ordinary;
    @BindView(R.id.high_times_tv)
    TextView high_times_tv;
    @BindView(R.id.high_limit_tv)
    TextView high_limit_tv;
    @BindView(R.id.high_btn)
    TextView high_btn;
    @BindView(R.id.btn_high)
    View btn_high;
    /**
     * True selects the custom match panel and false the unlimited one.
     */
    private boolean differentMatchType;

    @BindView(R.id.v_wave)
    WaveView v_wave;


    private LoadingDialog2 loadingDialog;


    public PreFastVideoView(Context context) {
        super(context);
    }

    public PreFastVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PreFastVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getViewId() {
        return R.layout.view_pre_fast_video;
    }

    @Override
    protected void init() {
        super.init();
        // Defaults to unlimited when nothing has been stored.
        differentMatchType = PropertiesUtil.getInstance().getKeyBoolean(PropertiesUtil.SpKey.FAST_MATCH_TYPE, false);
        refreshMatchType();
    }

    @OnClick({R.id.iv_state, R.id.btn_start, R.id.iv_close, R.id.btn_ordinary, R.id.btn_high,R.id.type_unlimited_ll,R.id.type_different_ll})
    public void click(View v) {
        if (v.getId() == R.id.iv_close) {
            if (callBack != null) callBack.closeActivity();
        } else if (v.getId() == R.id.iv_state) {
            // Flips between "1" and "0", updates the icon to match and passes the new value to
            // callBack.onPeerJoined.
            state = "1".equals(state) ? "0" : "1";
            iv_state.setImageResource("1".equals(state) ? R.mipmap.ic_fast_state_p : R.mipmap.ic_fast_state_n);
            if (callBack != null) callBack.onPeerJoined(state);
        } else {
            // Without a callBack, the start buttons do nothing, not even show the loading dialog.
            if (v.getId() == R.id.btn_start || v.getId() == R.id.btn_ordinary || v.getId() == R.id.btn_high) {
                if (callBack != null) {
                    if (loadingDialog == null) {
                        loadingDialog = new LoadingDialog2(getContext());
                    }
                    loadingDialog.show();

                    // A button tagged with a BtnListDTO sends its supei id as a string; an
                    // untagged button sends "3".
                    if (v.getTag() != null) {
                        FastTextBean.SelectListDTO.UnlimitedDTO.BtnListDTO tag = (FastTextBean.SelectListDTO.UnlimitedDTO.BtnListDTO) v.getTag();
                        callBack.onPeerLeft(String.valueOf(tag.getSupeiId()));
                    } else {
                        callBack.onPeerLeft("3");
                    }
                }
            } else if (v.getId() == R.id.type_unlimited_ll) {
                //无限制匹配按钮
                if (differentMatchType) {
                    // Refreshes and persists only when the type actually changes.
                    differentMatchType = false;
                    refreshMatchType();
                }
            } else if (v.getId() == R.id.type_different_ll) {
                //定制匹配按钮
                if (!differentMatchType) {
                    differentMatchType = true;
                    refreshMatchType();
                }
            }
        }
    }

    public void bindFastInfo(UserInfo info, FastTextBean config) {
        // config must be non-null. A null info leaves the avatar and the state row as they were.
        findViewById(R.id.type_ll).setVisibility(GONE);
        if (info != null) {
            GlideLoader.load(info.realmGet$avatar(), iv_head);
            ll_state.setVisibility(GONE);
        }
        state = config.getSupei();
        iv_state.setImageResource("1".equals(state) ? R.mipmap.ic_fast_state_p : R.mipmap.ic_fast_state_n);

        tvTipsTitle.setText(config.getTextOne());
    }


    /**
     * reset needs info to be non-null. The bottom panels follow the current match type, and
     * nothing is persisted here.
     */
    public void showPreviewState(boolean reset,UserInfo info) {
        if(reset){
            GlideLoader.load(info.realmGet$avatar(), iv_head);
            // On reset, the free-time text is hidden and the state row is shown again, reversing
            // what bindFastInfo hides.
            free_time_tv.setVisibility(GONE);
            ll_state.setVisibility(VISIBLE);
        }
        type_unlimited_ll.setSelected(!differentMatchType);
        type_different_ll.setSelected(differentMatchType);
        bottom_unlimited_ll.setVisibility(differentMatchType ? GONE : VISIBLE);
        bottom_different_ll.setVisibility(differentMatchType ? VISIBLE : GONE);
        ordinary_tips_tv.setVisibility(differentMatchType ? VISIBLE : GONE);
    }


    private void refreshMatchType() {
        type_unlimited_ll.setSelected(!differentMatchType);
        type_different_ll.setSelected(differentMatchType);
        if (differentMatchType){
            //定制匹配按钮
            bottom_unlimited_ll.setVisibility(GONE);
            bottom_different_ll.setVisibility(VISIBLE);

            ordinary_tips_tv.setVisibility(VISIBLE);
        }else{
            //无限制匹配按钮
            bottom_unlimited_ll.setVisibility(VISIBLE);
            bottom_different_ll.setVisibility(GONE);

            ordinary_tips_tv.setVisibility(GONE);
        }
        // Runs on every refresh, including the one from init, which writes back the value that was
        // just read.
        PropertiesUtil.getInstance().putKeyBoolean(PropertiesUtil.SpKey.FAST_MATCH_TYPE,differentMatchType);
    }

    /**
     * state must be non-null, because it is unboxed in the test below.
     */
    public void setStartButton(Boolean state) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        if (state) {
            btnStart.setClickable(true);
        } else {
            // In the matching state, all three start buttons are hidden and the title reads
            // "正在为您匹配", so no further start can be sent.
            tvTipsTitle.setText("正在为您匹配");
            btnStart.setVisibility(View.GONE);
            btn_ordinary.setVisibility(View.GONE);
            btn_high.setVisibility(View.GONE);

            v_wave.setColor(ContextCompat.getColor(getContext(), R.color.cl_fast_video_wave));
            v_wave.setSpeed(1000);
            v_wave.setDuration(4000L);
            v_wave.start();
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        // Dismisses the dialog so it does not stay open after the view leaves its window.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDetachedFromWindow();
    }
}
