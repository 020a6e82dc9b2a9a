package com.pingan.baselibs.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base for composite views. Every constructor inflates the layout getViewId() into this view,
 * binds it with ButterKnife and then calls init(). destroyView() releases the binding.
 */
public class BaseFrameView extends FrameLayout {

    private Unbinder unbinder;

    public BaseFrameView(Context context) {
        super(context);
        setUp();
    }

    public BaseFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp();
    }

    public BaseFrameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUp();
    }

    private void setUp() {
        if (getViewId() != 0) {
            LayoutInflater.from(getContext()).inflate(getViewId(), this, true);
        }
        unbinder = ButterKnife.bind(this);
        init();
    }

    /**
     * The layout inflated into this view; 0 for none.
     */
    protected int getViewId() {
        return 0;
    }

    /**
     * Runs once the layout is inflated and bound.
     */
    protected void init() {
    }

    public void destroyView() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
