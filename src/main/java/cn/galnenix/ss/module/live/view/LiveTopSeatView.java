/*
 * A single top seat that shows the seat image, a "NO.n" badge on a rounded coloured background, a
 * dice animation and a wave view. It forwards taps and dice results to a SeatActionListener. The
 * parent sets colour, index and size once after inflation. setSeatInfo later decides what a tap
 * does: with an occupant profile, taps go to the listener; without one, tapping the seat shows a
 * hint toast. The seat never intercepts touches, so its children receive their own events.
 */
package cn.galnenix.ss.module.live.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.galnenix.ss.R;
import cn.galnenix.ss.agroom.view.DiceAnimView;
import cn.galnenix.ss.module.audio.WaveView;

import com.luck.picture.lib.tools.DoubleUtils;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveDiceMsg;
import com.pingan.baselibs.base.BaseFrameView;
import com.pingan.baselibs.utils.ScreenUtils;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.modellib.data.model.live.LiveVipSeatInfo;

public class LiveTopSeatView extends BaseFrameView implements DiceAnimView.DiceAnimCallback {

    @BindView(R.id.rl_seat)
    RelativeLayout rlSeat;
    @BindView(R.id.iv_seat)
    ImageView ivSeat;
    @BindView(R.id.iv_seat_dice)
    DiceAnimView diceView;
    @BindView(R.id.iv_seat_cover)
    ImageView seatBg;
    @BindView(R.id.wave)
    WaveView waveView;
    @BindView(R.id.tv_seat)
    TextView tvSeat;
    @BindView(R.id.tv_seat_option)
    TextView tvSeatOption;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.iv_link_state)
    ImageView ivLinkState;
    private String rankColor;
    // 0,1,2,3
    private int index;
    /**
     * May be null; every call through it is null-checked, so an unset listener silently drops
     * events.
     */
    private SeatActionListener callback;
    /**
     * A null value or a null profile means the seat is empty; the click handling and getUserId
     * both use this test.
     */
    private LiveVipSeatInfo seatInfo;


    public LiveTopSeatView(Context context) {
        super(context);
    }

    public LiveTopSeatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveTopSeatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getViewId() {
        return R.layout.item_live_top_seat;
    }

    @Override
    protected void init() {
        super.init();
        // The seat starts with default artwork, and the dice view reports its outcome back through
        // onResult.
        ivSeat.setImageResource(R.drawable.ic_live_seat_def);
        diceView.setDiceAnimCallBack(this);
    }

    public void setRankColor(String rankColor) {
        this.rankColor = rankColor;
        GradientDrawable gd = createRankBackground(rankColor);
        tvSeat.setBackground(gd);
    }

    /**
     * 创建排名背景
     */
    private GradientDrawable createRankBackground(String rankColor) {
        GradientDrawable gd = new GradientDrawable();
        // The 10dp corner radius is converted to pixels.
        int radius = ScreenUtils.dp2px(10.0F);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
        // rankColor must be a colour string such as "#RRGGBB".
        gd.setColor(Color.parseColor(rankColor));
        gd.setCornerRadius(radius);
        return gd;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false means taps reach rl_seat and tv_seat_option instead of being taken by
        // this layout.
        return false;
    }

    /**
     * When isFastDoubleClick reports true, the click is dropped before either branch runs, on top
     * of the binding's own debouncing.
     */
    @OnClick({R.id.rl_seat, R.id.tv_seat_option})
    public void onClick(View view) {
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_seat:
                // An occupied seat goes to onSeatClick. An empty seat shows the hint toast
                // instead, whether or not a listener is set.
                if (seatInfo != null && seatInfo.profile != null) {
                    if (callback != null) {
                        callback.onSeatClick(seatInfo);
                    }
                } else {
                    if (seatInfo == null || seatInfo.profile == null) {
                        ToastUtil.showPlainToast("送礼进入前四名，即可入座哟~");
                    }
                }
                break;
            case R.id.tv_seat_option:
                // The option view does nothing on an empty seat and shows no toast.
                if (seatInfo != null && seatInfo.profile != null) {
                    if (callback != null) {
                        callback.onSeatOptionClick(seatInfo);
                    }
                }
                break;
        }
    }

    public void setIndex(int index) {
        this.index = index;
        // The label is one-based: index 0 shows "NO.1" and index 3 shows "NO.4".
        tvSeat.setText(String.format("NO.%s", index + 1));
    }

    public void setSeatInfo(LiveVipSeatInfo seatInfo) {
        this.seatInfo = seatInfo;
    }

    public String getUserId() {
        // An empty seat returns "". getUid needs only seatInfo, so a seat whose info has no
        // profile reports its uid but an empty user id.
        return seatInfo != null && seatInfo.profile != null ? seatInfo.profile.userid : "";
    }

    public int getUid() {
        return seatInfo != null ? seatInfo.uid : 0;
    }

    public void setSize(int sizeWidth, int sizePlus) {
        // With sizeWidth 150, the dice gets 120 (150*4/5) and its params 120 (150*0.8). The seat
        // image is 150x150 and the cover 150x183 (150*1.2222 truncated); the wave is sizePlus
        // square. The params are changed in place without requestLayout, so the new sizes apply on
        // the next layout pass.
        int plusAnim = (int) (sizeWidth * 0.8);
        diceView.setSize(sizeWidth * 4 / 5);
        ViewGroup.LayoutParams layoutParams = ivSeat.getLayoutParams();
        layoutParams.width = sizeWidth;
        layoutParams.height = sizeWidth;
        ivSeat.setVisibility(VISIBLE);
        ViewGroup.LayoutParams waveParams = waveView.getLayoutParams();
        waveParams.width = sizePlus;
        waveParams.height = sizePlus;

        ViewGroup.LayoutParams seatBgParams = seatBg.getLayoutParams();
        seatBgParams.width = sizeWidth;
        seatBgParams.height = (int) (sizeWidth * 1.2222222222222223);

        waveView.setVisibility(VISIBLE);

        ViewGroup.LayoutParams diceParams = diceView.getLayoutParams();
        diceParams.width = diceParams.height = plusAnim;
    }

    /**
     * The DiceAnimView callback passes the dice message straight on to the listener.
     */
    @Override
    public void onResult(LiveDiceMsg msg) {
        if (callback != null) {
            callback.onDiceResult(msg);
        }
    }

    public void setTopSeatCallBack(SeatActionListener callback) {
        this.callback = callback;
    }

    /**
     * LiveTop4SeatView.setPersonalCallback hands one instance of this to all four seats.
     */
    public interface SeatActionListener {
        /**
         * 点击普通座位
         */
        void onSeatClick(LiveVipSeatInfo seatInfo);

        /**
         * 骰子回调
         */
        void onDiceResult(LiveDiceMsg msg);

        /**
         * 座位操作
         */
        void onSeatOptionClick(LiveVipSeatInfo seatInfo);
    }
}
