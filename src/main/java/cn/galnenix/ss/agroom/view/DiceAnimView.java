/*
 * Holds a dice message and a callback for a dice animation. When the animation reports its result,
 * the stored message is passed to the callback.
 */
package cn.galnenix.ss.agroom.view;

import android.content.Context;
import android.util.AttributeSet;

import com.netease.nim.uikit.rabbit.custommsg.msg.LiveDiceMsg;
import com.pingan.baselibs.base.BaseFrameView;
import com.pingan.baselibs.utils.DiceAnimUtil;

public class DiceAnimView extends BaseFrameView implements DiceAnimUtil.DiceResultListener {

    /**
     * The callback and diceMsg must both be set before the result arrives, or onDiceResult does
     * nothing.
     */
    private DiceAnimCallback callback;
    private LiveDiceMsg diceMsg;
    private int size;

    public DiceAnimView(Context context) {
        super(context);
    }

    public DiceAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DiceAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDiceAnimCallBack(DiceAnimCallback callBack) {
        this.callback = callBack;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setDiceMsg(LiveDiceMsg diceMsg) {
        this.diceMsg = diceMsg;
    }

    @Override
    protected void init() {
        super.init();
    }

    @Override
    public void onDiceResult() {
        // If either one is missing, the result is dropped silently and is not retried later.
        if (callback != null && diceMsg != null) {
            callback.onResult(diceMsg);
        }
    }

    /**
     * Receives the same LiveDiceMsg that was given to setDiceMsg.
     */
    public interface DiceAnimCallback {
        void onResult(LiveDiceMsg diceMsg);
    }
}
