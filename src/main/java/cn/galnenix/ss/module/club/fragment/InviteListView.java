/*
 * A frame view that only forwards its three standard constructors to BaseFrameView and adds no
 * behaviour of its own.
 */
package cn.galnenix.ss.module.club.fragment;

import android.content.Context;
import android.util.AttributeSet;

import com.pingan.baselibs.base.BaseFrameView;

public class InviteListView extends BaseFrameView {

    public InviteListView(Context context) {
        super(context);
    }

    public InviteListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InviteListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
