/*
 * Shows a fixed set of eleven filter types as selectable items and tracks one selected position.
 * initData must run before selectFilter: it builds one unselected FilterItem per type and passes
 * the list to setNewData, and selectFilter reads that same list. Selecting clears the old item,
 * marks the new one and refreshes only those rows; convert draws each item's label and picks a
 * background from its selected flag.
 */
package com.renbezo.record.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalretec.record.R;
import com.renbezo.record.model.FilterItem;
import com.renbezo.record.gpufilter.helper.MagicFilterType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FiltersAdapter extends BaseQuickAdapter<FilterItem, BaseViewHolder> {

    private final List<MagicFilterType> filterTypes = new ArrayList<>(Arrays.asList(
            MagicFilterType.NONE,
            MagicFilterType.WARM,
            MagicFilterType.ANTIQUE,
            MagicFilterType.INKWELL,
            MagicFilterType.BRANNAN,
            MagicFilterType.N1977,
            MagicFilterType.FREUD,
            MagicFilterType.HEFE,
            MagicFilterType.HUDSON,
            MagicFilterType.NASHVILLE,
            MagicFilterType.COOL));

    private List<FilterItem> data;

    /**
     * Starts at 0 even though item 0 is not marked selected until selectFilter is called.
     */
    private int currentPosition = 0;

    public FiltersAdapter() {
        super(R.layout.item_filter_layout);
    }

    public void initData() {
        data = new ArrayList<>();

        for (int i = 0; i < filterTypes.size(); i++) {
            FilterItem filterItem = new FilterItem();
            filterItem.filterType = filterTypes.get(i);
            filterItem.selected = false;
            data.add(filterItem);
        }

        setNewData(data);
    }

    public void selectFilter(int position) {
        // Out-of-range positions are ignored, leaving the current selection unchanged.
        if (position < 0 || position >= data.size()) {
            return;
        }

        // Example: with currentPosition 0, selectFilter(3) clears item 0 and refreshes it, stores
        // 3, then marks item 3. Selecting the current position again skips this block and only
        // re-marks it.
        if (position != currentPosition) {
            FilterItem currentFilter = data.get(currentPosition);
            currentFilter.selected = false;
            notifyItemChanged(currentPosition);

            currentPosition = position;
        }

        FilterItem filterItem = data.get(position);
        filterItem.selected = true;
        notifyItemChanged(position);
    }


    @Override
    protected void convert(BaseViewHolder helper, FilterItem filterItem) {
        bindFilterItem(helper, filterItem);
    }

    protected void bindFilterItem(BaseViewHolder helper, FilterItem filterItem) {
        // The label is the enum constant's string form, such as "N1977".
        helper.setText(R.id.tv_filter, String.valueOf(filterItem.filterType));

        helper.setBackgroundRes(R.id.tv_filter, filterItem.selected ? R.drawable.bg_item_filter_p : R.drawable.bg_item_filter);
    }

}
