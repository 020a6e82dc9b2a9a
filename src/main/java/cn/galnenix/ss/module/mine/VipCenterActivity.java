/*
 * Runs the VIP purchase screen. It fetches a VipBuyNoInfo from PayBiz off the main thread, fills
 * the user header from its userinfo, and fills two grids from the first entry of its tabList.
 * Picking a price sets the displayed days and price and the target later passed to
 * BuyVipTipDialog; tapping a rights item opens a VipInfoPopup. Data is loaded in init and again on
 * later resumes, and every subscription goes into one CompositeDisposable that is disposed in
 * onDestroy.
 */
package cn.galnenix.ss.module.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.galnenix.ss.R;
import cn.galnenix.ss.dialog.VipInfoPopup;
import cn.galnenix.ss.module.mine.adapter.VipActionAdapter;
import cn.galnenix.ss.module.mine.adapter.VipPriceAdapter;
import cn.galnenix.ss.utils.BuyVipTipDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.StatusBarUtil;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.dalretec.modellib.biz.PayBiz;
import com.dalretec.modellib.data.model.VipBuyNoInfo;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class VipCenterActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.price_rv)
    RecyclerView price_rv;
    @BindView(R.id.action_rv)
    RecyclerView action_rv;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.nick_name_tv)
    TextView nick_name_tv;
    @BindView(R.id.info_ll)
    RelativeLayout info_ll;
    @BindView(R.id.ic_vip)
    ImageView ic_vip;
    @BindView(R.id.tip_tv)
    TextView tip_tv;
    @BindView(R.id.buy_tv)
    TextView buy_tv;
    @BindView(R.id.price_tv)
    TextView price_tv;
    @BindView(R.id.days_tv)
    TextView days_tv;

    private VipPriceAdapter priceAdapter;
    private VipActionAdapter actionAdapter;
    /**
     * Kept from the latest successful load so onItemClick can map a clicked position back to its
     * item.
     */
    private List<VipBuyNoInfo.TabListDTO.GoodListDTO> good_list;
    private List<VipBuyNoInfo.TabListDTO.LegalRightListDTO> legal_right_list;
    /**
     * Holds the target of the last price picked and stays null until a pick; onViewClicked passes
     * this value to the dialog.
     */
    private String target;
    /**
     * onResume skips loading while this is true; init sets it false after starting the first load,
     * so only later resumes reload.
     */
    private boolean init = true;
    private VipInfoPopup rightsDialog;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public int getContentViewId() {
        isStatusBarTextBlack = false;
        StatusBarUtil.setTranslucent(this);
        StatusBarUtil.setLightStatusBar(true, this);
        return R.layout.act_vip_center;
    }

    @Override
    public void initView() {
        findViewById(R.id.back_iv).setOnClickListener(view -> finish());
        // The rights grid always has three columns and its adapter exists from the start, so
        // showBuyInfo only swaps its data. The price grid is built later because its column count
        // depends on the data.
        action_rv.setLayoutManager(new GridLayoutManager(getMContext(), 3));
        actionAdapter = new VipActionAdapter();
        action_rv.setAdapter(actionAdapter);

    }

    @Override
    public void init() {
        loadBuyInfo();
        init = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume after the first load fetches again, so the header and prices are refreshed
        // whenever the screen returns.
        if (!init) loadBuyInfo();
    }

    @Override
    protected void onDestroy() {
        // Disposing cancels any request still running, so onSuccess cannot touch views after the
        // activity is destroyed.
        disposables.dispose();
        super.onDestroy();
    }

    public void loadBuyInfo() {
        // The request runs on the io scheduler and its result is delivered on the main thread,
        // where showBuyInfo updates views.
        PayBiz.getVipBuyNoInfo()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<VipBuyNoInfo>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Tracked so onDestroy can cancel it.
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(VipBuyNoInfo info) {
                        showBuyInfo(info);

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    public void showBuyInfo(VipBuyNoInfo info) {
        VipBuyNoInfo.UserinfoDTO userinfo = info.userinfo;
        if (userinfo != null) {
            GlideLoader.load2(userinfo.avatar, iv_head);
            nick_name_tv.setText(userinfo.nickname);
            // isVip is compared with the string "1"; any other value, including null, counts as
            // not VIP and shows the buy label.
            info_ll.setSelected("1".equals(userinfo.isVip));
            buy_tv.setText("1".equals(userinfo.isVip) ? "立即续费" : "立即购买");
            if (userinfo.vipIcon != null) {
                GlideLoader.loadSized(userinfo.vipIcon.image, ic_vip, userinfo.vipIcon.h, userinfo.vipIcon.w);
            }
            tip_tv.setText(userinfo.subTitle);
        }

        if (info.tabList != null && info.tabList.size() > 0) {
            // Only the first tab is used; later entries of tabList are ignored.
            VipBuyNoInfo.TabListDTO tabListDTO = info.tabList.get(0);
            List<VipBuyNoInfo.TabListDTO.GoodListDTO> goodList = tabListDTO.goodList;
            if (goodList != null && goodList.size() > 0) {
                good_list = goodList;
                // The column count is the number of goods, capped at 3: 2 goods give 2 columns,
                // and 5 goods give 3 columns over 2 rows. The size check above keeps the span at 1
                // or more, which GridLayoutManager requires.
                if (good_list.size() < 3) {
                    price_rv.setLayoutManager(new GridLayoutManager(getMContext(), good_list.size()));
                } else {
                    price_rv.setLayoutManager(new GridLayoutManager(getMContext(), 3));
                }
                // A new adapter is created on each load and the listener is set on it, so
                // onItemClick's identity check against priceAdapter matches the adapter currently
                // shown.
                priceAdapter = new VipPriceAdapter();
                price_rv.setAdapter(priceAdapter);
                priceAdapter.setOnItemClickListener(this);
                priceAdapter.setNewData(good_list);
            }
            List<VipBuyNoInfo.TabListDTO.LegalRightListDTO> legalRightList = tabListDTO.legalRightList;
            // If a reload returns no goods or no rights, the grid that got no data keeps showing
            // its previous data.
            if (legalRightList != null && legalRightList.size() > 0) {
                legal_right_list = legalRightList;
                actionAdapter.setNewData(legal_right_list);
                actionAdapter.setOnItemClickListener(this);
            }
        }


    }

    @OnClick({R.id.buy_ll})
    public void onViewClicked(View v) {
        if (v.getId() == R.id.buy_ll) {
            BuyVipTipDialog tipDialog = new BuyVipTipDialog();
            tipDialog.setTarget(target);
            tipDialog.show(getFragmentManager(), "vip");
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Both adapters send clicks here, and they are told apart by identity.
        if (adapter == priceAdapter) {
            VipBuyNoInfo.TabListDTO.GoodListDTO goodListDTO = good_list.get(position);
            // The days, price and target change on every pick, even when the already-checked item
            // is picked again.
            days_tv.setText(goodListDTO.title);
            price_tv.setText("￥" + goodListDTO.price);
            target = goodListDTO.target;


            // Resets every checked flag to "0", then checks the picked item. If the picked item is
            // already checked, the loop returns on reaching it and notifyDataSetChanged is
            // skipped. Example: goods A, B, C with B checked; tapping C sets A and B to "0" and C
            // to "1".
            for (VipBuyNoInfo.TabListDTO.GoodListDTO listDTO : good_list) {
                if ("1".equals(listDTO.checked) && position == good_list.indexOf(listDTO)) {
                    return;
                }
                listDTO.checked = "0";
            }
            goodListDTO.checked = "1";
            adapter.notifyDataSetChanged();
        } else if (adapter == actionAdapter) {
            // A new popup is built on every tap, and it is shown, anchored to action_rv, only when
            // the item has openInfo.
            rightsDialog = new VipInfoPopup(getMContext());
            VipBuyNoInfo.TabListDTO.LegalRightListDTO legalRightListDTO = legal_right_list.get(position);
            if (legalRightListDTO.openInfo != null) {
                rightsDialog.showInfo(action_rv, legalRightListDTO.openInfo);
            }
        }
    }

    @Override
    protected boolean showTitleBar() {
        return false;
    }
}
