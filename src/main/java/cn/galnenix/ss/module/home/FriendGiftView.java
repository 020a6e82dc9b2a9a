/*
 * Shows a user's received gifts in a three-column grid under a FriendInfoView header, loading them
 * page by page. updateGift supplies the first page and resets the running total. Scrolling to the
 * end triggers getMoreGifts, which asks GiftBiz for 15 more starting at the current list size and
 * hands them to appendGifts. giftNum, hasMore and the gifts list are shared by these paths, and
 * the header's count text is rewritten from giftNum after each change. bindUserInfo must set a
 * user id before further pages can be fetched.
 */
package cn.galnenix.ss.module.home;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.galnenix.ss.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalretec.modellib.biz.GiftBiz;
import com.dalretec.modellib.data.model.MyGift;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.net.resp.BaseRespObserver;

import java.util.ArrayList;
import java.util.List;

public class FriendGiftView extends FrameLayout {
    private List<MyGift> gifts;
    private final MyGiftListAdapter giftAdapter;
    private final FriendInfoView infoView;
    /**
     * Starts true and is only ever set to false in this class, so once paging stops it stays
     * stopped for this view.
     */
    private boolean hasMore;
    private String userId;
    /**
     * Sum of MyGift.num over all loaded gifts, not the number of list entries.
     */
    private int giftNum;
    private final RecyclerView recyclerView;

    public FriendGiftView(Activity activity) {
        super(activity);
        this.hasMore = true;

        this.recyclerView = LayoutInflater.from(activity)
                .inflate(R.layout.view_friend_gift, this)
                .findViewById(R.id.pull_recycler_view);

        // Bottom padding equal to the bar's height, with clipping off, lets the last rows scroll
        // clear of the bar while items still draw into the padding.
        recyclerView.setPadding(0, 0, 0,
                getResources().getDimensionPixelSize(R.dimen.friend_details_bottom_bar_height));
        recyclerView.setClipToPadding(false);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        this.giftAdapter = new MyGiftListAdapter();
        recyclerView.setAdapter(giftAdapter);

        this.infoView = new FriendInfoView(activity);
        giftAdapter.addHeaderView(infoView);

        // The gift tab restores the stored list; the medal tab shows an empty list and leaves
        // gifts untouched.
        infoView.setOnSelectRViewListener(new FriendInfoView.OnTabSelectListener() {
            @Override
            public void onGiftTabSelected() {
                giftAdapter.setNewData(gifts);
            }

            @Override
            public void onMedalTabSelected() {
                giftAdapter.setNewData(new ArrayList<MyGift>());
            }
        });

        giftAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (hasMore) {
                    getMoreGifts();
                } else {
                    giftAdapter.loadMoreEnd();
                }
            }
        }, recyclerView);

    }

    public void bindUserInfo(UserInfo userInfo, boolean isBlack) {
        if (userInfo != null) {
            this.userId = userInfo.realmGet$userid();
        }
        infoView.setUserInfo(userInfo, isBlack);
    }

    /**
     * Example: three entries with nums 2, 3 and 6 give giftNum 11, and since 3 is fewer than 6,
     * paging is switched off.
     */
    public void updateGift(List<MyGift> gifts) {
        this.giftNum = 0;
        for (MyGift gift : gifts) {
            giftNum += gift.num;
        }

        if (gifts.size() < 6) {
            this.hasMore = false;
        }

        this.gifts = gifts;
        giftAdapter.setNewData(this.gifts);
        infoView.onTextChanged(String.format("共%s个", giftNum));
    }

    public void getMoreGifts() {
        if (TextUtils.isEmpty(userId)) {
            this.hasMore = false;
            return;
        }

        // The offset is the count already held: with 15 loaded, the request asks for entries from
        // 15 onward. gifts must already have been set by updateGift.
        int offset = gifts.size();
        GiftBiz.usergift(userId, 15, offset).subscribe(new BaseRespObserver<List<MyGift>>() {
            @Override
            public void onSuccess(List<MyGift> myGifts) {
                appendGifts(myGifts);
            }

            @Override
            public void onError(String errMsg) {
                hasMore = false;
                giftAdapter.loadMoreEnd();
            }
        });
    }

    /**
     * An empty or null batch means no more pages. Otherwise the total grows; for example, 11 plus
     * nums 2 and 4 gives 17.
     */
    public void appendGifts(List<MyGift> appendGifts) {
        if (appendGifts == null || appendGifts.size() == 0) {
            hasMore = false;
            giftAdapter.loadMoreEnd();
            return;
        }

        giftAdapter.loadMoreComplete();
        for (MyGift gift : appendGifts) {
            giftNum += gift.num;
        }
        this.gifts.addAll(appendGifts);
        giftAdapter.notifyDataSetChanged();
        infoView.onTextChanged(String.format("共%s个", giftNum));
    }

}
