/*
 * Shows a greeting dialog that lists up to six suggested users in a two-column grid. The user
 * picks a greeting text from a spinner and sends it to every user who is still checked.
 * setGreetResult must supply the data before init runs, because init fills the grid and the
 * spinner from it only once. Sending goes through GreetHelloPresenter, whose callbacks close the
 * dialog and may open a charge popup. Every dismissal detaches the presenter and reports code 103
 * to any result listener.
 */
package cn.galnenix.ss.dialog;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.galnenix.ss.Navigator;
import cn.galnenix.ss.R;
import cn.galnenix.ss.adapter.GreetUserAdapter;
import cn.galnenix.ss.mvp.presenter.GreetHelloPresenter;
import cn.galnenix.ss.mvp.view.GreetView;
import cn.galnenix.ss.tag.TagNavigator;
import cn.galnenix.ss.widget.GridSpacingItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.tools.DoubleUtils;
import com.pingan.baselibs.base.BaseGreetFragment;
import com.pingan.baselibs.utils.ScreenUtils;
import com.pingan.baselibs.utils.ToastUtil;
import com.pingan.baselibs.utils.rxbus2.RxBus;
import com.dalretec.modellib.data.model.GreetHelloResult;
import com.dalretec.modellib.data.model.GreetResult;
import com.dalretec.modellib.data.model.GreetUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 开场打招呼弹窗
 */

public class GreetDialog extends BaseGreetFragment implements GreetView, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.sp_content)
    Spinner sp_content;
    @BindView(R.id.v_bg)
    View v_bg;
    @BindView(R.id.rv_greet)
    RecyclerView rv_greet;
    @BindView(R.id.btn_greet)
    Button btn_greet;
    @BindView(R.id.tv_next)
    TextView tv_next;

    private GreetUserAdapter userAdapter;
    private GreetHelloPresenter presenter;
    private GreetResult greetResult;

    @Override
    protected int getLayoutID() {
        return R.layout.dialog_greet;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER_VERTICAL;
    }

    @Override
    protected int getDialogWidth() {
        // Width is the screen width less 20dp. For example, if 20dp converts to 60px on a
        // 1080px-wide screen, the width is 1020px.
        return ScreenUtils.screenWidth - ScreenUtils.dp2px(20.0F);
    }

    @Override
    protected int getDiaLogHeight() {
        // Height is half the screen height plus 210dp. For example, 2340px tall with 210dp as
        // 630px gives 1170 + 630 = 1800px.
        return ScreenUtils.screenHeight / 2 + ScreenUtils.dp2px(210.0F);
    }

    @Override
    protected void init() {
        presenter = new GreetHelloPresenter(this);
        // Gives the background view the same height as the dialog's width, so it forms a square
        // across the dialog.
        v_bg.getLayoutParams().height = getDialogWidth();
        userAdapter = new GreetUserAdapter();
        userAdapter.setOnItemChildClickListener(this);
        userAdapter.setOnItemClickListener(this);
        rv_greet.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rv_greet.setAdapter(userAdapter);
        GridSpacingItemDecoration gridSpacingItemDecoration = new GridSpacingItemDecoration(2, ScreenUtils.dp2px(5.0F), true);
        rv_greet.addItemDecoration(gridSpacingItemDecoration);
        // Runs last, after the adapter and layout manager are attached, because it pushes data
        // into userAdapter and the spinner.
        loadGreetData();
    }

    @Override
    public void onTipMsg(String msg) {
        ToastUtil.showPlainToast(msg);
    }

    @Override
    public void onTipMsg(int tipRes) {
    }

    @Override
    public void hideGreetLoading() {
        dismiss();
    }

    @Override
    public void showGreetHello(GreetHelloResult result) {
        // Only the string "1" opens the charge popup before closing. Any other value, including
        // null, just dismisses.
        if ("1".equals(result.is_to_pay)){ //需要充值
            new ChargePopManager().init(getActivity());
        }
        dismiss();
    }

    public GreetDialog setGreetResult(GreetResult greetResult) {
        this.greetResult = greetResult;
        return this;
    }

    private void loadGreetData() {
        // Without data the grid and spinner stay empty, and sendGreet then returns early because
        // the spinner has no selected item.
        if (greetResult == null) return;
        if (greetResult.list != null) {
            // Caps the grid at six users: a list of 9 shows entries 0 to 5, and a list of 4 is
            // shown whole.
            if (greetResult.list.size() >= 6) {
                userAdapter.setNewData(greetResult.list.subList(0, 6));
            } else {
                userAdapter.setNewData(greetResult.list);
            }
        }
        if (greetResult.send_message != null) {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.item_spinner_greet, greetResult.send_message);
            sp_content.setAdapter(adapter);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        GreetUserInfo item = (GreetUserInfo) adapter.getItem(position);
        if (item == null) return;
        // Only the check icon toggles selection. Re-setting the item refreshes that cell, and
        // sendGreet skips every item whose unChecked is true.
        if (view.getId() == R.id.iv_check) {
            item.unChecked = !item.unChecked;
            adapter.setData(position, item);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        GreetUserInfo item = (GreetUserInfo) adapter.getItem(position);
        if (item == null) return;
        // A non-empty target link takes precedence. The user profile opens only when there is no
        // target and greetUser exists.
        if (!TextUtils.isEmpty(item.target)){
            TagNavigator.navigate(getActivity(), item.target);
        }else if (item.greetUser != null){
            Navigator.openUserInfo(getActivity(), item.greetUser.userid);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Code 103 is reported for every way of closing, including closing after a greet has been
        // sent.
        presenter.detachView();
        if (resultListener != null) {
            resultListener.onDialogResult(103, null); // 关闭弹窗
        }
        super.onDismiss(dialog);
    }

    @OnClick({R.id.btn_close, R.id.img_cancel, R.id.btn_greet, R.id.tv_next})
    public void onClick(View view) {
        // Ignores clicks once the base class marks the dialog dismissed, and repeat taps that
        // DoubleUtils counts as too fast.
        if (dismissed || DoubleUtils.isFastDoubleClick()) return;
        switch (view.getId()) {
            case R.id.btn_close:
                // The close button does not dismiss here. It turns off later greet display through
                // the presenter and posts CloseGreetEvent to RxBus subscribers.
                presenter.disableGreetShow();
                RxBus.getDefault().post(new CloseGreetEvent());
                break;
            case R.id.img_cancel:
            case R.id.tv_next:
                dismiss();
                break;
            case R.id.btn_greet:
                sendGreet();
                break;
        }
    }

    public void sendGreet() {
        Object selected = sp_content.getSelectedItem();
        if (selected == null) return;
        String content = selected.toString();
        List<Long> ids = new ArrayList<>();
        List<GreetUserInfo> datas = userAdapter.getData();
        // Collects ids only for users still checked who have a greetUser. For example, six items
        // with two unchecked send four ids.
        for (GreetUserInfo info : datas) {
            if (info.unChecked) continue;
            if (info.greetUser != null) {
                ids.add(Long.parseLong(info.greetUser.userid));
            }
        }
        presenter.sendGreetMessage(ids, content);
    }
}
