/*
 * Shows a bottom recharge popup and drives a coin purchase from it. init creates and shows the
 * popup at once while the server's ChargePopInfo is fetched on an io thread. The first
 * ChargePopInfo to arrive is kept and bound into the views, whether it comes from the server or
 * from the ten-second cached-config fallback, and any later one is ignored. Confirm passes the
 * selected pay mode and goods id to startPayment, which asks the server for a payment URL and
 * opens it. The instance is registered on RxBus so PayRecord events reset the paying state, and it
 * unregisters when the popup is dismissed.
 */
package cn.galnenix.ss.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.galnenix.ss.Navigator;
import cn.galnenix.ss.R;
import cn.galnenix.ss.dialog.adapter.ChargeCoinAdapter;
import cn.galnenix.ss.dialog.adapter.ChargePayAdapter;
import cn.galnenix.ss.module.fastav.FastVideoActivity;
import cn.galnenix.ss.tag.TagNavigator;

import com.luck.picture.lib.tools.DoubleUtils3;
import com.netease.nim.nertc.view.NertcCallActivity;
import com.pingan.baselibs.base.ActivityStack;
import com.pingan.baselibs.utils.DisplayUtils;
import com.pingan.baselibs.utils.ToastUtil;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.pingan.baselibs.utils.rxbus2.RxBus;
import com.pingan.baselibs.utils.rxbus2.Subscribe;
import com.pingan.baselibs.utils.rxbus2.ThreadMode;
import com.pingan.baselibs.widget.CustomPopWindow;
import com.dalretec.apppublicmodule.pay.PayRecord;
import com.dalretec.apppublicmodule.widget.LoadingDialog2;
import com.dalretec.modellib.biz.PayBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.db.DbCacheManager;
import com.dalretec.modellib.data.model.ChargePopInfo;
import com.dalretec.modellib.data.model.GoodsListBean;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.MyAccount;
import com.dalretec.modellib.data.model.PayListBean;
import com.dalretec.modellib.net.ApiError;
import com.dalretec.modellib.util.CommonUtils;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChargePopManager {
    /**
     * Used as the inflater and window source. When anchorView is null, or when a URL is opened, it
     * is cast to Activity, so in those paths it must be an Activity.
     */
    private Context context;

    /**
     * When set by initWithAnchor, the popup is shown at the bottom of this view; otherwise the
     * activity's decor view is used.
     */
    private View anchorView;
    private LoadingDialog2 loadingDialog;
    private CustomPopWindow customPopWindow;
    private View popupView;
    private TextView title_tv,tip_tv,charge_tv, payTitleView,confirmButton;
    private RecyclerView chargeRecycler, payRecycler;
    private ChargeCoinAdapter coinAdapter;
    private ChargePayAdapter payAdapter;
    private ImageView adImage,chargeIcon,iv_close;
    private View progressView;
    private View contentLayout;
    /**
     * Stays null until the first info arrives. applyPopInfo and the fallback both test it, so
     * whichever sets it first wins.
     */
    private ChargePopInfo chargePopInfo;
    /**
     * Cleared by a code 207 error or by any dismissal; once it is false, the delayed fallback does
     * nothing.
     */
    private boolean popupEnabled = true;
    /**
     * Set while a payment request is in flight so that repeated taps on confirm are dropped.
     * updatePayButton mirrors it in the button label.
     */
    private boolean paying = false;

    public ChargePopManager() {
        if(!RxBus.getInstance().isRegistered(this))
            RxBus.getInstance().register(this);
    }

    public void initWithAnchor(View anchorView,Context context){
        this.anchorView = anchorView;
        init(context);
    }

    /**
     * Receives PayRecord events on the main thread and is also called directly after a payment URL
     * is handed off. Either way, it hides the loading dialog if it is showing and re-enables
     * confirm. It relies on init having created loadingDialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openPause(PayRecord record) {
        if(loadingDialog.isShowing())
            loadingDialog.dismiss();
        paying = false;
        updatePayButton();
    }

    /**
     * Must run before the other methods, since it creates the loading dialog and, through
     * createPopWindow, every view they touch.
     */
    public void init(Context context) {
        this.context = context;
        loadingDialog = new LoadingDialog2(context);
        PayBiz.getChargePop()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<ChargePopInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onSuccess(@NonNull ChargePopInfo chargePopInfo) {
                        applyPopInfo(chargePopInfo);
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Code 207 from the API turns the popup off: the fallback is disabled and
                        // the popup already on screen is dismissed, which also runs its dismiss
                        // listener. Other errors are ignored, leaving the popup as it is until the
                        // fallback fires.
                        if(e instanceof ApiError && ((ApiError)e).getCode()==207){
                            popupEnabled = false;
                            customPopWindow.dissmiss();
                        }
                    }
                });
        // The popup is built and shown right after the request starts, not after it returns, so it
        // appears before any data is bound.
        createPopWindow();
        scheduleFallbackPopup();
    }

    private void applyPopInfo(ChargePopInfo chargePopInfo) {
        // Example: if the fallback runs at ten seconds and the server answers at twelve,
        // chargePopInfo is already set and this response is dropped.
        if(this.chargePopInfo==null){
            this.chargePopInfo = chargePopInfo;
            bindChargeData();
        }
    }

    public void createPopWindow(){
        popupView = LayoutInflater.from(context).inflate(R.layout.pop_charge_window, null, false);
        customPopWindow = new CustomPopWindow.Builder(context)
                .setDimBackground(true) // Enable background dimming
                .setDimAmount(0.5f) // Dimming level
                .setContentView(popupView)
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Every dismissal, whether from the close icon or a 207 error, stops
                        // PayRecord delivery and disables the fallback.
                        RxBus.getInstance().unregister(ChargePopManager.this);
                        popupEnabled = false;
                        try {
                            Activity activity = ActivityStack.getInstance().getTopActivity();
                            // The follow-up RechargeTipDialog is skipped on a fast double click,
                            // when no top activity is known, or when a call or fast-video activity
                            // is on top. Any exception here is only printed.
                            if (!DoubleUtils3.isFastDoubleClick()&& activity !=null && !(activity instanceof NertcCallActivity)
                                    && !(activity instanceof FastVideoActivity)) {
                                new RechargeTipDialog(context).show();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                })
                .build();
        title_tv = popupView.findViewById(R.id.title_tv);
        tip_tv = popupView.findViewById(R.id.tip_tv);
        charge_tv = popupView.findViewById(R.id.charge_tv);
        payTitleView = popupView.findViewById(R.id.pay_tv);
        confirmButton = popupView.findViewById(R.id.sure_btn);
        chargeRecycler = popupView.findViewById(R.id.charge_rv);
        payRecycler = popupView.findViewById(R.id.pay_rv);
        adImage = popupView.findViewById(R.id.iv_action_drag);
        chargeIcon = popupView.findViewById(R.id.charge_iv);
        progressView = popupView.findViewById(R.id.progress_view);
        contentLayout = popupView.findViewById(R.id.content_ll);
        iv_close = popupView.findViewById(R.id.iv_close);
        if(anchorView!=null){
            customPopWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        }else{
            customPopWindow.showAtLocation(((Activity)context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }

        popupView.findViewById(R.id.more_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigator.openRechargePage(context);
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customPopWindow.dissmiss();
            }
        });
    }

    /**
     * Fills the popup from server data, hiding the progress view and showing the content. All four
     * texts go through setEarningsText, so they may carry HTML markup.
     */
    public void bindChargeData(){
        progressView.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        setEarningsText(title_tv,chargePopInfo.title);
        setEarningsText(tip_tv,chargePopInfo.desc);
        setEarningsText(charge_tv,chargePopInfo.gold_balance);
        setEarningsText(payTitleView,chargePopInfo.pay_title);
        GlideLoader.load2(chargePopInfo.gold_icon,chargeIcon);
        chargeRecycler.setLayoutManager(new GridLayoutManager(context, 1));
        // The first pay adapter shows the whole pay_list with the false flag. Once a coin is
        // picked, the listener replaces it with a new adapter over filterPayModes and the true
        // flag.
        payAdapter = new ChargePayAdapter(chargePopInfo.pay_list,false);
        payRecycler.setLayoutManager(new GridLayoutManager(context, 2));
        payRecycler.setAdapter(payAdapter);
        coinAdapter = new ChargeCoinAdapter(chargePopInfo.goods_list,false, new ChargeCoinAdapter.OnCoinSelectListener() {
            @Override
            public void onCoinSelected(GoodsListBean bean) {
                payAdapter = new ChargePayAdapter(filterPayModes(bean.realmGet$pay_modes()),true);
                payRecycler.setAdapter(payAdapter);
            }
        });
        chargeRecycler.setAdapter(coinAdapter);
        // The listener reads payAdapter and coinAdapter at click time, so it uses the adapters set
        // by the latest coin selection.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //here to deal with payment
                String payMode = payAdapter.getSelectedPayMode();
                String goodsId = coinAdapter.getSelectedId();
                startPayment(payMode,goodsId);
            }
        });
        // The ad image is loaded whenever ad is present, but it is only visible when is_show
        // equals "1". Tapping it opens ad.url through TagNavigator.
        if(chargePopInfo.ad==null){
            adImage.setVisibility(View.GONE);
        }else{
            GlideLoader.loadWithScaleType(chargePopInfo.ad.image,adImage, ImageView.ScaleType.CENTER_CROP);
            if("1".equals(chargePopInfo.ad.is_show)){
                adImage.setVisibility(View.VISIBLE);
            }else{
                adImage.setVisibility(View.GONE);
            }
            adImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TagNavigator.handleUrl(((Activity)context),chargePopInfo.ad.url);
                }
            });
        }
        // Posted so that it runs after layout, when the measured height is known. The list is
        // capped at three times dp2px(context, 62). For example, if that call returns 124, the cap
        // is 372 px: a list measured at 500 px is cut to 372, while one at 300 px keeps its
        // height.
        chargeRecycler.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = chargeRecycler.getLayoutParams();
                int maxHeight = DisplayUtils.dp2px(context,62)*3;
                if(chargeRecycler.getMeasuredHeight()>maxHeight){
                    layoutParams.height = maxHeight;
                }
                chargeRecycler.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Ten seconds later, if no info has arrived, the popup is still enabled and a cached
     * InitConfig exists, this builds a ChargePopInfo from the cached products and pay modes and
     * shows fixed insufficient-balance content. new Handler() binds to the calling thread's
     * looper, so this must be called on a looper thread.
     */
    public void scheduleFallbackPopup(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(chargePopInfo==null){
                    if(!popupEnabled)
                        return;
                    InitConfig initConfig = DbCacheManager.getInstance().getInitConfig();
                    if(initConfig==null)
                        return;
                    // Only goods_list and pay_list are set here. showInsufficientBalance supplies
                    // fixed texts and its own icon instead of reading the other fields.
                    chargePopInfo = new ChargePopInfo();
                    chargePopInfo.goods_list = initConfig.realmGet$products();
                    chargePopInfo.pay_list = initConfig.realmGet$paymode();
                    showInsufficientBalance();
                }
            }
        },10*1000);
    }

    /**
     * Binds the same views as bindChargeData, but with fixed texts, the balance read from the
     * local account, both adapters in the true mode from the start, and no ad. It also shows the
     * popup at the bottom again.
     */
    public void showInsufficientBalance(){
        progressView.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        setEarningsText(title_tv,"金币余额不足");
        setEarningsText(tip_tv,"充值金币，继续进行送礼、视频、聊天等操作");
        MyAccount myAccount = PayBiz.getMyAccount();
        setEarningsText(charge_tv,"当前余额："+myAccount.realmGet$gold());
        setEarningsText(payTitleView,"选择支付方式");
        chargeIcon.setImageResource(R.drawable.ic_gift_balance_coin);
        if(anchorView!=null){
            customPopWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        }else{
            customPopWindow.showAtLocation(((Activity)context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
        chargeRecycler.setLayoutManager(new GridLayoutManager(context, 1));
        payAdapter = new ChargePayAdapter(chargePopInfo.pay_list,true);
        payRecycler.setLayoutManager(new GridLayoutManager(context, 2));
        payRecycler.setAdapter(payAdapter);
        coinAdapter = new ChargeCoinAdapter(chargePopInfo.goods_list,true, new ChargeCoinAdapter.OnCoinSelectListener() {
            @Override
            public void onCoinSelected(GoodsListBean bean) {
                payAdapter = new ChargePayAdapter(filterPayModes(bean.realmGet$pay_modes()),true);
                payRecycler.setAdapter(payAdapter);
            }
        });
        chargeRecycler.setAdapter(coinAdapter);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //here to deal with payment
                String payMode = payAdapter.getSelectedPayMode();
                String goodsId = coinAdapter.getSelectedId();
                startPayment(payMode,goodsId);
            }
        });
        adImage.setVisibility(View.GONE);
    }

    /**
     * On API 24 and above, the flag-taking Html.fromHtml is used with legacy mode; older versions
     * only have the one-argument form.
     */
    public void setEarningsText(TextView textView,String content){
        if(Build.VERSION.SDK_INT>=24){
            textView.setText(Html.fromHtml(content,Html.FROM_HTML_MODE_LEGACY));
        }else{
            textView.setText(Html.fromHtml(content));
        }
    }

    /**
     * paying is set and the label updated before validation, so a rejected selection must reset
     * both, as the "0" branch does. A "0" for either the pay mode or the goods id ends with a
     * toast and no request.
     */
    public void startPayment(String payMode,String goodsId) {
        if(paying)
            return;
        paying = true;
        updatePayButton();
        if (payMode.equals("0")||goodsId.equals("0")) {
            ToastUtil.showPlainToast("充值错误");
            paying = false;
            updatePayButton();
            return;
        }
        // The last argument is the current time in whole seconds; for example, 1234567 ms becomes
        // "1234".
        PayBiz.getPayUrl(payMode,goodsId,UserBiz.getUserInfo().realmGet$userid(),
                CommonUtils.buildUA(), chargePopInfo.url,String.valueOf(System.currentTimeMillis()/1000))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Object>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull Object aVoid) {
                        Map map = (Map) aVoid;
                        String url = (String) map.get("url");
                        loadingDialog.show();
                        if(!TagNavigator.handleUrl((Activity) context,url)&&(url.startsWith("weixin://")||url.startsWith("alipays://"))){
                            try {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(url));
                                context.startActivity(intent);
                            }catch(Exception e){
                                if(url.startsWith("weixin://"))
                                    ToastUtil.showPlainToast("无法打开微信客户端，请检查是否已安装微信");
                                else if(url.startsWith("alipays://"))
                                    ToastUtil.showPlainToast("无法打开支付宝客户端，请检查是否已安装支付宝");
                                else
                                    ToastUtil.showPlainToast("无法启动支付");
                            }
                        }
                        // Called directly rather than through RxBus, so the loading dialog shown
                        // just above is dismissed and the button re-enabled once the URL has been
                        // handed off.
                        openPause(new PayRecord());

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ToastUtil.showPlainToast("付款失败，请重试");
                        paying = false;
                        updatePayButton();
                    }
                });
    }

    /**
     * Switches the confirm label between an in-progress text and the normal recharge text. Call it
     * after each change to paying.
     */
    public void updatePayButton(){
        if(paying)
            confirmButton.setText("支付中...");
        else
            confirmButton.setText("确定充值");
    }


    // Returns a copy of all pay modes; payModes is not used for filtering.
    public List<PayListBean> filterPayModes(String payModes){
        List<PayListBean> pay_list = chargePopInfo.pay_list;
        List<PayListBean> newList = new ArrayList<>();
        for(PayListBean payListBean:pay_list){
                newList.add(payListBean);
        }
        return newList;
    }
}
