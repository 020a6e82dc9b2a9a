// Stand-in for com.github.gzuliyujiang.wheelpicker.contract.OnAddressPickedListener of AndroidPicker, which is
// not served: receives the province, city and county picked when the
// AddressPicker's OK is pressed.
package com.github.gzuliyujiang.wheelpicker.contract;

import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;

public interface OnAddressPickedListener {
    void onAddressPicked(ProvinceEntity province, CityEntity city, CountyEntity county);
}
