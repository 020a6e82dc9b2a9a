// Stand-in for com.github.gzuliyujiang.wheelpicker.AddressPicker of AndroidPicker, which is not
// served: province, city and county wheels filled from the provinces it receives; OK reports the
// entities shown to the OnAddressPickedListener (county null in the province-city mode).
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;

import com.github.gzuliyujiang.wheelpicker.contract.OnAddressPickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;
import com.github.gzuliyujiang.wheelpicker.impl.AddressProvider;

import java.util.List;

public class AddressPicker extends LinkagePicker {
    private int addressMode = AddressProvider.PROVINCE_CITY_COUNTY;
    private OnAddressPickedListener onAddressPickedListener;

    public AddressPicker(Activity activity) {
        super(activity);
    }

    /** 0 province-city-county, 1 province-city; applies to the data received next. */
    public void setAddressMode(int addressMode) {
        this.addressMode = addressMode;
    }

    public void setOnAddressPickedListener(OnAddressPickedListener listener) {
        this.onAddressPickedListener = listener;
    }

    public void onAddressReceived(List<ProvinceEntity> data) {
        getWheelLayout().setData(new AddressProvider(data, addressMode));
    }

    @Override
    protected void onOk() {
        if (onAddressPickedListener != null) {
            ProvinceEntity province = getFirstWheelView().getCurrentItem();
            CityEntity city = getSecondWheelView().getCurrentItem();
            CountyEntity county = getThirdWheelView().getCurrentItem();
            onAddressPickedListener.onAddressPicked(province, city, county);
        }
    }
}
