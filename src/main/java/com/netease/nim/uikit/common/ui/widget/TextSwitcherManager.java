/*
 * Drives a TextSwitcher that rotates through notice titles. upDateDataAndStart installs the list
 * and shows the first title; with more than one entry it starts a handler loop that shows the next
 * title every 10 seconds, which onResume and onStop restart and halt. Each title goes through
 * TextWithTagHandler, so tags become clickable spans and emoji codes become images. index and
 * isFlipping are shared between the posted runnable and the start and stop calls, all running on
 * the looper of the thread that built the manager.
 */
package com.netease.nim.uikit.common.ui.widget;

import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.dalretec.modellib.data.model.P2pNoticeEntity;
import com.dalretec.modellib.data.model.TextNoticeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字轮询管理类
 */

public class TextSwitcherManager<T extends TextNoticeEntity> {

    /**
     * When true, each newly shown title's view requests focus 3 seconds later, which lets its
     * marquee ellipsis scroll.
     */
    private boolean isNeedFocus;
    private boolean isFlipping = false;

    /**
     * Counts steps since the last wrap; the entry shown is index % size.
     */
    private int index = 0;

    private final Handler handler = new Handler();

    private final TextSwitcher text_switcher;
    private List<P2pNoticeEntity> entities = new ArrayList<>();


    public TextSwitcherManager(TextSwitcher text_switcher) {
        this.text_switcher = text_switcher;
        initTextSwitcher();
    }

    public void initTextSwitcher() {
        text_switcher.setInAnimation(AnimationUtils.loadAnimation(
                text_switcher.getContext(), R.anim.slide_in_bottom));
        text_switcher.setOutAnimation(AnimationUtils.loadAnimation(
                text_switcher.getContext(), R.anim.slide_out_top));
        // Builds the two TextViews the switcher alternates between; the link movement method is
        // what makes TagSpan clicks reach onClick.
        text_switcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView myText = new TextView(text_switcher.getContext());
                myText.setMovementMethod(LinkMovementMethod.getInstance());
                myText.setSingleLine();
                myText.setTextSize(14);
                myText.setTextColor(Color.parseColor("#ffffff"));
                myText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                // A limit of -1 repeats the marquee without end.
                myText.setMarqueeRepeatLimit(-1);
                myText.setSingleLine();
                myText.setFocusableInTouchMode(true);
                myText.setFocusable(true);
                myText.setGravity(Gravity.CENTER_VERTICAL);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                myText.setLayoutParams(layoutParams);
                return myText;
            }
        });
    }

    /**
     * Each tick shows the next title and reschedules itself through startFlipping. Example with 3
     * entries: index 0 becomes 1 and shows entry 1, then 2 shows entry 2, then 3 shows entry 3 % 3
     * = 0 and is reset to 0.
     */
    private final Runnable runnable = new Runnable() {

        @Override
        public void run() {
            if (isFlipping) {
                if(entities!=null&&entities.size()!=0) {

                    index++;
                    setText(entities.get(index % entities.size()).getTitle());
                    if (index == entities.size()) {
                        index = 0;
                    }
                    startFlipping();
                }
            }
        }
    };

    public void startFlipping() {
        if (entities.size() > 1) {
            // Removing any pending tick first keeps only one queued, so repeated calls, such as
            // onResume after an update, don't speed up the rotation.
            handler.removeCallbacks(runnable);
            isFlipping = true;
            handler.postDelayed(runnable, 10000);
        }
    }

    public void stopFlipping() {
        // Same guard as startFlipping: with zero or one entry nothing was scheduled, so nothing is
        // removed.
        if (entities.size() > 1) {
            isFlipping = false;
            handler.removeCallbacks(runnable);
        }
    }

    public void onResume() {
        startFlipping();
    }

    public void onStop() {
        stopFlipping();
    }

    public void upDateDataAndStart(List<P2pNoticeEntity> entities) {
        this.entities = entities;
        // A single entry is shown at once and never scheduled for rotation.
        if (this.entities.size() == 1) {
            setText(this.entities.get(0).getTitle());
            index = 0;
        }
        if(this.entities.size()>1){
            // Posted with zero delay, so the first title is set on the handler's next pass, after
            // this method returns.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setText(TextSwitcherManager.this.entities.get(0).getTitle());
                    index = 0;
                }
            },0);
            // Reloads the same slide animations that initTextSwitcher set.
            text_switcher.setInAnimation(AnimationUtils.loadAnimation(
                    text_switcher.getContext(), R.anim.slide_in_bottom));
            text_switcher.setOutAnimation(AnimationUtils.loadAnimation(
                    text_switcher.getContext(), R.anim.slide_out_top));
            startFlipping();
        }
    }

    public void setText(String text){
        text_switcher.setText(TextWithTagHandler.makeSpannableStringTags(NimUIKit.getContext(),text,true));
        // The delayed focus request targets whichever view is current 3000 ms later, not
        // necessarily the one just set.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isNeedFocus)text_switcher.getCurrentView().requestFocus();
            }
        }, 3000);
    }

    public void setNeedFocus(boolean isNeedFocus) {
        this.isNeedFocus = isNeedFocus;
    }
}
