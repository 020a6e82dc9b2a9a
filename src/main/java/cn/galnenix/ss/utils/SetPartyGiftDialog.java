/*
 * Bottom sheet for choosing a party gift from the cached init config, sized by getDialogWidth. It
 * shows the first gift's price and image, opens a wheel picker listing every gift as a name and
 * price, and reports a gift id through TextCallback. Picking in the wheel reports that gift's id
 * and closes the dialog at once. Publish reports the current id, which is the first gift's unless
 * a pick has changed it. setListener must run before either path, since both call the listener
 * directly.
 */
package cn.galnenix.ss.utils;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.galnenix.ss.R;

import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.pingan.baselibs.utils.ScreenUtils;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.dalretec.modellib.data.db.DbCacheManager;
import com.dalretec.modellib.data.model.PartyGiftInfo;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

public class SetPartyGiftDialog extends DialogFragment implements OnOptionPickedListener {

    /**
     * Id passed to the listener. It starts as the first gift's id; only onOptionPicked changes it.
     */
    private String selectedGiftId;
    /**
     * Receives the chosen gift id; both the publish button and onOptionPicked call it without a
     * null check.
     */
    private TextCallback listener;

    public void setListener(TextCallback listener) {
        this.listener = listener;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.ActionSheetDialogStyle);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        if (null != window) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = getDialogWidth();
            if (getDiaLogHeight() > 0) {
                layoutParams.height = getDiaLogHeight();
            }
            layoutParams.gravity = getGravity();
        }
    }

    protected int getDialogWidth() {
        return ScreenUtils.screenWidth;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = inflater.inflate(R.layout.dialog_party_gift, null);
        initViews(contentView);
        return contentView;
    }

    private void initViews(View contentView) {
        TextView fbTv = contentView.findViewById(R.id.fabu_tv);
        TextView jlNumber = contentView.findViewById(R.id.jl_num);
        ImageView img = contentView.findViewById(R.id.img);
        RelativeLayout jlLl = contentView.findViewById(R.id.jl_ll);
//获得缓存中的派对数据
        RealmList<PartyGiftInfo> partyGifts = DbCacheManager.getInstance().getInitConfig().realmGet$config().realmGet$party_gift();
        List<String> pickerList = new ArrayList<>();
        for (int i = 0; i < partyGifts.size(); i++) {
            // A label looks like "name   10金币", with three spaces. Rows follow partyGifts order, so
            // a picker position is an index into that list.
            pickerList.add(partyGifts.get(i).realmGet$name() + "   " + partyGifts.get(i).realmGet$price() + "金币");
        }

        // A new picker is made each time the views are built, and it is shown only when the gift
        // row is tapped.
        OptionPicker picker = new OptionPicker(getActivity());
        picker.setData(pickerList);
        picker.setOnOptionPickedListener(this);
        // 选项改变事件监听
        picker.getWheelLayout().setOnOptionSelectedListener(new com.github.gzuliyujiang.wheelpicker.contract.OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(int position, Object data) {
                // While the wheel scrolls, the title shows the formatted label of the row under
                // the selector.
                picker.getTitleView().setText(picker.getWheelView().formatItem(position));
            }
        });
        picker.getWheelView().setStyle(R.style.WheelStyleDemo);
//获取第一位数据定价
        PartyGiftInfo partyGiftInfo = partyGifts.get(0);
        selectedGiftId = partyGifts.get(0).realmGet$id();

        jlNumber.setText(partyGiftInfo.realmGet$price());
        GlideLoader.load2(partyGiftInfo.realmGet$image(), img);
        //发布
        fbTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the first gift's id unless onOptionPicked has already changed it.
                listener.onTextReady(selectedGiftId);
                SetPartyGiftDialog.this.dismiss();
            }
        });
        //点击礼物
        jlLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the wheel; confirming it calls onOptionPicked on this dialog.
                picker.show();
            }
        });
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // isDestroyed exists from API 17, so the check is skipped on API 16 and below.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            if (manager.isDestroyed()) {
                return;
            }
        }
        try {
            // Any earlier attachment of this instance is removed before showing; any exception is
            // printed and the dialog is not shown.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onOptionPicked(int position, Object data) {
        // With 3 cached gifts, position 1 selects the second gift's id. A position at or past the
        // list size keeps the previous id, which is still reported.
        RealmList<PartyGiftInfo> partyGifts = DbCacheManager.getInstance().getInitConfig().realmGet$config().realmGet$party_gift();
        if (partyGifts.size() > position)
            selectedGiftId = partyGifts.get(position).realmGet$id();
        listener.onTextReady(selectedGiftId);
        SetPartyGiftDialog.this.dismiss();
    }

    /**
     * Zero means keep the window's default height.
     */
    protected int getDiaLogHeight() {
        return 0;
    }

    protected int getGravity() {
        return Gravity.BOTTOM;
    }


}
