/*
 * Frame view base that stores a Callback2 listener, through which subclasses report a peer joining
 * or leaving by account and ask the host to close its screen. release is a no-op hook here;
 * FastNertcView overrides it to detach its renderers.
 */
package cn.galnenix.ss.module.fastav;

import android.content.Context;
import android.util.AttributeSet;

import com.pingan.baselibs.base.BaseFrameView;

public class BaseFastView extends BaseFrameView {
    protected Callback2 callBack;

    public void setCallBack(Callback2 callBack) {
        this.callBack = callBack;
    }

    public BaseFastView(Context context) {
        super(context);
    }

    public BaseFastView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseFastView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void release() {}


    public interface Callback2 {
        void onPeerJoined(String account);

        void onPeerLeft(String account);

        void closeActivity();
    }
}
