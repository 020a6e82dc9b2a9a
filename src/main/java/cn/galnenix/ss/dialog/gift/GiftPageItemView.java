/*
 * Splits one category's gifts into pages of eight and shows each page as a
 * GiftPagerItemRecyclerView inside a ViewPager with a circle indicator. It passes gift taps upward
 * with the category and page index. loadGifts builds the pages on the first call and rebinds the
 * existing ones afterwards, so the same view can be reloaded in place. Each page gets the shared
 * dataListener, through which it can ask for gifts to be removed (which reloads every page from
 * the trimmed list) or for all pages to redraw. pagerAdapter is created in init, which must run
 * before loadGifts or resetPage.
 */
package cn.galnenix.ss.dialog.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.galnenix.ss.R;

import com.pingan.baselibs.base.BaseFrameView;
import com.pingan.baselibs.base.ViewPagerAdapter;
import com.dalretec.modellib.data.model.gift.Gift;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class GiftPageItemView extends BaseFrameView implements GiftPagerItemRecyclerView.ItemSelectListener {

    @BindView(R.id.pager_item)
    ViewPager pager_item;
    @BindView(R.id.indicator)
    CirclePageIndicator indicator;

    private ViewPagerAdapter pagerAdapter;
    private GiftSelectListener selectListener;
    private int categoryPosition;
    public String category_name;
    /**
     * loadGifts replaces this with the caller's own list, so removeGifts removes entries from that
     * same list object.
     */
    private List<Gift> list = new ArrayList<>();

    public GiftPageItemView(Context context) {
        super(context);
    }

    public GiftPageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftPageItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSelectListener(GiftSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    protected int getViewId() {
        return R.layout.dialog_gift_shop_pager_item;
    }

    @Override
    protected void init() {
        super.init();
        pagerAdapter = new ViewPagerAdapter();
    }

    public GiftPageItemView loadGifts(List<Gift> list, int categoryPosition, String category_name) {

        this.categoryPosition = categoryPosition;
        this.list = list;
        this.category_name = category_name;
        // A null list still updates the category fields but leaves any existing pages as they are.
        if (list == null)
            return this;
        // split the gifts into pages of eight
        List<List<Gift>> lists = new ArrayList<>();
        int pageSize = 8;
        // Example with 19 gifts: i=0 and i=8 take full pages [0,8) and [8,16); at i=16, 24 >= 19,
        // so the last page is [16,19), giving 8, 8 and 3 gifts. The pages are subList views over
        // list, not copies.
        for (int i = 0; i < list.size(); i += pageSize) {
            if (i + pageSize >= list.size()) {
                lists.add(list.subList(i, list.size()));
            } else {
                lists.add(list.subList(i, i + pageSize));
            }
        }
        // With no pages yet, one page view is built per chunk, and the adapter, pager and
        // indicator are wired once.
        if (pagerAdapter.getViews() == null || pagerAdapter.getViews().size() <= 0) {

            List<View> views = new ArrayList<>();
            for (int i = 0; i < lists.size(); i++) {
                GiftPagerItemRecyclerView itemRecyclerView = new GiftPagerItemRecyclerView(getContext());
                itemRecyclerView.bindGifts(lists.get(i), category_name, dataListener);
                itemRecyclerView.setItemSelectListener(this);
                views.add(itemRecyclerView);
            }
            pagerAdapter.setData(views, null);
            pager_item.setAdapter(pagerAdapter);
            indicator.setViewPager(pager_item);
        } else {
            // If the page count is unchanged, each existing page is rebound in order and the
            // adapter is left untouched.
            if (lists.size() == pagerAdapter.getViews().size()) {
                for (int i = 0; i < lists.size(); i++) {
                    GiftPagerItemRecyclerView itemRecyclerView = (GiftPagerItemRecyclerView) pagerAdapter.getViews().get(i);
                    itemRecyclerView.bindGifts(lists.get(i), category_name, dataListener);
                }

            } else {
                // If the page count changed, the first lists.size() existing pages are rebound and
                // become the adapter's new view list.
                List<View> views = new ArrayList<>();
                for (int i = 0; i < lists.size(); i++) {
                    GiftPagerItemRecyclerView itemRecyclerView = (GiftPagerItemRecyclerView) pagerAdapter.getViews().get(i);
                    itemRecyclerView.bindGifts(lists.get(i), category_name, dataListener);
                    views.add(itemRecyclerView);
                }
                pagerAdapter.setData(views, null);
            }
        }
        return this;
    }

    /**
     * A position beyond the current page count is ignored.
     */
    public void resetPage(int position) {
        if (pagerAdapter != null) {
            if (pagerAdapter.getViews() != null && pagerAdapter.getViews().size() > position) {
                GiftPagerItemRecyclerView itemRecyclerView = (GiftPagerItemRecyclerView) pagerAdapter.getViews().get(position);
                itemRecyclerView.clearSelection();
            }
        }
    }

    @Override
    public void onItemSelected(Gift gift) {
        // getCurrentItem supplies the page index, so the page reported is the one showing when the
        // tap is handled.
        if (selectListener != null)
            selectListener.onGiftSelected(gift, categoryPosition, pager_item.getCurrentItem());
    }

    public GiftDataListener dataListener = new GiftDataListener() {
        @Override
        public void removeGifts(List<Gift> gifts) {
            list.removeAll(gifts);
            // The removed gifts are compared by bid against each page's selected value, and
            // resetSelection is called at most once.
            List<String> ids = new ArrayList<>();
            for (Gift g : gifts) {
                ids.add(g.realmGet$bid());
            }
            List<View> views = pagerAdapter.getViews();
            for (View v : views) {
                GiftPagerItemRecyclerView itemRecyclerView = ((GiftPagerItemRecyclerView) v);
                //如果当前节点是选中状态、且被删除了, 则取消选定
                if (ids.contains(itemRecyclerView.getListAdapter().getSelectedBid())) {
                    selectListener.resetSelection();
                    break;
                }
            }
            // Rebuilds the pages from the trimmed list; if the page count drops, the branch that
            // replaces the adapter's view list is taken.
            loadGifts(list, categoryPosition, category_name);
        }

        @Override
        public void refreshData() {
            // Redraws each page's current items without rebinding data or changing the page set.
            List<View> views = pagerAdapter.getViews();
            for (View v : views) {
                GiftPagerItemRecyclerView itemRecyclerView = ((GiftPagerItemRecyclerView) v);
                itemRecyclerView.getListAdapter().notifyDataSetChanged();
            }
        }

    };

    public interface GiftSelectListener {
        void onGiftSelected(Gift gift, int categoryPosition, int pagePosition);

        void resetSelection();
    }

    public interface GiftDataListener {
        void refreshData();

        void removeGifts(List<Gift> gifts);
    }
}
