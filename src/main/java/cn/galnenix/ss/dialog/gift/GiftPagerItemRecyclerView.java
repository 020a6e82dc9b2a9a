/*
 * Shows one page of gifts in a four-column grid with a hint line, and turns a tap on a gift into a
 * selection. A gift is keyed by bid when its gift_type is "backpack" and by id otherwise, and the
 * adapter stores the selected key. On a new selection the previous key is kept in selectedGiftId,
 * so clearSelection can tell whether a selection has been made on this page since then.
 */
package cn.galnenix.ss.dialog.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.galnenix.ss.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pingan.baselibs.base.BaseFrameView;
import com.dalretec.modellib.data.model.gift.Gift;

import java.util.List;

public class GiftPagerItemRecyclerView extends BaseFrameView implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.tv_gift_hint)
    TextView tv_gift_hint;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    private GiftListAdapter listAdapter;
    private ItemSelectListener itemSelectListener;
    /**
     * "-1" is the no-selection key, the same value clearSelection writes into the adapter.
     */
    private String selectedGiftId = "-1";

    public GiftPagerItemRecyclerView(Context context) {
        super(context);
    }

    public GiftPagerItemRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftPagerItemRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setItemSelectListener(ItemSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    @Override
    protected int getViewId() {
        return R.layout.view_gift_pager_item_list;
    }

    @Override
    protected void init() {
        super.init();
        listAdapter = new GiftListAdapter();
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        rv_list.setLayoutManager(layoutManager);
        rv_list.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(this);
    }

    public void bindGifts(List<Gift> list, String category_name, GiftPageItemView.GiftDataListener dataListener) {
        // Before init has created the adapter, binding does nothing.
        if (listAdapter != null)
            listAdapter.setGiftList(list, category_name, dataListener);

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        GiftListAdapter listAdapter = (GiftListAdapter) adapter;
        Gift gift = listAdapter.getItem(position);

        if (gift == null) {
            return;
        }

        // Tapping the gift that is already selected changes nothing and does not notify the
        // listener.
        if ("backpack".equals(gift.realmGet$gift_type())) {
            if (listAdapter.getSelectedBid().equals(gift.realmGet$bid()))
                return;
        } else {
            if (listAdapter.getSelectedBid().equals(gift.realmGet$id()))
                return;
        }

        selectedGiftId = listAdapter.getSelectedBid();

        if (listAdapter.getItem(position) != null) {
            tv_gift_hint.setText(gift.realmGet$tips());
        }
        // The listener runs while the adapter still reports the previous selection; the new key is
        // stored only afterwards.
        if (itemSelectListener != null)
            itemSelectListener.onItemSelected(listAdapter.getItem(position));

        if ("backpack".equals(gift.realmGet$gift_type())) {
            listAdapter.setSelectedBid(gift.realmGet$bid());
        } else {
            listAdapter.setSelectedBid(gift.realmGet$id());
        }
    }

    /**
     * Example: with the selection at "-1", tapping gift "5" leaves selectedGiftId at "-1" and the
     * adapter at "5", so this call clears the hint and resets the adapter to "-1"; a second call
     * finds both at "-1" and does nothing.
     */
    public void clearSelection() {

        if (!selectedGiftId.equals(listAdapter.getSelectedBid())) {
            tv_gift_hint.setText("");
            listAdapter.setSelectedBid("-1");
        }
    }

    public GiftListAdapter getListAdapter() {
        return listAdapter;
    }

    public interface ItemSelectListener {

        void onItemSelected(Gift gift);
    }
}
