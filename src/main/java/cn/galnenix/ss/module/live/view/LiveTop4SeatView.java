/*
 * A BaseFrameView that inflates view_live_top4_seat and, in init(), sets up its four
 * LiveTopSeatView seats from the screen width. Each seat gets a rank colour, its index (which sets
 * its "NO." label) and a width. setPersonalCallback gives all seats one shared listener.
 */
package cn.galnenix.ss.module.live.view;

import android.content.Context;
import android.util.AttributeSet;

import butterknife.BindViews;

import cn.galnenix.ss.R;

import com.pingan.baselibs.base.BaseFrameView;
import com.pingan.baselibs.utils.ScreenUtils;

import java.util.List;

public class LiveTop4SeatView extends BaseFrameView {

    @BindViews({R.id.v_seat1,R.id.v_seat2,R.id.v_seat3,R.id.v_seat4})
    List<LiveTopSeatView> seatViews;

    private String[] seatColors;
    private int uid;

    public LiveTop4SeatView(Context context) {
        super(context);
    }

    public LiveTop4SeatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveTop4SeatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getViewId() {
        return R.layout.view_live_top4_seat;
    }

    /**
     * seatViews is read right after super.init(), so the seats must already be bound by then.
     */
    @Override
    protected void init() {
        super.init();
        seatColors = new String[]{"#FF5E6C","#FFAA32","#678CF7","#4BC6D1"};
        // Three 40dp spans and two 20dp spans are reserved, and the rest is split evenly among the
        // seats. For example, a 1080px screen at 3px per dp reserves 360+120=480, leaving 600,
        // which gives 150px per seat.
        int countSpace = ScreenUtils.dp2px(40.0F) * 3 + ScreenUtils.dp2px(20.0F) * 2;
        int leftWidth = ScreenUtils.screenWidth - countSpace;
        int simpleWidth = leftWidth / seatViews.size();

        // A quarter of the screen width (270px on a 1080px screen), passed as each seat's second
        // size, which sizes its wave view.
        int simplePlus = ScreenUtils.screenWidth / 4;

        for (int i = 0; i < seatViews.size(); i++) {
            // The guard keeps a seat list longer than the four colours from indexing past the
            // array; any extra seat would get no colour.
            if (i < seatColors.length){
                seatViews.get(i).setRankColor(seatColors[i]);
            }
            seatViews.get(i).setIndex(i);
            seatViews.get(i).setSize(simpleWidth,simplePlus);
        }
    }


    public void setPersonalCallback(LiveTopSeatView.SeatActionListener listener){
        for (int i = 0; i < seatViews.size(); i++) {
            seatViews.get(i).setTopSeatCallBack(listener);
        }
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
