package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The VIP center: the user's VIP state and, per tab, the plans on sale and the rights VIP gives.
 */
public class VipBuyNoInfo {

    @SerializedName("userinfo")
    public UserinfoDTO userinfo;

    @SerializedName("tab_list")
    public List<TabListDTO> tabList;

    public static class UserinfoDTO {

        @SerializedName("avatar")
        public String avatar;

        @SerializedName("nickname")
        public String nickname;

        /**
         * "1" when the user is VIP.
         */
        @SerializedName("is_vip")
        public String isVip;

        @SerializedName("vip_icon")
        public VipIconDTO vipIcon;

        @SerializedName("sub_title")
        public String subTitle;

        public static class VipIconDTO {

            @SerializedName("image")
            public String image;

            @SerializedName("w")
            public int w;

            @SerializedName("h")
            public int h;
        }
    }

    public static class TabListDTO {

        @SerializedName("good_list")
        public List<GoodListDTO> goodList;

        @SerializedName("legal_right_list")
        public List<LegalRightListDTO> legalRightList;

        /**
         * A VIP plan: its length, price and the tag that buys it.
         */
        public static class GoodListDTO {

            @SerializedName("title")
            public String title;

            @SerializedName("subtitle")
            public String subtitle;

            @SerializedName("price")
            public String price;

            @SerializedName("target")
            public String target;

            /**
             * "1" for the selected plan; the screen keeps exactly one at "1".
             */
            @SerializedName("checked")
            public String checked;
        }

        /**
         * A right VIP gives, with the popup that explains it.
         */
        public static class LegalRightListDTO {

            @SerializedName("icon")
            public String icon;

            @SerializedName("copywriting")
            public String copywriting;

            @SerializedName("open_info")
            public OpenInfoDTO openInfo;

            public static class OpenInfoDTO {

                @SerializedName("title")
                public String title;

                @SerializedName("describe")
                public String describe;

                @SerializedName("extend")
                public String extend;

                @SerializedName("image")
                public ImageDTO image;

                public static class ImageDTO {

                    @SerializedName("url")
                    public String url;

                    @SerializedName("w")
                    public int w;

                    @SerializedName("h")
                    public int h;
                }
            }
        }
    }
}
