/*
 * Shows gifts in one of two modes, chosen by the category name passed to setGiftList. For the
 * category named 背包 a row shows a count and time left instead of a price, is matched by bid, and
 * registers its time TextView in expireTextViews; any other category shows the price and matches
 * by id. Setting 背包 for the first time starts CountdownHandler's one-second loop. Each tick takes
 * one from every gift's expires_time, refreshes the registered time views and reports gifts at or
 * below zero to the GiftDataListener, which is left to remove them.
 */
package cn.galnenix.ss.dialog.gift;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galnenix.ss.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.baselibs.utils.ScreenUtils;
import com.pingan.baselibs.utils.TitleBarConfig;
import com.dalretec.modellib.data.model.IconInfo;
import com.dalretec.modellib.data.model.gift.Gift;
import com.dalretec.modellib.util.IconsUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftListAdapter extends BaseQuickAdapter<Gift, BaseViewHolder> {

    /**
     * Holds a bid in the 背包 category and a gift id otherwise; convert compares it with the
     * matching field.
     */
    private String                        selectedBid       = "-1";
    private String                        category_name     = null;
    private boolean                       bagTimerStarted   = false;
    /**
     * Maps bid to the time view now showing it, so each tick rewrites only rows that are bound.
     */
    private final Map<String, TextView> expireTextViews   = new HashMap<>();
    /**
     * Holds the adapter only weakly, so a pending tick does not keep it alive.
     */
    private final CountdownHandler        countdownHandler  = new CountdownHandler(this);
    private GiftPageItemView.GiftDataListener expireListener;

    public String getSelectedBid() {
        return selectedBid;
    }

    public GiftListAdapter() {
        super(R.layout.list_item_gift);
    }

    public void setSelectedBid(String selectedBid) {
        this.selectedBid = selectedBid;
        // Redraws so the old selection loses its background.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, Gift gift) {
        helper.setText(R.id.tv_name, gift.realmGet$name())
                .setText(R.id.tv_price, String.valueOf(gift.realmGet$price()));
        ImageView iv_gift = helper.getView(R.id.iv_gift);

        TitleBarConfig.loadImage(gift.realmGet$image(), iv_gift);

        ImageView iv_tag = helper.getView(R.id.iv_tag);

        // A tag with no matching icon hides the tag view, the same as having no tag.
        if (!TextUtils.isEmpty(gift.realmGet$tag())) {
            IconInfo icon = IconsUtil.getInstance().getIcon(gift.realmGet$tag());
            if (icon == null) {
                iv_tag.setVisibility(View.GONE);
            } else {
                TitleBarConfig.loadImageWithSize(icon.realmGet$url(), iv_tag, ScreenUtils.dp2px(icon.realmGet$w()), ScreenUtils.dp2px(icon.realmGet$h()));
                iv_tag.setVisibility(View.VISIBLE);
            }
        } else {
            iv_tag.setVisibility(View.GONE);
        }

        // A null category goes to the else branch.
        if ("背包".equals(category_name)) {
            iv_tag.setVisibility(View.GONE);
            helper.setGone(R.id.tv_price, false);
            helper.setGone(R.id.time_ll, true);
            helper.setGone(R.id.num_tv, true);

            helper.setText(R.id.num_tv, gift.realmGet$number());
            TextView time_tv = helper.getView(R.id.time_tv);
            formatExpireTime(time_tv, gift.realmGet$expires_time());

            if (selectedBid.equals(gift.realmGet$bid())) {
                helper.itemView.setBackgroundResource(R.drawable.bg_gift_checked);
            } else {
                helper.itemView.setBackgroundColor(Color.TRANSPARENT);
            }
            if (countdownHandler != null) {
                // A recycled view may still be mapped to its previous bid; dropping that entry
                // first stops the old bid from rewriting a view that now shows another gift.
                expireTextViews.values().remove(time_tv);
                expireTextViews.put(gift.realmGet$bid(), time_tv);
            }
        } else {
            helper.setGone(R.id.tv_price, true);
            helper.setGone(R.id.time_ll, false);
            helper.setGone(R.id.num_tv, false);
            if (selectedBid.equals(gift.realmGet$id())) {
                helper.itemView.setBackgroundResource(R.drawable.bg_gift_checked);
            } else {
                helper.itemView.setBackgroundColor(Color.TRANSPARENT);
            }

        }

    }

    public void setGiftList(List<Gift> list, String category_name, GiftPageItemView.GiftDataListener dataListener) {

        // A copy, so later changes to the caller's list do not alter the shown data.
        ArrayList<Gift> gifts = new ArrayList<>(list);
        this.category_name = category_name;
        this.expireListener = dataListener;
        // The flag is never cleared, so the loop starts at most once per adapter, even if the
        // category changes.
        if ("背包".equals(category_name) && !bagTimerStarted) {
            countdownHandler.sendMessageDelayed(Message.obtain(), 1000);
            bagTimerStarted = true;
        }
        super.setNewData(gifts);

    }

    /**
     * Treats the seconds in time, less 28800, as an instant and reads calendar fields in the
     * default zone. Where that zone is UTC+8 the two cancel: 90061 gives day 2, 01:01:01, shown as
     * 1天1时; 3725 gives 1时2分; 59 gives 59秒. time must parse as a long.
     */
    public void formatExpireTime(TextView timeView, String time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis((Long.parseLong(time) - 28800) * 1000);
        int day = c.get(Calendar.DAY_OF_YEAR);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        int second = c.get(Calendar.SECOND);

        String text;
        // DAY_OF_YEAR starts at 1, so day 1 means under a day and the shown day count is day minus
        // 1.
        if (day > 1) {
            text = (day - 1) + "天" + hour + "时";
        } else if (hour > 0) {
            text = hour + "时" + minute + "分";
        } else if (minute > 0) {
            text = minute + "分" + second + "秒";
        } else {
            text = second + "秒";
        }
        timeView.setText(text);
    }

    public static class CountdownHandler extends Handler {
        WeakReference<GiftListAdapter> weakReference;

        public CountdownHandler(GiftListAdapter adapter) {
            this.weakReference = new WeakReference<>(adapter);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                GiftListAdapter adapter = weakReference.get();
                if (adapter == null)
                    return;
                // Runs over whatever list is current, so every shown gift is decremented whatever
                // the category; each expires_time must parse as an int.
                for (Gift gift : adapter.mData) {
                    gift.realmSet$expires_time(String.valueOf(Integer.parseInt(gift.realmGet$expires_time()) - 1));
                }
                boolean needRemoveGift = false;
                List<Gift> expiredGifts = new ArrayList<>();
                for (Gift gift : adapter.mData) {
                    if (Integer.parseInt(gift.realmGet$expires_time()) <= 0) {
                        needRemoveGift = true;
                        expiredGifts.add(gift);
                    }
                    if (adapter.expireTextViews.containsKey(gift.realmGet$bid())) {
                        adapter.formatExpireTime(adapter.expireTextViews.get(gift.realmGet$bid()), gift.realmGet$expires_time());
                    }
                }
                // The adapter does not drop expired gifts itself, so the same gifts are reported
                // on every tick until the listener removes them.
                if (needRemoveGift) {
                    adapter.expireListener.removeGifts(expiredGifts);
                }
                // Rescheduling sits inside the try, so a tick that throws ends the loop.
                sendMessageDelayed(Message.obtain(), 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
