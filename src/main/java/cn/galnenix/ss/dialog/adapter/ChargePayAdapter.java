/*
 * Lists payment methods as selectable rows, keyed by pay_mode. The constructor takes the flagged
 * method, or "alipay" when the list is null or empty and a default is asked for. A tap stores the
 * tapped pay_mode, rewrites each bean's isSelected so only matching ones read "1", and redraws.
 * getSelectedPayMode returns the choice, "0" meaning none.
 */
package cn.galnenix.ss.dialog.adapter;

import android.view.View;

import cn.galnenix.ss.R;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.dalretec.modellib.data.model.PayListBean;

import java.util.ArrayList;
import java.util.List;

public class ChargePayAdapter extends BaseMultiItemQuickAdapter<PayListBean, BaseViewHolder> {

    private String selectedPayMode = "0";
    /**
     * Same list object the adapter shows, so the flag rewrite in onClick changes the displayed
     * beans.
     */
    private List<PayListBean> mDatas=new ArrayList<>();

    public ChargePayAdapter(List<PayListBean> data,boolean defaultSelected) {
        super(data);
        mDatas=data;
        if (data!=null&& data.size()>0){
            // When several beans are flagged "1", the last one wins.
            for (int i = 0; i < data.size(); i++) {
                if ("1".equals(data.get(i).realmGet$isSelected())){
                    selectedPayMode=data.get(i).realmGet$pay_mode();
                }
            }
        }else if (defaultSelected){
            selectedPayMode="alipay";
        }
        addItemType(0, R.layout.item_btn_charge_pay);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayListBean pay) {
        helper.setText(R.id.pay_tv, pay.realmGet$pay_text());
        GlideLoader.load2(pay.realmGet$pay_icon(), helper.getView(R.id.pay_logo_iv));
        helper.itemView.setSelected(pay.realmGet$pay_mode().equals(selectedPayMode));
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPayMode = pay.realmGet$pay_mode();
                // Every bean sharing the tapped pay_mode gets "1"; any exception while rewriting
                // is only printed, and the redraw below still runs.
                try {
                    for (int i = 0; i <mDatas.size() ; i++) {
                        if (!mDatas.get(i).realmGet$pay_mode().equals(pay.realmGet$pay_mode()))
                            mDatas.get(i).realmSet$isSelected("0");
                        else
                            mDatas.get(i).realmSet$isSelected("1");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                notifyDataSetChanged();
            }
        });
        if ("1".equals(pay.realmGet$isSelected())&&selectedPayMode.equals("0")){// take the server's preselection while nothing is chosen yet
            selectedPayMode=pay.realmGet$pay_mode();
            helper.itemView.setSelected(true);
        }

    }

    public String getSelectedPayMode() {
        return selectedPayMode;
    }
}
