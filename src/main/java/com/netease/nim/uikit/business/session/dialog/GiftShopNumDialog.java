/*
 * Presents a fixed list of preset gift counts in a narrow vertical list anchored at the bottom end
 * of the screen. It reports the tapped count to the result listener inherited from the base
 * dialog. init sets up the RecyclerView with a GiftNumAdapter, registers this dialog as its
 * item-click handler and loads the presets.
 */
package com.netease.nim.uikit.business.session.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.R2;
import com.netease.nim.uikit.business.session.adapter.GiftNumAdapter;
import com.pingan.baselibs.base.BaseDialogFragment;
import com.pingan.baselibs.utils.ScreenUtils;
import com.dalretec.modellib.data.model.gift.GiftNumInfo;

import java.util.ArrayList;
import java.util.List;

public class GiftShopNumDialog extends BaseDialogFragment implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R2.id.rv_list)
    RecyclerView rv_list;

    private GiftNumAdapter numAdapter;


    @Override
    protected int getGravity() {
        return Gravity.END | Gravity.BOTTOM;
    }
    @Override
    protected int getDialogWidth() {
        return ScreenUtils.dp2px(220.0F);
    }

    @Override
    protected int getDialogStyle() {
        return androidx.fragment.app.DialogFragment.STYLE_NORMAL;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.dialog_gift_shop_num;
    }
    @Override
    protected void init() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv_list.setLayoutManager(manager);
        numAdapter = new GiftNumAdapter();
        numAdapter.setOnItemClickListener(this);
        rv_list.setNestedScrollingEnabled(false);
        rv_list.setAdapter(numAdapter);
        numAdapter.setNewData(getListData());
    }
    private List<GiftNumInfo> getListData() {
        List<GiftNumInfo> list = new ArrayList<>();
        // The first entry uses -1 as a marker count for the custom-count option; the click handler
        // sends it like any other count, so the listener receives -1 when that row is tapped.
        list.add(new GiftNumInfo(-1,"其他数量","输入数量"));
        // The presets after the first are listed from largest to smallest count.
        list.add(new GiftNumInfo(9999,"送9999个","天长地久"));
        list.add(new GiftNumInfo(3344,"送3344个","生生世世"));
        list.add(new GiftNumInfo(1314,"送1314个","一生一世"));
        list.add(new GiftNumInfo(520,"送520个","我爱你"));
        list.add(new GiftNumInfo(188,"送188个","要抱抱"));
        list.add(new GiftNumInfo(66,"送66个",""));
        list.add(new GiftNumInfo(30,"送30个",""));
        list.add(new GiftNumInfo(10,"送10个",""));
        list.add(new GiftNumInfo(1,"送1个",""));
        return list;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if(adapter != null){
            // position indexes the adapter's current data, which is the list loaded in init.
            GiftNumInfo numInfo = (GiftNumInfo) adapter.getData().get(position);
            Intent intent = new Intent();
            intent.putExtra("data",numInfo.num);
            if(resultListener != null){
                // The count is stored under the key data and code 2 marks a chosen count; with no
                // listener the choice is dropped, but the dialog still closes.
                resultListener.onDialogResult(2,intent.putExtra("data",numInfo.num));
            }
            dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Code 3 is sent on every dismissal, so after a tap the listener sees code 2 followed by
        // code 3.
        if(resultListener != null){
            resultListener.onDialogResult(3,new Intent());
        }
    }
}
