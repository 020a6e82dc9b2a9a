package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Texts and options of the fast match start screen.
 */
public class FastTextBean {

    /**
     * The user's accept state for match invites, "1" on.
     */
    @SerializedName("supei")
    private String supei;

    @SerializedName("text_one")
    private String textOne;

    @SerializedName("select_list")
    private SelectListDTO selectList;

    public String getSupei() {
        return supei;
    }

    public String getTextOne() {
        return textOne;
    }

    public SelectListDTO getSelectList() {
        return selectList;
    }

    /**
     * The match kinds offered.
     */
    public static class SelectListDTO {

        @SerializedName("unlimited")
        private UnlimitedDTO unlimited;

        public UnlimitedDTO getUnlimited() {
            return unlimited;
        }

        /**
         * The open match and its start buttons.
         */
        public static class UnlimitedDTO {

            @SerializedName("btn_list")
            private List<BtnListDTO> btnList;

            public List<BtnListDTO> getBtnList() {
                return btnList;
            }

            /**
             * A start button; its supei id is the price id the match is started with.
             */
            public static class BtnListDTO {

                @SerializedName("supei_id")
                private int supeiId;

                public int getSupeiId() {
                    return supeiId;
                }
            }
        }
    }
}
