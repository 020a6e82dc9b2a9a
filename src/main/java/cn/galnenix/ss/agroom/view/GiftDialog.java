/*
 * A screen-wide dialog anchored to the bottom of the screen, for picking a gift from category
 * pages and sending it to one or more selected recipients as a custom chat message. init builds
 * the recipient row and asks the presenter for the shop, which calls back showShopItems to fill
 * the pager and tabs, and showAccount to show the balance. Pressing send runs sendGift, which
 * checks recipients, forward and balance, sends one message per recipient and deducts the price
 * from the local account in onGiftSent. A single-recipient send of a gift whose animType is
 * "multi" starts a combo session: the combo button replaces send, and each press resends the same
 * message with a higher multi_amount. The shared CountDownUtil timer, another gift or a change of
 * recipients ends the session through resetSelection.
 */
package cn.galnenix.ss.agroom.view;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.galnenix.ss.R;
import cn.galnenix.ss.agroom.adapter.GiftDialogUserAdapter;
import cn.galnenix.ss.dialog.ChargePopManager;
import cn.galnenix.ss.dialog.gift.GiftPageItemView;
import cn.galnenix.ss.mvp.presenter.GiftShopPresenter;
import cn.galnenix.ss.mvp.view.GiftShopView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.luck.picture.lib.tools.DoubleUtils;
import com.netease.nim.uikit.rabbit.GiftShopListener;
import com.netease.nim.uikit.rabbit.custommsg.NimCustomMsgManager;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.pingan.baselibs.base.BaseDialogFragment;
import com.pingan.baselibs.base.ViewPagerAdapter;
import com.pingan.baselibs.utils.CountDownUtil;
import com.pingan.baselibs.utils.ScreenUtils;
import com.pingan.baselibs.utils.ToastUtil;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.dalretec.modellib.biz.PayBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.MyAccount;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.gift.Gift;
import com.dalretec.modellib.data.model.gift.GiftInMsg;
import com.dalretec.modellib.data.model.gift.GiftInfo;
import com.dalretec.modellib.data.model.gift.GiftShopInfo;
import com.dalretec.modellib.data.model.live.agroom.GiftDialogUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GiftDialog extends BaseDialogFragment implements GiftPageItemView.GiftSelectListener,GiftShopView, CountDownUtil.CountDownListener {
    private GiftShopPresenter presenter;
    private ViewPagerAdapter pagerAdapter;
    private GiftShopListener shopListener;
    @BindView(R.id.pager)
    ViewPager pager;

    @BindView(R.id.tl_tab)
    TabLayout tl_tab;

    @BindView(R.id.btn_combo)
    View btn_combo;

    @BindView(R.id.btn_send)
    TextView btnSend;

    @BindView(R.id.iv_gift_select)
    ImageView iv_gift_select;

    @BindView(R.id.iv_all)
    ImageView iv_all;

    @BindView(R.id.tv_all)
    TextView tv_all;

    @BindView(R.id.cl_user_all)
    ConstraintLayout cl_user_all;

    @BindView(R.id.rv_target)
    RecyclerView rv_target;

    @BindView(R.id.tv_balance)
    TextView tv_balance;

    @BindView(R.id.tv_time)
    TextView tv_time;

    private List<GiftDialogUser> targetUsers;
    private GiftDialogUserAdapter userAdapter;

    private MyAccount account;

    /**
     * The gift picked last, with the page and cell holding it; onGiftSelected uses the stored
     * indices to clear the old highlight before replacing them, and both start at 0.
     */
    private Gift selectedGift;
    private int pageIndex;
    private int itemIndex;
    /**
     * Value written into multi_amount; starts at 1, goes up by one before each combo resend, and
     * resetSelection puts it back to 1, so a fresh send after a reset carries 1.
     */
    private int combo = 1;

    /**
     * Message of the running combo session, or null when there is none; a non-null value enables
     * combo presses and makes a gift or recipient change end the session first.
     */
    private GiftChatMsg lastComboGift;
    /**
     * Must be non-empty for any send; it is compared with a recipient's userId to choose a P2P or
     * Team session type.
     */
    private String forward;
    private String streamId;
    private List<String> icons;
    @Override
    protected int getLayoutID() {
        return R.layout.dialog_gift;
    }

    @Override
    protected int getDialogWidth() {
        return ScreenUtils.screenWidth;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getDialogStyle() {
        return 0;
    }

    @Override
    protected void init() {
        presenter = new GiftShopPresenter(this);
        // Registered for the shared countdown here and removed in onDismiss, so ticks reach only a
        // live dialog.
        CountDownUtil.getInstance().addListener(this);

        if (targetUsers != null) {
            rv_target.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            userAdapter = new GiftDialogUserAdapter();
            ((SimpleItemAnimator) rv_target.getItemAnimator()).setSupportsChangeAnimations(false);
            userAdapter.setOnItemClickListener(itemClickListener);
            rv_target.setAdapter(userAdapter);
            userAdapter.setNewData(targetUsers);
            // The select-all control appears only for two or more recipients; with one it would
            // duplicate the single row.
            cl_user_all.setVisibility(targetUsers.size() > 1 ? View.VISIBLE : View.GONE);
            if (targetUsers.size()>0){
                // The shop is requested for the first recipient's id, or for "0" when there is no
                // recipient list or it is empty.
                presenter.loadGiftShop("live",targetUsers.get(0).userId);
            }else {
                presenter.loadGiftShop("live","0");
            }

        }else {
            presenter.loadGiftShop("live","0");
        }

        // The adapter starts empty; showShopItems fills it later with one page per category.
        pagerAdapter = new ViewPagerAdapter();
        pager.setAdapter(pagerAdapter);
    }

    @Override
    public void show( FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    @Override
    public void onTipMsg(String msg) {
        ToastUtil.showPlainToast(msg);
    }

    @Override
    public void onTipMsg(int id) {
        ToastUtil.showToastRes(id);
    }

    @Override
    public void onGiftSelected(Gift gift, int pageIndex, int itemIndex) {
        // Example: going from cell 2 on page 0 to cell 3 on page 1 calls resetPage(2) on page 0
        // and then stores 1 and 3. On the first call the stored indices are 0 and 0.
        List<View> views = pagerAdapter.getViews();

        // A running combo is ended only when the new gift's id differs from the combo gift's id;
        // picking the same gift again keeps the session.
        if (lastComboGift != null && !gift.realmGet$id().equals(lastComboGift.info.gift.realmGet$id())) {
            resetSelection();
        }
        ((GiftPageItemView) views.get(this.pageIndex)).resetPage(this.itemIndex);
        selectedGift = gift;
        this.pageIndex = pageIndex;
        this.itemIndex = itemIndex;
    }

    @Override
    public void showAccount(MyAccount account) {
        // Null accounts and answers that arrive after dismissal are ignored, so the balance text
        // is never set on a closed dialog.
        if (account != null && !dismissed) {
            this.account = account;
            setBalance();
        }
    }

    @Override
    public void showShopItems(List<GiftShopInfo> data) {
        // Returns early when the activity is gone or there are no categories, leaving any pages
        // already shown in place.
        if (getActivity() == null || getActivity().isFinishing() || data == null || data.isEmpty()) {
            return;
        }

        List<View> pageViews = new ArrayList<>();
        List<String> tabTitles = new ArrayList<>();

        for (int i = 0; i < data.size(); i++) {
            GiftPageItemView itemView = new GiftPageItemView(getActivity());
            // The loop index i is handed to the page so that the page can report it back as
            // pageIndex in onGiftSelected.
            itemView.loadGifts(data.get(i).gift_list, i, data.get(i).category_name);
            itemView.setSelectListener(this);
            pageViews.add(itemView);
            tabTitles.add(data.get(i).category_name);
        }
        pagerAdapter.setData(pageViews, tabTitles);
        // The tabs take their titles from the pager's adapter, so setData has to run first.
        tl_tab.setupWithViewPager(pager);
    }

    public void setBalance() {
        // The account is stored through PayBiz even after dismissal; only the text update is
        // skipped. account must be non-null here, which both callers check.
        PayBiz.setMyAccount(account);
        if (!dismissed) {
            tv_balance.setText(getString(R.string.format_rest_money_coin, String.valueOf(account.realmGet$gold())));
        }
    }

    private void updateAllSelectState(boolean isAll) {
        iv_all.setImageResource(isAll ? R.drawable.ic_gift_all_p : R.drawable.ic_gift_all_n);
        tv_all.setBackgroundResource(isAll ? R.drawable.common_bg_pink_round10_sp : R.drawable.common_bg_gray_round);
    }

    /**
     * Clicks are filtered twice: here by DoubleUtils and in the binding by
     * DebouncingOnClickListener.
     */
    @OnClick({R.id.btn_send,R.id.cl_user_all,R.id.btn_combo})
    public void onClick(View view) {
        if (dismissed) {
            return;
        }
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_send:
                sendGift(false);
                break;
            case R.id.btn_combo:
                if (lastComboGift != null) {
                    sendGift(true);
                }
                break;
            case R.id.cl_user_all:
                // The tag holds whether everything is selected; a null tag, before the first
                // toggle, counts as false.
                boolean hasSelectedAll = cl_user_all.getTag() != null && (boolean) cl_user_all.getTag();
                List<GiftDialogUser> data = userAdapter.getData();
                // Each non-null user is set to the opposite of the old all-state, so one press
                // either selects everyone or clears everyone.
                for (int i=0;i<data.size();++i){
                    if (data.get(i)!=null){
                        data.get(i).selected = !hasSelectedAll;
                    }
                }
                // Changing recipients ends a running combo, because a combo resends a message
                // aimed at fixed recipients.
                if (lastComboGift!=null){
                    resetSelection();
                }
                updateAllSelectState(!hasSelectedAll);
                cl_user_all.setTag(!hasSelectedAll);
                userAdapter.notifyDataSetChanged();
                break;
        }
    }
    /**
     * The checks run in order: at least one recipient, a non-empty forward, then the combo path or
     * a selected gift, and then the balance. Any failure shows a toast or the charge popup and
     * sends nothing.
     */
    private void sendGift(boolean isCombo) {
        List<GiftDialogUser> sendToUsers = getSelectedUsers();

        if (sendToUsers.size() < 1) {
            ToastUtil.showPlainToast("请选择收礼人！");
            return;
        }

        if (TextUtils.isEmpty(forward)) {
            ToastUtil.showPlainToast("发送失败！");
            return;
        }

        if (isCombo && lastComboGift != null) {
            // A combo press charges the combo gift's price once. Example: after a first send combo
            // is 1, so the first press sends multi_amount 2 and the second sends 3.
            if (checkBalance(lastComboGift.info.gift.realmGet$price())) {
                return;
            }
            ++combo;
            lastComboGift.multi_amount = combo;
            // The same message object is sent again; the session type is P2P when the first
            // selected user is forward, otherwise Team.
            NimCustomMsgManager.sendGiftMsg(lastComboGift, "live",forward.equals(sendToUsers.get(0).userId)? SessionTypeEnum.P2P:SessionTypeEnum.Team);
            // Passing a count of 1 keeps the session running and restarts the countdown.
            onGiftSent(lastComboGift, 1);
            return;
        }

        if (selectedGift == null) {
            ToastUtil.showPlainToast("请选择礼物~");
            return;
        }
        if (checkBalance(selectedGift.realmGet$price())) {
            return;
        }

        // One message goes to each recipient, and each onGiftSent call deducts the gift price
        // once.
        for (int i = 0; i < sendToUsers.size(); ++i) {
            sendGiftToUser(sendToUsers.get(i), sendToUsers.size());
        }
    }

    /**
     * 检查礼物余额是否充足
     */
    private boolean checkBalance(int price) {
        // Returns true when the gold is short and opens the charge popup anchored to the pager;
        // with no account loaded the check passes.
        if (account != null && account.realmGet$gold() < price) {
            new ChargePopManager().initWithAnchor(pager, getContext());
            return true;
        }

        return false;
    }

    /**
     * 发送礼物
     */
    private void sendGiftToUser(GiftDialogUser toUser, int userCount) {
        UserInfo userInfo = UserBiz.getUserInfo();
        // Nothing is sent without a logged-in user, since the sender id and info come from it.
        if (userInfo == null) {
            return;
        }
        GiftChatMsg customMsg = new GiftChatMsg();

        GiftInfo info = new GiftInfo();
        info.forward = forward;
        info.from = userInfo.realmGet$userid();
        info.number = 1;
        info.gift = GiftInMsg.from(selectedGift);
        info.msgUserInfo =MsgUserInfo.from(userInfo);
        // The sender's icons are replaced only by a non-empty list; otherwise those from
        // MsgUserInfo.from stay.
        if (icons!=null&&!icons.isEmpty()){
            info.msgUserInfo.icons = icons;
        }
        info.toUserInfo = MsgUserInfo.fromGiftDialog(toUser);
        info.streams_id = streamId;
        // Each message names exactly one recipient; sending to several users builds several
        // messages.
        info.to = Collections.singletonList(toUser.userId);

        customMsg.multi_amount = combo;
        customMsg.info = info;
        customMsg.type = 100;

        NimCustomMsgManager.sendGiftMsg(customMsg, "live", forward.equals(toUser.userId)? SessionTypeEnum.P2P:SessionTypeEnum.Team);

        onGiftSent(customMsg, userCount);
    }

    private void onGiftSent(GiftChatMsg customMsg, int userCount) {
        GiftInfo info = customMsg.info;
        if (account != null) {
            // Example: 100 gold, a price of 30 and a reward of 5 give 75. The reward is added only
            // when the message carries one.
            account.realmSet$gold(account.realmGet$gold() - info.gift.realmGet$price());
            if (info.reward != null) {
                account.realmSet$gold(account.realmGet$gold() + info.reward.realmGet$gold());
            }
            setBalance();
        }
        // Only single-recipient sends of "multi" gifts start or extend a combo; sending to several
        // users never shows the combo button.
        if ("multi".equals(info.gift.realmGet$animType()) && userCount == 1) {
            lastComboGift = customMsg;
            showComboButton();
            CountDownUtil.getInstance().start();
        }
    }

    /**
     * 获取选中的用户列表
     */
    private List<GiftDialogUser> getSelectedUsers(){
        List<GiftDialogUser> sendToUsers = new ArrayList<>();
        // With no user adapter the list stays empty, so sendGift reports that no recipient is
        // chosen.
        if (userAdapter == null) {
            return sendToUsers;
        }
        List<GiftDialogUser> data = userAdapter.getData();
        for (int i=0;i<data.size();++i){
            if (data.get(i)!=null&&data.get(i).selected){
                sendToUsers.add(data.get(i));
            }
        }
        return sendToUsers;
    }


    //////////////////// 选中及combo相关控制逻辑//////////////////
    private final BaseQuickAdapter.OnItemClickListener itemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Any recipient tap ends a running combo before the selection changes.
            if (lastComboGift != null) {
                resetSelection();
            }

            // Positions index into targetUsers, the list given to the adapter in init.
            GiftDialogUser item = targetUsers.get(position);
            if (item==null) return;
            item.selected = !item.selected;

            // The all-state is true only when every entry is selected; a null entry can never be
            // selected, so any null keeps it false.
            boolean hasSelectedAll = getSelectedUsers().size() == targetUsers.size();
            updateAllSelectState(hasSelectedAll);
            cl_user_all.setTag(hasSelectedAll);

            // Only the tapped row is refreshed, not the whole list.
            adapter.setData(position, item);
        }
    };

    private void showComboButton() {
        btn_combo.setVisibility(View.VISIBLE);
        btnSend.setVisibility(View.INVISIBLE);
        // The combo button shows the combo gift's image, scaled to fit inside the view.
        GlideLoader.loadWithScaleType(lastComboGift.info.gift.realmGet$src(),iv_gift_select,ImageView.ScaleType.CENTER_INSIDE);
    }

    @Override
    public void resetSelection() {
        btn_combo.setVisibility(View.GONE);
        btnSend.setVisibility(View.VISIBLE);
        combo = 1;
        endComboSession();
    }


    private void endComboSession() {
        // The end message is sent before the reference is cleared, so it still names the finished
        // session.
        NimCustomMsgManager.sendComboEndMsg(lastComboGift);
        lastComboGift = null;
    }

    @Override
    public void onCountDownTicks(long countDown) {
        // Each tick shows the seconds remaining in the combo window.
        tv_time.setText(String.valueOf(countDown));
    }

    @Override
    public void onCountDownFinish() {
        resetSelection();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (shopListener!=null){
            // The listener receives the running combo message, or null when no session is active,
            // before the presenter is detached.
            shopListener.onGiftDismiss(lastComboGift);
        }
        if (presenter!=null){
            presenter.detachView();
        }
        // Unregistered before super.onDismiss so later ticks cannot touch views that are being
        // torn down.
        CountDownUtil.getInstance().removeListener(this);
        super.onDismiss(dialog);
    }
}
