/*
 * Holds a single gift combo entry and chooses its one child animation view from the gift count. It
 * keeps the model so callers can read it back, mark the combo broken and push updated counts. Only
 * a GiftSimpleComboAnimView child receives updates, and the animating state is read from the child
 * at index 0.
 */
package com.dalretec.apppublicmodule.anim.gift;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalretec.modellib.data.model.gift.GiftModel;

/**
 * 单条礼物连击的容器，按礼物数量切换不同的连击动画视图
 */
public class GiftComboPathView extends RelativeLayout {

    private GiftModel model;

    public GiftComboPathView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // Each instance gets a unique id at construction, so separate entries stay apart by id
        // inside a RelativeLayout parent.
        setId(View.generateViewId());
    }

    /**
     * 当前是否在连击动画中
     */
    public boolean isAnimating() {
        // No child means idle. A child that is not the simple view counts as animating for as long
        // as it stays attached.
        if (getChildCount() > 0) {
            View view = getChildAt(0);
            if (view instanceof GiftSimpleComboAnimView) {
                return ((GiftSimpleComboAnimView) view).isComboActive();
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    public void clear() {
        removeAllViews();
        model = null;
    }

    public void setModel(GiftModel model) {
        if (null == model) {
            return;
        }
        this.model = model;
        if (getChildCount() > 0) {
            removeAllViews();
        }

        // Example: giftCount 5 picks GiftComboAnimView, while giftCount 1 or 0 picks
        // GiftSimpleComboAnimView.
        if (model.giftCount > 1) {
            GiftComboAnimView giftComboView = new GiftComboAnimView(getContext());
            giftComboView.setData(model);
            addView(giftComboView);
        } else {
            GiftSimpleComboAnimView giftComboView = new GiftSimpleComboAnimView(getContext());
            giftComboView.setData(model);
            addView(giftComboView);
        }
    }

    public void updateModel(GiftModel model) {
        if (null == model) {
            return;
        }
        this.model = model;
        if (getChildCount() > 0) {
            View view = getChildAt(0);
            // Any other child type ignores updates, though the stored model is still replaced
            // above.
            if (view instanceof GiftSimpleComboAnimView) {
                ((GiftSimpleComboAnimView) view).updateCombo(model);
            }
        }
    }

    public GiftModel getModel() {
        return model;
    }

    /**
     * 外部断连击
     */
    public void breakCombo() {
        if (null == model) {
            return;
        }
        // Only the stored model is flagged and no view is touched, so whoever polls isComboBroken
        // must act on it.
        this.model.breakCombo = true;
    }

    /**
     * 是否需要外部断连击
     */
    public boolean isComboBroken() {
        return null != model && model.breakCombo;
    }
}
