/*
 * Lists coin packages as selectable rows, plus a second row type that opens the more-combo screen,
 * and tracks the chosen package by id. The constructor picks the starting choice and reports it to
 * the listener. convert draws each row from selectedId; a tap updates selectedId, redraws every
 * row and reports the package. getSelectedId returns the choice, which stays "0" until something
 * is chosen.
 */
package cn.galnenix.ss.dialog.adapter;

import android.text.TextUtils;
import android.view.View;

import cn.galnenix.ss.R;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.dalretec.modellib.data.model.GoodsListBean;

import java.util.List;

public class ChargeCoinAdapter extends BaseMultiItemQuickAdapter<GoodsListBean, BaseViewHolder> {

    /**
     * Id of the chosen package; "0" means none yet, and the preselection check in convert depends
     * on that value.
     */
    private String selectedId = "0";
    public OnCoinSelectListener  listener;

    /**
     * In the charge dialog the third package is chosen when there are at least three, else the
     * first; empty data selects nothing. Otherwise the listener hears about each package flagged
     * "1", but selectedId is left for convert to set.
     */
    public ChargeCoinAdapter(List<GoodsListBean> data,boolean isChargeDialog,OnCoinSelectListener listener) {
        super(data);
        int size=data.size();
        this.listener = listener;
        if (isChargeDialog){
            if (size>=3){
                if (listener!=null)
                    listener.onCoinSelected(data.get(2));
                selectedId=data.get(2).realmGet$id();
            }else if (size>=1){
                if (listener!=null)
                    listener.onCoinSelected(data.get(0));
                selectedId=data.get(0).realmGet$id();
            }
        }else{
            for (GoodsListBean goodsListBean : data) {
                if ("1".equals(goodsListBean.realmGet$isSelected())&&listener!=null)
                    listener.onCoinSelected(goodsListBean);
            }

        }
        // Type 0 rows are packages and type 1 rows are the more-combo entry; each bean's
        // getItemType picks the layout.
        addItemType(0, R.layout.item_btn_charge);
        addItemType(1, R.layout.item_btn_more_combo);
    }


    @Override
    protected void convert(BaseViewHolder helper, GoodsListBean goods) {
        if (goods.getItemType() == 0) {
            helper.setText(R.id.num_tv, goods.realmGet$title());
            // setGone shows the tip only when the subtitle is non-empty.
            helper.setGone(R.id.tip_tv,!TextUtils.isEmpty(goods.realmGet$subtitle()));
            helper.setText(R.id.tip_tv,goods.realmGet$subtitle());
            helper.setText(R.id.price_tv, goods.realmGet$price_text());
            GlideLoader.load2(goods.realmGet$icon(), helper.getView(R.id.coin_iv));

            // Set before the preselection check below, which may still switch it on.
            helper.itemView.setSelected(goods.realmGet$id().equals(selectedId));
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedId = goods.realmGet$id();
                    // Redraws all rows so the previous choice loses its highlight.
                    notifyDataSetChanged();

                    if (listener != null) {
                        listener.onCoinSelected(goods);
                    }
                }
            });
            if ("1".equals(goods.realmGet$isSelected())&&selectedId.equals("0")){// take the server's preselection while nothing is chosen yet
                selectedId=goods.realmGet$id();
                helper.itemView.setSelected(true);
            }
        } else {
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cn.galnenix.ss.Navigator.openMoreCombo(mContext);
                }
            });
        }
    }


    public String getSelectedId() {
        return selectedId;
    }

    public interface OnCoinSelectListener {
        void onCoinSelected(GoodsListBean goods);
    }
}
