/*
 * Shows up to two combo-gift slots stacked in a RelativeLayout and queues gifts that cannot be
 * shown yet. addGift first tries to feed a single gift into a slot already animating the same
 * gift. Otherwise enqueue stores it, merging repeat counts into a queued entry with the same key,
 * and assignToFreeView hands the head of the queue to the first empty slot. Slots are freed when
 * GiftAnimManager calls onComboFinished; that call and the follow-up pulls are posted to a
 * Handler, so handleMessage does the reassignment.
 */
package com.dalretec.apppublicmodule.anim.gift;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.pingan.baselibs.utils.ScreenUtils;
import com.dalretec.modellib.data.model.gift.GiftModel;

import java.util.ArrayList;
import java.util.List;

public class GiftComboLayout extends RelativeLayout implements Handler.Callback, GiftAnimManager.GiftListener {

    /**
     * Number of slots created in initView; the queue holds every gift beyond what they show.
     */
    private final int maxViews = 2;

    /**
     * Slots not yet given a gift; consulted only to decide whether to pull another queued gift,
     * while a slot's emptiness is judged by its child count.
     */
    private final List<GiftComboPathView> availableViews = new ArrayList<>();

    private final List<GiftComboPathView> allViews = new ArrayList<>();

    private final List<GiftModel> queue = new ArrayList<>();

    private Handler handler;

    public GiftComboLayout(Context context) {
        super(context);
        initView();
    }

    public GiftComboLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GiftComboLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView() {

        int lastViewId = 0;
        for (int i = 0; i < maxViews; i++) {
            //第一个使用普通的布局，第二个开始使用有一定缓冲的布局
            GiftComboPathView view = new GiftComboPathView(getContext());
            LayoutParams params = new LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ScreenUtils.dp2px(150));
            // Each slot after the first sits below the previous one with an 80dp negative top
            // margin, so the 150dp slots overlap.
            if (i > 0) {
                params.topMargin = -ScreenUtils.dp2px(80);
                params.addRule(RelativeLayout.BELOW, lastViewId);
            }
            view.setLayoutParams(params);
            lastViewId = view.getId();
            addView(view);
            allViews.add(view);
            availableViews.add(view);
        }
        GiftAnimManager.getInstance().updateListener(this, true);
        // Handler(Callback) binds to the looper of the thread running the constructor, so both
        // message kinds are handled there.
        handler = new Handler(this);
    }

    public void addGift(GiftModel giftModel) {
        if (giftModel == null) {
            return;
        }
        //添加礼物，对于将要连击或者正在连击的礼物，直接通知进行数字增长,不进入队列
        for (int i = 0; i < getChildCount(); i++) {
            GiftComboPathView comboView = (GiftComboPathView) getChildAt(i);
            if (comboView.isAnimating()) {
                GiftModel model = comboView.getModel();
                //对于非连击的礼物若已经发送结束了就不再接受了
                if (GiftAnimManager.isSameGift(giftModel, model) && giftModel.giftCount <= 1
                        && !comboView.isComboBroken()) {
                    // The match needs the same gift, an incoming count of at most 1 and an
                    // unbroken combo. A repeat count of 1 or less breaks the combo; otherwise the
                    // larger repeat count wins, so incoming 4 against a running 6 is raised to 6
                    // before updateModel.
                    if (giftModel.multi_amount <= 1) {
                        comboView.breakCombo();
                    } else {
                        Log.e("numupdate updateData",giftModel.multi_amount+",start = "+giftModel.startCombo);
                        giftModel.multi_amount = Math.max(giftModel.multi_amount,model.multi_amount);
                        comboView.updateModel(giftModel);
                    }

                    return;
                }
            }
        }
        //否则加入队列
        Log.e("numupdate addToQueue1",giftModel.multi_amount+",start = "+giftModel.startCombo);
        enqueue(giftModel);
    }

    private void enqueue(GiftModel model) {
        String key = GiftAnimManager.getKey(model);
        // A single gift with repeats merges into the newest queued entry with the same key and
        // keeps the larger repeat count: queued 3 with incoming 5 leaves one entry at 5, incoming
        // 2 leaves it at 3, and nothing is appended.
        if (model.giftCount <= 1 && model.multi_amount > 1) {
            //单个礼物产生了连击，则更新连击数量
            for (int i = queue.size() - 1; i >= 0; i--) {
                GiftModel giftModel = queue.get(i);
                if (GiftAnimManager.getKey(giftModel).equals(key)) {

                    giftModel.multi_amount = Math.max(giftModel.multi_amount, model.multi_amount);
                    return;
                }
            }
        }
        // startCombo records the repeat count at the moment the gift enters the queue.
        model.startCombo = model.multi_amount;
        Log.e("numupdate addToQueue",model.multi_amount+",start = "+model.startCombo);
        queue.add(model);
        assignToFreeView();
    }

    private void assignToFreeView() {
        GiftComboPathView freeView = null;
        //1. 找到空挂的地方
        for (int i = 0; i < allViews.size(); i++) {
            // A slot counts as free when it has no children, whatever availableViews holds.
            if (allViews.get(i).getChildCount() <= 0){
                freeView = allViews.get(i);
                break;
            }
        }
        if (freeView == null) {
            return;
        }
        if (queue.isEmpty()) {
            return;
        }
        freeView.setModel(queue.get(0));
        queue.remove(0);
        availableViews.remove(freeView);
        //2. 还有空位就继续取下一个
        if (availableViews.size() > 0) {
            // The next pull runs later through handleMessage case 1.
            handler.sendEmptyMessage(1);
        }
    }


    @Override
    public void onComboFinished(GiftModel giftModel) {
        Message message = new Message();
        message.what = 2;
        message.obj = giftModel;
        handler.sendMessage(message);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                getQueueNext();
                break;
            case 2:
                GiftModel model = (GiftModel) msg.obj;
                for (int i = 0; i < getChildCount(); i++) {
                    GiftComboPathView comboView = (GiftComboPathView) getChildAt(i);
                    // Every slot showing the same gift with the same amount is cleared and offered
                    // again before the queue is pulled.
                    if (GiftAnimManager.isSameGiftWithAmount(model, comboView.getModel())) {
                        comboView.clear();
                        availableViews.add(comboView);
                    }
                }
                getQueueNext();

                break;
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }

    private void getQueueNext() {
        if (queue.isEmpty()) {
            return;
        }
        assignToFreeView();
    }

    public void clear() {
        GiftAnimManager.getInstance().updateListener(this, false);
        handler.removeMessages(1);
        if (allViews != null) {
            for (int i = 0; i < allViews.size(); i++) {
                allViews.get(i).clear();
            }
            allViews.clear();
        }
    }

}
