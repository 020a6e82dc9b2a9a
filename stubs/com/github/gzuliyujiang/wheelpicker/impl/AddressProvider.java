// Stand-in for com.github.gzuliyujiang.wheelpicker.impl.AddressProvider of AndroidPicker, which is
// not served: feeds provinces, their cities and the cities' counties to the linked wheels.
package com.github.gzuliyujiang.wheelpicker.impl;

import com.github.gzuliyujiang.wheelpicker.contract.LinkageProvider;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;

import java.util.ArrayList;
import java.util.List;

public class AddressProvider implements LinkageProvider {
    /** Address modes: province/city/county, and province/city without the county wheel. */
    public static final int PROVINCE_CITY_COUNTY = 0;
    public static final int PROVINCE_CITY = 1;

    private final List<ProvinceEntity> data;
    private final int mode;

    public AddressProvider(List<ProvinceEntity> data, int mode) {
        this.data = data == null ? new ArrayList<ProvinceEntity>() : data;
        this.mode = mode;
    }

    @Override
    public boolean thirdLevelVisible() {
        return mode != PROVINCE_CITY;
    }

    @Override
    public List<?> provideFirstData() {
        return data;
    }

    @Override
    public List<?> linkageSecondData(int firstIndex) {
        if (firstIndex < 0 || firstIndex >= data.size()) {
            return new ArrayList<>();
        }
        return data.get(firstIndex).getCityList();
    }

    @Override
    public List<?> linkageThirdData(int firstIndex, int secondIndex) {
        if (mode == PROVINCE_CITY) {
            return new ArrayList<>();
        }
        List<?> cities = linkageSecondData(firstIndex);
        if (secondIndex < 0 || secondIndex >= cities.size()) {
            return new ArrayList<>();
        }
        return ((CityEntity) cities.get(secondIndex)).getCountyList();
    }
}
