/*
 * Lists the fee options for one charge type and lets the user switch to another option. The type
 * comes from the intent extra "type" (0 video, 1 voice, anything else the chat fee) and picks the
 * title, footer hint and server calls. getContentView builds the RecyclerView and adapter, init
 * loads the rates, and a tap on a row whose selected state is 1 calls selectFee. On success the
 * previously chosen row and the tapped row swap states, and the option name is written back into
 * the cached user info.
 */
package cn.galnenix.ss.ui.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.galnenix.ss.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.apppublicmodule.widget.LoadingDialog2;
import com.dalretec.modellib.biz.SettingBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.FeeRate;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.net.resp.BaseRequestObserver;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.dalretec.modellib.net.resp.VoidObject;

import java.util.List;

public class PriceItemActivity extends BaseActivity {

    /**
     * Charge type read from the intent; it stays 0 when there is no intent or no extra.
     */
    private int mType = 0;
    private RecyclerView recyclerView;
    private FeeRateAdapter adapter;
    /**
     * Adapter position of the row whose selected state is 2, or -1 while none is known. selectFee
     * uses it to reset the old row.
     */
    private int selectedIndex = -1;
    private LoadingDialog2 mLoadingDialog;

    @Override
    public View getContentView() {
        // init calls adapter.addFooterView, so this method must have built the adapter before init
        // runs.
        recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FeeRateAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(itemClickListener);
        return recyclerView;
    }


    @Override
    public void initView() {
        setBack();
        mLoadingDialog = new LoadingDialog2(this);
    }

    @Override
    public int getContentViewId() {
        return 0;
    }

    @Override
    public void init() {
        Intent intent = getIntent();
        if (intent != null) {
            mType = intent.getIntExtra("type", 0);
        }
        String title = "";
        switch (mType) {
            case 0: {
                title = getString(R.string.video_answer);
                break;
            }
            case 1:
                title = getString(R.string.voice_answer);
                break;
            default:
                title = "私信收费";
                break;
        }
        setTitle(title);

        TextView textView = new TextView(this);
        // Types other than 0 and 1 leave the footer text empty, though the footer view is still
        // added.
        String text = "";
        switch (mType) {
            case 0: {
                text = getString(R.string.hint_price_setting_video);
                break;
            }
            case 1:
                text = getString(R.string.hint_price_setting_audio);
                break;
            default:
                break;
        }
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, getResources().getDimensionPixelSize(R.dimen.space_15), 0, 0);
        adapter.addFooterView(textView);


        // The second argument is the READ_CACHE flag from stored properties, false when unset.
        SettingBiz.feerate(mType,
                PropertiesUtil.getInstance()
                        .getKeyBoolean(PropertiesUtil.SpKey.READ_CACHE, false))
                .subscribeWith(new BaseRequestObserver<List<FeeRate>>() {
                    @Override
                    public void onSafeNext(List<FeeRate> feeRates) {
                        bindRates(feeRates);
                    }

                    public void bindRates(List<FeeRate> feeRates) {
                        // Picks the first rate with selected 2; for example, states [1, 2, 1] give
                        // selectedIndex 1. If none matches, selectedIndex keeps its previous
                        // value.
                        int len = feeRates.size();
                        for (int i = 0; i < len; i++) {
                            FeeRate feeRate = feeRates.get(i);
                            if (feeRate.realmGet$selected() == 2) {
                                selectedIndex = i;
                                break;
                            }
                        }
                        adapter.setNewData(feeRates);
                    }

                    @Override
                    public void onError(String msg) {
                          ToastUtil.showPlainToast(msg);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private final OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            FeeRate item = PriceItemActivity.this.adapter.getItem(position);
            if (item == null) {
                return;
            }
            // Only rows in state 1 are selectable; taps on the current choice (2) or on other
            // states are ignored.
            if (item.realmGet$selected() != 1) {
                return;
            }
            selectFee(item, position);
        }

    };

    @SuppressWarnings("unchecked")
    public void selectFee(final FeeRate item, final int position) {
        mLoadingDialog.show();
        // The new choice is applied locally only after the server accepts it. On error the dialog
        // closes and the list is left unchanged.
        SettingBiz.setfee(mType, item.realmGet$cid()).subscribe(new BaseRespObserver<VoidObject>() {
            @Override
            public void onSuccess(VoidObject voidObject) {
                // 更新适配器
                if (selectedIndex >= 0) {
                    // This local item is scoped to the if block; the item used below is the tapped
                    // one passed in. For example, with selectedIndex 1 and a tap on row 2, row 1
                    // returns to 1, row 2 becomes 2 and selectedIndex becomes 2.
                    FeeRate item = adapter.getItem(selectedIndex);
                    if (null != item) {
                        item.realmSet$selected(1);
                        adapter.notifyItemChanged(selectedIndex);
                    }
                }

                item.realmSet$selected(2);
                adapter.notifyItemChanged(position);

                selectedIndex = position;

                UserInfo userInfo = UserBiz.getUserInfo();
                if (userInfo != null) {
                    // The option name goes into the user-info text field for this type, which
                    // PriceSettingActivity shows on resume.
                    if (mType == 1) {
                        userInfo.realmSet$audioRateText(item.realmGet$name());
                    }
                    if (mType == 0) {
                        userInfo.realmSet$videoRateText(item.realmGet$name());
                    }
                    if (mType == 2) {
                        userInfo.realmSet$chat_rate_text(item.realmGet$name());
                    }
                    UserBiz.setUserInfo(userInfo);
                }

                mLoadingDialog.dismiss();
            }

            @Override
            public void onError(String msg) {
                mLoadingDialog.dismiss();

            }
        });
    }


    static class FeeRateAdapter extends BaseQuickAdapter<FeeRate, BaseViewHolder> {

        public FeeRateAdapter() {
            super(R.layout.list_item_fee_rate);
        }

        @Override
        protected void convert(BaseViewHolder helper, FeeRate item) {
            bindRate(helper, item);
        }
        /**
         * selected != 0 drives the check icon through setGone. Among shown icons, state 2 uses
         * ic_check and other states use ic_uncheck.
         */
        protected void bindRate(BaseViewHolder helper, FeeRate item) {
            helper.setText(R.id.tv_content, item.realmGet$name())
                    .setText(R.id.tv_level, item.realmGet$desc())
                    .setGone(R.id.iv_check, item.realmGet$selected() != 0)
                    .setImageResource(R.id.iv_check,
                            item.realmGet$selected() == 2 ? R.mipmap.ic_check : R.mipmap.ic_uncheck);
        }


    }
}
