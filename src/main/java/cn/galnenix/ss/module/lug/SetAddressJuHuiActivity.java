/*
 * Collects a city and a street address for a gathering and hands both back to the calling screen.
 * Tapping the city view opens a wheel picker filled from an address JSON file in the app assets.
 * The picker's callback stores the chosen city name and shows it. The save button reads the typed
 * address and returns both values with the tag "choose_address" only when neither is empty;
 * otherwise it shows a toast and stays open.
 */
package cn.galnenix.ss.module.lug;

import android.content.Intent;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.galnenix.ss.R;

import com.github.gzuliyujiang.wheelpicker.AddressPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnAddressPickedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnLinkageSelectedListener;
import com.github.gzuliyujiang.wheelpicker.utility.AddressJsonParser;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.ToastUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class SetAddressJuHuiActivity extends BaseActivity implements OnAddressPickedListener {
    private TextView cityView;
    private EditText addressInput;
    /**
     * Set only by onAddressPicked. It stays null until the user picks an entry, and save treats
     * that as empty.
     */
    private String city;
    /**
     * Filled from the input only when save is tapped, so typing alone never changes it.
     */
    private String address;
    @Override
    public int getContentViewId() {
        return R.layout.activity_juhui_address;
    }

    @Override
    public void initView() {
        setBack();
        setTitle("选择聚会地点");
        setTitleRightText("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty is true for both null and "", so a missing pick or a blank
                // address blocks the result.
                address = addressInput.getText().toString();
                if (TextUtils.isEmpty(city) || TextUtils.isEmpty(address)) {
                    ToastUtil.showPlainToast("城市和详细地址不能为空哦");
                } else {
                    // The caller reads the extras "tag", "city" and "address" from this intent.
                    Intent intent = new Intent();
                    intent.putExtra("tag", "choose_address");
                    intent.putExtra("city", city);
                    intent.putExtra("address", address);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        // init dereferences cityView, so it relies on this lookup having run first.
        cityView = findViewById(R.id.set_city);
        addressInput = findViewById(R.id.set_address);
    }

    @Override
    public void init() {
        cityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddressPicker();
            }
        });
    }

    public void showAddressPicker() {
        AddressPicker picker = new AddressPicker(this);
        picker.setAddressMode(1);
        picker.setOnAddressPickedListener(this);
        AddressJsonParser parser = new AddressJsonParser();
        // The asset is read again each time the picker opens; nothing is cached.
        String list = readAddressJson();
        // An empty string, which is what a read failure returns, becomes an empty list instead of
        // being parsed.
        picker.onAddressReceived(TextUtils.isEmpty(list) ? new ArrayList<>() : parser.parseData(list));
        picker.getWheelLayout().setOnLinkageSelectedListener(new OnLinkageSelectedListener() {
            @Override
            public void onLinkageSelected(Object first, Object second, Object third) {
                // The title shows the three current wheel items joined with no separator; items
                // "A", "B" and "C" show as "ABC".
                picker.getTitleView().setText("" + String.format("%s%s%s",
                                picker.getFirstWheelView().formatItem(first),
                                picker.getSecondWheelView().formatItem(second),
                                picker.getThirdWheelView().formatItem(third)));
            }
        });
        picker.show();
    }

    /**
     * Joins the asset's lines without newlines, which is harmless for JSON because newlines there
     * are only whitespace. Any IOException returns "" and the reader is closed on both paths.
     */
    private String readAddressJson() {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open("china_address.json")));
        ) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            return "";
        }
        return stringBuilder.toString();
    }

    @Override
    public void onAddressPicked(ProvinceEntity province, CityEntity city, CountyEntity county) {
        this.city = city.getName();
        cityView.setText(this.city);
    }
}
