/*
 * Builds a title bar from an inflated layout: a back text view and a left image on one side, a
 * title in the middle, a right slot that holds either a text view or an image view, and a divider.
 * The constructors inflate the children into this RelativeLayout and cache them in public fields,
 * and every setter works on those cached views. Most setters return this for chaining.
 * setRightImage, setTitleRightView, setRightText and setRightTextRes keep the right slot exclusive
 * by hiding the other view with GONE.
 */
package com.pingan.baselibs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.baselibs.R;

/**
 * 通用标题栏：左侧返回、中间标题、右侧文字或图片按钮
 */
public class TitleLayout extends RelativeLayout {
    public TextView mTitleView;
    public TextView rightTextView;
    public TextView backTextView;
    public ImageView rightImageView;
    public ImageView leftImageView;
    public View titleBarDivider;
    // The title and back views under the names some callers read.
    public TextView titleView;
    public TextView tvBack;

    public TitleLayout(Context context) {
        super(context);
        initView();
    }

    public TitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Full width, with the common_title_bar_height dimen as height. These params count when
        // the bar is added in code without params; inflation from XML gives the bar params from
        // its own attributes instead.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.common_title_bar_height)));
        // attachToRoot true makes the layout's views children of this bar, so the findViewById
        // calls below search them.
        LayoutInflater.from(getContext()).inflate(R.layout.common_title_layout, this, true);
        backTextView = findViewById(R.id.tv_title_back);
        mTitleView = findViewById(R.id.tv_title_view);
        rightTextView = findViewById(R.id.tv_title_right);
        leftImageView = findViewById(R.id.iv_title_left);
        rightImageView = findViewById(R.id.iv_title_right);
        titleBarDivider = findViewById(R.id.title_bar_divider);
        // The aliases point at the same view objects, so a change through either name shows on
        // screen.
        titleView = mTitleView;
        tvBack = backTextView;
        setBackgroundResource(R.color.white);
    }

    public TitleLayout setTitle(CharSequence title) {
        mTitleView.setText(title);
        return this;
    }

    /**
     * Only the left image is shown; the back text view keeps its current visibility.
     */
    public void setTitleLeftView(OnClickListener listener) {
        leftImageView.setVisibility(View.VISIBLE);
        leftImageView.setOnClickListener(listener);
    }

    public void setRightImage(int resId, OnClickListener listener) {
        rightImageView.setImageResource(resId);
        rightImageView.setVisibility(View.VISIBLE);
        rightImageView.setOnClickListener(listener);
        rightTextView.setVisibility(View.GONE);
    }

    /**
     * Shows the right image with whatever resource it already has and hides the right text.
     */
    public void setTitleRightView(OnClickListener listener) {
        rightImageView.setVisibility(View.VISIBLE);
        rightImageView.setOnClickListener(listener);
        rightTextView.setVisibility(View.GONE);
    }

    public TitleLayout setLeftText(CharSequence text, OnClickListener listener) {
        backTextView.setText(text);
        backTextView.setOnClickListener(listener);
        backTextView.setVisibility(View.VISIBLE);
        return this;
    }

    public TitleLayout setLeftTextRes(int textRes, OnClickListener listener) {
        setLeftTextAndIcon(textRes, 0, listener);
        return this;
    }

    public TitleLayout setLeftTextAndIcon(int textRes, int drawableId, OnClickListener listener) {
        // A 0 text resource clears the text instead of being looked up, and a 0 drawable leaves
        // any existing left drawable in place. For example, setLeftTextRes(id, l) passes 0 and
        // keeps the current icon.
        if (textRes == 0) {
            backTextView.setText("");
        } else {
            backTextView.setText(textRes);
        }
        backTextView.setOnClickListener(listener);
        backTextView.setVisibility(View.VISIBLE);
        if (drawableId != 0) {
            backTextView.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
        }
        return this;
    }

    public TitleLayout setLeftIcon(int drawableId) {
        if (drawableId != 0) {
            backTextView.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
        }
        return this;
    }

    public TitleLayout setDefaultLeftButton(OnClickListener listener) {
        // Uses the go_back string with no icon change, since setLeftTextRes passes drawable 0.
        setLeftTextRes(R.string.go_back, listener);
        return this;
    }

    public TitleLayout setDefaultLeftButtonIcon(int drawableId, OnClickListener listener) {
        setLeftTextAndIcon(R.string.go_back, drawableId, listener);
        return this;
    }

    /**
     * Shows the text and hides the right image, so whichever right setter is called last wins.
     */
    public TitleLayout setRightText(CharSequence text, OnClickListener listener) {
        rightTextView.setText(text);
        rightTextView.setOnClickListener(listener);
        rightTextView.setVisibility(View.VISIBLE);
        rightImageView.setVisibility(View.GONE);
        return this;
    }

    public TitleLayout setRightTextRes(int textRes, OnClickListener listener) {
        rightTextView.setText(textRes);
        rightTextView.setOnClickListener(listener);
        rightTextView.setVisibility(View.VISIBLE);
        rightImageView.setVisibility(View.GONE);
        return this;
    }

    /**
     * Takes a color resource id, not a color value; it is resolved through getResources().
     */
    public TitleLayout setRightTextColor(int colorRes) {
        rightTextView.setTextColor(getResources().getColor(colorRes));
        return this;
    }

    public TitleLayout setDividerColor(int colorRes) {
        titleBarDivider.setBackgroundColor(getResources().getColor(colorRes));
        return this;
    }

    /**
     * Changes only the image; unlike setRightImage, it leaves the right text view as it is.
     */
    public TitleLayout setRightImageVisibility(int visibility) {
        rightImageView.setVisibility(visibility);
        return this;
    }

    public TitleLayout setRightImageResource(int res) {
        rightImageView.setImageResource(res);
        return this;
    }

    public ImageView getRightImage() {
        return rightImageView;
    }

    public TitleLayout setTitleText(CharSequence title) {
        return setTitle(title);
    }

    /**
     * Shows the back view with its default text and the given click action, and sets the title.
     */
    public TitleLayout setTitleAndBack(CharSequence title, OnClickListener backListener) {
        setTitle(title);
        setDefaultLeftButton(backListener);
        return this;
    }

    /**
     * Sets what a tap on the back view does, without changing its text or visibility.
     */
    public TitleLayout setLeftClickListener(OnClickListener listener) {
        backTextView.setOnClickListener(listener);
        return this;
    }

    /**
     * Sets the back icon: the drawable of the back view and the image of the left image view.
     */
    public TitleLayout setLeftImageRes(int res) {
        // With res 0 the image view is cleared, while setLeftIcon skips 0 and keeps the back
        // view's drawable.
        leftImageView.setImageResource(res);
        setLeftIcon(res);
        return this;
    }

    public TitleLayout setRightImageRes(int res) {
        return setRightImageResource(res);
    }

    public TitleLayout setDividerVisibility(int visibility) {
        titleBarDivider.setVisibility(visibility);
        return this;
    }
}
