/*
 * Shows labels as toggleable rows and keeps the ids of the selected ones in a list. Tapping a row
 * adds or removes its id, and the list is read back through getIds.
 */
package cn.galnenix.ss.adapter;

import android.view.View;

import cn.galnenix.ss.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalretec.modellib.data.model.LabelEntity;

import java.util.ArrayList;
import java.util.List;

public class UserLabelAdapter extends BaseQuickAdapter<LabelEntity, BaseViewHolder> {
    /**
     * setIds stores the caller's list itself, so taps change that same list, and getIds returns it
     * live.
     */
    private List<String> ids = new ArrayList<>();

    public void setIds(List<String> ids) {
        this.ids = ids;
    }

    public UserLabelAdapter() {
        super(R.layout.item_user_label);
    }

    @Override
    protected void convert(BaseViewHolder helper, LabelEntity item) {
        bindLabel(helper, item);
    }

    protected void bindLabel(BaseViewHolder helper, final LabelEntity label) {
        helper.setText(R.id.label_tv, label.name);
        // A row is selected when its id is in ids.
        helper.itemView.setSelected(ids.contains(label.id));
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle the label's selection
                if (ids.contains(label.id)) {
                    // remove(Object) drops only the first match, so an id that appears twice in a
                    // list passed to setIds keeps its row selected after one tap.
                    ids.remove(label.id);
                }else{
                    ids.add(label.id);
                }
                // Rebinds every row so each selected state matches ids again.
                notifyDataSetChanged();
            }
        });
    }

    public List<String> getIds() {
        return ids;
    }
}
