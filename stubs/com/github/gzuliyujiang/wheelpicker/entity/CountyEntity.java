// Stand-in for com.github.gzuliyujiang.wheelpicker.entity.CountyEntity of AndroidPicker, which is
// not served: a county (district) of a city.
package com.github.gzuliyujiang.wheelpicker.entity;

public class CountyEntity extends AddressEntity {
}
