/*
 * Lists the payment methods. Each has a numeric type, a lowercase label, a string resource for its
 * display name and a drawable resource for its icon. A label can be mapped back to its constant.
 */
package com.dalretec.modellib.enumdata;

import android.text.TextUtils;

import com.dalretec.modellib.R;

public enum PayWayEnum {

    WxPay(0, "wxpay", R.string.pay_by_weixin,R.mipmap.ic_weixin),
    AliPay(1, "alipay", R.string.pay_by_zfb,R.mipmap.ic_zfb),
    HwPay(2, "huaweipay", R.string.pay_by_hw,R.mipmap.ic_hw_pay);

    /**
     * 支付名称
     */
    private final int payName;
    /**
     * 支付类型
     */
    private final int payType;
    /**
     * 支付图标资源
     */
    private final int payRes;
    /**
     * 支付标签
     */
    private final String payLabel;

    /**
     * Argument order differs from field order: the label comes second and the name resource third.
     * New constants must follow this signature.
     */
    PayWayEnum(int payType, String payLabel, int payName, int payRes) {
        this.payName = payName;
        this.payType = payType;
        this.payRes = payRes;
        this.payLabel = payLabel;
    }

    /**
     * Returns null for a null or empty label, or when no label matches. Matching is exact and
     * case-sensitive: "wxpay" gives WxPay, while "WXPAY" gives null.
     */
    public static PayWayEnum getPayEnumByLabel(String label) {
        if(TextUtils.isEmpty(label))
                return null;
        for (PayWayEnum enums :
                PayWayEnum.values()) {
            if(label.equals(enums.getPayLabel()))
                    return enums;
        }
        return null;
    }

    public int getPayName() {
        return payName;
    }

    public int getPayType() {
        return payType;
    }

    public int getPayRes() {
        return payRes;
    }

    public String getPayLabel() {
        return payLabel;
    }
}
